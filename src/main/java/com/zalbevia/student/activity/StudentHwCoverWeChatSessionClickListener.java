/*
 * Click listener that shows loading and requests share info for the current student homework id.
 * The response callback then uses this listener's api and bitmap to share.
 */
package com.zalbevia.student.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.mm.sdk.openapi.IWXAPI;

class StudentHwCoverWeChatSessionClickListener implements View.OnClickListener {
	final StudentHwCoverActivity activity;
	/**
	 * api and bitmap are held here so that the callback can reach them through its owner.
	 */
	final IWXAPI api;
	final Bitmap bitmap;
	StudentHwCoverWeChatSessionClickListener(StudentHwCoverActivity activity,IWXAPI api,Bitmap bitmap) {
		this.activity = activity;
		this.api = api;
		this.bitmap = bitmap;
	}
	@Override
	public void onClick(View v) {
		activity.showLoading(null);
		activity.apiClient.getShareInfo(activity.studentHomework.id, new StudentHwCoverSessionShareInfoCallback(this));
	}
}
