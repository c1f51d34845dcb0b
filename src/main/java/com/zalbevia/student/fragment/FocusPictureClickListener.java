/*
 * Hands a banner picture's web address to the system as an ACTION_VIEW intent, so an app that
 * handles the link opens it.
 */
package com.zalbevia.student.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the web page of a banner picture.
 */
class FocusPictureClickListener implements View.OnClickListener {
    final String webUrl;

    FocusPictureClickListener(BookHomeFragment.FocusPagerAdapter adapter, String webUrl) {
        this.webUrl = webUrl;
    }

    @Override
    public void onClick(View v) {
        // Started from the tapped view's context; startActivity throws if no app handles the
        // address.
        v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
    }
}
