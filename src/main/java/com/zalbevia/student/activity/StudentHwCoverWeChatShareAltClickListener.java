package com.zalbevia.student.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.mm.sdk.openapi.IWXAPI;

/**
 * Same as the primary share listener, except the reply goes to StudentHwCoverShareInfoAltCallback.
 */
class StudentHwCoverWeChatShareAltClickListener	implements View.OnClickListener {
	final StudentHwCoverActivity activity;
	final IWXAPI api;
	final Bitmap bitmap;
	StudentHwCoverWeChatShareAltClickListener(StudentHwCoverActivity activity,IWXAPI api,Bitmap bitmap) {
		this.activity = activity;
		this.api = api;
		this.bitmap = bitmap;
	}
	@Override
	public void onClick(View v) {
		activity.showLoading((String)null);
		activity.apiClient.getShareInfo(activity.studentHomework.id, new StudentHwCoverShareInfoAltCallback(this));
	}
}
