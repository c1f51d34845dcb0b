/*
 * Shows one assigned homework to a student as a cover screen: the topic image, the teacher's text
 * and optional audio description, the action that fits the homework's status, any teacher comment
 * or rejection note with a score, and the classmates who finished. The homework arrives as JSON in
 * the launch intent. onCreate finds every view and then calls loadHomework, and refreshUi fills
 * every section from studentHomework, homework and the shared HomeworkManager. Click handling
 * lives in separate listener and callback classes, each built with this activity. A
 * CoverUpdateEvent marks the screen stale, so the next onResume takes the manager's updated
 * objects and rebinds.
 */
package com.zalbevia.student.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zalbevia.student.R;
import com.zalbevia.student.adapter.FinishedStudentAdapter;
import com.zalbevia.student.event.bus.CoverUpdateEvent;
import com.zalbevia.student.event.bus.SessionUpdateEvent;
import com.zalbevia.student.manager.AppKeyManager;
import com.zalbevia.student.manager.AudioManager;
import com.zalbevia.student.manager.HomeworkManager;
import com.zalbevia.student.manager.ImageLoader;
import com.zalbevia.student.manager.AnimHelper;
import com.zalbevia.student.receiver.vo.BasePushResponse;
import com.zalbevia.student.response.HwInfoResponse;
import com.zalbevia.student.response.vo.AudioData;
import com.zalbevia.student.response.vo.Homework;
import com.zalbevia.student.response.vo.StudentHomework;
import com.zalbevia.student.response.vo.Topic;
import com.zalbevia.util.JsonUtil;
import com.zalbevia.view.NestedListView;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.Subscribe;

/**
 * Header, loading, toast, blank-page and progress-dialog helpers and apiClient are all inherited
 * from BusActivity or its ancestors.
 */
public class StudentHwCoverActivity extends BusActivity {

    private ScrollView scrollView;

    private ImageView teacherPortrait;
    private TextView teacherName, audioLengthText;
    TextView descText;
    private TextView topicText;
    private TextView startBtn, finishReviewText, noFinishText;
    private View descContainer, audioContainer;

    private TextView cmtText, cmtAudioLength;
    private View descDivider;
    ImageView topicImg;
    private View actionContainer, startContainer, reviewContainer, finishContainer, cmtDivider, cmtContainer;
    private View cmtAudioContainer, cmtAudioImgContainer, finishStudentContainer, cmtScoreContainer;
    ImageView audioImg, cmtAudioImg;
    private ImageView topicTypeImg, scoreImg;
    private RatingBar scoreRating;
    TextView actionText;
    private TextView scoreReviewText;
    ImageView actionImg;
    private ImageView topicPlayBtn;
    private NestedListView finishStudentList;
    FinishedStudentAdapter finishStudentAdapter;
    public boolean loaded;

    AudioManager audioManager;

    HomeworkManager homeworkManager;

    AnimHelper animHelper;

    /**
     * Parsed from the intent in onCreate and replaced in onResume when the manager holds an
     * updated copy. Its status drives which sections refreshUi shows.
     */
    StudentHomework studentHomework;
    HwInfoResponse hwInfoResponse;
    /**
     * Read by bindTopic, bindDesc, bindAudioDesc, bindFinishStudents and openHomework without null
     * checks, so it must be set before refreshUi runs.
     */
    Homework homework;
    /**
     * Set by the CoverUpdateEvent handler and checked in onResume.
     */
    boolean pendingRefresh;
    boolean loading;
    int selectedPosition = 0;
    int displayMode;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK, which Android requires when the caller's context is not an
     * Activity, for example a service or a receiver.
     */
    public static void launch(Context context, StudentHomework studentHomework) {
        Intent intent = new Intent(context, StudentHwCoverActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("INTENT_TYPE", 1);
        intent.putExtra("INTENT_STUDENT_HOMEWORK", JsonUtil.toJson(studentHomework));
        context.startActivity(intent);
    }

    /**
     * The same intent without the task flag, for callers that are Activities, so the screen opens
     * in the caller's task.
     */
    public static void launchWithoutFlags(Context context, StudentHomework studentHomework) {
        Intent intent = new Intent(context, StudentHwCoverActivity.class);
        intent.putExtra("INTENT_TYPE", 1);
        intent.putExtra("INTENT_STUDENT_HOMEWORK", JsonUtil.toJson(studentHomework));
        context.startActivity(intent);
    }

    /**
     * With greenrobot EventBus 3 the method name carries no meaning. The default mode delivers on
     * the posting thread. A homework screen handed the homework in: the cover takes the session's
     * updated copies when it shows again.
     */
    @Subscribe
    public void onEventMainThread(CoverUpdateEvent event) {
        pendingRefresh = true;
    }

    /**
     * Stops whatever speaker animation AnimHelper is running, such as the one playCommentAudio
     * starts.
     */
    @Subscribe
    public void onEventMainThread(SessionUpdateEvent event) {
        animHelper.stopAnim();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for as long as this window is shown, so listening to audio is
        // not cut off by the screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_studenthwcover);
        this.homeworkManager = HomeworkManager.getInstance(this.getApplicationContext());
        this.audioManager = AudioManager.getInstance(getApplicationContext());
        this.audioManager.bind(this);
        this.animHelper = AnimHelper.getInstance();
        // The homework is passed as a JSON string under INTENT_STUDENT_HOMEWORK, as written by
        // both launch methods.
        this.studentHomework = JsonUtil.fromJson(getIntent().getStringExtra("INTENT_STUDENT_HOMEWORK"), StudentHomework.class);

        initTitle();
        scrollView = (ScrollView) this.findViewById(R.id.studenthwcover_scroll);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Stays hidden until refreshUi makes it visible, so the unfilled layout is never seen
        // while loading.
        scrollView.setVisibility(View.GONE);
        initTopicViews();
        initDescViews();
        initStartViews();
        initFinishViews();
        initCommentViews();
        initReviewViews();
        initFinishStudents();
        // Called last, so every view field is already set before any response can be handled.
        loadHomework();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Either manager copy may be null, and each one is applied on its own. The UI is rebuilt
        // even if neither is present.
        if (pendingRefresh) {
            if (homeworkManager.getUpdatedHomework() != null) {
                this.homework = this.homeworkManager.getUpdatedHomework();
                // Making the updated copy the manager's current homework keeps later reads such as
                // getVideoTopic and getVideoPath in line with the new object.
                this.homeworkManager.setHomework(this.homeworkManager.getUpdatedHomework());
            }
            if (homeworkManager.getUpdatedStudentHomework() != null) {
                this.studentHomework = this.homeworkManager.getUpdatedStudentHomework();
                this.homeworkManager.setStudentHomework(this.homeworkManager.getUpdatedStudentHomework());
            }
            refreshUi();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Audio stops whenever the screen leaves the foreground, including when another screen of
        // the homework flow opens.
        audioManager.stop();
    }

    @Override
    public void onDestroy() {
        // Closed before super.onDestroy so the dialog's window is not left attached to a destroyed
        // activity.
        dismissShareDialog();
        super.onDestroy();
    }

    private void initTitle() {
        this.initHeader();
        this.setHeaderTitle("任务详情");
    }

    private void initTopicViews() {
        topicPlayBtn = (ImageView) this.findViewById(R.id.studenthwcover_topic_play_btn);
        topicTypeImg = (ImageView) this.findViewById(R.id.studenthwcover_topic_type_img);
        topicText = (TextView) this.findViewById(R.id.studenthwcover_topic_text);
        topicImg = (ImageView) this.findViewById(R.id.studenthwcover_topic_img);
    }

    private void initDescViews() {
        descContainer = this.findViewById(R.id.studenthwcover_desc_text_container);
        teacherPortrait = (ImageView) this.findViewById(R.id.studenthwcover_desc_teacher_portrait);
        teacherName = (TextView) this.findViewById(R.id.studenthwcover_desc_teacher_name);
        descText = (TextView) this.findViewById(R.id.studenthwcover_hwdesc_text);
        audioContainer = this.findViewById(R.id.studenthwcover_desc_audio_container);
        audioImg = (ImageView) this.findViewById(R.id.studenthwcover_desc_audio_img);
        audioLengthText = (TextView) this.findViewById(R.id.studenthwcover_desc_audio_length_text);


        descDivider = this.findViewById(R.id.studenthwcover_hwdesc_divide);
        actionContainer = this.findViewById(R.id.studenthwcover_hwdesc_action_container);
        actionText = (TextView) this.findViewById(R.id.studenthwcover_hwdesc_action_text);
        actionImg = (ImageView) this.findViewById(R.id.studenthwcover_hwdesc_action_img);
        // The toggle listener is attached once here. bindDesc sets the starting label and arrow
        // state.
        actionContainer.setOnClickListener(new StudentHwCoverToggleClickListener(this));
    }

    private void initStartViews() {
        startContainer = this.findViewById(R.id.studenthwcover_start_container);
        startBtn = (TextView) this.findViewById(R.id.studenthwcover_start_btn);
        startContainer.setOnClickListener(new StudentHwCoverStartClickListener(this));
    }

    private void initReviewViews() {
        reviewContainer = this.findViewById(R.id.studenthwcover_reviewhw_container);
        reviewContainer.setOnClickListener(new StudentHwCoverReviewClickListener(this));
    }

    private void initFinishViews() {
        this.finishContainer = this.findViewById(R.id.studenthwcover_finish_container);
        this.finishReviewText = (TextView) this.findViewById(R.id.studenthwcover_finish_review);
    }

    private void initCommentViews() {
        cmtDivider = this.findViewById(R.id.studenthwcover_cmt_divide);
        cmtContainer = this.findViewById(R.id.studenthwcover_cmt_container);
        cmtScoreContainer = this.findViewById(R.id.studenthwcover_cmt_score_container);
        scoreRating = (RatingBar) this.findViewById(R.id.studenthwcover_score_rating);
        scoreImg = (ImageView) this.findViewById(R.id.studenthwcover_score_img);
        scoreReviewText = (TextView) this.findViewById(R.id.studenthwcover_score_hw_review);
        cmtAudioContainer = this.findViewById(R.id.studenthwcover_cmt_audio_container);
        cmtAudioImg = (ImageView) this.findViewById(R.id.studenthwcover_cmt_audio_img);
        cmtAudioImgContainer = this.findViewById(R.id.studenthwcover_cmtaudio_img_container);
        cmtAudioLength = (TextView) this.findViewById(R.id.studenthwcover_cmt_audio_length);
        cmtText = (TextView) this.findViewById(R.id.studenthwcover_cmt_text);
    }

    private void initFinishStudents() {
        this.finishStudentContainer = this.findViewById(R.id.studenthwcover_finishstudent_container);
        finishStudentList = (NestedListView) this.findViewById(R.id.studenthwcover_finishstudent_listview);
        // Starts with an empty list, which fillFinishStudents replaces on each refresh.
        finishStudentAdapter = new FinishedStudentAdapter(this, R.id.item_hwcover_finish_student, new ArrayList<>());
        finishStudentList.setAdapter(finishStudentAdapter);
        noFinishText = (TextView) this.findViewById(R.id.studenthwcover_no_finish_text);
        finishStudentList.setOnItemClickListener(new StudentHwCoverFinishStudentClickListener(this));
    }


    final void loadHomework() {
        // The loading indicator and the loading flag are set before the request starts. The reply
        // goes to StudentHwCoverLoadCallback, which holds this activity.
        this.showLoading(null);
        this.loading = true;
        apiClient.getHomeworkInfo(studentHomework.id, studentHomework.id, new StudentHwCoverLoadCallback(this));
    }

    final void refreshUi() {
        this.homeworkManager.selectPage(0, true);

        scrollView.setVisibility(View.VISIBLE);
        this.bindHeader();
        this.bindTopic();
        this.bindDesc();
        this.bindAudioDesc();
        // bindActions hides the comment area for status 1, and the check below shows it again for
        // a rejected status-1 homework. This order lets the rejection notes win.
        this.bindActions();
        // A comment block appears for status 3, and for status 1 only when the homework was
        // rejected. Any other case hides both the block and its divider.
        if (studentHomework.status == 3 || (studentHomework.status == 1 && studentHomework.isRejected)) {
            cmtContainer.setVisibility(View.VISIBLE);
            bindComment();
        } else {
            cmtDivider.setVisibility(View.GONE);
            cmtContainer.setVisibility(View.GONE);
        }
        bindFinishStudents();
    }

    private void bindHeader() {
        this.setHeaderTitle("任务详情");
        TextView shareButton = this.getRightButton();
        // Sharing is offered only for status 2 or 3. For every other status the right header
        // button is hidden.
        if (studentHomework.status == 2 || studentHomework.status == 3) {
            shareButton.setText("分享");
            shareButton.setOnClickListener(new StudentHwCoverShareClickListener(this));
        } else {
            shareButton.setVisibility(View.GONE);
        }
    }

    private void bindTopic() {
        // Each type sets the type icon, the default topic background and whether the play button
        // shows. Types not listed here leave those views as the layout or a previous bind left
        // them.
        byte homeworkType = homework.type;

        //title
        if (studentHomework.title != null) {
            topicText.setText(studentHomework.title);
        }
        if (homeworkType == 1 || homeworkType == 10 || homeworkType == 9) {
            topicPlayBtn.setVisibility(View.GONE);
            topicImg.setImageResource(R.drawable.bg_gendu_topic);
            topicTypeImg.setImageResource(R.drawable.ic_gendu);
        } else if (homeworkType == 4) {
            topicTypeImg.setImageResource(R.drawable.ic_peiyin);
            topicImg.setImageResource(R.drawable.bg_video_topic);
            topicPlayBtn.setVisibility(View.VISIBLE);
            // The play listener is attached only when the manager has a video topic. Otherwise the
            // button is shown with no new listener.
            Topic videoTopic = homeworkManager.getVideoTopic();
            if (videoTopic != null)
                topicPlayBtn.setOnClickListener(new StudentHwCoverDubTopicClickListener(this, videoTopic));

        } else if (homeworkType == 5) {
            topicTypeImg.setImageResource(R.drawable.ic_luzhi);
            topicImg.setImageResource(R.drawable.bg_video_topic);
            topicPlayBtn.setVisibility(View.VISIBLE);
            Topic videoTopic = homeworkManager.getVideoTopic();
            if (videoTopic != null)
                topicPlayBtn.setOnClickListener(new StudentHwCoverDubTopicClickListener(this, videoTopic));
        } else if (homework.type == 3) {
            topicTypeImg.setImageResource(R.drawable.ic_luzhi);
            topicPlayBtn.setVisibility(View.GONE);
            topicImg.setImageResource(R.drawable.bg_recite_topic);
        } else if (homework.type == 6) {
            topicPlayBtn.setVisibility(View.GONE);
            topicTypeImg.setImageResource(R.drawable.ic_clickread);
            topicImg.setImageResource(R.drawable.bg_gendu_topic);
        } else if (homework.type == 11) {
            topicPlayBtn.setVisibility(View.GONE);
            topicTypeImg.setImageResource(R.drawable.ic_choice);
            topicImg.setImageResource(R.drawable.bg_gendu_topic);
        }

        // A cover URL loads into topicImg after the default background above, so the loaded image
        // replaces that background.
        if (homework.coverUrl != null)
            ImageLoader.getInstance().displayImage(homeworkManager.getFullUrl(homework.coverUrl), topicImg);
    }

    private void bindDesc() {
        descContainer.setVisibility(View.VISIBLE);
        // The teacher's name and portrait are filled only when the loaded info has a teacher.
        if (homeworkManager.getHwInfo().teacher != null) {
            teacherName.setText(homeworkManager.getHwInfo().teacher.alias);
            this.loadTeacherPortrait(teacherPortrait);
        }
        if (homework.hwDesc != null)
            descText.setText(homework.hwDesc);
        // Status 3 starts with the description collapsed and the action set to expand. Every other
        // status starts expanded.
        if (studentHomework.status == 3) {
            actionText.setText("展开");
            actionImg.setSelected(true);
            descText.setVisibility(View.GONE);
        } else {
            actionText.setText("收起");
            actionImg.setSelected(false);
            descText.setVisibility(View.VISIBLE);
        }
    }

    private void bindAudioDesc() {
        if (homework.audioDescData != null) {
            // The audio row shows only when a media URL exists. If the data exists with an empty
            // URL, the row keeps its previous visibility.
            if (StringUtils.isNotEmpty(homework.audioDescData.mediaUrl)) {
                audioContainer.setVisibility(View.VISIBLE);
                audioContainer.setOnClickListener(new StudentHwCoverPlayClickListener(this));
            }
            // Length is in milliseconds and shown in seconds to one decimal: 2500 gives "2.5 \"".
            // A zero length hides the label.
            if (homework.audioDescData.length != 0) {
                audioLengthText.setVisibility(View.VISIBLE);
                audioLengthText.setText(String.format("%.1f \"", homework.audioDescData.length / 1000.0F));
            } else {
                audioLengthText.setVisibility(View.GONE);
            }
        } else {
            audioContainer.setVisibility(View.GONE);
        }
    }

    private void bindActions() {
        if (studentHomework.status == 1) {
            // Status 1 shows only the start action. Comment, review and finish rows are hidden.
            startContainer.setVisibility(View.VISIBLE);
            finishContainer.setVisibility(View.GONE);
            cmtContainer.setVisibility(View.GONE);
            cmtDivider.setVisibility(View.GONE);
            reviewContainer.setVisibility(View.GONE);
        } else if (studentHomework.status == 2) {
            // Status 2 splits on isExercise: exercises show the review row, and other homework
            // shows the finish row, whose review text opens the detail page.
            if (studentHomework.isExercise) {
                startContainer.setVisibility(View.GONE);
                finishContainer.setVisibility(View.GONE);
                cmtContainer.setVisibility(View.GONE);
                cmtDivider.setVisibility(View.GONE);
                reviewContainer.setVisibility(View.VISIBLE);
            } else {
                startContainer.setVisibility(View.GONE);
                finishContainer.setVisibility(View.VISIBLE);
                cmtContainer.setVisibility(View.GONE);
                cmtDivider.setVisibility(View.GONE);
                reviewContainer.setVisibility(View.GONE);
                finishReviewText.setOnClickListener(new StudentHwCoverDetailClickListener(this));
            }
        } else if (studentHomework.status == 3) {
            // The comment divider is not set here. bindCommentAudio and bindCommentText show it
            // only when they have content to put below it.
            startContainer.setVisibility(View.GONE);
            finishContainer.setVisibility(View.GONE);
            cmtContainer.setVisibility(View.VISIBLE);
            reviewContainer.setVisibility(View.GONE);
        }
    }

    private void bindComment() {
        // A rejected status-1 homework has no score, so the score row is hidden. Any other case
        // that reaches here gets the stars and the medal.
        if (studentHomework.status == 1 && studentHomework.isRejected) {
            cmtScoreContainer.setVisibility(View.GONE);
        } else {
            cmtScoreContainer.setVisibility(View.VISIBLE);
            bindScore();
        }
        bindCommentAudio();
        bindCommentText();
    }

    private void bindScore() {
        // Indicator mode makes the bar display-only, so the student cannot change the stars.
        scoreRating.setIsIndicator(true);
        // one star per 20 points
        scoreRating.setNumStars(studentHomework.fullScore.intValue() / 20);
        // With fullScore 100 the bar has 5 stars, and a score of 85 fills 4.25 of them. With
        // fullScore 90 integer division gives 4 stars, and a score of 90 gives 4.5. A null score
        // shows no filled stars.
        if (studentHomework.score == null)
            scoreRating.setRating(0.0F);
        else
            scoreRating.setRating(studentHomework.score.intValue() / 20.0F);
        // The medal image shows only when medalType is present and equals 1.
        if (studentHomework.medalType != null && studentHomework.medalType.byteValue() == 1)
            scoreImg.setVisibility(View.VISIBLE);
        else
            scoreImg.setVisibility(View.GONE);
        scoreReviewText.setOnClickListener(new StudentHwCoverDetailClickListener(this));
    }

    private void bindCommentAudio() {
        // Status 3 plays the teacher's comment audio. Otherwise a rejected homework plays the
        // rejection audio. Each case hides the row when its data or URL is missing.
        if (studentHomework.status == 3) {
            if (studentHomework.audioCmtData == null || !StringUtils.isNotEmpty(studentHomework.audioCmtData.mediaUrl)) {
                cmtAudioContainer.setVisibility(View.GONE);
            } else {
                cmtDivider.setVisibility(View.VISIBLE);
                cmtAudioContainer.setVisibility(View.VISIBLE);
                // Same millisecond-to-seconds format as the description audio: 3200 gives "3.2
                // \"".
                if (studentHomework.audioCmtData.length != 0) {
                    cmtAudioLength.setVisibility(View.VISIBLE);
                    cmtAudioLength.setText(String.format("%.1f \"", studentHomework.audioCmtData.length / 1000.0));
                } else {
                    cmtAudioLength.setVisibility(View.GONE);
                }
                cmtAudioContainer.setOnClickListener(new StudentHwCoverCommentAudioClickListener(this));
            }
        } else if (studentHomework.isRejected) {
            // Reached only when the status is not 3. From refreshUi that means status 1 with
            // isRejected set.
            if (studentHomework.audioRejData == null || !StringUtils.isNotEmpty(studentHomework.audioRejData.mediaUrl)) {
                cmtAudioContainer.setVisibility(View.GONE);
            } else {
                cmtDivider.setVisibility(View.VISIBLE);
                cmtAudioContainer.setVisibility(View.VISIBLE);
                if (studentHomework.audioRejData.length != 0) {
                    cmtAudioLength.setVisibility(View.VISIBLE);
                    cmtAudioLength.setText(String.format("%.1f \"", studentHomework.audioRejData.length / 1000.0));
                } else {
                    cmtAudioLength.setVisibility(View.GONE);
                }
                cmtAudioContainer.setOnClickListener(new StudentHwCoverRejectAudioClickListener(this));
            }
        }
    }

    private void bindCommentText() {
        // The text row follows the same split: the teacher's comment for status 3, the rejection
        // text for a rejected homework. An empty or null string hides the row.
        if (studentHomework.status == 3) {
            if (StringUtils.isEmpty(studentHomework.comment)) {
                cmtText.setVisibility(View.GONE);
            } else {
                cmtDivider.setVisibility(View.VISIBLE);
                cmtText.setVisibility(View.VISIBLE);
                cmtText.setText(studentHomework.comment);
            }
        } else if (studentHomework.isRejected) {
            if (StringUtils.isEmpty(studentHomework.rejectText)) {
                cmtText.setVisibility(View.GONE);
            } else {
                cmtDivider.setVisibility(View.VISIBLE);
                cmtText.setVisibility(View.VISIBLE);
                cmtText.setText(studentHomework.rejectText);
            }
        }
    }

    private void bindFinishStudents() {
        // The classmates section shows only when the homework config has showOther equal to 1. A
        // null or empty finished list shows the no-finish text in place of the list.
        if (homework.hwConfig != null && homework.hwConfig.showOther == 1) {
            finishStudentContainer.setVisibility(View.VISIBLE);
            if (studentHomework.finishedStudents != null && studentHomework.finishedStudents.size() > 0) {
                noFinishText.setVisibility(View.GONE);
                finishStudentList.setVisibility(View.VISIBLE);
                fillFinishStudents();
            } else {
                noFinishText.setVisibility(View.VISIBLE);
                finishStudentList.setVisibility(View.GONE);
            }
        } else {
            finishStudentContainer.setVisibility(View.GONE);
        }
    }

    private void fillFinishStudents() {
        // Clearing before addAll replaces the entries, so repeated refreshes do not pile up
        // duplicates.
        finishStudentAdapter.clear();
        finishStudentAdapter.addAll(studentHomework.finishedStudents);
        finishStudentAdapter.notifyDataSetChanged();
    }

    final void openHomework() {
        // Types 4, 3 and 5 open the video screen with the manager's video path. The next branch
        // checks homework.type for 1, but studentHomework.type for 10 and 9.
        if (homework.type == 4 || homework.type == 3 || homework.type == 5) {
            VideoActivity.start(this, homeworkManager.getVideoPath(), homework.info, true);
        } else if (homework.type == 1 || studentHomework.type == 10 || studentHomework.type == 9) {
            HwContentActivity.startWithStudentHomework(this, studentHomework, homework);
        } else if (homework.type == 6) {
            ClickReadActivity.launch(this, studentHomework, homework);
        } else if (homework.type == 11) {
            SelectActivity.start(this, studentHomework, homework);
        }
    }

    /**
     * Downloads the homework's media with a progress bar, then opens it.
     */
    final void startHomework() {
        // Playback stops first so the cover audio does not keep playing while the download dialog
        // is shown.
        audioManager.stop();
        showDownloadProgress();
        homeworkManager.download(apiClient, false, new StudentHwCoverDownloadCallback(this));
    }

    /**
     * The completion page of the handed-in homework.
     */
    final void openHomeworkDetail() {
        audioManager.stop();
        CompleteActivity.start(this, studentHomework.id);
    }

    final void playCoverAudio() {
        // The cover audio's URL is resolved through getFullUrl. If play reports failure, any
        // animation is stopped and a failure toast is shown.
        if (!audioManager.play(homeworkManager.getFullUrl(homework.audioDescData.mediaUrl))) {
            animHelper.stopAnim();
            showToast("音频播放失败");
        }
    }

    final void playCommentAudio(AudioData audio) {
        // The speaker animation starts before play is called, so a failed start can stop it again
        // right away.
        animHelper.startAnim(cmtAudioImg, R.drawable.ic_audio_bluebtn, R.drawable.btn_blue_play_anim);
        if (!audioManager.play(homeworkManager.getFullUrl(audio.mediaUrl))) {
            animHelper.stopAnim();
            showToast("音频播放失败");
        }
    }

    private void loadTeacherPortrait(ImageView icon) {
        // Returns without loading when there is no teacher or no portrait URL. The portrait URL is
        // passed to the loader as given, without getFullUrl.
        if (homeworkManager.getHwInfo().teacher == null || homeworkManager.getHwInfo().teacher.portraitUrl == null) {
            return;
        } else {
            ImageLoader.getInstance().displayImage(homeworkManager.getHwInfo().teacher.portraitUrl, icon);
        }
    }

    final void reloadCoverImage() {
        // The same download as startHomework, but with the plain loading indicator and a callback
        // for the cover image.
        this.audioManager.stop();
        this.showLoading(null);
        this.homeworkManager.download(this.apiClient, false, new StudentHwCoverImageDownloadCallback(this));
    }

    final void reloadCoverAudio() {
        // Playback stops before the cover audio is downloaded again, as in reloadCoverImage.
        this.audioManager.stop();
        // Uses the plain loading indicator, not the progress bar, and hands the result to the
        // audio-specific callback.
        this.showLoading(null);
        this.homeworkManager.download(this.apiClient, false, new StudentHwCoverAudioDownloadCallback(this));
    }


    /**
     * Push messages cause no change on this screen.
     */
    @Override
    protected void onPushReceived(BasePushResponse info) {
    }

    private View shareView;
    private Dialog shareDialog;

    /**
     * 显示分享作业界面
     */
    public void showShareDialog() {
        // A fresh API handle is created and registered with the app id from AppKeyManager on each
        // call. Both share listeners receive it together with the decoded logo.
        final IWXAPI api = WXAPIFactory.createWXAPI(this, AppKeyManager.getAppId(this));
        api.registerApp(AppKeyManager.getAppId(this));
        final Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);

        // The layout is inflated with no parent, so the dialog becomes the owner of the view
        // through setContentView.
        shareView = getLayoutInflater().inflate(R.layout.dialog_share, null);
        shareDialog = new Dialog(this, R.style.dialog);
        shareDialog.setContentView(shareView);
        shareDialog.show();
        Window window = shareDialog.getWindow();
        // Window attributes are changed after show(). Zero decor padding with MATCH_PARENT width
        // and bottom gravity makes the dialog span the full width at the bottom of the screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

        ImageView sessionShareImg = (ImageView) shareView.findViewById(R.id.dialog_share_wxfriends_img);
        ImageView timelineShareImg = (ImageView) shareView.findViewById(R.id.dialog_share_wxtimeline_img);
        //这里设置分享点击
        sessionShareImg.setOnClickListener(new StudentHwCoverWeChatSessionClickListener(this, api, logo));
        timelineShareImg.setOnClickListener(new StudentHwCoverWeChatTimelineClickListener(this, api, logo));
        // A tap on the sheet's own background, outside the two share targets, goes to the dismiss
        // listener.
        shareView.setOnClickListener(new StudentHwCoverShareDismissClickListener(this));
    }

    /**
     * 关闭分享dialog
     */
    public void dismissShareDialog() {
        // Each reference is cleared after use, so this can run when no dialog was ever shown, as
        // from onDestroy, and can run twice.
        if (shareView != null) {
            shareView.setVisibility(View.GONE);
            shareView = null;
        }
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }

    private ProgressBar progressBar;

    final void showDownloadProgress() {
        // Any earlier progress dialog is closed first, so at most one is shown and progressBar
        // points at the current one.
        this.hideDownloadProgress();
        this.progressBar = this.showProgressDialog("作业下载中...");
    }

    final void setDownloadProgress(float progress) {
        if (this.progressBar != null) {
            // Progress is a fraction scaled to a percent: 0.37 gives 37. Calls made while no
            // dialog is shown are ignored.
            this.progressBar.setProgress((int) (100.0F * progress));
        }
    }

    final void hideDownloadProgress() {
        // The null check allows this to run even if the animation helper has not been obtained
        // yet.
        if (animHelper != null) {
            animHelper.stopAnim();
        }
        if (this.progressBar != null) {
            // The bar is set to 100 before the dialog closes, and the reference is then cleared so
            // later progress updates do nothing.
            this.progressBar.setProgress(100);
            this.dismissProgressDialog();
            this.progressBar = null;
        }
    }

    final void showNetworkError() {
        // The content is hidden behind the no-network blank page, whose retry listener is built
        // with this activity.
        this.scrollView.setVisibility(View.GONE);
        this.showBlankPage(R.drawable.bg_nonenet, new StudentHwCoverRetryClickListener(this));
    }

}
