/*
 * Shows the student's notices fetched through apiClient, with a loading view while the first
 * request runs and pull-to-refresh around the list. onCreateView wires the views and starts the
 * first load. loadData hands the request to a NoticeHomeCallback holding this fragment, and
 * renderNotices turns noticeHome into rows. On failure showErrorView puts an error hint in place
 * of the list. Its NoticeRetryListener reads the package-private view fields to bring the list
 * back and load again.
 */
package com.zalbevia.student.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbevia.student.R;
import com.zalbevia.student.response.NoticeHomeResponse;

/**
 * The notices tab: the student's notices, newest first; pulling the list down loads them again.
 */
public class NoticeFragment extends BaseFragment implements PullRefreshView.OnRefreshListener {
    View loadingView;
    View errorView;
    View contentView;
    PullRefreshView refreshView;
    private LinearLayout listView;

    /** null until notices were loaded once. */
    NoticeHomeResponse noticeHome;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notice, container, false);
        loadingView = view.findViewById(R.id.notice_loading);
        errorView = view.findViewById(R.id.notice_error);
        contentView = view.findViewById(R.id.notice_content);
        listView = (LinearLayout) view.findViewById(R.id.notice_list);
        refreshView = (PullRefreshView) view.findViewById(R.id.notice_refresh);
        // Every completed pull ends in onRefresh, which reloads the same way as the first load.
        refreshView.setOnRefreshListener(this);
        // Shown before the request starts so that it covers the wait for the first response.
        showLoadingView(loadingView);
        loadData();
        return view;
    }

    @Override
    public void onRefresh() {
        // Unlike a retry from the error hint, a pull does not show the loading view; the refresh
        // view's own label shows progress instead.
        loadData();
    }

    void loadData() {
        apiClient.getNoticeHome(new NoticeHomeCallback(this));
    }

    void renderNotices() {
        // Clearing first makes each load replace the rows rather than add a second copy below the
        // old ones.
        listView.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(listView.getContext());
        for (NoticeHomeResponse.Notice notice : noticeHome.notices) {
            View item = inflater.inflate(R.layout.item_notice, listView, false);
            ((TextView) item.findViewById(R.id.item_notice_title)).setText(notice.title);
            ((TextView) item.findViewById(R.id.item_notice_content)).setText(notice.content);
            ((TextView) item.findViewById(R.id.item_notice_info)).setText(notice.sender + "  " + notice.time);
            listView.addView(item);
        }
    }

    void showErrorView() {
        // NoticeRetryListener makes it visible again before it reloads.
        refreshView.setVisibility(View.GONE);
        showHint(errorView, R.drawable.bg_nonenet, new NoticeRetryListener(this));
    }
}
