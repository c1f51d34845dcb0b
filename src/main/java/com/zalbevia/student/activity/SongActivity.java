/*
 * Plays the current topic's media: a type 5 topic plays audio with a spinning cover image, and
 * other types show video. A seek bar, a time label and a lyrics view come from the topic's
 * questions. onCreate reads the duration, filters the questions and builds the views, then resets
 * progress and starts playback. Event bus messages resume, pause, move the lyrics or resync the
 * video, but only while the activity state is RUN. A 500 ms timer task, recreated by startTimer
 * and stopped by cancelTimers, drives periodic work through three main-thread handlers.
 */
package com.zalbevia.student.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalbevia.student.R;
import com.zalbevia.student.holder.Holders;
import com.zalbevia.student.manager.AudioManager;
import com.zalbevia.student.manager.ImageLoader;
import com.zalbevia.student.receiver.vo.BasePushResponse;
import com.zalbevia.student.response.vo.EventVideo;
import com.zalbevia.student.response.vo.Homework;
import com.zalbevia.student.response.vo.Question;
import com.zalbevia.student.service.PlaybackService;
import com.zalbevia.util.DateFormatUtil;
import com.zalbevia.util.JsonUtil;
import com.zalbevia.view.VideoView;
import com.zalbevia.view.lrcview.LrcLine;
import com.zalbevia.view.lrcview.LrcParser;
import com.zalbevia.view.lrcview.LrcView;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SongActivity extends BaseHomeworkActivity {

    /**
     * Set by hasLrcContent and never cleared, so once true it stays true; refreshLrc checks it.
     */
    private boolean hasLrc;
    int duration;
    /**
     * Playback position shared with the seek bar and the audio player; updateProgress wraps it to
     * 0 once it reaches duration.
     */
    int position = 0;

    private View rootView;
    private ImageButton backButton;
    private TextView homeworkButton;
    private ImageButton shareButton;

    private TextView titleText;
    private View audioContainer;
    ImageView coverImage;
    /**
     * Starting angle for both cover rotation animators; the rotation in startPlayback sweeps from
     * here.
     */
    float baseRotation = 0;
    ObjectAnimator rotationAnimator;
    ImageView playButton;
    SeekBar seekBar;
    TextView curTimeText;
    private TextView totalTimeText;
    private LrcView lrcView;
    private View videoContainer;
    private VideoView videoView;
    /**
     * Only the topic questions with some native or foreign text, built by filterQuestions before
     * initLrc parses them.
     */
    private List<Question> questions;

    private Timer timer;

    private TimerTask timerTask;


    /**
     * The homework is passed as JSON under "INTENT_HOMEWORK" in addition to whatever createIntent
     * puts on the intent.
     */
    public static void start(Context context, Homework homework) {
        Intent intent = createIntent(context, SongActivity.class, homework);
        intent.putExtra("INTENT_HOMEWORK", JsonUtil.toJson(homework));
        context.startActivity(intent);
    }

    /**
     * Resumes from the stored position: updateProgress refreshes the seek bar first, then
     * startPlayback restarts the animation, the audio and the timer.
     */
    @Subscribe
    public void onEventMainThread(Holders.ResumeSongHolder holder) {
        if (state == BaseActivity.State.RUN) {
            playButton.setSelected(true);
            updateProgress();
            startPlayback();
        }
    }

    /**
     * Pausing leaves position unchanged, so a later resume continues from it; the timer is
     * cancelled so no progress ticks run while paused.
     */
    @Subscribe
    public void onEventMainThread(Holders.PauseSongHolder holder) {
        if (state == BaseActivity.State.RUN) {
            playButton.setSelected(false);
            rotationAnimator.cancel();
            coverImage.clearAnimation();
            audioPlayer.pause();
            cancelTimers();
        }
    }

    @Subscribe
    public void onEventMainThread(Holders.LrcTimeHolder holder) {
        if (state == BaseActivity.State.RUN) {
            if (lrcView != null) {
                // The event value is cast to Long, so senders must post a Long or this throws.
                lrcView.updateTime((Long) holder.getValue());
            }
        }
    }

    @Subscribe
    public void onEventMainThread(Holders.VideoUpdateHolder holder) {
        if (state == BaseActivity.State.RUN) {

            EventVideo eventVideo = (EventVideo) holder.getValue();
            Log.d("GET UPDATE POSITION", "GET UPDATE POSITION");
            long updatePosition = eventVideo.curPosition;
            // For example, with duration 180000 and curPosition 185000 the position becomes
            // 179000; a position exactly equal to duration is kept.
            if (updatePosition > duration) // keep the position one second before the end
                updatePosition = duration - 1000;

            if (eventVideo.isPlaying) {
                videoView.startVideo();

                // The timer restarts before the seek, so progress ticks resume as soon as the
                // video plays.
                startTimer();
                videoView.seekVideoTo(updatePosition);

            } else {
                videoView.pauseVideo();
            }
            seekBar.setProgress((int) updatePosition);
            curTimeText.setText(DateFormatUtil.formatTime(updatePosition));
        }
    }


    @Override
    protected void onPushReceived(BasePushResponse res) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_song);
        // Duration is read from the downloaded media file and later becomes the seek bar maximum
        // and the total time label.
        duration = AudioManager.getDuration(homeworkManager.getLocalPath(homeworkManager.getCurrentTopic().mediaUrl));
        filterQuestions();
        initViews();
        updateProgress();
        startPlayback();

        // Posting to a new main-thread Handler runs the type 8 start task after onCreate returns,
        // once the views are built and playback has begun.
        if (homework.type == 8) {
            new Handler().post(new SongActivityPlaybackStartTask(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The video is released on every stop; stopPlayback in onDestroy can still call stopVideo
        // because the field is only nulled there.
        if (videoView != null) {
            videoView.pauseVideo();
            videoView.releaseVideo();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopPlayback();
        videoView = null;

        cancelTimers();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back stops the service and players before finishing; returning true keeps the default
        // back handling from running too.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            stopPlayback();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Reached from both the back key and onDestroy, so it can run twice for one exit.
     */
    final void stopPlayback() {

        stopService(new Intent(this, PlaybackService.class));
        audioPlayer.release();
        if (videoView != null)
            videoView.stopVideo();

    }


    private void initViews() {

        rootView = findViewById(R.id.root);
        // Type 5 topics, which take the audio path in startPlayback, get the first illustration;
        // all other types get the second.
        if (homeworkManager.getCurrentTopic().type == 5) {
            rootView.setBackgroundResource(R.drawable.img_illustration_1);

        } else {
            rootView.setBackgroundResource(R.drawable.img_illustration_2);
        }

        initLrc();
        initButtons();
        initAudioViews();

    }

    private void initButtons() {
        backButton = (ImageButton) findViewById(R.id.song_back_btn);
        backButton.setOnClickListener(new SongActivityCloseClickListener(this));
        homeworkButton = (TextView) findViewById(R.id.song_dohw_btn);
        // The dub button appears only when all three conditions hold; otherwise it keeps its
        // layout visibility and has no click listener.
        if (homework.canBeAnswered && homework.gotoModeTypeAndMode != null && homework.type == 4) {
            homeworkButton.setVisibility(View.VISIBLE);
            homeworkButton.setText(homework.gotoModeTypeAndMode.name);
            homeworkButton.setOnClickListener(new SongActivityOpenDubClickListener(this));
        }

        shareButton = (ImageButton) findViewById(R.id.song_share_btn);
        shareButton.setOnClickListener(new SongActivityNoOpClickListener(this));
    }


    private void initAudioViews() {
        titleText = (TextView) findViewById(R.id.song_title_text);
        titleText.setText(homeworkManager.getCurrentTopic().foreignTitle);

        audioContainer = findViewById(R.id.song_audio_container);
        coverImage = (ImageView) findViewById(R.id.song_cover_img);
        ImageLoader.getInstance().loadFile(homeworkManager.getLocalPath(homeworkManager.getCurrentTopic().imgUrl), coverImage);

        // This one-cycle animator is a placeholder: for type 5 topics startPlayback replaces it
        // before anything starts it.
        rotationAnimator = ObjectAnimator.ofFloat(coverImage, "rotation", baseRotation - 360f, baseRotation);
        rotationAnimator.setDuration(10000);
        rotationAnimator.setRepeatMode(ValueAnimator.RESTART);

        playButton = (ImageView) findViewById(R.id.song_play_btn);
        seekBar = (SeekBar) findViewById(R.id.song_seekbar);
        seekBar.setMax(duration);
        seekBar.setOnSeekBarChangeListener(new SongActivitySeekBarListener(this));
        curTimeText = (TextView) findViewById(R.id.song_curtime_text);
        totalTimeText = (TextView) findViewById(R.id.song_totaltime_text);
        totalTimeText.setText(DateFormatUtil.formatTime(duration));

        videoContainer = findViewById(R.id.song_video_container);
        videoView = (VideoView) findViewById(R.id.song_video_frag);

        // Types 4 and 2 show the video container; every other type shows the audio container, and
        // only those types get the play toggle listener.
        if (homeworkManager.getCurrentTopic().type == 4 || homeworkManager.getCurrentTopic().type == 2) {
            videoContainer.setVisibility(View.VISIBLE);
            audioContainer.setVisibility(View.GONE);
            videoView.startVideo();
            videoView.setData(homeworkManager.getLocalPath(homeworkManager.getCurrentTopic().mediaUrl));
            videoContainer.bringToFront();

        } else {
            videoContainer.setVisibility(View.GONE);
            audioContainer.setVisibility(View.VISIBLE);
            playButton.setOnClickListener(new SongActivityPlayToggleClickListener(this));
        }

    }


    private void initLrc() {
        lrcView = (LrcView) findViewById(R.id.song_lrcview);
        // hasLrcContent also sets hasLrc; when no question has text the lyrics view gets no lines.
        if (!hasLrcContent()) {
            return;
        }
        LrcParser parser = new LrcParser();
        List<LrcLine> lrcs = parser.parse(questions);
        lrcView.setLrc(lrcs);
    }


    public void refreshLrc() {
        if (hasLrc) {
            // The lyrics highlight follows the audio player's position, not the stored position
            // field.
            lrcView.updateTime(audioPlayer.getPosition());
        }
    }


    final void updateProgress() {
        // For example, with duration 180000 a position of 180000 or more resets to 0, and with
        // duration 0 progress always shows 0.
        if (position >= duration)
            position = 0;
        seekBar.setProgress(position);
        curTimeText.setText(DateFormatUtil.formatTime(position));
    }


    final void startPlayback() {

        if (homeworkManager.getCurrentTopic().type == 5) {


            // Replaces the animator from initAudioViews, so the pause handler cancels this running
            // one.
            rotationAnimator = ObjectAnimator.ofFloat(coverImage, "Rotation", baseRotation, baseRotation + 359f);
            // Each 10 s linear cycle sweeps 359 degrees from baseRotation.
            rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotationAnimator.setDuration(10000);
            rotationAnimator.setInterpolator(new LinearInterpolator());
            rotationAnimator.addUpdateListener(new SongActivityAnimatorUpdateListener(this));
            rotationAnimator.start();


            // Audio starts at the stored position, so a resume after a pause continues where it
            // stopped.
            audioPlayer.play(homeworkManager.getLocalPath(homeworkManager.getCurrentTopic().mediaUrl), position);
            playButton.setSelected(true);

        } else {
            videoView.startVideo();
        }
        // Both branches end by restarting the progress timer.
        startTimer();

    }


    private void filterQuestions() {
        questions = new ArrayList<>();
        if (homeworkManager.getCurrentTopic() != null && homeworkManager.getCurrentTopic().questions != null && homeworkManager.getCurrentTopic().questions.size() > 0) {
            for (Question q : homeworkManager.getCurrentTopic().questions) {

                // A question is kept when either its native or its foreign text is non-empty.
                if ((q.nativeText != null && !q.nativeText.equals("")) || (q.foreignText != null && !q.foreignText.equals(""))) {
                    questions.add(q);
                }
            }
        }
    }

    private boolean hasLrcContent() {
        if (homeworkManager.getCurrentTopic() != null && homeworkManager.getCurrentTopic().questions != null && homeworkManager.getCurrentTopic().questions.size() > 0) {
            for (Question q : homeworkManager.getCurrentTopic().questions) {
                if ((q.nativeText != null && !q.nativeText.equals("")) || (q.foreignText != null && !q.foreignText.equals(""))) {
                    hasLrc = true;
                    break;
                }
            }
        }
        return hasLrc;
    }

    final void startTimer() {

        // Cancelling first ensures only one timer runs, since resume and video update events call
        // this again while a timer may be active.
        cancelTimers();

        // Each Handler binds to the calling thread's looper; the callers here run on the main
        // thread, so the timer task can post UI work back through them.
        final Handler refreshHandler = new Handler();
        final Handler progressHandler = new Handler();
        final Handler stopHandler = new Handler();

        timerTask = new SongActivityProgressTimerTask(this, progressHandler, stopHandler, refreshHandler);

        timer = new Timer();
        // The first run is immediate and later runs follow every 500 ms on the Timer's own
        // background thread.
        timer.scheduleAtFixedRate(timerTask, 0, 500);

    }

    /**
     * Both fields are nulled after cancelling, so repeated calls, as from pause and then
     * onDestroy, do nothing.
     */
    public void cancelTimers() {

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

    }





}
