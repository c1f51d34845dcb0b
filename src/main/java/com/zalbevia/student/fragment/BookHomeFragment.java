/*
 * Shows a pull-to-refresh list whose header holds a looping image pager with dot indicators and a
 * grid of tags, and fills it from a book-home request. Data arrives through BookHomeLoadCallback
 * after loadData, and finishLoading then reveals the list, while showNoNetwork offers a retry
 * hint. Auto-scrolling runs on a java.util.Timer that onResume starts and onPause stops, and it
 * does nothing until the pager has an adapter. The pager's scroller is replaced by reflection so
 * that each page change lasts 500 ms.
 */
package com.zalbevia.student.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.imbryk.viewPager.LoopViewPager;
import com.zalbevia.student.R;
import com.zalbevia.student.adapter.BookHomeTagAdapter;
import com.zalbevia.student.adapter.BookTagAdapter;
import com.zalbevia.student.manager.ImageLoader;
import com.zalbevia.student.response.vo.FocusPicture;
import com.zalbevia.view.ScrollGridView;
import com.zalbevia.view.pulllistview.PullListView;
import com.zalbevia.view.pulllistview.PullListViewHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BookHomeFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_bookhome, null);
    }

    PullListView listView;
    FocusPagerAdapter adapter;
    LoopViewPager viewPager;
    LinearLayout spotContainer;
    BookTagAdapter bookAdapter;

    View hintView;

    private View header;

    ScrollGridView tagGridView;
    BookHomeTagAdapter tagAdapter;

    View loadingView;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is non-null here because onActivityCreated runs after onCreateView has
        // returned the inflated layout.
        this.hintView = getView().findViewById(R.id.frag_bookhome_hintview);
        this.loadingView = getView().findViewById(R.id.frag_loadingview);
        this.listView = (PullListView) getView().findViewById(R.id.pulllistview);
        PullListViewHelper.setup(getActivity(), listView);
        listView.setMoreEnable(false);
        this.header = LayoutInflater.from(getActivity()).inflate(R.layout.header_bookhome, null);
        this.viewPager = (LoopViewPager) header.findViewById(R.id.header_bookhome_viewpager);
        this.spotContainer = (LinearLayout) header.findViewById(R.id.header_bookhome_viewpager_spot_container);
        viewPager.setOnPageChangeListener(new BookHomePageChangeListener(this));
        // Slows each page transition to 500 ms, whether it is swiped or triggered by the timer.
        setPagerScroller(getActivity(), viewPager, 500);
        // The header is added before setAdapter, which older ListView versions require, and
        // passing false keeps the header from being selectable.
        listView.addHeaderView(header, null, false);
        listView.setRefreshListener(new BookHomeRefreshListener(this));

        bookAdapter = new BookTagAdapter(getActivity(), R.layout.item_booklist_landscape, new ArrayList<>());
        listView.setAdapter(bookAdapter);
        // The list stays hidden until finishLoading makes it visible, so the loading view shows
        // alone.
        listView.setVisibility(View.GONE);

        tagGridView = (ScrollGridView)header.findViewById(R.id.header_bookhome_tag_gridview);
        tagAdapter = new BookHomeTagAdapter(getActivity(), R.layout.item_bookhome_tag, new ArrayList<>());
        tagGridView.setAdapter(tagAdapter);
        tagGridView.setOnItemClickListener(new BookHomeTagClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // startAutoScroll returns without scheduling anything while the pager has no adapter, so
        // resuming before any data has arrived starts no timer.
        startAutoScroll();
    }

    @Override
    public void startLoading() {
        super.startLoading();
        showLoadingView(loadingView);
        loadData();
    }

    @Override
    public void finishLoading() {
        super.finishLoading();
        hideHint(hintView);
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling here means no timer ticks while the fragment is paused.
        stopAutoScroll();
    }

    final void loadData() {
        // The callback keeps a reference to this fragment and receives the response.
        apiClient.requestBookHome(new BookHomeLoadCallback(this));
    }

    /**
     * Both fields are null whenever auto-scroll is not running, and startAutoScroll and
     * stopAutoScroll share them.
     */
    private Timer timer;
    private TimerTask timerTask;

    final void startAutoScroll() {
        if (viewPager.getAdapter() != null) {
            // Cancels any earlier timer first, so repeated resumes never leave two timers running.
            stopAutoScroll();
            // Timer runs its tasks on its own background thread, and the Handler, bound to this
            // calling thread's looper, is handed to the task.
            Handler handler = new Handler();
            timer = new Timer();
            timerTask = new BookHomeScrollTask(this, handler);
            // The first run happens immediately (delay 0), then again every 5000 ms.
            timer.scheduleAtFixedRate(timerTask, 0, 5000);
        }
    }

    private void stopAutoScroll() {
        // Both fields are cleared after cancelling, so calling this twice, or before any start,
        // does nothing.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    final void showNoNetwork() {
        showHint(hintView, R.drawable.bg_nonenet, new BookHomeRetryListener(this));
    }

    /**
     * 设置ViewPager滑动时间
     *
     * @param pager ViewPager
     * @param time  滑动时间
     */
    public void setPagerScroller(Context context, ViewPager pager, int time) {
        // Swaps the pager's scroller via reflection on the declared field "mScroller" so page changes take
        // the given duration, 500 ms from onActivityCreated. If the field is missing or not
        // writable, the exception is swallowed and the default scroll speed stays.
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(pager, new FixedDurationScroller(this, context, time));
        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e1) {
            // 反射失败时保留默认滑动时间
        }
    }

    /**
     * Creating an adapter also rebuilds the dot indicators, one per picture, so replacing the
     * adapter keeps the dot count matched to the pictures.
     */
    public final class FocusPagerAdapter extends android.support.v4.view.PagerAdapter {
        private List<FocusPicture> pictures;
        private Context context;

        /**
         * The constructor calls pictures.size(), so it needs a non-null list.
         */
        public FocusPagerAdapter(Context context, List<FocusPicture> pictures) {
            this.pictures = pictures;
            this.context = context;

            // Old dots are removed first, so three pictures always give exactly three dots.
            spotContainer.removeAllViews();
            for (int i = 0; i < pictures.size(); i++) {
                View spot = LayoutInflater.from(context).inflate(R.layout.item_loopimgae_spot, spotContainer, false);
                spotContainer.addView(spot);
            }
        }

        @Override
        public int getCount() {
            return pictures != null ? pictures.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FocusPicture picture = getPicture(position);
            // A new page view is inflated for every position, and nothing is recycled.
            final ViewGroup pageView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_loopimage, null);
            ImageView imageView = (ImageView) pageView.findViewById(R.id.item_loopimage_image);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            ImageLoader.getInstance().displayImage(picture.imgUrl, imageView);

            // Only pictures of type 2 become clickable, and their listener receives the picture's
            // webUrl.
            if (picture.type == 2) {
                final String webUrl = picture.webUrl;
                imageView.setOnClickListener(new FocusPictureClickListener(this, webUrl));
            }

            container.addView(pageView);
            return pageView;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page view itself is the key object, which is why isViewFromObject compares by
            // identity.
            container.removeView((View) object);
        }


        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        public FocusPicture getPicture(int position) {
            // Returns null for any position past the end of the list, or when the list is null.
            return pictures != null && pictures.size() > position ? pictures.get(position) : null;
        }
    }
}
