package com.zalbevia.student.activity;

import android.os.Bundle;

import com.zalbevia.student.manager.AppEventBus;
import com.zalbevia.student.receiver.vo.BasePushResponse;

import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * A screen that may react to pushed messages and to events on the app's bus: a screen with
 * methods marked @Subscribe is on the bus while it exists.
 */
public class BusActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (subscribes()) {
            AppEventBus.getInstance().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        AppEventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    private boolean subscribes() {
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    protected void onPushReceived(BasePushResponse basePushResponse) {
    }
}
