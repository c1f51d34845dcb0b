/*
 * Runs a click-to-read page over a ClickReadFragment in one of two modes set by the inherited
 * type. Type 2 plays a textbook's audio. Type 1 is homework: while the status is 1 the student
 * records answers, and in statuses 2 and 3 the reference audio is replayed. HomeworkManager holds
 * the current topic and question and the paths of the recordings. EventBus events drive playback:
 * a question event makes that question current and plays it, a playback start updates the buttons,
 * and a playback end moves on when autoPlay is set. playNext posts autoPlayRunnable on handler
 * after a delay, and onStop removes it and stops the audio.
 */
package com.zalbevia.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbevia.student.R;
import com.zalbevia.student.fragment.ClickReadFragment;
import com.zalbevia.student.holder.Holders;
import com.zalbevia.student.manager.HomeworkManager;
import com.zalbevia.student.response.vo.Homework;
import com.zalbevia.student.response.vo.Question;
import com.zalbevia.student.response.vo.StudentHomework;
import com.zalbevia.util.AudioRecorder;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClickReadActivity extends BaseHomeworkActivity {

    ClickReadFragment readFragment;
    ImageView playButton;
    RelativeLayout bottomLayout;
    View recordContainer;
    ImageView recordImage;
    TextView recordText;
    View rerecordContainer;
    TextView prevButton;
    TextView nextButton;
    View maskView;
    boolean turningBack;
    int index;
    Handler handler;
    Runnable autoPlayRunnable;
    /**
     * Read from HomeworkManager in onCreate and shown in the type 1 title by updateProgress.
     */
    public int completedCount;
    /**
     * While true, each playback end calls playNext. It is cleared at the last question and in
     * closePage.
     */
    boolean autoPlay;

    public static void launch(Context context, Homework homework) {
        Intent intent = createIntent(context, ClickReadActivity.class, homework);
        context.startActivity(intent);
    }

    public static void launch(Context context, StudentHomework studentHomework, Homework homework) {
        Intent intent = createStudentIntent(context, ClickReadActivity.class, studentHomework, homework);
        context.startActivity(intent);
    }

    /**
     * Has no thread mode, so EventBus delivers it on the thread that posted it; the view calls
     * here need that to be the main thread. In type 2 the nav buttons are not updated here, but
     * the playback start event updates them.
     */
    @Subscribe
    public void onEventMainThread(Holders.QuestionHolder holderData) {
        Question question = holderData.getValue();
        homeworkManager.setCurrentQuestion(question);
        playCurrent();
        if (type != 2) {
            updateNavButtons();
        }
        readFragment.updateSelection(true);
    }

    /**
     * Also uses the default posting thread. The selection is refreshed only during auto play.
     */
    @Subscribe
    public void onEventMainThread(Holders.PlaybackStartHolder holderData){
        if (autoPlay) {
            readFragment.updateSelection(true);
        }
        updateNavButtons();
        Log.d(ClickReadActivity.class.getName(), "auto play = " + autoPlay);
    }
    /**
     * Runs on the main thread, so playNext posts to the handler that was created on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Holders.PlaybackEndHolder holderData) {
        if (autoPlay) {
            playNext();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_clickread);
        // autoPlayRunnable is posted on this handler and removed in onStop().
        handler = new Handler();
        autoPlayRunnable = new ClickReadAutoPlayRunnable(this);
        // homeworkManager and completedCount are set before the views are bound. onResume then
        // uses both.
        homeworkManager = HomeworkManager.getInstance(this);
        completedCount = homeworkManager.getCompletedCount();

        initFragment();
        setupButtons();
        bindViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the progress title and the buttons each time the screen returns, for example
        // after recording.
        updateProgress();
        updateNavButtons();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the audio and cancels any pending auto-advance, so nothing plays once the screen
        // is no longer visible.
        stopAudio();
        handler.removeCallbacks(autoPlayRunnable);
        audioPlayer.stop();

    }

    private void initFragment() {
        readFragment = (ClickReadFragment) getFragmentManager().findFragmentById(R.id.clickread_frag_click);
        readFragment.setPageListener(new ClickReadPageChangeListener(this));
        readFragment.setZoomMode(type);

    }

    /**
     * Type 2 sets the title, and only when homework is present shows its name on a blue right
     * button. Type 1 shows a submit button only while the status is 1. initHeader runs after this.
     */
    private void setupButtons() {
        if (type == 2) {
            setHeaderTitle("点读课本");
            if (homework != null) {
                getRightButton().setBackgroundResource(R.drawable.shape_fiveradius_blue);
                getRightButton().setText(homework.name);
                getRightButton().setTextColor(getResources().getColor(R.color.white));
                getRightButton().setOnClickListener(new ClickReadLaunchClickListener(this));
            }
        } else {
            if (studentHomework.status == 1) {
                getRightButton().setText("提交");
                getRightButton().setOnClickListener(new ClickReadSubmitClickListener(this));
            }
        }

        initHeader();
        getLeftButton().setOnClickListener(new ClickReadCloseClickListener(this));

    }

    private void bindViews() {
        playButton = (ImageView) findViewById(R.id.clickread_playbtn);
        playButton.setOnClickListener(new ClickReadPlayClickListener(this));

        recordContainer = findViewById(R.id.clickread_record_container);
        recordImage = (ImageView) findViewById(R.id.clickread_record_img);
        recordText = (TextView) findViewById(R.id.clickread_record_text);
        recordContainer.setOnClickListener(new RecordClickListener(this));

        rerecordContainer = findViewById(R.id.clickread_rerecord_container);
        rerecordContainer.setOnClickListener(new DeleteRecordClickListener(this));

        prevButton = (TextView) findViewById(R.id.clickread_prevbtn);
        prevButton.setOnClickListener(new PrevTopicClickListener(this));

        nextButton = (TextView) findViewById(R.id.clickread_nextbtn);
        nextButton.setOnClickListener(new NextTopicClickListener(this));

        maskView = findViewById(R.id.clickread_mask);
        bottomLayout = (RelativeLayout) findViewById(R.id.clickread_bottom);
    }

    final void updateProgress() {
        // Only type 1 changes the title here. The right button is blue once every question is
        // done and black before.
        if (type == 1) {
            if (studentHomework.status == 1) {
                // Example: 3 of 5 questions done gives "已完成3/5" on black; 5 of 5 switches the
                // button to blue.
                setHeaderTitle("已完成" + completedCount + "/" +  homeworkManager.getQuestionCount());
                getRightButton().setTextColor(getResources().getColor(R.color.white));
                if(completedCount >= homeworkManager.getQuestionCount()){
                    getRightButton().setBackgroundResource(R.drawable.shape_fiveradius_blue);
                } else {
                    getRightButton().setBackgroundResource(R.drawable.shape_fiveradius_black);
                }
            } else {
                setHeaderTitle("点读作业");
            }
        }
    }

    /**
     * Prev is grey and not clickable only on the first question of the first topic, and next
     * likewise only on the last question of the last topic. In type 1, statuses 2 and 3 show the
     * play button when a question is current. Other statuses hide it and show either the record
     * button or the re-record button, depending on whether the recording file exists; a null path
     * leaves both as they were.
     */
    final void updateNavButtons() {
        if (homeworkManager.isFirstTopic() && homeworkManager.isFirstQuestion()) {
            prevButton.setTextColor(getResources().getColor(R.color.gray_a));
            prevButton.setClickable(false);
        } else {
            prevButton.setTextColor(getResources().getColor(R.color.blue_c));
            prevButton.setClickable(true);
        }
        if (homeworkManager.isLastTopic() && homeworkManager.isLastQuestion()) {
            nextButton.setTextColor(getResources().getColor(R.color.gray_a));
            nextButton.setClickable(false);
        } else {
            nextButton.setTextColor(getResources().getColor(R.color.blue_c));
            nextButton.setClickable(true);
        }

        if (type == 1) {
            if (studentHomework.status == 2 || studentHomework.status == 3) {
                if (homeworkManager.getCurrentQuestion() == null) {
                    recordContainer.setVisibility(View.GONE);
                    playButton.setVisibility(View.GONE);
                } else {
                    recordContainer.setVisibility(View.GONE);
                    playButton.setVisibility(View.VISIBLE);
                }
            } else {
                playButton.setVisibility(View.GONE);
                if(homeworkManager.getCurrentQuestion() == null){
                    recordContainer.setVisibility(View.GONE);
                    rerecordContainer.setVisibility(View.GONE);
                } else {
                    String path = homeworkManager.getCurrentRecordPath();
                    if (path != null) {
                        File file = new File(path);
                        if (file != null && file.exists()) {
                            recordContainer.setVisibility(View.GONE);
                            rerecordContainer.setVisibility(View.VISIBLE);
                        } else {
                            recordContainer.setVisibility(View.VISIBLE);
                            rerecordContainer.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else if (type == 2) {
            playButton.setVisibility(View.VISIBLE);
            recordContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 控制图片点播/点读状态
     *
     */
    final void updateFragmentImage() {
        // Only type 1 is handled. The finished frame marks a question in statuses 2 and 3, or one
        // whose recording file exists; any other current question gets the plain zoom frame.
        if (type == 1) {
            playButton.setVisibility(View.GONE);
            if (studentHomework.status == 2 || studentHomework.status == 3) {
                if (homeworkManager.getCurrentQuestion() != null) {
                    readFragment.setHighlight(homeworkManager.getCurrentQuestion(),R.drawable.bg_clickread_zoom_finish);
                }
            } else {
                if (homeworkManager.getCurrentRecordPath() == null) {
                    if (homeworkManager.getCurrentQuestion() != null) {
                        readFragment.setHighlight(homeworkManager.getCurrentQuestion(),R.drawable.bg_clickread_zoom);
                    }
                } else {
                    File file = new File(homeworkManager.getCurrentRecordPath());
                    if (file != null && file.exists()) {
                        readFragment.setHighlight(homeworkManager.getCurrentQuestion(),R.drawable.bg_clickread_zoom_finish);
                    } else {
                        readFragment.setHighlight(homeworkManager.getCurrentQuestion(),R.drawable.bg_clickread_zoom);
                    }
                }
            }
        }
    }

    /**
     * 控制播放
     *
     */
    final void playCurrent() {
        // Type 2 plays the question audio. Type 1 with status 1 plays the student's own recording
        // when the file exists, and the question audio otherwise. Every other status plays the
        // reference audio.
        if (type == 2) {
            playQuestionAudio();
        } else {
            if (studentHomework.status == 1) {
                String recordPath = homeworkManager.getCurrentRecordPath();
                if (recordPath != null && recordPath.length() > 0) {

                    File file = new File(recordPath);
                    if (file != null && file.exists()) {
                        playRecording();
                    } else {
                        playQuestionAudio();
                    }
                } else {
                    playQuestionAudio();
                }
            } else {
                playReferenceAudio();
            }
        }
    }

    /**
     * Plays the question's audio from its local path with its timeline and shows a toast if
     * playback fails. With no question or no audio URL, the player is stopped instead.
     */
    final void playQuestionAudio() {
        Question question = homeworkManager.getCurrentQuestion();
        if (question != null && question.audioUrl != null) {
            boolean ok = audioPlayer.play(homeworkManager.getLocalPath(question.audioUrl), question.timeline);
            if (!ok) {
                showToast("音频播放失败");
            }
        } else {
            audioPlayer.stop();
        }
    }

    /**
     * Does nothing when the current question has no recording path.
     */
    final void playRecording() {
        if (homeworkManager.getCurrentRecordPath() != null) {
            boolean ok = audioPlayer.play(homeworkManager.getCurrentRecordPath());
            if (!ok) {
                showToast("音频播放失败");
            }
        }
    }

    final private void playReferenceAudio() {
        if (homeworkManager.getReferenceAudioPath() != null) {
            boolean ok = audioPlayer.play(homeworkManager.getReferenceAudioPath());
            if (!ok) {
                showToast("音频播放失败");
            }
        }
    }

    final void playNext() {
        // At the very end, auto-play is turned off and the UI is reset. Otherwise autoPlayRunnable
        // runs after 1000 ms.
        if (homeworkManager.isLastTopic() && homeworkManager.isLastQuestion()) {
            autoPlay = false;
            playButton.setSelected(false);
            readFragment.setFlipped(true);
            updateNavButtons();
        } else {
            handler.postDelayed(autoPlayRunnable, 1000L);
        }
    }

    /**
     * Records the current question; the callback hears whether the recording started.
     */
    void startRecording(AudioRecorder.RecordCallback callback) {
        if (startRecord(homeworkManager.getCurrentQuestion())) {
            callback.onRecordStart(AudioRecorder.SAMPLE_RATE);
        } else {
            // Every failure of startRecord is reported with code 0.
            callback.onRecordError(0);
        }
    }

    boolean hasRecording(Question question) {
        // Reports whether the file at the question's recording path exists.
        return new File(homeworkManager.getRecordPath(question)).exists();
    }

    /**
     * Auto play ends and the screen closes.
     */
    void closePage() {
        // autoPlay is cleared first, so a PlaybackEndHolder handled afterwards does not call
        // playNext.
        autoPlay = false;
        stopAudio();
        finish();
    }
}
