/*
 * Keeps the banner's spot indicators in step with the pager: after each page change, only the spot
 * at the selected index is marked selected.
 */
package com.zalbevia.student.fragment;

import android.support.v4.view.ViewPager;

/**
 * Marks the spot of the banner's current picture.
 */
class BookHomePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final BookHomeFragment fragment;

    BookHomePageChangeListener(BookHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // A position at or beyond the spot count leaves every spot unselected.
        for (int i = 0; i < fragment.spotContainer.getChildCount(); i++) {
            fragment.spotContainer.getChildAt(i).setSelected(i == position);
        }
    }
}
