package com.zalbevia.student.fragment;

import android.view.View;

class NoticeClickListener implements View.OnClickListener {

    final NoticeFragment fragment;

    NoticeClickListener(NoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Retry from the error view: show the refresh view again (0 is View.VISIBLE), then reload.
        this.fragment.hideHint(this.fragment.errorView);
        this.fragment.refreshView.setVisibility(0);
        this.fragment.showLoadingView(this.fragment.loadingView);
        this.fragment.loadData();
    }
}
