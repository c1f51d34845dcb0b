package com.zalbevia.student.fragment;

import android.content.Context;
import android.widget.Scroller;

/**
 * A scroller whose every scroll takes the given time, in ms.
 */
class FixedDurationScroller extends Scroller {
    final int time;

    FixedDurationScroller(BookHomeFragment fragment, Context context, int time) {
        super(context);
        this.time = time;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, time);
    }
}
