package com.zalbevia.student.fragment;

import android.util.Log;

import java.util.Set;

import cn.jpush.android.api.TagAliasCallback;

/**
 * Pushes reach this device under the student's alias; a failed setting is tried again at the next
 * load of the student info.
 */
class JPushAliasCallback implements TagAliasCallback {

    final StudentInfoCallback callback;

    JPushAliasCallback(StudentInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void gotResult(int responseCode, String alias, Set<String> tags) {
        if (responseCode != 0) {
            Log.w("JPush", "alias " + alias + " not set: " + responseCode);
        }
    }
}
