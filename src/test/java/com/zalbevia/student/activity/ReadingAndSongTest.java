/*
 * Covers the picture-book, vertical and text reading screens, the song screen with its playback
 * service, and the path from a video song to dubbing, all against a local test server as student6.
 * load fetches a student homework, puts it in the shared HomeworkManager, downloads it, and
 * registers durations for its media so the fake player can report them. Each screen is then built
 * from the intent its start helper fires. Time moves two ways: idle advances the main looper's
 * clock for posted steps, and advanceUntil also sleeps real time for the song's progress timer.
 * Every opened controller is kept and taken down in tearDown.
 */
package com.zalbevia.student.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.zalbevia.network.ApiClient;
import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.R;
import com.zalbevia.student.TestSupport;
import com.zalbevia.student.manager.HomeworkManager;
import com.zalbevia.student.response.HwInfoResponse;
import com.zalbevia.student.response.vo.Homework;
import com.zalbevia.student.response.vo.HwTypeAndMode;
import com.zalbevia.student.response.vo.Question;
import com.zalbevia.student.response.vo.Topic;
import com.zalbevia.student.service.PlaybackService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class ReadingAndSongTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller that open builds is kept here, so tearDown can pause, stop and destroy each
     * in that order.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Set by load, and read afterwards by media and the tests, so load has to come first.
     */
    private HomeworkManager manager;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        TestSupport.login("student6", "123456");
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /** The student homework's homework, fetched and downloaded as the app does; its media is known to the player. */
    private Homework load(int studentHomeworkId, String gotoMode) throws Exception {
        ApiClient api = new ApiClient(app);
        HwInfoResponse[] info = new HwInfoResponse[1];
        api.getHomeworkInfo(null, studentHomeworkId, new ResponseCallback<HwInfoResponse>() {
            public void onSuccess(HwInfoResponse result) { info[0] = result; }
            public void onFailure(BaseException exception, Throwable cause) { }
        });
        TestSupport.waitFor(() -> info[0] != null);
        manager = HomeworkManager.getInstance(app);
        manager.setHomework(info[0].homework);
        boolean[] done = new boolean[1];
        // The homework must download successfully before its durations are registered and any
        // screen opens.
        manager.download(api, false, new HomeworkManager.DownloadCallback() {
            public void onFinished(boolean success, List<BaseException> exceptions) { done[0] = success; }
            public void onProgress(float progress) { }
        });
        TestSupport.waitFor(() -> done[0]);
        // Each topic's media gets 6000 ms and each question's audio 100 ms, keyed by the local
        // path the player is given.
        for (Topic topic : info[0].homework.topics) {
            media(topic.mediaUrl, 6000);
            for (Question question : topic.questions) {
                media(question.audioUrl, 100);
            }
        }
        // With a mode name, the homework gets a goto type and mode of mode 2 under that name; null
        // leaves it as the server sent it.
        if (gotoMode != null) {
            // As the library opens a homework whose book has a second mode.
            info[0].homework.gotoModeTypeAndMode = new HwTypeAndMode();
            info[0].homework.gotoModeTypeAndMode.mode = 2;
            info[0].homework.gotoModeTypeAndMode.name = gotoMode;
        }
        return info[0].homework;
    }

    private void media(String url, int duration) {
        // Null URLs are skipped, so a topic or question without media registers nothing.
        if (url != null) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(manager.getLocalPath(url)), new ShadowMediaPlayer.MediaInfo(duration, 0));
        }
    }

    /** Runs the screen's start form from a screen and opens what it started. */
    private <T extends Activity> T open(Class<T> screen, Consumer<Context> start) {
        // The blank activity takes the start call. The intent it fired builds the screen under
        // test, which is set up and kept for teardown.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(from);
        ActivityController<T> controller = Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup();
        opened.add(controller);
        return controller.get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle(int millis) {
        // Runs the main-looper tasks that fall due within the span, moving the fake clock forward
        // by it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits while the song's progress timer runs on real time; the clock moves on with it to run its posts. */
    private static void advanceUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 300 rounds of 20 ms real sleep plus 20 ms of looper time, about 6 s of each.
        // After that the condition must hold.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void pictureBookReadsPagesTogglesPlaysAndAutoPlays() throws Exception {
        // Homework 500 opens with a second mode under the given name, which gives the goto button
        // somewhere to lead.
        Homework homework = load(500, "跟读");
        HorizontalReadActivity activity = open(HorizontalReadActivity.class, c -> HorizontalReadActivity.start(c, homework));
        ImageView icon = activity.findViewById(R.id.horizontalread_play_img);
        assertTrue(((ImageView) activity.findViewById(R.id.horizontalread_bg_image)).getDrawable() != null);
        assertEquals("Good morning", text(activity, R.id.horizontalread_question_text));
        // The first question plays on arrival, and its icon runs an animation.
        assertTrue(activity.audioPlayer.isPlaying() && ((AnimationDrawable) icon.getDrawable()).isRunning());
        activity.translateButton.performClick();
        assertEquals("早上好", text(activity, R.id.horizontalread_question_text));
        // The second tap brings the foreign text back. On the first page, previous is selected and
        // cannot be clicked.
        activity.translateButton.performClick();
        assertTrue(activity.prevButton.isSelected() && !activity.prevButton.isClickable());

        // Next reaches the last page, where next locks and previous unlocks.
        activity.nextButton.performClick();
        assertEquals("I am fine thank you", text(activity, R.id.horizontalread_question_text));
        assertTrue(activity.nextButton.isSelected() && !activity.nextButton.isClickable() && activity.prevButton.isClickable());
        activity.prevButton.performClick();
        assertEquals("Good morning", text(activity, R.id.horizontalread_question_text));

        // Autoplay shows a mask over the page. With 100 ms question audio, moving the clock 150 ms
        // and then 1000 ms reaches the next question. 5000 ms more runs to the end, where autoplay
        // stops, the icon is no longer animated and the mask hides.
        activity.autoPlayButton.performClick();
        assertEquals(View.VISIBLE, activity.maskView.getVisibility());
        idle(150);
        idle(1000);
        assertEquals("How are you", text(activity, R.id.horizontalread_question_text));
        idle(5000);
        assertEquals("I am fine thank you", text(activity, R.id.horizontalread_question_text));
        assertFalse(activity.autoPlay || activity.audioPlayer.isPlaying() || icon.getDrawable() instanceof AnimationDrawable);
        assertEquals(View.GONE, activity.maskView.getVisibility());

        activity.findViewById(R.id.horizontalread_gotobtn).performClick();
        // The goto button starts the question screen. The extra defaults to true in this read, so
        // false shows it was put in as false.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.zalbevia.student.activity.HwContentActivity", next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("INTENT_FROM_VERTICAL", true));
    }

    @Test
    public void verticalReadingPagesTopicsAndSwipingSetsTheQuestion() throws Exception {
        // For homework 504 the outer pager holds two topics, and the first topic's inner pager
        // holds two questions.
        Homework homework = load(504, null);
        VerticalReadActivity activity = open(VerticalReadActivity.class, c -> VerticalReadActivity.start(c, homework));
        assertTrue(activity.audioPlayer.isPlaying());
        assertEquals(2, activity.pager.getAdapter().getCount());
        ViewPager questions = activity.pager.findViewById(R.id.verticaltopic_viewpager);
        assertEquals(2, questions.getAdapter().getCount());
        assertEquals("I see a bird", text(activity, R.id.verticalquestion_foreign));

        // Swiping the inner pager makes that question the manager's current one and plays it.
        questions.setCurrentItem(1);
        assertEquals("The bird can fly", manager.getCurrentQuestion().foreignText);
        assertTrue(activity.audioPlayer.isPlaying());
        // 200 ms outlasts the 100 ms question audio before the topic changes.
        idle(200);
        // Arriving at a topic plays its question, which shows already.
        activity.pager.setCurrentItem(1);
        assertEquals("I see a fish", manager.getCurrentQuestion().foreignText);
        assertTrue(activity.audioPlayer.isPlaying());
    }

    @Test
    public void textReadingListsTextsAndPlaysASentence() throws Exception {
        // Homework 503 fills the list with five rows of titles and sentences.
        Homework homework = load(503, null);
        TextReadActivity activity = open(TextReadActivity.class, c -> TextReadActivity.start(c, homework));
        ViewGroup list = activity.findViewById(R.id.textread_list);
        assertEquals(5, list.getChildCount());
        assertEquals("My Family", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("My School", ((TextView) list.getChildAt(3)).getText().toString());

        // Clicking row 2 makes its sentence the current question, plays it and animates that row's
        // icon.
        list.getChildAt(2).performClick();
        assertEquals("This is my mother", manager.getCurrentQuestion().foreignText);
        ImageView icon = list.getChildAt(2).findViewById(R.id.textread_audio);
        assertTrue(activity.audioPlayer.isPlaying() && ((AnimationDrawable) icon.getDrawable()).isRunning());
        // After 200 ms the 100 ms audio has ended, and the icon is no longer an animation.
        idle(200);
        assertFalse(icon.getDrawable() instanceof AnimationDrawable);
    }

    @Test
    public void songSpinsPlaysFollowsSeeksPausesAndRunsTheService() throws Exception {
        // Homework 501's topic media was registered at 6000 ms, which shows as 00:06 total.
        Homework homework = load(501, null);
        // Frames (the endless spin of the cover) run only as the test moves the clock.
        ShadowChoreographer.setPaused(true);
        SongActivity activity = open(SongActivity.class, c -> SongActivity.start(c, homework));
        assertTrue(activity.rotationAnimator.isRunning() && activity.audioPlayer.isPlaying());
        assertEquals("00:06", text(activity, R.id.song_totaltime_text));
        // Two seconds of clock let the paused spin's frames run, so the cover has turned.
        idle(1000);
        idle(1000);
        assertTrue(activity.coverImage.getRotation() > 0);
        // The screen starts the playback service with the song title. Building that service by
        // hand and delivering the start shows a notification with the same title.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("Twinkle Twinkle Little Star", started.getStringExtra("SONGTITLE"));
        ServiceController<PlaybackService> service = Robolectric.buildService(PlaybackService.class, started).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Twinkle Twinkle Little Star", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle());
        // Progress counts milliseconds, since a seek to 4500 later puts the player at 4500 or
        // beyond. At least 1000, with a time past 00:00, means playback has moved.
        advanceUntil(() -> activity.seekBar.getProgress() >= 1000 && !"00:00".equals(activity.curTimeText.getText().toString()));

        // A drag is replayed through the bar's own listener: start, set 4500, stop, which seeks
        // the player. The time then reads 00:04 or 00:05, depending on how far playback moved
        // meanwhile.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(activity.seekBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(activity.seekBar);
        activity.seekBar.setProgress(4500);
        drag.onStopTrackingTouch(activity.seekBar);
        assertTrue(activity.curTimeText.getText().toString().matches("00:0[45]"));
        // The lyric view's first child holds one row per line. The third row becomes selected once
        // playback reaches it, and the first one no longer is.
        ViewGroup lines = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.song_lrcview)).getChildAt(0);
        advanceUntil(() -> lines.getChildAt(2).isSelected());
        assertTrue(activity.audioPlayer.getPosition() >= 4500 && !lines.getChildAt(0).isSelected());

        // The play button pauses both the player and the spin, and a second tap resumes both.
        activity.playButton.performClick();
        assertFalse(activity.audioPlayer.isPlaying() || activity.rotationAnimator.isRunning());
        activity.playButton.performClick();
        assertTrue(activity.audioPlayer.isPlaying() && activity.rotationAnimator.isRunning());

        // Back finishes the screen and stops the playback service. The hand-built service is
        // destroyed here because tearDown only takes down activities.
        activity.findViewById(R.id.song_back_btn).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(PlaybackService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
    }

    @Test
    public void libraryVideoSongOpensDubbingWhichRecordsUploadsAndHandsIn() throws Exception {
        // Homework 502 is loaded so the manager holds its video. The book detail helpers then
        // choose the second topic and build the intent that opens the song screen with a video.
        load(502, null);
        BookDetailActivity detail = BookDetailActivityTest.open(2);
        BookDetailActivityTest.choose(detail, detail.topicAdapter.getView(1, null, null), 1);
        Intent intent = BookDetailActivityTest.next(detail);
        SongActivity song = open(SongActivity.class, c -> c.startActivity(intent));
        assertEquals(View.VISIBLE, song.findViewById(R.id.song_video_container).getVisibility());
        ShadowVideoView video = shadowOf((VideoView) song.findViewById(R.id.song_video_frag));
        assertEquals(manager.getVideoPath(), video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // The microphone gives silence as fast as a real one, 32 bytes a millisecond.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try { Thread.sleep(size / 32); } catch (InterruptedException e) { return 0; }
                return size;
            }
        });
        // The dubbing screen is whatever the song screen's do-homework button starts.
        HwDubActivity dub = open(HwDubActivity.class, c -> song.findViewById(R.id.song_dohw_btn).performClick());
        assertTrue(text(dub, R.id.hwdub_lines).contains("Nice to meet you"));
        // Handing in before any take only shows a toast.
        dub.getRightButton().performClick();
        assertEquals("还有题目没有完成", ShadowToast.getTextOfLatestToast());
        dub.recordButton.performClick();
        assertTrue(dub.recorder.isRecording());
        // The video runs while the take records.
        assertEquals(ShadowVideoView.START, shadowOf(dub.videoView).getCurrentVideoState());
        Thread.sleep(300);
        dub.recordButton.performClick();
        // The take is uploaded once the upload toast shows; the microphone source is then cleared.
        TestSupport.waitFor(() -> "配音已上传".equals(ShadowToast.getTextOfLatestToast()));
        ShadowAudioRecord.clearSource();
        // Handing in now finishes the screen and starts the completion screen.
        dub.getRightButton().performClick();
        TestSupport.waitFor(dub::isFinishing);
        assertEquals(CompleteActivity.class.getName(), shadowOf(dub).getNextStartedActivity().getComponent().getClassName());
    }
}
