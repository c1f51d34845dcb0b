package com.zalbevia.student.manager;

import android.content.Context;

import com.zalbevia.student.R;

/**
 * Keys the app is registered under with outside services.
 */
public class AppKeyManager {

    /**
     * The app's WeChat app id.
     */
    public static String getAppId(Context context) {
        return context.getString(R.string.wechat_app_id);
    }
}
