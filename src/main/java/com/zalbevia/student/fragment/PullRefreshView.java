/*
 * Stacks a centred state label above the scrolling child given by the layout and turns a downward
 * drag from the child's top into a refresh request. onInterceptTouchEvent records where a touch
 * began and takes over a downward move only while the child at index 1 cannot scroll further up.
 * onTouchEvent then updates the label against a 64 dp threshold. On release past that threshold it
 * enters the refreshing state and calls the listener. While refreshing, touches change nothing
 * until refreshComplete() or refreshFailed() clears the flag.
 */
package com.zalbevia.student.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds one scrolling child under a state label. Pulling the child down from its top asks the
 * listener to refresh; the owner ends the refresh with refreshComplete() or refreshFailed().
 */
public class PullRefreshView extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * Added first in the constructor, so it sits at index 0 and the child from the layout file is
     * at index 1.
     */
    private final TextView label;
    private final float threshold;
    private OnRefreshListener listener;
    private float downY;
    /**
     * Set when a pull starts a refresh and cleared only by refreshComplete() or refreshFailed().
     */
    private boolean refreshing;

    public PullRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setPadding(0, 16, 0, 16);
        label.setVisibility(GONE);
        addView(label, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // 64 dp converted to pixels, e.g. 128 pixels at density 2.0.
        threshold = 64 * getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // downY is recorded here because a down event normally goes to the child and not to
        // onTouchEvent.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        }
        // A downward move is taken from the child only while the child shows its top.
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getY() > downY
                && !getChildAt(1).canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Measured from downY on every action; on a down event it still uses the previous
        // gesture's value, but that case ignores it.
        boolean pulled = event.getY() - downY > threshold;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!refreshing) {
                    showLabel(pulled ? "松开刷新" : "下拉刷新");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (refreshing) {
                    break;
                }
                // A cancelled gesture never refreshes, even when it went past the threshold.
                if (pulled && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    refreshing = true;
                    showLabel("正在刷新…");
                    // setOnRefreshListener must have been called before this point. The owner must
                    // then call refreshComplete() or refreshFailed(); until it does, every pull is
                    // ignored.
                    listener.onRefresh();
                } else {
                    label.setVisibility(GONE);
                }
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    public void refreshComplete() {
        refreshing = false;
        label.setVisibility(GONE);
    }

    /**
     * The label tells of the failure until the next pull.
     */
    public void refreshFailed() {
        refreshing = false;
        // The failure text stays until a later move replaces it with a pull prompt.
        showLabel("刷新失败");
    }

    private void showLabel(String text) {
        label.setText(text);
        label.setVisibility(VISIBLE);
    }
}
