/*
 * Lists the student's exercises in a pull-to-refresh list, fetched in pages of 15. `onCreate`
 * starts the adapter with an empty list, registers the refresh, load-more and item-click
 * listeners, shows the loading view and requests page 1 through `StudentHwResponseCallback`.
 * `loadNextPage` works out the next page from the adapter's row count and fetches it through
 * `NextPageCallback`. The empty and network-error states hide the list behind a blank page that
 * shares one retry listener. A single progress dialog tracks a download, shown, updated and
 * dismissed through one `progressBar` reference.
 */
package com.zalbevia.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.zalbevia.student.R;
import com.zalbevia.student.adapter.HomeworkAdapter;
import com.zalbevia.student.manager.HomeworkManager;
import com.zalbevia.student.response.StudentHwResponse;
import com.zalbevia.view.pulllistview.PullListView;
import com.zalbevia.view.pulllistview.PullListViewHelper;

import java.util.ArrayList;

public class ExerciseListActivity extends BusActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, ExerciseListActivity.class);
        context.startActivity(intent);
    }

    PullListView listView;

    HomeworkAdapter adapter;

    HomeworkManager manager;

    StudentHwResponse response;

    View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exerciselist);
        manager = HomeworkManager.getInstance(this);

        initHeader();
        setHeaderTitle("我的作品");
        listView = (PullListView) findViewById(R.id.pulllistview);
        PullListViewHelper.setup(this, listView);

        adapter = new HomeworkAdapter(this, R.layout.item_exercise, new ArrayList<>());
        listView.setAdapter(adapter);

        listView.setRefreshListener(new ExerciseListRefreshListener(this));
        listView.setMoreListener(new ExerciseListLoadMoreListener(this));

        listView.setOnItemClickListener(new ExerciseItemClickListener(this));

        loadingView = findViewById(R.id.loadingview);

        showLoadingView(loadingView);
        loadFirstPage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the rows whenever the screen returns to the foreground.
        adapter.notifyDataSetChanged();
    }

    /**
     * 加载第一页
     */
    final void loadFirstPage() {
        // Pages are 1-based here. The size of 15 must match the divisor in `loadNextPage`, or the
        // page arithmetic drifts.
        apiClient.fetchExercises(1, 15,
                new StudentHwResponseCallback(this));
    }



    /**
     * 加载下一页
     */
    public void loadNextPage() {
        // The loaded page is derived from the row count by integer division. 30 rows gives page 2,
        // so page 3 is requested; 35 rows also gives 2, and page 3 is requested again.
        Integer loadedPage = adapter.getCount() / 15;
        Integer nextPage = loadedPage + 1;

        apiClient.fetchExercises(nextPage, 15,
                new NextPageCallback(this));
    }

    /**
     * 无数据
     */
    final void showEmptyView() {
        listView.setVisibility(View.GONE);

        showBlankPage(R.drawable.bg_noneproduct,
                new ExerciseListRetryClickListener(this));

    }

    final void showNetworkError() {
        // Unlike `showEmptyView`, this also hides the loading view before showing the blank page.
        hideLoadingView(loadingView);
        listView.setVisibility(View.GONE);
        showBlankPage(R.drawable.bg_nonenet,
                new ExerciseListRetryClickListener(this));
    }

    private ProgressBar progressBar;

    final void showDownloadProgress() {
        // Dismissing first ensures only one dialog is open, and the stored bar always belongs to
        // the newest one.
        dismissDownloadProgress();
        progressBar = showProgressDialog("课本下载中...");
    }

    final void setDownloadProgress(float downloadProgress) {
        if (progressBar != null) {
            // Expects a fraction from 0 to 1; 0.42 becomes 42. Calls made when no dialog is open
            // are ignored.
            progressBar.setProgress((int) (downloadProgress * 100));
        }
    }

    final void dismissDownloadProgress() {
        if (progressBar != null) {
            // Sets the bar to 100 before dismissing, then clears the reference so later
            // `setDownloadProgress` calls do nothing.
            progressBar.setProgress(100);
            dismissProgressDialog();
            progressBar = null;
        }
    }
}
