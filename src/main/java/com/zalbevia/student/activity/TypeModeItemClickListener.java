/*
 * Carries the lesson id and type chosen earlier, so the grid tap supplies only the mode. The pick
 * is stored on the activity before the download starts.
 */
package com.zalbevia.student.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalbevia.student.adapter.TypeModeAdapter;

/** Closes the grid and downloads the lesson's homework in the chosen type and mode. */
class TypeModeItemClickListener implements AdapterView.OnItemClickListener {
    final BookDetailActivity activity;
    final TypeModeAdapter adapter;
    final int lessonId;
    /**
     * type is a boxed Integer, so it can be null, and it is passed to downloadLesson as is.
     */
    final Integer type;

    TypeModeItemClickListener(BookDetailActivity activity, TypeModeAdapter adapter, int lessonId, Integer type) {
        this.activity = activity;
        this.adapter = adapter;
        this.lessonId = lessonId;
        this.type = type;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the same adapter the grid shows, so the stored item matches the
        // tapped cell. The same value is then passed to downloadLesson.
        activity.selectedTypeMode = adapter.getItem(position);
        activity.maskView.setVisibility(View.GONE);
        activity.downloadLesson(lessonId, type, activity.selectedTypeMode);
    }
}
