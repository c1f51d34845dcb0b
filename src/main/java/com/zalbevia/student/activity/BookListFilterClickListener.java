/*
 * Opens the filter drawer on the list screen when the filter button is tapped.
 */
package com.zalbevia.student.activity;

import android.view.View;

class BookListFilterClickListener implements View.OnClickListener {
    final BookListActivity activity;

    BookListFilterClickListener(BookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.drawerLayout.openDrawer(activity.filterContainer);
    }
}
