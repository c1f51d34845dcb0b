/*
 * Upload outcome handler for FirstLoginActivity; each outcome closes the loading indicator before
 * it tells the user the result.
 */
package com.zalbevia.student.activity;

import com.zalbevia.student.callback.UploadCallback;
import com.zalbevia.student.manager.ImageLoader;

/**
 * The portrait upload's outcome: once on the server the new portrait shows.
 */
class PortraitUploadCallback implements UploadCallback {
    final FirstLoginActivity activity;

    PortraitUploadCallback(FirstLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadSuccess() {
        activity.hideLoading();
        // Shows the local file at the upload path in the portrait view instead of fetching the
        // image back.
        ImageLoader.getInstance().loadFile(ImageLoader.getInstance().getUploadPath(), activity.portrait);
        activity.showToast("上传成功");
    }

    @Override
    public void onUploadFail() {
        activity.hideLoading();
        activity.showToast("上传失败");
    }
}
