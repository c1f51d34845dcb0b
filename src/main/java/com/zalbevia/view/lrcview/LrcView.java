/*
 * Builds one centred TextView per lyric line inside a vertical LinearLayout, the scroll view's
 * only child. As playback time is reported, it selects the view of the line being sung and scrolls
 * it towards the middle. updateTime reads both the lines list and the child views by the same
 * index, so setLrc must have filled them together first.
 */
package com.zalbevia.view.lrcview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalbevia.student.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows lyrics one line under another; the line being sung is selected (highlighted) and scrolled
 * to the middle.
 */
public class LrcView extends ScrollView {
    private final LinearLayout lineViews;
    private List<LrcLine> lines = new ArrayList<>();
    /**
     * -1 means no line is selected yet; it lets updateTime skip work while the same line is still
     * playing.
     */
    private int current = -1;

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        lineViews = new LinearLayout(context);
        lineViews.setOrientation(LinearLayout.VERTICAL);
        // A ScrollView takes one direct child, so all the line views go into this layout.
        addView(lineViews);
    }

    public void setLrc(List<LrcLine> lines) {
        this.lines = lines;
        // Resetting means the first updateTime after new lyrics always selects and scrolls, even
        // if the index matches the old one.
        current = -1;
        lineViews.removeAllViews();
        for (LrcLine line : lines) {
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setPadding(0, 12, 0, 12);
            view.setText(line.text);
            // A colour state list, so the selected flag set in updateTime is what changes the
            // line's colour.
            view.setTextColor(getResources().getColorStateList(R.color.lrc_text, null));
            lineViews.addView(view);
        }
    }

    /**
     * Selects the last line that has started at time (milliseconds).
     */
    public void updateTime(long time) {
        int index = -1;
        // Stops at the first line that hasn't started, which relies on lines being sorted by time.
        // With lines at 0, 2000 and 5000 ms, time 3000 gives index 1; a time before the first line
        // gives -1.
        for (int i = 0; i < lines.size() && lines.get(i).time <= time; i++) {
            index = i;
        }
        if (index == current) {
            return;
        }
        current = index;
        for (int i = 0; i < lineViews.getChildCount(); i++) {
            // Clears the selection on every other line, so only one line is highlighted.
            lineViews.getChildAt(i).setSelected(i == index);
        }
        if (index >= 0) {
            // Subtracting half the view's height puts the line's top at the middle. Index -1
            // leaves the scroll position as it is.
            smoothScrollTo(0, lineViews.getChildAt(index).getTop() - getHeight() / 2);
        }
    }
}
