/*
 * Click handler for AboutActivity that clears the saved login through the activity's user manager,
 * then opens the login screen and closes the about screen.
 */
package com.zalbevia.student.activity;

import android.content.Intent;
import android.view.View;

/**
 * Forgets the login and leaves every screen for the login screen.
 */
class LogoutClickListener implements View.OnClickListener {
    final AboutActivity activity;

    LogoutClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.userManager.setLoginResponse(null);
        // New-task together with clear-task empties the existing task first, so Back from the
        // login screen cannot reach screens of the old session.
        activity.startActivity(new Intent(activity, LoginActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }
}
