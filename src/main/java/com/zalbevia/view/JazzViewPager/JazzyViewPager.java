package com.zalbevia.view.JazzViewPager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

/**
 * A pager that can zoom pages in as they slide: the adapter tells it which view shows each
 * position (setObjectForPosition).
 */
public class JazzyViewPager extends ViewPager {

    public enum TransitionEffect {
        Standard, ZoomIn
    }

    private TransitionEffect effect = TransitionEffect.Standard;
    private final HashMap<Integer, View> pages = new HashMap<>();

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(TransitionEffect effect) {
        this.effect = effect;
    }

    public void setObjectForPosition(View page, int position) {
        pages.put(position, page);
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        if (effect == TransitionEffect.ZoomIn) {
            zoom(pages.get(position), 1 - offset);
            zoom(pages.get(position + 1), offset);
        }
        super.onPageScrolled(position, offset, offsetPixels);
    }

    /**
     * A page at half size when hidden, full size when shown.
     */
    private static void zoom(View page, float shown) {
        if (page != null) {
            page.setScaleX(0.5f + 0.5f * shown);
            page.setScaleY(0.5f + 0.5f * shown);
        }
    }
}
