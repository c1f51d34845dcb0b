package com.zalbevia.view.JazzViewPager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * A ViewPager whose pages can animate while it scrolls. Adapters register each page view with
 * setObjectForPosition so the effect can find it.
 */
public class JazzyViewPager extends ViewPager {

    public enum TransitionEffect {
        Standard, ZoomIn
    }

    private TransitionEffect effect = TransitionEffect.Standard;
    private final Map<Integer, Object> objects = new HashMap<>();

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(TransitionEffect effect) {
        this.effect = effect;
    }

    public void setObjectForPosition(Object object, int position) {
        objects.put(position, object);
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        if (effect == TransitionEffect.ZoomIn) {
            // The leaving page shrinks as the coming one grows; a settled page is at full size.
            zoom(objects.get(position), 1 - offset);
            zoom(objects.get(position + 1), offset);
        }
        super.onPageScrolled(position, offset, offsetPixels);
    }

    private static void zoom(Object page, float shown) {
        if (page instanceof View) {
            float scale = 0.5f + 0.5f * shown;
            ((View) page).setScaleX(scale);
            ((View) page).setScaleY(scale);
        }
    }
}
