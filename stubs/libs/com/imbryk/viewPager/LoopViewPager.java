// Stand-in for LoopViewPager (com.imbryk.viewPager), a ViewPager whose last page is followed by its first; only what the app calls.
package com.imbryk.viewPager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * The pager shows the adapter's n pages between a copy of the last (before) and a copy of the
 * first (after); settling on a copy moves to its original without animation. Positions given to
 * the page change listener are the adapter's.
 */
public class LoopViewPager extends ViewPager {
    private PagerAdapter adapter;
    private OnPageChangeListener listener;

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (listener != null) {
                    listener.onPageScrolled(real(position), offset, offsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (listener != null) {
                    listener.onPageSelected(real(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                int position = getCurrentItem();
                if (state == SCROLL_STATE_IDLE && loops() && (position == 0 || position == adapter.getCount() + 1)) {
                    setCurrentItem(real(position) + 1, false);
                }
                if (listener != null) {
                    listener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    private boolean loops() {
        return adapter != null && adapter.getCount() > 1;
    }

    private int real(int position) {
        return loops() ? (position - 1 + adapter.getCount()) % adapter.getCount() : position;
    }

    @Override
    public void setAdapter(final PagerAdapter pages) {
        adapter = pages;
        super.setAdapter(pages == null ? null : new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.getCount() > 1 ? pages.getCount() + 2 : pages.getCount();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                return pages.instantiateItem(container, real(position));
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                pages.destroyItem(container, real(position), object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return pages.isViewFromObject(view, object);
            }
        });
        setCurrentItem(loops() ? 1 : 0, false);
    }

    /**
     * The adapter given to setAdapter.
     */
    @Override
    public PagerAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }
}
