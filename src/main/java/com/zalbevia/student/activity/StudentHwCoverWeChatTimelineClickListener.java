/*
 * Holds the activity, the WeChat API handle and the bitmap for one timeline share. A tap shows
 * loading and requests share info for the student homework; the callback receives this listener
 * and reads the handle and bitmap back from it.
 */
package com.zalbevia.student.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.mm.sdk.openapi.IWXAPI;

/**
 * Same as the WeChat session listener, except the reply goes to
 * StudentHwCoverTimelineShareInfoCallback.
 */
class StudentHwCoverWeChatTimelineClickListener	implements View.OnClickListener {
	final StudentHwCoverActivity activity;
	final IWXAPI api;
	final Bitmap bitmap;
	StudentHwCoverWeChatTimelineClickListener(StudentHwCoverActivity activity,IWXAPI api,Bitmap bitmap) {
		this.activity = activity;
		this.api = api;
		this.bitmap = bitmap;
	}
	@Override
	public void onClick(View v) {
		// The loading shown here is hidden by the callback on both success and failure.
		activity.showLoading(null);
		activity.apiClient.getShareInfo(activity.studentHomework.id, new StudentHwCoverTimelineShareInfoCallback(this));
	}
}
