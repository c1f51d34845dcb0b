/*
 * Touch filter for the click-read fragment, keyed on its flipped flag.
 */
package com.zalbevia.student.fragment;

import android.view.MotionEvent;
import android.view.View;

class ClickReadTouchListener implements View.OnTouchListener {

    final ClickReadFragment fragment;

    ClickReadTouchListener(ClickReadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the touch, so touches are swallowed while not flipped and passed
        // on once flipped.
        return !this.fragment.flipped;
    }
}
