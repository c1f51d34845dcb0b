/*
 * Response callback for joining a class. On success it hides loading, wraps the returned class
 * info in a ClassInfoHolder, posts it on the app event bus for any subscribers and finishes the
 * activity. On failure it reports the error through the API client and then hides loading.
 */
package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.holder.Holders;
import com.zalbevia.student.manager.AppEventBus;
import com.zalbevia.student.response.ClassInfoResponse;

class SetMyClassJoinCallback implements ResponseCallback<ClassInfoResponse> {
	final SetMyClassJoinClickListener owner;
	SetMyClassJoinCallback(SetMyClassJoinClickListener owner) {
		this.owner = owner;
		}
	@Override
	public void onSuccess(ClassInfoResponse result) {
		owner.activity.hideLoading();
		
		AppEventBus.getInstance().post(new Holders.ClassInfoHolder().setValue(result));
		owner.activity.finish();
	}
	
	@Override
	public void onFailure(BaseException exception, Throwable cause) {
		owner.activity.apiClient.handleError(exception, cause);
		owner.activity.hideLoading();
	}
}
