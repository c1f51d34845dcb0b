/*
 * Inflates the same state layout twice, once as a header for the refresh message and once as a
 * footer for load-more text. It then hands the first child TextView of each to the list, which
 * shows and hides them.
 */
package com.zalbevia.view.pulllistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbevia.student.R;

/**
 * Gives a PullListView the app's refresh header and load-more footer.
 */
public class PullListViewHelper {

    public static void setup(Context context, PullListView listView) {
        ViewGroup header = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_pull_state, listView, false);
        ViewGroup footer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_pull_state, listView, false);
        // The layout's first child must be a TextView, for both the header and the footer.
        TextView refreshText = (TextView) header.getChildAt(0);
        refreshText.setText("正在刷新…");
        // Added as row 0, which PullListView.atTop counts on. Passing false keeps the row from
        // being selected.
        listView.addHeaderView(header, null, false);
        listView.addFooterView(footer, null, false);
        // PullListView uses these views without checking them, so this must run before any refresh
        // or load.
        listView.setStateViews(refreshText, (TextView) footer.getChildAt(0));
    }
}
