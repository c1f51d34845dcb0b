package com.zalbevia.view.pulllistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that refreshes when pulled down from its top and asks for more when scrolled to its end.
 * PullListViewHelper.setup gives it the views that show both.
 */
public class PullListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener moreListener;
    private View refreshView;
    private TextView moreView;
    private boolean moreEnable = true;
    private boolean noMore;
    private boolean refreshing;
    private boolean loading;
    private float downY;

    public PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    final void setStateViews(View refreshView, TextView moreView) {
        this.refreshView = refreshView;
        this.moreView = moreView;
    }

    public void setRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setMoreListener(OnLoadMoreListener moreListener) {
        this.moreListener = moreListener;
    }

    public void setMoreEnable(boolean moreEnable) {
        this.moreEnable = moreEnable;
    }

    /**
     * true shows that all is loaded and asks for no more until set back to false.
     */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        moreView.setText("没有更多了");
        moreView.setVisibility(noMore ? VISIBLE : GONE);
    }

    public void onRefreshComplete() {
        refreshing = false;
        refreshView.setVisibility(GONE);
        setNoMore(false);
    }

    /**
     * The list stays as it was.
     */
    public void onRefreshFailed() {
        refreshing = false;
        refreshView.setVisibility(GONE);
    }

    public void onLoadComplete() {
        loading = false;
        if (!noMore) {
            moreView.setVisibility(GONE);
        }
    }

    /**
     * A pull counts when the list was at its top and the finger moved down 80dp or more; watched
     * here, before any row or header takes the touch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && refreshListener != null && !refreshing
                && atTop() && event.getY() - downY >= 80 * getResources().getDisplayMetrics().density) {
            refreshing = true;
            refreshView.setVisibility(VISIBLE);
            refreshListener.onRefresh();
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Row 0 is the refresh header, without height while hidden, so row 1 at the top is the top too.
     */
    private boolean atTop() {
        return getChildCount() == 0 || getFirstVisiblePosition() <= 1 && getChildAt(0).getTop() >= getListPaddingTop();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean hasItems = totalItemCount > getHeaderViewsCount() + getFooterViewsCount();
        if (moreListener != null && moreEnable && !noMore && !loading && !refreshing && hasItems
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            moreView.setText("正在加载…");
            moreView.setVisibility(VISIBLE);
            moreListener.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loading more goes by the position alone (onScroll).
    }
}
