/*
 * Tests the choice and video screens against a local test server as student1. open fetches a
 * student homework into info, sets it in the shared HomeworkManager and waits for its download,
 * starting the server and logging in again each time. Screens are then built from the intent their
 * start helper fires on the blank from activity. The choice test walks through picking,
 * confirming, redoing, submitting and updating answers, then reads the record and the credit back.
 * The video test checks that the downloaded file is the one played.
 */
package com.zalbevia.student.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbevia.network.ApiClient;
import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.R;
import com.zalbevia.student.TestSupport;
import com.zalbevia.student.manager.HomeworkManager;
import com.zalbevia.student.response.HwInfoResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectAndVideoActivityTest {
    /**
     * The blank activity that start helpers fire their intents from; each open replaces it.
     */
    private Activity from;
    /**
     * The last fetched response. open waits for it to be non-null, so it has to be cleared before
     * fetching again.
     */
    private HwInfoResponse info;

    /** As the cover does: the student homework from the server, its media downloaded. */
    private HomeworkManager open(int studentHomeworkId) throws Exception {
        TestSupport.startServer();
        TestSupport.login("student1", "123456");
        from = Robolectric.buildActivity(Activity.class).setup().get();
        ApiClient api = new ApiClient(from);
        api.getHomeworkInfo(null, studentHomeworkId, new ResponseCallback<HwInfoResponse>() {
            public void onSuccess(HwInfoResponse result) { info = result; }
            public void onFailure(BaseException e, Throwable t) { }
        });
        TestSupport.waitFor(() -> info != null);
        HomeworkManager manager = HomeworkManager.getInstance(from);
        manager.setHomework(info.homework);
        boolean[] done = {false};
        // This download passes true, whereas the other test files pass false.
        manager.download(api, true, new HomeworkManager.DownloadCallback() {
            public void onFinished(boolean success, List<BaseException> exceptions) { done[0] = success; }
            public void onProgress(float progress) { }
        });
        TestSupport.waitFor(() -> done[0]);
        return manager;
    }

    private SelectActivity openSelect() throws Exception {
        open(103);
        SelectActivity.start(from, info.studentHomework, info.homework);
        return Robolectric.buildActivity(SelectActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /**
     * Clicks the list row at the position, then confirm and then the action button, the steps
     * every answer in the choice test goes through.
     */
    private static void pick(SelectActivity a, int position) {
        ListView list = a.findViewById(R.id.select_options);
        list.performItemClick(null, position, 0);
        a.findViewById(R.id.select_confirm).performClick();
        a.findViewById(R.id.select_action).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void choiceShowsOptionsPlaysConfirmsRedoesSubmitsAndUpdates() throws Exception {
        SelectActivity a = openSelect();
        ListView list = a.findViewById(R.id.select_options);
        assertEquals("1/2  Which one is an apple?", text(a, R.id.select_title));
        assertEquals("banana", a.adapter.getItem(1).text);
        View row = a.adapter.getView(0, null, list);
        // Registering 1000 ms for the local copy of q1.wav gives the fake player a duration when
        // the option's audio is clicked.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(a.homeworkManager.getLocalPath("static/hw/q1.wav")),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        row.findViewById(R.id.select_option_audio).performClick();
        assertTrue(a.audioPlayer.isPlaying());

        // The action button with nothing picked opens the popup, which is closed again right away.
        a.findViewById(R.id.select_action).performClick();
        assertEquals(View.VISIBLE, a.popupView.getVisibility());
        a.findViewById(R.id.select_popup_close).performClick();

        // Option 1 is wrong for the first question. Redo clears the confirmation and the choice
        // stored under key 31, and option 0 is then right.
        pick(a, 1);
        assertEquals("回答错误", text(a, R.id.select_result));
        a.findViewById(R.id.select_redo).performClick();
        assertFalse(a.confirmed);
        assertFalse(a.choices.containsKey(31));
        pick(a, 0);
        assertEquals("回答正确", text(a, R.id.select_result));
        // Three seconds of clock hide the overlay and bring up the second question.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, a.overlayView.getVisibility());
        assertEquals("2/2  Which one is a cat?", text(a, R.id.select_title));

        // Submitting with the second question open shows a toast. Option 1 answers it, and the
        // next submit stores an answer with a server id.
        a.findViewById(R.id.select_submit).performClick();
        TestSupport.waitFor(() -> "请完成所有题目".equals(ShadowToast.getTextOfLatestToast()));
        pick(a, 1);
        a.findViewById(R.id.select_submit).performClick();
        TestSupport.waitFor(() -> a.answer.id != 0);
        assertEquals("答案已提交", ShadowToast.getTextOfLatestToast());
        int id = a.answer.id;
        // Redoing and submitting again updates that same answer, so the id stays the same.
        a.findViewById(R.id.select_redo).performClick();
        pick(a, 0);
        a.findViewById(R.id.select_submit).performClick();
        TestSupport.waitFor(() -> "答案已更新".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(id, a.answer.id);

        // info is cleared so open waits for a fresh fetch, which shows status 2. The completion
        // screen then shows the credit.
        info = null;
        open(103);
        assertEquals(2, info.studentHomework.status);
        CompleteActivity done = CompleteActivityTest.open(103);
        TestSupport.waitFor(() -> "+2积分".equals(text(done, R.id.complete_credit_text)));
    }

    @Test
    public void videoPlaysTheDownloadedFile() throws Exception {
        // Homework 104's video is downloaded to the path the manager reports.
        HomeworkManager manager = open(104);
        String path = manager.getVideoPath();
        assertTrue(new File(path).exists());
        VideoActivity.start(from, path, info.homework.info, false);
        VideoActivity a = Robolectric.buildActivity(VideoActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        assertEquals("录一段英语短剧", text(a, R.id.header_title));
        ShadowVideoView video = shadowOf(a.videoView);
        assertEquals(path, video.getVideoPath());
        // The play button starts the video view.
        a.playButton.performClick();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
