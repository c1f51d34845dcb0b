package com.zalbevia.student.manager;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's one event bus. Screens that subscribe are registered by BusActivity.
 */
public class AppEventBus {

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
