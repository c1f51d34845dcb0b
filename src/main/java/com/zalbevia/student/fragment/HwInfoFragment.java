/*
 * Builds the homework tab and keeps it loaded. onCreateView wires the views, the pull-to-refresh
 * and the list, then starts a timer that runs BannerTimerTask every three seconds with a Handler
 * made on the main thread. It then calls loadData, as do pulls and the retry hint. loadData starts
 * three loads: the student info, RcUserInfoLoader, and the first page of homework. The homework
 * answer replaces the list and the banner texts and rewinds bannerIndex. onDestroyView cancels the
 * timer.
 */
package com.zalbevia.student.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.R;
import com.zalbevia.student.adapter.HomeworkAdapter;
import com.zalbevia.student.response.StudentHwResponse;
import com.zalbevia.student.response.vo.StudentHomework;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * The homework tab: the student's set homework, newest first, under a banner whose texts (who
 * handed in the same homework) take turns; pulling the list down loads everything again.
 */
public class HwInfoFragment extends BaseFragment implements PullRefreshView.OnRefreshListener {
    /**
     * Only page 1 is requested, so the list shows at most 50 homeworks.
     */
    static final int PAGE_SIZE = 50;
    /**
     * Milliseconds between banner ticks: the timer fires at once, then every 3000 ms.
     */
    static final long BANNER_PERIOD = 3000;

    /**
     * Package-private so HwInfoRetryListener can swap the error view for the loading view.
     */
    View loadingView;
    View errorView;
    PullRefreshView refreshView;
    TextView previousBannerText;
    TextView currentBannerText;
    List<String> bannerTexts;
    Integer bannerIndex = 0;
    boolean bannerStarted;
    Animation inAnimation;
    Animation outAnimation;
    private HomeworkAdapter adapter;
    private Timer bannerTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hwinfo, container, false);
        loadingView = view.findViewById(R.id.hwinfo_loading);
        errorView = view.findViewById(R.id.hwinfo_error);
        previousBannerText = (TextView) view.findViewById(R.id.hwinfo_banner_previous);
        currentBannerText = (TextView) view.findViewById(R.id.hwinfo_banner_current);
        // Relative to the view's own height, 1 to 0 slides a text up from one height below into
        // place, and 0 to -1 slides it up out of view. Each takes 500 ms.
        inAnimation = slide(1, 0);
        outAnimation = slide(0, -1);
        refreshView = (PullRefreshView) view.findViewById(R.id.hwinfo_refresh);
        refreshView.setOnRefreshListener(this);
        ListView listView = (ListView) view.findViewById(R.id.hwinfo_list);
        adapter = new HomeworkAdapter(getActivity(), R.layout.item_exercise, new ArrayList<StudentHomework>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new HomeworkItemClickListener(this, adapter, listView));
        bannerTimer = new Timer();
        // new Handler() binds to the main thread's looper because onCreateView runs there. Work
        // handed to it then runs on the main thread, not on the Timer's own thread.
        bannerTimer.schedule(new BannerTimerTask(this, new Handler()), 0, BANNER_PERIOD);
        showLoadingView(loadingView);
        loadData();
        return view;
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    @Override
    public void onDestroyView() {
        // Stops the banner ticks once the views are gone; each onCreateView makes a new Timer.
        bannerTimer.cancel();
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    void loadData() {
        apiClient.getStudentInfo(new StudentInfoCallback(this));
        new RcUserInfoLoader(this).load();
        apiClient.getHomeworks(1, PAGE_SIZE, new ResponseCallback<StudentHwResponse>() {
            @Override
            public void onSuccess(StudentHwResponse result) {
                // Clear then add replaces the list, so a refresh does not repeat homework.
                adapter.clear();
                adapter.addAll(result.homeworkList);
                bannerTexts = result.banners;
                // Rewound so the banner starts again from the first text of the new list.
                bannerIndex = 0;
            }

            @Override
            public void onFailure(BaseException exception, Throwable cause) {
                // StudentInfoCallback tells of a failed load; the list keeps what it shows.
            }
        });
    }

    void showErrorView() {
        // The retry listener hides this hint, shows the loading view and calls loadData again.
        showHint(errorView, R.drawable.bg_nonenet, new HwInfoRetryListener(this));
    }
}
