package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.response.HomepageImageResponse;

import java.io.File;

/**
 * Without a picture on the server the cache is cleared; else the picture is downloaded and cached.
 * A failure keeps whatever was cached.
 */
class HomepageImageCallback implements ResponseCallback<HomepageImageResponse> {
    final BaseActivity activity;

    HomepageImageCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HomepageImageResponse result) {
        if (result.url == null) {
            activity.userManager.setHomepageImage(result);
            return;
        }
        File file = new File(activity.getFilesDir(), "homepage_" + result.url.hashCode());
        activity.apiClient.download(result.url, file, new HomepageImageDownloadCallback(this, result));
    }

    @Override
    public void onFailure(BaseException exception, Throwable cause) {
    }
}
