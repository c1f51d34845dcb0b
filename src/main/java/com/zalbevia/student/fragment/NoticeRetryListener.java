package com.zalbevia.student.fragment;

import android.view.View;

class NoticeRetryListener implements View.OnClickListener {

    final NoticeFragment fragment;

    NoticeRetryListener(NoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Retry from the error view: show the refresh view again, then reload.
        this.fragment.hideHint(this.fragment.errorView);
        this.fragment.refreshView.setVisibility(View.VISIBLE);
        this.fragment.showLoadingView(this.fragment.loadingView);
        this.fragment.loadData();
    }
}
