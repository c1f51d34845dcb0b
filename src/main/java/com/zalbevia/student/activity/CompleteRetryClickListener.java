/*
 * Retry action on the completion screen: shows the scroll view again, resets its views, then
 * reloads the data.
 */
package com.zalbevia.student.activity;

import android.view.View;

class CompleteRetryClickListener implements View.OnClickListener{
    final CompleteActivity activity;

    CompleteRetryClickListener(CompleteActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        activity.scrollView.setVisibility(View.VISIBLE);
        activity.resetViews();
        activity.loadData();
    }
}
