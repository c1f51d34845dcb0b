/*
 * Walks the app through its own navigation, from the start screen through login and every tab, and
 * follows each intent a screen starts instead of building screens directly. next() waits for a
 * started intent, checks its target class, builds that screen from the intent and records its
 * controller. tap() clicks a view and then calls next(). Every screen built this way is destroyed
 * after the test, in the order it was opened.
 */
package com.zalbevia.student.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.zalbevia.student.R;
import com.zalbevia.student.TestSupport;
import com.zalbevia.student.manager.UserManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The whole app from its start by its own navigation: log in, each tab and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class WholeAppTest {
    /**
     * Holds only the screens built by next(); the start screen built directly in the test is not
     * added here.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void tearDown() {
        opened.forEach(screen -> screen.pause().stop().destroy());
    }

    private <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
        // Peeking waits without removing the intent; the get below then removes it, so each
        // started intent is matched exactly once, and the assert fails if a different screen was
        // started first.
        TestSupport.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is built from the intent it was started with, so it receives the extras its
        // opener put there.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private <T extends Activity> T tap(Activity on, int id, Class<T> screen) throws Exception {
        // Views inside tabs and fragments may only appear after their data loads, so the view's
        // existence is awaited before clicking it.
        TestSupport.waitFor(() -> on.findViewById(id) != null);
        on.findViewById(id).performClick();
        return next(on, screen);
    }

    @Test
    public void logInThenEachTabAndTheScreensTheyOpen() throws Exception {
        TestSupport.startServer();
        // The stored login is cleared so that the start screen routes to LoginActivity.
        UserManager.getInstance(RuntimeEnvironment.getApplication()).setLoginResponse(null);
        LoginActivity login = next(Robolectric.buildActivity(AdActivity.class).setup().get(), LoginActivity.class);
        // Register and forget-password both open RegOrForgetPwdActivity; each extra screen is left
        // open while login stays the screen the next taps start from.
        tap(login, R.id.login_register, RegOrForgetPwdActivity.class);
        tap(login, R.id.login_forget, RegOrForgetPwdActivity.class);
        tap(login, R.id.login_fast, FastLoginActivity.class);
        ((EditText) login.findViewById(R.id.login_account)).setText("student1");
        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        TabActivity tabs = tap(login, R.id.login_button, TabActivity.class);

        ListView homework = tabs.findViewById(R.id.hwinfo_list);
        // The list holds four homework rows once loaded; row 2 is expected to open the click-read
        // screen.
        TestSupport.waitFor(() -> homework.getCount() == 4);
        shadowOf(homework).performItemClick(2);
        StudentHwCoverActivity cover = next(tabs, StudentHwCoverActivity.class);
        // Start is tapped only after the cover has loaded.
        TestSupport.waitFor(() -> cover.loaded);
        tap(cover, R.id.studenthwcover_start_container, ClickReadActivity.class);

        tabs.findViewById(R.id.tab_library).performClick();
        TestSupport.waitFor(() -> tabs.findViewById(R.id.header_bookhome_tag_gridview) != null);
        GridView tags = tabs.findViewById(R.id.header_bookhome_tag_gridview);
        TestSupport.waitFor(() -> tags.getCount() > 0);
        tags.performItemClick(null, 0, 0);
        BookListActivity books = next(tabs, BookListActivity.class);
        TestSupport.waitFor(() -> books.bookAdapter.getCount() > 0);
        // getView builds a row outside the list so its cover can be clicked; the row is never
        // attached to the list.
        books.bookAdapter.getView(0, null, books.pullListView).findViewById(R.id.item_book_cover).performClick();
        BookDetailActivity detail = next(books, BookDetailActivity.class);
        // Tapping the first lesson fills the type grid, which is why its adapter is awaited next.
        detail.lessonAdapter.getView(0, null, null).performClick();
        GridView types = detail.findViewById(R.id.bookdetail_booktype_grid);
        TestSupport.waitFor(() -> types.getAdapter() != null);
        types.performItemClick(null, 0, 0);
        next(detail, HorizontalReadActivity.class);

        tabs.findViewById(R.id.tab_notice).performClick();
        // The notice tab counts as loaded once its list has at least one child.
        TestSupport.waitFor(() -> ((ViewGroup) tabs.findViewById(R.id.notice_list)).getChildCount() > 0);

        // Every screen on the me tab is opened from the tab host, and logging out from the about
        // screen returns to login.
        tabs.findViewById(R.id.tab_me).performClick();
        tap(tabs, R.id.myinfo_works, ExerciseListActivity.class);
        tap(tabs, R.id.myinfo_checkin, CheckInActivity.class);
        tap(tabs, R.id.myinfo_mall, DuiBaCreditActivity.class);
        tap(tabs, R.id.myinfo_setclass, SetMyClassActivity.class);
        AboutActivity about = tap(tabs, R.id.myinfo_settings, AboutActivity.class);
        tap(about, R.id.about_logout, LoginActivity.class);
    }
}
