/*
 * Callback for the share-info request started by the WeChat session click listener. On success it
 * shares the returned url, title and description as a webpage, using the listener's api and
 * bitmap. On failure it hides loading and defers to the API client.
 */
package com.zalbevia.student.activity;

import android.widget.Toast;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ProgressResponseCallback;
import com.zalbevia.student.response.ShareInfoResponse;
import com.zalbevia.util.WeChatShareUtils;

class StudentHwCoverSessionShareInfoCallback implements ProgressResponseCallback<ShareInfoResponse> {
	final StudentHwCoverWeChatSessionClickListener owner;
	StudentHwCoverSessionShareInfoCallback(StudentHwCoverWeChatSessionClickListener owner) {
		this.owner = owner;
	}
	/**
	 * Progress updates are ignored.
	 */
	@Override
	public void onProgress(float progress) {	
	}

	@Override
	public void onSuccess(ShareInfoResponse result) {
		owner.activity.hideLoading();					
		// When shareWebpage returns false, a long toast is shown instead.
		if(!WeChatShareUtils.shareWebpage(owner.api, result.url, false, owner.bitmap, result.title, result.desc))
			Toast.makeText(owner.activity, "你的手机暂不支持分享", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onFailure(BaseException exception,	Throwable cause) {
		owner.activity.hideLoading();
		owner.activity.apiClient.handleError(exception, cause);		
	}			
}
