/*
 * Timeline share button: shows loading, then requests share info for this student homework with
 * ShareTimelineCallback as the receiver.
 */
package com.zalbevia.student.activity;

import android.view.View;

class ShareTimelineClickListener implements View.OnClickListener{
    final CompleteActivity activity;

    ShareTimelineClickListener(CompleteActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoading(null);
        activity.apiClient.getShareInfo(activity.studentHomeworkId, new ShareTimelineCallback(this));
    }
}
