package com.zalbevia.view.pulllistview;

import android.content.Context;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.TextView;

import com.zalbevia.student.R;

/**
 * Gives a PullListView the app's pull-to-refresh header and load-more footer.
 */
public class PullListViewHelper {

    public static void setup(Context context, PullListView listView) {
        listView.setHeaderAndFooter(hint(context), hint(context));
    }

    private static TextView hint(Context context) {
        TextView text = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(context.getResources().getColor(R.color.text_dark));
        text.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        return text;
    }
}
