/*
 * Exercises the home tabs and the screens the me tab opens against the stub server, with student1
 * logged in before each test. offline simulates network failure by swapping the process-wide
 * default ProxySelector, and online puts back the selector saved when the class loaded. tearDown
 * always calls online and tears down every TabActivity made through home, so neither a dead
 * network nor a running home screen carries into the next test. The check-in test derives its
 * expected credits from today's weekday through CREDITS and DAY_TEXT. The invite-code test hears
 * about the joined class through ClassCatcher on the app event bus.
 */
package com.zalbevia.student.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbevia.student.R;
import com.zalbevia.student.TestSupport;
import com.zalbevia.student.holder.Holders;
import com.zalbevia.student.manager.AppEventBus;
import com.zalbevia.student.manager.UserManager;
import com.zalbevia.student.response.ClassInfoResponse;
import com.zalbevia.util.DateFormatUtil;

import cn.jpush.android.api.JPushInterface;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

/** The home tabs and the screens the "me" tab opens, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    /**
     * Read once when the class loads, before any test calls offline, so online can always restore
     * the real selector.
     */
    private static final ProxySelector DIRECT = ProxySelector.getDefault();
    /** 1 = Sunday .. 7 = Saturday, as the check-in screen numbers days. */
    private static final int[] DAY_TEXT = {0, R.id.activity_checkin_sun_text, R.id.activity_checkin_mon_text, R.id.activity_checkin_tues_text,
            R.id.activity_checkin_wed_text, R.id.activity_checkin_thus_text, R.id.activity_checkin_fri_text, R.id.activity_checkin_sat_text};
    /**
     * Credits for signing in, indexed by weekday minus 1: Sunday (1) gives 20, Monday (2) 5,
     * Saturday (7) 15. CREDITS[today % 7] is the next day's value, and it wraps Saturday around to
     * Sunday's 20.
     */
    private static final int[] CREDITS = {20, 5, 5, 10, 10, 10, 15};

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        TestSupport.login("student1", "123456");
    }

    /** Every request fails as if the network were down (a proxy nobody listens on). */
    private static void offline() {
        // Every URI gets the same HTTP proxy, so any connection that consults the default selector
        // fails to connect. connectFailed does nothing, so the selector keeps answering the same
        // way.
        ProxySelector.setDefault(new ProxySelector() {
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)));
            }

            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    /** Home screens opened by a test, destroyed after it so that no banner timer outlives it. */
    private final List<ActivityController<TabActivity>> homes = new ArrayList<>();

    /**
     * The controller is kept so tearDown can pause, stop and destroy the screen; only the activity
     * is returned.
     */
    private TabActivity home() {
        homes.add(Robolectric.buildActivity(TabActivity.class).setup());
        return homes.get(homes.size() - 1).get();
    }

    private static void online() {
        ProxySelector.setDefault(DIRECT);
    }

    @After
    public void tearDown() {
        online();
        // online runs first, so the network is restored even if tearing down a screen throws.
        homes.forEach(home -> home.pause().stop().destroy());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String next(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so successive calls read
        // successive starts.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static void pull(View view) {
        long t = SystemClock.uptimeMillis();
        // All three events share one time stamp. A down at y 0, then a move and an up at y 2000,
        // make a 2000-pixel downward drag.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 2000}, {MotionEvent.ACTION_UP, 2000}}) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], 10, step[1], 0));
        }
    }

    private TabActivity tab(int id) throws Exception {
        TabActivity activity = home();
        activity.findViewById(id).performClick();
        // The condition holds at once, so this waits only as long as waitFor takes before its
        // first check.
        TestSupport.waitFor(() -> true);
        return activity;
    }

    @Test
    public void homeworkTabLoadsStudentListAndBannerAndOpensCover() throws Exception {
        TabActivity activity = home();
        ListView list = activity.findViewById(R.id.hwinfo_list);
        // Both the 4 list rows and the stored student info are awaited, since the checks below
        // read each.
        TestSupport.waitFor(() -> list.getCount() == 4 && UserManager.getInstance(activity).getStudentInfo() != null);
        assertEquals("1", JPushInterface.alias);
        assertEquals("李明", UserManager.getInstance(activity).getStudentInfo().student.name);
        TextView banner = activity.findViewById(R.id.hwinfo_banner_current);
        // The banner rotates through entries, and the test waits for one entry and then the other
        // to become current.
        TestSupport.waitFor(() -> banner.getText().toString().endsWith("完成了 我的英语短剧"));
        TestSupport.waitFor(() -> banner.getText().toString().endsWith("完成了 Unit 1 跟读"));
        pull(activity.findViewById(R.id.hwinfo_refresh));
        // The refresh view's first child is its header label; the refresh has ended once that
        // label is gone.
        TestSupport.waitFor(() -> ((ViewGroup) activity.findViewById(R.id.hwinfo_refresh)).getChildAt(0).getVisibility() == View.GONE);
        shadowOf(list).performItemClick(0);
        Intent cover = shadowOf(activity).getNextStartedActivity();
        assertEquals(StudentHwCoverActivity.class.getName(), cover.getComponent().getClassName());
    }

    @Test
    public void homeworkTabFailureShowsErrorViewAndRetryLoads() throws Exception {
        UserManager.getInstance(RuntimeEnvironment.getApplication()).setStudentInfo(null);
        offline();
        TabActivity activity = home();
        View error = activity.findViewById(R.id.hwinfo_error);
        // The error view is tapped only after online, so the retry reaches the server, fills the 4
        // rows and hides the view.
        TestSupport.waitFor(error::isShown);
        online();
        error.performClick();
        ListView list = activity.findViewById(R.id.hwinfo_list);
        TestSupport.waitFor(() -> list.getCount() == 4);
        assertFalse(error.isShown());
    }

    @Test
    public void tabsSwitchBetweenNoticesAndMe() throws Exception {
        TabActivity activity = tab(R.id.tab_notice);
        assertTrue(activity.findViewById(R.id.notice_refresh).isShown());
        activity.findViewById(R.id.tab_me).performClick();
        TestSupport.waitFor(() -> "李明".equals(text(activity, R.id.myinfo_name)));
        assertTrue(activity.findViewById(R.id.myinfo_name).isShown());
        assertFalse(activity.findViewById(R.id.notice_refresh).isShown());
    }

    @Test
    public void noticesLoadAndPullRefreshes() throws Exception {
        TabActivity activity = tab(R.id.tab_notice);
        ViewGroup list = activity.findViewById(R.id.notice_list);
        TestSupport.waitFor(() -> list.getChildCount() >= 2);
        assertTrue(activity.findViewById(R.id.notice_content).isShown());
        TextView label = (TextView) ((ViewGroup) activity.findViewById(R.id.notice_refresh)).getChildAt(0);
        pull(activity.findViewById(R.id.notice_refresh));
        // Straight after the pull, with no looper time spent, the label already shows the
        // refreshing text. It is hidden once the refresh ends.
        assertEquals("正在刷新…", label.getText().toString());
        TestSupport.waitFor(() -> label.getVisibility() == View.GONE);
    }

    @Test
    public void noticesFailureShowsErrorViewAndRetryLoads() throws Exception {
        offline();
        TabActivity activity = tab(R.id.tab_notice);
        View error = activity.findViewById(R.id.notice_error);
        TestSupport.waitFor(error::isShown);
        online();
        error.performClick();
        TestSupport.waitFor(() -> activity.findViewById(R.id.notice_content).isShown());
        assertFalse(error.isShown());
    }

    @Test
    public void meOpensCheckInMallAndJoinClass() throws Exception {
        TabActivity activity = tab(R.id.tab_me);
        TestSupport.waitFor(() -> text(activity, R.id.myinfo_credit).startsWith("积分："));
        activity.findViewById(R.id.myinfo_works).performClick();
        assertEquals(ExerciseListActivity.class.getName(), next(activity));
        activity.findViewById(R.id.myinfo_checkin).performClick();
        assertEquals(CheckInActivity.class.getName(), next(activity));
        activity.findViewById(R.id.myinfo_mall).performClick();
        // peek reads the mall intent's url extra without removing it, so next can still take that
        // same intent afterwards. Swapping the two calls would lose it.
        assertEquals(activity.getString(R.string.credit_mall_url), shadowOf(activity).peekNextStartedActivity().getStringExtra("url"));
        assertEquals(DuiBaCreditActivity.class.getName(), next(activity));
        activity.findViewById(R.id.myinfo_setclass).performClick();
        assertEquals(SetMyClassActivity.class.getName(), next(activity));
    }

    @Test
    public void checkInShowsWeekSignsOnceAndServerKeepsIt() throws Exception {
        // A student who has no credits yet.
        TestSupport.login("student2", "123456");
        // On a Wednesday (4) the points text expects CREDITS[3], 10, and the Wednesday cell from
        // DAY_TEXT[4] shows +10. Tomorrow's line then shows CREDITS[4 % 7], also 10.
        int today = DateFormatUtil.getWeekday();
        CheckInActivity activity = Robolectric.buildActivity(CheckInActivity.class).setup().get();
        TestSupport.waitFor(() -> activity.container.isShown());
        assertEquals("今日签到 +" + CREDITS[today - 1] + " 积分", text(activity, R.id.activity_checkin_points_text));
        assertEquals("你本周已签到 0 天了", text(activity, R.id.activity_checkin_days_text));
        activity.findViewById(R.id.activity_checkin_btn_container).performClick();
        TestSupport.waitFor(() -> text(activity, R.id.activity_checkin_days_text).equals("你本周已签到 1 天了"));
        assertEquals("+" + CREDITS[today - 1], text(activity, DAY_TEXT[today]));
        // Signed on Sunday, the week's last day, the line about tomorrow goes.
        assertEquals(today == 1, !activity.findViewById(R.id.activity_checkin_points_text).isShown());
        if (today != 1) {
            assertEquals("明日签到 +" + CREDITS[today % 7] + " 积分", text(activity, R.id.activity_checkin_points_text));
        }

        activity.findViewById(R.id.activity_checkin_btn_container).performClick();
        // A second tap is refused with the already-signed toast. A new screen and the me tab then
        // read the same 1 day and credit total back from the server, for a student who started
        // with none.
        TestSupport.waitFor(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        CheckInActivity again = Robolectric.buildActivity(CheckInActivity.class).setup().get();
        TestSupport.waitFor(() -> text(again, R.id.activity_checkin_days_text).equals("你本周已签到 1 天了"));
        TabActivity tabs = tab(R.id.tab_me);
        TestSupport.waitFor(() -> ("积分：" + CREDITS[today - 1]).equals(text(tabs, R.id.myinfo_credit)));
    }

    @Test
    public void checkInNetworkFailureShowsRetryPage() throws Exception {
        offline();
        CheckInActivity activity = Robolectric.buildActivity(CheckInActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Two children of the content frame mean a retry page laid over the layout. After a
        // successful retry it is removed and only the layout is left.
        TestSupport.waitFor(() -> content.getChildCount() == 2);
        online();
        content.getChildAt(1).performClick();
        TestSupport.waitFor(() -> activity.container.isShown());
        assertEquals(1, content.getChildCount());
    }

    public static class ClassCatcher {
        ClassInfoResponse joined;

        @Subscribe
        public void on(Holders.ClassInfoHolder holder) {
            joined = holder.getValue();
        }
    }

    /**
     * The code is typed into the field and join is tapped. Waiting for whatever the screen does
     * next is left to the caller.
     */
    private SetMyClassActivity join(String code) {
        SetMyClassActivity activity = Robolectric.buildActivity(SetMyClassActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.setmyclass_code)).setText(code);
        activity.findViewById(R.id.setmyclass_join).performClick();
        return activity;
    }

    @Test
    public void inviteCodeJoinsClassAndPostsIt() throws Exception {
        TestSupport.login("student3", "123456");
        ClassCatcher catcher = new ClassCatcher();
        // Registered before joining so the post made on success is not missed. It is unregistered
        // once the screen finishes so the catcher does not outlive the test.
        AppEventBus.getInstance().register(catcher);
        SetMyClassActivity activity = join("R5T6Y7");
        TestSupport.waitFor(activity::isFinishing);
        AppEventBus.getInstance().unregister(catcher);
        assertEquals("四年级一班", catcher.joined.name);
        TabActivity tabs = tab(R.id.tab_me);
        TestSupport.waitFor(() -> "四年级一班".equals(text(tabs, R.id.myinfo_class)));
    }

    @Test
    public void emptyOrWrongInviteCodeIsRefused() throws Exception {
        join("");
        // The empty code's toast is checked at once, with no wait. The unknown code's toast is
        // awaited, and the screen stays open.
        assertEquals("请输入班级邀请码", ShadowToast.getTextOfLatestToast());
        SetMyClassActivity activity = join("NOPE");
        TestSupport.waitFor(() -> "班级邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void mallLoadsPageTitleFollowsRefreshReloadsRulesOpen() throws Exception {
        String url = RuntimeEnvironment.getApplication().getString(R.string.credit_mall_url);
        ActivityController<DuiBaCreditActivity> controller = Robolectric.buildActivity(DuiBaCreditActivity.class,
                new Intent().putExtra("url", url)).setup();
        DuiBaCreditActivity activity = controller.get();
        WebView webView = activity.findViewById(R.id.duiba_webview);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // The shadow WebView loads nothing, so the test fetches the page itself and reads the
        // whole stream as one token (the \A delimiter). (?s) lets the title regex span lines, and
        // the title is then handed to the chrome client as a real load would.
        String page = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
        String title = page.replaceAll("(?s).*<title>(.*)</title>.*", "$1");
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, title);
        assertEquals("积分兑换", text(activity, R.id.header_title));

        // With the shadow's last URL cleared, the next assertion can pass only on a fresh load
        // made by the refresh button, not on the first load.
        ReflectionHelpers.setField(shadowOf(webView), "lastUrl", null);
        activity.getRightButton().performClick();
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        activity.findViewById(R.id.duiba_rules).performClick();
        Intent rules = shadowOf(activity).getNextStartedActivity();
        assertEquals(LexueWebViewActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals("积分规则", rules.getStringExtra("title"));
        assertEquals("http://m.app.example/49/90/p35565054397e06", rules.getStringExtra("url"));
        // Back from the rules, the mall reloads a moment later.
        ReflectionHelpers.setField(shadowOf(webView), "lastUrl", null);
        // Coming back through restart loads nothing at once; only after
        // DelayedRefreshScheduler.DELAY of looper time does the page load again.
        controller.pause().stop().restart().start().resume();
        assertEquals(null, shadowOf(webView).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DelayedRefreshScheduler.DELAY));
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }
}
