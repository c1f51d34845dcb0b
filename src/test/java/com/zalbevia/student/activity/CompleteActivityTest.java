/*
 * Checks the completion screen shown after a homework is done, opened directly by student homework
 * id through open. Once loading ends it checks the congratulation, credit, score and ranking
 * texts. It also checks the two share requests, the replies that come back to the app's entry
 * screen, and the buttons that lead to other screens. Other cases cover a graded homework that
 * earned no credit, and a failed media download with its retry page.
 */
package com.zalbevia.student.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zalbevia.student.R;
import com.zalbevia.student.TestSupport;
import com.zalbevia.student.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CompleteActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        TestSupport.login("student1", "123456");
    }

    static CompleteActivity open(int studentHomeworkId) {
        // Only the id extra is given; everything checked below comes from what the screen loads
        // after that.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompleteActivity.class).putExtra("INTENT_STUDENT_HW_ID", studentHomeworkId);
        return Robolectric.buildActivity(CompleteActivity.class, intent).setup().get();
    }

    static String text(CompleteActivity activity, int id) {
        return StudentHwCoverActivityTest.text(activity, id);
    }

    static String click(CompleteActivity activity, int id) {
        activity.findViewById(id).performClick();
        // There is no wait here, so each button must start its screen at once.
        // getNextStartedActivity also removes the intent, so later calls don't see it.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsCreditsScoreAndShares() throws Exception {
        CompleteActivity activity = open(201);
        TestSupport.waitFor(() -> activity.loadingView.getVisibility() == View.GONE);
        assertEquals("恭喜完成练习", text(activity, R.id.complete_congratulationtext));
        assertEquals("+3积分", text(activity, R.id.complete_credit_text));
        assertEquals("系统评分 81 分", text(activity, R.id.complete_systemscore_text));
        assertEquals("你超过了班上 51% 的同学", text(activity, R.id.complete_win_text));

        // SENT is counted before sharing, so entries already in the list from other tests don't
        // shift the indices used below. The first new request comes from the friends button and
        // the second from the timeline button, in click order.
        int shared = WXAPIFactory.SENT.size();
        activity.findViewById(R.id.complete_weixin_container).performClick();
        TestSupport.waitFor(() -> WXAPIFactory.SENT.size() == shared + 1);
        activity.findViewById(R.id.complete_pengyouquan_container).performClick();
        TestSupport.waitFor(() -> WXAPIFactory.SENT.size() == shared + 2);
        SendMessageToWX.Req friends = WXAPIFactory.SENT.get(shared), timeline = WXAPIFactory.SENT.get(shared + 1);
        assertEquals(SendMessageToWX.Req.WXSceneSession, friends.scene);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, timeline.scene);
        // The share link carries the student homework id the screen was opened with.
        assertEquals("http://localhost:18080/static/share.html?id=201", friends.message.mediaObject.webpageUrl);

        // WeChat answers each share on the app's reply screen: a work's first share earns credits, later ones none.
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        // The two started intents are taken in order, so the first reply screen is the one that
        // earns the +5 toast.
        TestSupport.waitFor(() -> "+5积分".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        TestSupport.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(TeacherListActivity.class.getName(), click(activity, R.id.complete_shareteacher_container));
        assertEquals(VideoActivity.class.getName(), click(activity, R.id.complete_detail_btn));
        assertEquals(TabActivity.class.getName(), click(activity, R.id.complete_back_container));
    }

    @Test
    public void gradedHomeworkThatEarnedNoCreditShowsNone() throws Exception {
        TestSupport.login("student2", "123456");
        // Homework 107 of student2 has been graded yet earned no credit, and that must still show
        // as +0.
        CompleteActivity activity = open(107);
        TestSupport.waitFor(() -> activity.loadingView.getVisibility() == View.GONE);
        assertEquals("+0积分", text(activity, R.id.complete_credit_text));
    }

    @Test
    public void failedDownloadShowsRetryPageAndRetryLoads() throws Exception {
        // A file where the media folder belongs makes every download fail.
        File media = new File(RuntimeEnvironment.getApplication().getFilesDir(), "media");
        new FileOutputStream(media).close();
        CompleteActivity activity = open(200);
        // The failed download hides the content scroll view and shows the failure toast.
        TestSupport.waitFor(() -> activity.scrollView.getVisibility() == View.GONE);
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        // The file goes before the retry so the retried download can use the media folder. Child 1
        // of the content frame is the retry page laid over the screen.
        media.delete();
        ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1).performClick();
        TestSupport.waitFor(() -> "恭喜完成练习".equals(text(activity, R.id.complete_congratulationtext)));
        // After the retry, homework 200's detail button leads to HwContentActivity, where homework
        // 201's led to VideoActivity.
        assertEquals(HwContentActivity.class.getName(), click(activity, R.id.complete_detail_btn));
    }
}
