/*
 * Checks for a newer app version from the about screen. The click sends the local version code to
 * the server with this same object as the callback; on success the two codes are compared, and on
 * failure the error is handed on.
 */
package com.zalbevia.student.activity;

import android.app.AlertDialog;
import android.view.View;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.manager.AppKeyManager;
import com.zalbevia.student.response.UpdateResponse;

/**
 * Asks the server for its newest version and shows what it brings, or that the app is up to date.
 */
class CheckUpdateClickListener implements View.OnClickListener, ResponseCallback<UpdateResponse> {
    final AboutActivity activity;

    CheckUpdateClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoading("正在检查更新");
        activity.apiClient.checkUpdate(AppKeyManager.getVersionCode(activity), this);
    }

    @Override
    public void onSuccess(UpdateResponse result) {
        activity.hideLoading();
        // Equal codes count as up to date: local 12 and server 12 give the toast, while server 13
        // gives the dialog.
        if (result.versionCode <= AppKeyManager.getVersionCode(activity)) {
            activity.showToast("已是最新版本");
            return;
        }
        // The dialog's button has no listener, so tapping it only closes the dialog.
        new AlertDialog.Builder(activity).setTitle("发现新版本 " + result.versionName).setMessage(result.description)
                .setPositiveButton("知道了", null).show();
    }

    @Override
    public void onFailure(BaseException exception, Throwable cause) {
        activity.hideLoading();
        activity.apiClient.handleError(exception, cause);
    }
}
