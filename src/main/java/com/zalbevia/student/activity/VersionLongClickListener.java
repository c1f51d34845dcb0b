/*
 * On a long press, rewrites the version label as the app name, the version name and, in
 * parentheses, the version code.
 */
package com.zalbevia.student.activity;

import android.view.View;
import android.widget.TextView;

import com.zalbevia.student.R;
import com.zalbevia.student.manager.AppKeyManager;

/**
 * A long press adds the build number to the version shown.
 */
class VersionLongClickListener implements View.OnLongClickListener {
    final AboutActivity activity;
    final TextView version;

    VersionLongClickListener(AboutActivity activity, TextView version) {
        this.activity = activity;
        this.version = version;
    }

    @Override
    public boolean onLongClick(View v) {
        version.setText(activity.getString(R.string.app_name) + " " + AppKeyManager.getVersionName(activity)
                + " (" + AppKeyManager.getVersionCode(activity) + ")");
        // Returning true consumes the long press, so no click fires after it.
        return true;
    }
}
