/*
 * A tap stores the tapped row's position in the activity's selectedPosition and does nothing else,
 * so the pick only matters where the activity reads that field.
 */
package com.zalbevia.student.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Remembers which finished classmate was picked.
 */
class StudentHwCoverFinishStudentClickListener implements AdapterView.OnItemClickListener {
    final StudentHwCoverActivity activity;

    StudentHwCoverFinishStudentClickListener(StudentHwCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedPosition = position;
    }
}
