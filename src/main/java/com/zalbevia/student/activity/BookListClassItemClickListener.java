/*
 * Switches the list screen to the class tapped in the class popup and reloads that class's books.
 */
package com.zalbevia.student.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalbevia.student.response.vo.Clazz;

/**
 * A class of the popup becomes the one whose books are listed.
 */
class BookListClassItemClickListener implements AdapterView.OnItemClickListener {
    final BookListActivity activity;

    BookListClassItemClickListener(BookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Clazz clazz = activity.classAdapter.getItem(position);
        activity.clazz = clazz;
        // The adapter marks the chosen class by its id, and notifyDataSetChanged redraws the rows
        // so the mark moves to the new class.
        activity.classAdapter.selectedId = clazz.id;
        activity.classAdapter.notifyDataSetChanged();
        // The title is the grade, then the class: grade info "G" and class info "C" give "G - C".
        activity.setHeaderTitle(clazz.grade.info + " - " + clazz.info);
        activity.classPopup.dismiss();
        activity.showLoadingView(activity.loadingView);
        activity.loadClassBooks();
    }
}
