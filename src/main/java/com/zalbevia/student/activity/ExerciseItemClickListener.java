/*
 * Starts opening an exercise when a list row is tapped. It shows the download progress at zero and
 * requests the homework details for that row.
 */
package com.zalbevia.student.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalbevia.student.response.vo.StudentHomework;

class ExerciseItemClickListener implements AdapterView.OnItemClickListener{
    final ExerciseListActivity activity;

    ExerciseItemClickListener(ExerciseListActivity activity){
        this.activity=activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        activity.showDownloadProgress();
        activity.setDownloadProgress(0f);
        // List positions count header views, so with one header, position 3 gives adapter item 2.
        final StudentHomework studentHomework = activity.adapter.getItem(position - activity.listView.getHeaderViewsCount());
        activity.apiClient.getHomeworkInfo(studentHomework.id, studentHomework.id, new ExerciseHwInfoCallback(this, studentHomework));
    }
}
