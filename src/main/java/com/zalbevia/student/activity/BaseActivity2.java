package com.zalbevia.student.activity;

import com.zalbevia.student.receiver.vo.BasePushResponse;

/**
 * A screen that may react to pushed messages.
 */
public class BaseActivity2 extends BaseActivity {

    protected void onPushReceived(BasePushResponse basePushResponse) {
    }
}
