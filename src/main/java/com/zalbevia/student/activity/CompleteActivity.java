/*
 * Shows the screen a student sees after finishing a homework or an exercise. `start` launches
 * `TabActivity` first and then this screen, passing the student homework id as an extra.
 * `onCreate` finds the root, loading and scroll views and calls `loadData`, which shows the
 * loading view and requests homework info through `HwInfoResponseCallback`. `initViews` wires the
 * back, text and share controls before any data exists. `bindData` then fills them from
 * `studentHomework` and the `HomeworkManager`, so both must be set and `initViews` must have run
 * first. A `ShareSuccessHolder` event refetches the credit, and `resetViews` hides the load-only
 * texts before a reload.
 */
package com.zalbevia.student.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalbevia.student.R;
import com.zalbevia.student.holder.Holders.ShareSuccessHolder;
import com.zalbevia.student.manager.HomeworkManager;
import com.zalbevia.student.receiver.vo.BasePushResponse;
import com.zalbevia.student.response.vo.Homework;
import com.zalbevia.student.response.vo.StudentHomework;
import com.zalbevia.util.DimenUtils;

import org.greenrobot.eventbus.Subscribe;

public class CompleteActivity extends BusActivity {
    /**
     * `TabActivity.start` runs before this screen's intent is sent, so the two are launched in
     * that order. The id goes under "INTENT_STUDENT_HW_ID", the same key `loadData` reads back.
     */
    public static void start(Activity activity, Integer studentHomeworkId) {
        TabActivity.start(activity);
        Intent intent = new Intent(activity, CompleteActivity.class);
        intent.putExtra("INTENT_STUDENT_HW_ID", studentHomeworkId);
        activity.startActivity(intent);

    }

    Integer studentHomeworkId;

    /**
     * Read by `fillData` and `updateShareVisibility` without a null check, so it must hold a value
     * before `bindData` runs.
     */
    StudentHomework studentHomework;

    /**
     * Assigned in `loadData`, so `fillData` depends on `loadData` having run first.
     */
    HomeworkManager manager;

    View rootView;

    View loadingView;

    ScrollView scrollView;

    // back container
    private RelativeLayout backContainer;

    private TextView congratulationText;

    private TextView creditText;

    private TextView systemScoreText;

    private TextView winText;

    private TextView detailButton;

    // share
    private View shareTeacherContainer;

    private View pengyouquanContainer;

    private View weixinContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete);

        rootView = findViewById(R.id.root);

        loadingView = findViewById(R.id.loadingview);

        scrollView = (ScrollView) findViewById(R.id.complete_scrollview);

        loadData();

    }

    @Override
    protected void onPushReceived(BasePushResponse notice) {

    }

    Homework homework;

    @Subscribe
    public void onEventMainThread(final ShareSuccessHolder holder) {
        // Each ShareSuccessHolder event refetches the credit for the current student homework.
        apiClient.fetchCredit(studentHomeworkId, new CreditResponseCallback(this));
    }

    final void loadData() {
        // load hw
        manager = HomeworkManager.getInstance(this);
        // Falls back to 0 when the extra is missing, and 0 is then sent as the id.
        studentHomeworkId = getIntent().getIntExtra("INTENT_STUDENT_HW_ID", 0);

        // The loading view is shown before the request starts. The same id is passed for both
        // arguments of `getHomeworkInfo`.
        showLoadingView(loadingView);
        apiClient.getHomeworkInfo(studentHomeworkId, studentHomeworkId,
                new HwInfoResponseCallback(this));
    }

    /**
     * 初始化view ，但此时没有数据
     */
    final void initViews() {
        initBackButton();
        initTextViews();
        initShareButtons();
    }

    private void initBackButton() {
        backContainer = (RelativeLayout) findViewById(R.id.complete_back_container);
        backContainer.setOnClickListener(new HomeClickListener(this));
    }

    private void initTextViews() {
        congratulationText = (TextView) findViewById(R.id.complete_congratulationtext);
        creditText = (TextView) findViewById(R.id.complete_credit_text);
        systemScoreText = (TextView) findViewById(R.id.complete_systemscore_text);
        winText = (TextView) findViewById(R.id.complete_win_text);

        detailButton = (TextView) findViewById(R.id.complete_detail_btn);
    }

    private void initShareButtons() {
        shareTeacherContainer = findViewById(R.id.complete_shareteacher_container);
        pengyouquanContainer = findViewById(R.id.complete_pengyouquan_container);
        weixinContainer = findViewById(R.id.complete_weixin_container);

        shareTeacherContainer.setOnClickListener(new TeacherListClickListener(
                this));

        pengyouquanContainer
                .setOnClickListener(new ShareTimelineClickListener(this));

        weixinContainer.setOnClickListener(new ShareSessionClickListener(this));
    }

    /**
     * 绑定数据，数据已经准备好（可以认为是已经加载好的）
     */
    final void bindData() {
        fillData();
        updateShareVisibility();
    }

    private void fillData() {
        // The `isExercise` flag picks between the exercise and the homework congratulation
        // message.
        if (studentHomework.isExercise) {
            congratulationText.setText("恭喜完成练习");
        } else {
            congratulationText.setText("恭喜完成作业");
        }

        // For a credit of 20 the text is "+20积分" (length 5). The colour span covers all 5 chars,
        // the 56dp size covers indices 0 to 3 ("+20"), and the 12dp size covers the last two
        // chars. The `length() - 2` split relies on the suffix being exactly two characters.
        String credit = "+" + manager.getCredit() + "积分";
        SpannableString spannable = new SpannableString(credit);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#ffd128")),
                0, credit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(
                new AbsoluteSizeSpan(DimenUtils.dpToPx(this, 56)), 0,
                credit.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(
                new AbsoluteSizeSpan(DimenUtils.dpToPx(this, 12)),
                credit.length() - 2, credit.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        creditText.setText(spannable);

        // Only a non-null score makes the text visible; otherwise it keeps whatever visibility it
        // had. For a score of 85 the string "系统评分 85 分" has length 9, so the bounds 5 and 7 mark
        // exactly "85".
        if (studentHomework.suggestScore != null) {
            systemScoreText.setVisibility(View.VISIBLE);
            String systemScoreString = "系统评分 "
                    + studentHomework.suggestScore + " 分";
            SpannableString systemScoreSpannable = DimenUtils.colorSpan(systemScoreString,
                    getResources().getColor(R.color.blue_a), 5,
                    systemScoreString.length() - 2);
            systemScoreText.setText(systemScoreSpannable);
        }

        // The win text is shown only when the manager returns non-null; otherwise it stays as it
        // was.
        if (manager.getWinText() != null) {
            winText.setVisibility(View.VISIBLE);
            winText.setText(manager.getWinText());
        }

        // The detail button gets its listener only here, so it does nothing until data has been
        // bound.
        detailButton.setOnClickListener(new HomeworkOpenClickListener(this));
    }

    private void updateShareVisibility() {
        // The share-to-teacher container is visible only for exercises and removed from layout
        // (GONE) for homework.
        if (studentHomework.isExercise) {
            shareTeacherContainer.setVisibility(View.VISIBLE);
        } else {
            shareTeacherContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Hides what only a load shows, before loading again.
     */
    final void resetViews() {
        // `systemScoreText` is null until `initTextViews` has run, so this guard lets `resetViews`
        // be called before `initViews`. `winText` is assigned in the same method, so checking one
        // covers both.
        if (systemScoreText != null) {
            systemScoreText.setVisibility(View.GONE);
            winText.setVisibility(View.GONE);
        }
    }

    final void showNoNetwork() {
        // The scroll view is hidden and replaced by a blank page whose retry listener restarts
        // from this activity.
        scrollView.setVisibility(View.GONE);
        showBlankPage(R.drawable.bg_nonenet,
                new CompleteRetryClickListener(this));
    }

}
