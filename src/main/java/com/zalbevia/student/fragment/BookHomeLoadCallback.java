/*
 * Receives the book home request's result for BookHomeFragment. Both outcomes hide the loading
 * view and end the pull-to-refresh. On success it builds a new banner adapter, restarts
 * auto-scrolling, refills the tag grid and the book rows, and marks the fragment loaded. On
 * failure it shows the no-network view.
 */
package com.zalbevia.student.fragment;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.response.BookHomeResponse;

/**
 * Fills the banner, the tag grid and the rows of books; a failure shows the retry hint.
 */
class BookHomeLoadCallback implements ResponseCallback<BookHomeResponse> {
    final BookHomeFragment fragment;

    BookHomeLoadCallback(BookHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BookHomeResponse result) {
        fragment.hideLoadingView(fragment.loadingView);
        fragment.listView.onRefreshComplete();
        // A new banner adapter on each load, so a refresh replaces the pictures instead of adding
        // to them.
        fragment.adapter = fragment.new FocusPagerAdapter(fragment.getActivity(), result.focusPictures);
        fragment.viewPager.setAdapter(fragment.adapter);
        fragment.startAutoScroll();
        fragment.tagAdapter.clear();
        fragment.tagAdapter.addAll(result.tags);
        fragment.bookAdapter.clear();
        // The book rows are filled from the same tags as the grid.
        fragment.bookAdapter.addAll(result.tags);
        // Without this, BaseFragment.onStart would call startLoading again each time the fragment
        // starts.
        fragment.finishLoading();
    }

    @Override
    public void onFailure(BaseException exception, Throwable cause) {
        fragment.hideLoadingView(fragment.loadingView);
        fragment.listView.onRefreshComplete();
        fragment.showNoNetwork();
    }
}
