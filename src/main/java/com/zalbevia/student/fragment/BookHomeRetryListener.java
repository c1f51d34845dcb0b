/*
 * A tap on the retry hint starts loading again through the fragment's startLoading.
 */
package com.zalbevia.student.fragment;

import android.view.View;

class BookHomeRetryListener implements View.OnClickListener {
    final BookHomeFragment fragment;

    BookHomeRetryListener(BookHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startLoading();
    }
}
