/*
 * Opens the homework cover screen for the homework in the tapped row of the fragment's list.
 */
package com.zalbevia.student.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalbevia.student.activity.StudentHwCoverActivity;
import com.zalbevia.student.adapter.HomeworkAdapter;

class HomeworkItemClickListener implements AdapterView.OnItemClickListener {

    final HwInfoFragment fragment;
    final HomeworkAdapter adapter;
    final ListView listView;

    HomeworkItemClickListener(HwInfoFragment fragment, HomeworkAdapter adapter, ListView listView) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.listView = listView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // ListView positions include header rows, so the header count is subtracted to get the
        // adapter index; with one header, tapping position 3 opens adapter item 2.
        StudentHwCoverActivity.launch(this.fragment.getActivity(), this.adapter.getItem(position - this.listView.getHeaderViewsCount()));
    }
}
