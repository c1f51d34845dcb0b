/*
 * Opens StudentHwCoverActivity, the homework cover screen, for a given student homework id and
 * checks what it shows for a homework still to do, a graded one and a rejected one. It also checks
 * audio playback, the retry page after a failed load, and the screen that the start button opens
 * for each kind of homework. open() launches the screen the way the app does and waits until
 * loading ends, whether it succeeded or failed. Each test logs in before open(), because loading
 * starts during setup; the failed-load test skips the login on purpose.
 */
package com.zalbevia.student.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zalbevia.student.R;
import com.zalbevia.student.TestSupport;
import com.zalbevia.student.manager.UserManager;
import com.zalbevia.student.response.vo.StudentHomework;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class StudentHwCoverActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    /**
     * Only the id is filled in on the StudentHomework, so everything the screen shows has to come
     * from its own load.
     */
    static StudentHwCoverActivity open(int studentHomeworkId) throws Exception {
        StudentHomework homework = new StudentHomework();
        homework.id = studentHomeworkId;
        StudentHwCoverActivity.launch(RuntimeEnvironment.getApplication(), homework);
        // launch() starts the screen from the application context, so the intent is taken from the
        // application's shadow and then built with its extras intact.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        StudentHwCoverActivity activity = Robolectric.buildActivity(StudentHwCoverActivity.class, intent).setup().get();
        // loaded turns true on success and loading turns false on failure, so this wait ends
        // either way.
        TestSupport.waitFor(() -> activity.loaded || !activity.loading);
        return activity;
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Only VISIBLE counts, so both INVISIBLE and GONE give false.
     */
    static boolean shown(android.app.Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void homeworkToDoShowsItsDetailsClassmatesAndPlaysTheDescription() throws Exception {
        TestSupport.login("student1", "123456");
        StudentHwCoverActivity activity = open(101);
        assertEquals("Unit 1 跟读", text(activity, R.id.studenthwcover_topic_text));
        assertEquals("陈老师", text(activity, R.id.studenthwcover_desc_teacher_name));
        assertEquals("请跟读每一句，注意语调。", text(activity, R.id.studenthwcover_hwdesc_text));
        // Audio lengths are shown in seconds with one decimal, then a space and a quote mark, e.g.
        // an 8.3 second description reads 8.3 followed by a space and a quote.
        assertEquals("8.3 \"", text(activity, R.id.studenthwcover_desc_audio_length_text));
        assertTrue(shown(activity, R.id.studenthwcover_start_container));
        // A homework still to do has no teacher comment, so the comment block is GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.studenthwcover_cmt_container).getVisibility());
        // The classmates who finished fill two rows.
        assertEquals(2, ((ListView) activity.findViewById(R.id.studenthwcover_finishstudent_listview)).getAdapter().getCount());

        // The shadow media player can only prepare sources it has been given media info for: this
        // one lasts 8300 ms and prepares with 0 delay, so playback can start right after the tap.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity.homeworkManager.getFullUrl("static/hw/desc.wav")), new ShadowMediaPlayer.MediaInfo(8300, 0));
        activity.findViewById(R.id.studenthwcover_desc_audio_container).performClick();
        assertTrue(activity.audioManager.isPlaying());
    }

    @Test
    public void gradedShowsScoreMedalAndCommentRejectedShowsTheReason() throws Exception {
        TestSupport.login("student2", "123456");
        StudentHwCoverActivity graded = open(107);
        // The rating bar shows 4.25, compared within a tolerance of 0.01.
        assertEquals(4.25f, ((RatingBar) graded.findViewById(R.id.studenthwcover_score_rating)).getRating(), 0.01f);
        assertTrue(shown(graded, R.id.studenthwcover_score_img));
        assertEquals("表演很自然，继续加油！", text(graded, R.id.studenthwcover_cmt_text));
        assertEquals("12.5 \"", text(graded, R.id.studenthwcover_cmt_audio_length));
        assertEquals("分享", graded.getRightButton().getText().toString());

        // UserManager keeps one login per application, so student2's login is cleared before
        // student3 logs in.
        UserManager.getInstance(RuntimeEnvironment.getApplication()).setLoginResponse(null);
        TestSupport.login("student3", "123456");
        StudentHwCoverActivity rejected = open(108);
        assertTrue(shown(rejected, R.id.studenthwcover_start_container));
        // A rejected homework hides the score block but still shows the teacher's reason in the
        // comment text.
        assertEquals(View.GONE, rejected.findViewById(R.id.studenthwcover_cmt_score_container).getVisibility());
        assertEquals("视频声音太小，请重新录制。", text(rejected, R.id.studenthwcover_cmt_text));
    }

    @Test
    public void failedLoadShowsRetryPageAndRetryLoads() throws Exception {
        // No login has been made here, so the load fails and the scroll content stays hidden.
        StudentHwCoverActivity activity = open(101);
        assertEquals(View.GONE, activity.findViewById(R.id.studenthwcover_scroll).getVisibility());
        // The retry page is the second child of the content frame, after the screen's own layout;
        // this depends on the order in which the two are added.
        View retry = ((android.view.ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(1);
        // Logging in before the tap lets the reload succeed.
        TestSupport.login("student1", "123456");
        retry.performClick();
        TestSupport.waitFor(() -> activity.loaded);
        assertTrue(shown(activity, R.id.studenthwcover_scroll));
    }

    @Test
    public void startDownloadsTheMediaThenOpensTheScreenOfItsType() throws Exception {
        TestSupport.login("student1", "123456");
        // These are parallel arrays: homework[i] is expected to open screen[i], e.g. 102 opens
        // ClickReadActivity.
        int[] homework = {101, 102, 103, 104};
        Class<?>[] screen = {HwContentActivity.class, ClickReadActivity.class, SelectActivity.class, VideoActivity.class};
        for (int i = 0; i < homework.length; i++) {
            StudentHwCoverActivity activity = open(homework[i]);
            activity.findViewById(R.id.studenthwcover_start_container).performClick();
            // Start downloads the media first, so peek waits for the intent without removing it,
            // and the get below then removes it so the next round's peek does not see it.
            TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
            assertEquals(screen[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
