/*
 * Share button that shows a loading indicator and requests share info for this student homework.
 * ShareSessionCallback does the sharing.
 */
package com.zalbevia.student.activity;

import android.view.View;

class ShareSessionClickListener implements View.OnClickListener{
    final CompleteActivity activity;

    ShareSessionClickListener(CompleteActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        activity.showLoading(null);
        //分享作业
        activity.apiClient.getShareInfo(activity.studentHomeworkId, new ShareSessionCallback(this));
    }
}
