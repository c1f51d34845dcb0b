/*
 * Runs the library tab's BookHomeFragment inside TabActivity against the test server. While logged
 * out, the first load fails and shows the retry hint; the test then logs in and retries. After
 * that it checks the tags and book sections, the banner that advances by itself, the banner
 * picture that opens a web page, the tag that opens a book list, and pull to refresh. The steps
 * depend on each other and must run in this order, since each one uses what the earlier steps
 * loaded.
 */
package com.zalbevia.student.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zalbevia.student.R;
import com.zalbevia.student.TestSupport;
import com.zalbevia.student.activity.TabActivity;
import com.zalbevia.student.activity.BookListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BookHomeFragmentTest {

    /**
     * Sends a down event at y 10 and an up event at y 400, both at x 100, 100 ms apart, with no
     * move events in between: a 390 pixel drag downward.
     */
    public static void pull(View list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    @Test
    public void bookHome() throws Exception {
        TestSupport.startServer();
        ActivityController<TabActivity> controller = Robolectric.buildActivity(TabActivity.class).setup();
        TabActivity host = controller.get();
        host.findViewById(R.id.tab_library).performClick();
        // Commits the tab switch right away; otherwise findFragmentById may not find the new
        // fragment yet.
        host.getFragmentManager().executePendingTransactions();
        final BookHomeFragment home = (BookHomeFragment) host.getFragmentManager().findFragmentById(R.id.tab_content);

        // Logged out, the server refuses: the retry hint shows; a tap on it loads again.
        TestSupport.waitFor(() -> home.hintView.getVisibility() == View.VISIBLE);
        // The login is made after the failure has been seen, so the tap on the hint reloads with a
        // valid login.
        TestSupport.login("student1", "123456");
        home.hintView.performClick();
        TestSupport.waitFor(() -> home.listView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.hintView.getVisibility());
        assertEquals("绘本", home.tagAdapter.getItem(0).name);
        assertEquals(4, home.tagAdapter.getCount());
        assertEquals(4, home.bookAdapter.getCount());
        // The first section holds four books.
        assertEquals(4, home.bookAdapter.getItem(0).books.size());

        // The banner moves on by itself: the second spot gets selected.
        assertEquals(2, home.spotContainer.getChildCount());
        // Two spots mean two banner pictures; the second spot becomes selected once the banner has
        // moved on.
        TestSupport.waitFor(() -> home.spotContainer.getChildAt(1).isSelected());

        // The type 2 picture opens its web page.
        for (int i = 0; i < home.viewPager.getChildCount(); i++) {
            View image = home.viewPager.getChildAt(i).findViewById(R.id.item_loopimage_image);
            // Only pictures with a click listener are tapped, so the ones that open nothing are
            // skipped.
            if (image.hasOnClickListeners()) {
                image.performClick();
            }
        }
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // The web page is opened with ACTION_VIEW on the event page served by the local test
        // server.
        assertEquals("http://localhost:18080/static/event.html", web.getDataString());

        // A tag of the grid opens its book list.
        home.tagGridView.performItemClick(null, 0, 0);
        assertEquals(BookListActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // Pull to refresh shows the refresh header until the reply is in.
        pull(home.listView);
        View refreshing = home.listView.findViewById(R.id.pull_state_text);
        // Right after the pull, before the reply arrives, the refresh header text is visible.
        assertEquals(View.VISIBLE, refreshing.getVisibility());
        TestSupport.waitFor(() -> refreshing.getVisibility() == View.GONE);
        // After the refresh the list again holds four sections.
        assertEquals(4, home.bookAdapter.getCount());
        controller.pause().stop().destroy();
    }
}
