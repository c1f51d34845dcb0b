/*
 * Handles the student info request for the homework info fragment. On success it stores the info,
 * registers the student id as the push alias and completes the refresh. On failure it reports the
 * error and marks the refresh as failed. Both paths hide the loading view.
 */
package com.zalbevia.student.fragment;

import cn.jpush.android.api.JPushInterface;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.response.StudentInfoResponse;

class StudentInfoCallback implements ResponseCallback<StudentInfoResponse> {

    final HwInfoFragment fragment;

    StudentInfoCallback(HwInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(StudentInfoResponse response) {
        this.fragment.hideLoadingView(this.fragment.loadingView);
        this.fragment.userManager.setStudentInfo(response);
        // Concatenating with an empty string turns the numeric id into the string alias; the alias
        // result is handled by JPushAliasCallback.
        JPushInterface.setAlias(this.fragment.getActivity(), response.student.id + "", new JPushAliasCallback(this));
        this.fragment.refreshView.refreshComplete();
    }

    @Override
    public void onFailure(BaseException ex, Throwable cause) {
        this.fragment.hideLoadingView(this.fragment.loadingView);
        this.fragment.apiClient.handleError(ex, cause);
        this.fragment.refreshView.refreshFailed();
        // Info stored by an earlier success keeps the screen usable, so only a failure with
        // nothing stored shows the error view.
        if (this.fragment.userManager.getStudentInfo() == null) {
            this.fragment.showErrorView();
        }
    }
}
