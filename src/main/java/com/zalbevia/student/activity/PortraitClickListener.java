/*
 * Portrait picker for FirstLoginActivity. The click shows a two-item dialog, and the same object
 * handles the chosen item by starting the camera or the gallery for a result.
 */
package com.zalbevia.student.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.zalbevia.student.manager.ImageLoader;

import java.io.File;

/**
 * Offers the camera (writing straight to the portrait path, result 99001) or the gallery (result
 * 99002); FirstLoginActivity.onActivityResult takes it from there.
 */
class PortraitClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    final FirstLoginActivity activity;

    PortraitClickListener(FirstLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(activity).setTitle("设置头像")
                .setItems(new String[]{"拍照", "从相册选择"}, this).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Index 0 is the first entry, the camera; any other index goes to the gallery.
        if (which == 0) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera is told to write the full image to the file at ImageLoader's portrait
            // path, so the image does not have to come back inside the result intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(ImageLoader.getInstance().getPortraitPath())));
            activity.startActivityForResult(intent, 99001);
        } else {
            // ACTION_PICK on the external images URI lets the user choose an existing picture, and
            // the chosen item comes back in the result data.
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 99002);
        }
    }
}
