/*
 * Runs once the homepage picture has downloaded: records the file's absolute path on the image
 * record and stores that record as the homepage image.
 */
package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.response.HomepageImageResponse;

import java.io.File;

class HomepageImageDownloadCallback implements ResponseCallback<File> {
    final HomepageImageCallback parent;
    final HomepageImageResponse image;

    HomepageImageDownloadCallback(HomepageImageCallback parent, HomepageImageResponse image) {
        this.parent = parent;
        this.image = image;
    }

    @Override
    public void onSuccess(File result) {
        // The path is set before storing, so the saved record points at the downloaded file.
        image.path = result.getAbsolutePath();
        parent.activity.userManager.setHomepageImage(image);
    }

    /**
     * A failed download leaves the stored image untouched.
     */
    @Override
    public void onFailure(BaseException exception, Throwable cause) {
    }
}
