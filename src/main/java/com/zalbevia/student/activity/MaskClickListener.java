/*
 * Click handler that hides BookDetailActivity's mask view with GONE, so the mask also gives up its
 * layout space.
 */
package com.zalbevia.student.activity;

import android.view.View;

class MaskClickListener implements View.OnClickListener {
    final BookDetailActivity activity;

    MaskClickListener(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.maskView.setVisibility(View.GONE);
    }
}
