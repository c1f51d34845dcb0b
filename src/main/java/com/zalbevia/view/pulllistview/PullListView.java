package com.zalbevia.view.pulllistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that refreshes when pulled down at its top and asks for more rows when its last row
 * shows. PullListViewHelper gives it its header and footer.
 */
public class PullListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private static final int PULL_DISTANCE_DP = 60;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener moreListener;
    private TextView header;
    private TextView footer;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private float downY = -1;

    public PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    void setHeaderAndFooter(TextView header, TextView footer) {
        this.header = header;
        this.footer = footer;
        header.setVisibility(View.GONE);
        footer.setVisibility(View.GONE);
        addHeaderView(header, null, false);
        addFooterView(footer, null, false);
    }

    public void setRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setMoreListener(OnLoadMoreListener moreListener) {
        this.moreListener = moreListener;
    }

    /**
     * While set, reaching the end asks for nothing and the footer says so.
     */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        footer.setText(noMore ? "没有更多了" : "上拉加载更多");
        footer.setVisibility(noMore ? View.VISIBLE : View.GONE);
    }

    public void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(View.GONE);
        setNoMore(false);
    }

    public void onRefreshFailed() {
        refreshing = false;
        header.setVisibility(View.GONE);
    }

    public void onLoadComplete() {
        loadingMore = false;
        if (!noMore) {
            footer.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (refreshListener != null && !refreshing) {
            float pulled = downY < 0 ? 0 : event.getY() - downY;
            boolean far = pulled > PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = getFirstVisiblePosition() == 0 ? event.getY() : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (pulled > 0) {
                        header.setVisibility(View.VISIBLE);
                        header.setText(far ? "松开刷新" : "下拉刷新");
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    downY = -1;
                    if (far) {
                        refreshing = true;
                        header.setText("正在刷新...");
                        refreshListener.onRefresh();
                    } else {
                        header.setVisibility(View.GONE);
                    }
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int rows = totalItemCount - getHeaderViewsCount() - getFooterViewsCount();
        if (moreListener != null && !noMore && !loadingMore && !refreshing && rows > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadingMore = true;
            footer.setText("正在加载...");
            footer.setVisibility(View.VISIBLE);
            moreListener.onLoadMore();
        }
    }
}
