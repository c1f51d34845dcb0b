/*
 * Home button on the completion screen that starts TabActivity on each tap.
 */
package com.zalbevia.student.activity;

import android.view.View;

class HomeClickListener implements View.OnClickListener{
    final CompleteActivity activity;

    HomeClickListener(CompleteActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        TabActivity.start(activity);
    }
}
