/*
 * Runs the click-read homework screen on a main looper whose clock the test moves forward by hand.
 * open fetches a student homework's info from the stub server and hands it to the shared
 * HomeworkManager. It then downloads the media, registers every question's audio and recording
 * path with the shadow media player, and only after that launches the screen, keeping the
 * controller so tearDown can destroy it. record taps the record button twice with looper time in
 * between and waits for the completion count in the title. The tests cover tapping a page region,
 * recording, re-recording and submitting every question, and auto-play across pages.
 */
package com.zalbevia.student.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zalbevia.network.ApiClient;
import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.R;
import com.zalbevia.student.TestSupport;
import com.zalbevia.student.manager.HomeworkManager;
import com.zalbevia.student.response.HwInfoResponse;
import com.zalbevia.student.response.vo.Question;
import com.zalbevia.student.response.vo.Topic;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClickReadActivityTest {
    /**
     * Set by open, which both tests call. tearDown destroys the screen it holds.
     */
    private ActivityController<ClickReadActivity> controller;

    /** Screens left alive would still hear the app's event bus in the next test. */
    @After
    public void tearDown() {
        controller.destroy();
    }

    /** Loads and downloads the student homework as the cover does, then opens it through launch. */
    private ClickReadActivity open(String account, int studentHomeworkId) throws Exception {
        TestSupport.startServer();
        TestSupport.login(account, "123456");
        Application app = RuntimeEnvironment.getApplication();
        ApiClient api = new ApiClient(app);
        // The callback runs later, so results go through one-element arrays that the lambdas below
        // can read. A failure is ignored and leaves info[0] null, so the wait never sees its
        // condition.
        HwInfoResponse[] info = new HwInfoResponse[1];
        api.getHomeworkInfo(null, studentHomeworkId, new ResponseCallback<HwInfoResponse>() {
            public void onSuccess(HwInfoResponse result) { info[0] = result; }
            public void onFailure(BaseException e, Throwable t) { }
        });
        TestSupport.waitFor(() -> info[0] != null);
        // The microphone gives silence at its real pace (16 kHz, 16 bit).
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // At 16 kHz with 16-bit samples the pace is 32000 bytes a second, or 32 bytes a
            // millisecond: a read of 3200 bytes sleeps 100 ms. It returns size without writing
            // anything, so the caller gets the buffer unchanged.
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(size / 32);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so the reading thread can still see it after the
                    // sleep is cut short.
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
        // Homework and student homework are set before download, which works on the homework just
        // set. done holds the success flag, so a failed download also never satisfies the wait.
        HomeworkManager session = HomeworkManager.getInstance(app);
        session.setHomework(info[0].homework);
        session.setStudentHomework(info[0].studentHomework);
        boolean[] done = new boolean[1];
        session.download(api, false, new HomeworkManager.DownloadCallback() {
            public void onFinished(boolean success, List<BaseException> exceptions) { done[0] = success; }
            public void onProgress(float progress) { }
        });
        TestSupport.waitFor(() -> done[0]);
        // Every question's audio file and recording path get a 500 ms clip with no preparation
        // delay. Without such an entry the shadow media player knows nothing about the source.
        for (Topic topic : info[0].homework.topics) {
            for (Question q : topic.questions) {
                for (String path : new String[]{session.getLocalPath(q.audioUrl), session.getRecordPath(q)}) {
                    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(500, 0));
                }
            }
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ClickReadActivity.launch(host, info[0].studentHomework, info[0].homework);
        // The screen is built from the intent launch started, so it gets the homework extras as
        // launch writes them. idle(1000) then lets the first page settle.
        controller = Robolectric.buildActivity(ClickReadActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        ClickReadActivity activity = controller.get();
        idle(1000);
        return activity;
    }

    private static void idle(long millis) {
        // Moves the main looper's clock forward by millis and runs every task due within that
        // span. This is how the 500 ms clips and the recording steps advance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String title(ClickReadActivity activity) {
        return ((TextView) activity.findViewById(R.id.header_title)).getText().toString();
    }

    private static void record(ClickReadActivity activity, String progress) throws Exception {
        // The first tap starts recording: after 600 ms the button shows the stop text and the mask
        // covers the screen. The second tap stops it, and the wait covers the work that follows
        // until the title shows the new count and the rerecord button appears.
        activity.recordContainer.performClick();
        idle(600);
        assertEquals("结束录音", activity.recordText.getText().toString());
        assertEquals(View.VISIBLE, activity.maskView.getVisibility());
        activity.recordContainer.performClick();
        idle(600);
        TestSupport.waitFor(() -> title(activity).equals(progress));
        assertEquals(View.VISIBLE, activity.rerecordContainer.getVisibility());
    }

    @Test
    public void tapPlaysQuestionAndEachQuestionIsRecordedUploadedAndSubmitted() throws Exception {
        TestSupport.startServer();
        TestSupport.login("student3", "123456");
        // The cover is opened first so that, after submitting, its onResume can be checked for the
        // handed-in state.
        StudentHwCoverActivity cover = StudentHwCoverActivityTest.open(109);
        ClickReadActivity activity = open("student3", 109);
        assertEquals("已完成0/3", title(activity));
        // A tap inside the second question's region (0.5..0.9 of the page) plays that question.
        View page = activity.findViewById(R.id.item_clickread_zoomimage);
        // A down event at 0.7 of the page's width and height falls in question 212's region.
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                page.getWidth() * 0.7f, page.getHeight() * 0.7f, 0));
        assertEquals(212, activity.homeworkManager.getCurrentQuestion().id);
        assertTrue(activity.audioPlayer.isPlaying());

        record(activity, "已完成1/3");
        // prev then record fills the question before 212. The two next taps pass 212, already
        // recorded, and reach 221.
        activity.prevButton.performClick();
        record(activity, "已完成2/3");
        activity.nextButton.performClick();
        activity.nextButton.performClick();
        idle(100);
        assertEquals(221, activity.homeworkManager.getCurrentQuestion().id);
        record(activity, "已完成3/3");
        // The server still holds the deleted recording's upload, yet it must be made again.
        activity.rerecordContainer.performClick();
        assertEquals("已完成2/3", title(activity));
        assertEquals(View.VISIBLE, activity.recordContainer.getVisibility());
        activity.getRightButton().performClick();
        assertEquals("还有题目没有完成", ShadowToast.getTextOfLatestToast());
        record(activity, "已完成3/3");
        activity.getRightButton().performClick();
        // A successful submit finishes the screen and shows the success toast.
        TestSupport.waitFor(activity::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Back on the cover, the homework shows handed in.
        cover.onResume();
        assertTrue(StudentHwCoverActivityTest.shown(cover, R.id.studenthwcover_finish_container));
        assertFalse(StudentHwCoverActivityTest.shown(cover, R.id.studenthwcover_start_container));
    }

    @Test
    public void autoPlayRunsThroughEveryQuestionOfEveryPage() throws Exception {
        ClickReadActivity activity = open("student1", 102);
        // Auto-play is advanced in six steps of 1000 ms. By the end it has reached question 221 on
        // the second page (index 1), switched itself off and unselected the play button.
        activity.playButton.performClick();
        assertTrue(activity.autoPlay);
        for (int i = 0; i < 6; i++) {
            idle(1000);
        }
        assertFalse(activity.autoPlay);
        assertFalse(activity.playButton.isSelected());
        assertEquals(221, activity.homeworkManager.getCurrentQuestion().id);
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.frag_clickread_viewpager)).getCurrentItem());
    }
}
