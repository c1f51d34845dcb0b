/*
 * Click handler for the click-read screen that passes every tap straight to the activity's
 * closePage.
 */
package com.zalbevia.student.activity;

import android.view.View;

class ClickReadCloseClickListener implements View.OnClickListener{
    final ClickReadActivity activity;

    ClickReadCloseClickListener(ClickReadActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        activity.closePage();
    }
}
