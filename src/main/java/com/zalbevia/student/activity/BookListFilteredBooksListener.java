package com.zalbevia.student.activity;

import android.text.TextUtils;

import com.zalbevia.student.response.BookListResponse;

import java.util.List;

/**
 * A first page of filtered books; the names of the sub-tags show above them.
 */
class BookListFilteredBooksListener extends BookListBooksListener {
    final List<String> tagNames;

    BookListFilteredBooksListener(BookListActivity activity, List<String> tagNames) {
        super(activity);
        this.tagNames = tagNames;
    }

    @Override
    public void onSuccess(BookListResponse result) {
        super.onSuccess(result);
        activity.tagsText.setText(TextUtils.join("、", tagNames));
    }
}
