/*
 * Attaches the pager adapter and hides the loading indicator the first time it runs; later runs
 * find an adapter already set and do nothing.
 */
package com.zalbevia.student.fragment;

class SetAdapterRunnable implements Runnable {

    final ClickReadFragment fragment;

    SetAdapterRunnable(ClickReadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (this.fragment.pager.getAdapter() == null) {
            this.fragment.pager.setAdapter(this.fragment.pagerAdapter);
            this.fragment.hideLoading();
        }
    }
}
