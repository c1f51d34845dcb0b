/*
 * Drives the homework question screen through Robolectric against a local test server. Each test
 * logs in, fetches a student homework, downloads its media into the shared HomeworkManager, and
 * then builds the screen from the intent fired by a blank activity. A fake microphone fills every
 * read with the byte in voice and sleeps to keep a real pace, so recordings have a true length and
 * a chosen loudness. Tests then click the record, paging, translation, back and submit controls.
 * They check titles, player state, upload paths and what the server holds afterwards. open must
 * run first, since page, title, record and tearDown all use the activity and controller it sets.
 */
package com.zalbevia.student.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.zalbevia.network.ApiClient;
import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.R;
import com.zalbevia.student.TestSupport;
import com.zalbevia.student.adapter.QuestionPagerAdapter;
import com.zalbevia.student.manager.HomeworkManager;
import com.zalbevia.student.response.HwInfoResponse;
import com.zalbevia.student.response.vo.HwTypeAndMode;
import com.zalbevia.student.response.vo.Question;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HwContentActivityTest {
    /** The byte every recorded sample is made of: 0 is silence, 0x20 a loud voice. */
    static volatile byte voice;
    /**
     * Set only by open and destroyed in tearDown, so a test that never calls open has nothing to
     * destroy.
     */
    ActivityController<HwContentActivity> controller;
    HwContentActivity activity;
    /**
     * Whether the scoring text was visible during the last take made by record.
     */
    boolean scoring;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // Every media source reports a 1500 ms duration with no preparation delay, which is why
        // the answer length reads 1.5s after playback.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1500, 0));
        // A microphone at the real rate of 16-bit 16 kHz audio.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // 16-bit samples at 16 kHz are 32000 bytes a second, or 32 bytes a millisecond, so
                // a 3200-byte read sleeps 100 ms. An interrupt ends the read with 0 bytes.
                try { Thread.sleep(size / 32); } catch (InterruptedException e) { return 0; }
                Arrays.fill(data, offset, offset + size, voice);
                return size;
            }
        });
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    /**
     * Turns a callback call into a blocking one. The callback puts the result, or on failure the
     * exception, into a one-slot box. The test then polls until the box is filled and hands back
     * its content as T.
     */
    static <T> T await(java.util.function.Consumer<ResponseCallback<T>> call) throws Exception {
        Object[] box = new Object[1];
        call.accept(new ResponseCallback<T>() {
            public void onSuccess(T result) { box[0] = result; }

            public void onFailure(BaseException exception, Throwable cause) { box[0] = exception; }
        });
        TestSupport.waitFor(() -> box[0] != null);
        return (T) box[0];
    }

    /** Logs in, loads a student homework with its media as the cover does, then opens the screen. */
    void open(String account, int id, boolean practice, boolean scored) throws Exception {
        TestSupport.login(account, "123456");
        Application app = RuntimeEnvironment.getApplication();
        ApiClient api = new ApiClient(app);
        HwInfoResponse info = await(cb -> api.getHomeworkInfo(null, id, cb));
        // A practice run gets a fresh current type and mode with mode 2 in place of what the
        // server sent.
        if (practice) {
            info.homework.curTypeAndMode = new HwTypeAndMode();
            info.homework.curTypeAndMode.mode = 2;
        }
        // Only the first question of the first topic gets the flag; it decides whether a take on
        // it is scored.
        info.homework.topics.get(0).questions.get(0).canUseKDXF = scored;
        HomeworkManager manager = HomeworkManager.getInstance(app);
        manager.setHomework(info.homework);
        manager.setStudentHomework(info.studentHomework);
        boolean[] done = new boolean[1];
        // The screen is opened only after download reports success, so the media it plays is
        // already local.
        manager.download(api, false, new HomeworkManager.DownloadCallback() {
            public void onFinished(boolean success, java.util.List<BaseException> exceptions) { done[0] = success; }

            public void onProgress(float progress) { }
        });
        TestSupport.waitFor(() -> done[0]);
        // The blank activity serves only as the caller. The start helper's intent is taken from
        // its started-activity queue to build and set up the real screen.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        if (practice) {
            HwContentActivity.startFromVertical(from, info.homework, false);
        } else {
            HwContentActivity.startWithStudentHomework(from, info.studentHomework, info.homework);
        }
        controller = Robolectric.buildActivity(HwContentActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        activity = controller.get();
        // page stays null until the pager has laid out a view for the current question.
        TestSupport.waitFor(() -> page() != null);
        // The homework is set to play each question's audio by itself.
        TestSupport.waitFor(activity.audioPlayer::isPlaying);
    }

    /**
     * Walks the pager's children and returns the holder tagged on the one whose question is the
     * manager's current question, compared by identity. Returns null when none is laid out yet.
     */
    QuestionPagerAdapter.QuestionHolder page() {
        for (int i = 0; i < activity.viewPager.getChildCount(); i++) {
            QuestionPagerAdapter.QuestionHolder holder = (QuestionPagerAdapter.QuestionHolder) activity.viewPager.getChildAt(i).getTag();
            if (holder.question == activity.homeworkManager.getCurrentQuestion()) {
                return holder;
            }
        }
        return null;
    }

    String title() {
        return ((TextView) activity.findViewById(R.id.header_title)).getText().toString();
    }

    /** Records the current question for a moment and hands the recording in. */
    void record(int completedAfter) throws Exception {
        View button = activity.findViewById(R.id.hwcontent_record_btn);
        button.performClick();
        assertTrue(activity.recorder.isRecording());
        // Read during the take, because the scoring text shows only while recording a scored
        // question.
        scoring = activity.kdxfText.getVisibility() == View.VISIBLE;
        // 300 ms at 32 bytes a millisecond gives about 9600 bytes of samples.
        Thread.sleep(300);
        button.performClick();
        // The second click stops the take. The upload is finished once the completed count reaches
        // the expected value.
        TestSupport.waitFor(() -> activity.completedCount == completedAfter);
    }

    @Test
    public void recordingUploadsPlaysBackAndRerecords() throws Exception {
        open("student1", 101, false, false);
        record(1);
        Question question = activity.homeworkManager.getCurrentQuestion();
        assertTrue(question.answer.mediaUrl.startsWith("static/uploads/"));
        // The uploaded file lands under the stub server's folder and must hold more than 44 bytes.
        assertTrue(new java.io.File("stubs/server/" + question.answer.mediaUrl).length() > 44);
        assertEquals("已完成1/3", title());
        // Right after the upload, the answer plays back by itself.
        assertTrue(activity.audioPlayer.isPlaying());
        assertEquals("1.5s", ((TextView) activity.findViewById(R.id.hwcontent_answer_audiolength)).getText().toString());

        // Clicking record on an answered question starts a new take and drops the completed count
        // to 0. Stopping the recorder directly keeps the take from running on into teardown.
        activity.findViewById(R.id.hwcontent_record_btn).performClick();
        assertEquals(0, activity.completedCount);
        assertTrue(activity.recorder.isRecording());
        activity.recorder.stop();
    }

    @Test
    public void scoredQuestionShowsWordScores() throws Exception {
        // Loud samples are set before open so the scored take has voice. They go back to silence
        // afterwards because the field is static.
        voice = 0x20;
        open("student1", 101, false, true);
        record(1);
        assertTrue(scoring);
        voice = 0;
        Question question = activity.homeworkManager.getCurrentQuestion();
        // Both words score 100, so the span over the first four characters of the foreign text
        // carries the good-score color.
        assertEquals(Arrays.asList(100, 100), question.answer.wordScores);
        Spanned text = (Spanned) page().foreignText.getText();
        assertEquals(activity.getResources().getColor(R.color.score_good),
                text.getSpans(0, 4, ForegroundColorSpan.class)[0].getForegroundColor());
    }

    @Test
    public void pagesTranslationAudioAndProgress() throws Exception {
        open("student1", 101, false, true);
        assertEquals("已完成0/3", title());
        View prev = activity.findViewById(R.id.hwcontent_prev_btn), next = activity.findViewById(R.id.hwcontent_next_btn);
        // The previous button is hidden on the first question.
        assertEquals(View.GONE, prev.getVisibility());

        page().translationContainer.performClick();
        assertEquals("早上好", page().foreignText.getText().toString());
        assertEquals("隐藏翻译", page().translationText.getText().toString());

        // Paging on stops the audio that played by itself, and tapping the page's audio icon
        // starts it again.
        next.performClick();
        assertFalse(activity.audioPlayer.isPlaying());
        page().audioIcon.performClick();
        assertTrue(activity.audioPlayer.isPlaying());
        next.performClick();
        // Two steps forward reach question 121, the last one, so next hides. One step back reaches
        // 112 and shows previous.
        assertEquals(121, activity.homeworkManager.getCurrentQuestion().id);
        assertEquals(View.GONE, next.getVisibility());
        prev.performClick();
        assertEquals(112, activity.homeworkManager.getCurrentQuestion().id);
        assertEquals(View.VISIBLE, prev.getVisibility());
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        open("student1", 101, false, true);
        // The header's left button only opens a confirm dialog; the activity finishes after the
        // positive button.
        activity.findViewById(R.id.header_left).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("本次任务还未完成，确认退出？", shadowOf(dialog).getMessage().toString());
        assertFalse(activity.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(activity::isFinishing);
    }

    @Test
    public void submittedPracticeOpensCompletion() throws Exception {
        // Practice mode on homework 106 for student3, with the first question unscored.
        open("student3", 106, true, false);
        View submit = activity.findViewById(R.id.header_right);
        // Submitting while questions are open only shows a toast.
        submit.performClick();
        assertEquals("还有题目没有完成", ShadowToast.getTextOfLatestToast());
        // Each pass records the current question, expects the completed count to reach i, and
        // pages on.
        for (int i = 1; i <= 3; i++) {
            record(i);
            activity.findViewById(R.id.hwcontent_next_btn).performClick();
        }
        assertEquals("已完成3/3", title());
        submit.performClick();
        TestSupport.waitFor(activity::isFinishing);
        // Started activities come out in order: first the completion screen, then the tab screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompleteActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(TabActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The completion intent carries the student homework id. It is used to fetch the record
        // again and check status 2, the exercise flag and a credit of 2.
        int id = next.getIntExtra("INTENT_STUDENT_HW_ID", 0);
        HwInfoResponse done = await(cb -> activity.apiClient.getHomeworkInfo(null, id, cb));
        assertEquals(2, done.studentHomework.status);
        assertTrue(done.studentHomework.isExercise);
        assertEquals(Integer.valueOf(2), done.studentHomework.credit);
    }
}
