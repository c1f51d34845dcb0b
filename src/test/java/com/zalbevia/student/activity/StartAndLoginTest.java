/*
 * Runs the start screen (AdActivity) and the login screen against the test server, which is
 * started before each test. The start screen's route depends on login state and on a cached home
 * picture. Logged out, it opens LoginActivity and finishes itself. Logged in with no picture, it
 * opens TabActivity. With a cached picture, it shows that picture first and opens the tabs later.
 * Each login test fills both fields, taps the button, and then checks the screen that was started,
 * the latest toast and the stored login state.
 */
package com.zalbevia.student.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.zalbevia.student.R;
import com.zalbevia.student.TestSupport;
import com.zalbevia.student.manager.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so a second call will not see it
     * again; null means nothing was started, which is how the tests assert that no navigation
     * happened.
     */
    private static String nextActivity(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void startLoggedOutOpensLogin() {
        // setup() runs create, start and resume, so the routing choice is made before get()
        // returns and needs no wait.
        AdActivity activity = Robolectric.buildActivity(AdActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), nextActivity(activity));
        // A finishing start screen is not left under the screen it opened.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startLoggedInWithoutImageOpensTabs() throws Exception {
        TestSupport.login("student1", "123456");
        AdActivity activity = Robolectric.buildActivity(AdActivity.class).setup().get();
        assertEquals(TabActivity.class.getName(), nextActivity(activity));
    }

    @Test
    public void startWithCachedImageShowsItThenOpensTabs() throws Exception {
        TestSupport.login("student1", "123456");
        // The home screen caches the server's picture for the next start.
        ActivityController<TabActivity> tabs = Robolectric.buildActivity(TabActivity.class).setup();
        final UserManager userManager = UserManager.getInstance(RuntimeEnvironment.getApplication());
        // The wait ends once the home screen has stored a local path for the picture, because
        // without that path the start screen has nothing to show.
        TestSupport.waitFor(() -> userManager.getHomepageImage().path != null);
        // The home screen is taken down through its whole lifecycle so that only the start screen
        // is running when its result is read.
        tabs.pause().stop().destroy();

        AdActivity activity = Robolectric.buildActivity(AdActivity.class).setup().get();
        // A drawable on ad_img means the cached file was loaded into the view.
        assertNotNull(((android.widget.ImageView) activity.findViewById(R.id.ad_img)).getDrawable());
        assertFalse(activity.isFinishing());
        // At this point nothing has been started yet: the picture stays up for a while before the
        // move on.
        assertNull(nextActivity(activity));
        TestSupport.waitFor(activity::isFinishing);
        assertEquals(TabActivity.class.getName(), nextActivity(activity));
    }

    /**
     * Builds a fresh login screen and taps the button without waiting, so each caller chooses what
     * to wait for.
     */
    private LoginActivity fill(String account, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_account)).setText(account);
        ((EditText) activity.findViewById(R.id.login_password)).setText(password);
        activity.findViewById(R.id.login_button).performClick();
        return activity;
    }

    @Test
    public void rightPasswordLogsInAndOpensTabs() throws Exception {
        LoginActivity activity = fill("13800000001", "123456");
        // The login reply comes back asynchronously, and the screen finishes only once it
        // succeeds.
        TestSupport.waitFor(activity::isFinishing);
        assertEquals(TabActivity.class.getName(), nextActivity(activity));
        assertTrue(activity.userManager.isLoggedIn());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() throws Exception {
        LoginActivity activity = fill("student1", "wrong");
        // The wait ends when the latest toast matches the server's error text exactly.
        TestSupport.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertFalse(activity.userManager.isLoggedIn());
    }

    @Test
    public void emptyPasswordIsToastedWithoutRequest() {
        LoginActivity activity = fill("student1", "");
        // This is asserted right after the click with no wait, so the toast has to come from the
        // screen's own check of the empty field.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertNull(nextActivity(activity));
    }
}
