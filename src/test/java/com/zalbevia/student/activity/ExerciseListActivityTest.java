/*
 * Checks the list of a student's works: paging at the end of the list, the toast once every work
 * is loaded, a pull-to-refresh built from raw touch events, and opening a work's cover. A student
 * with no works gets the empty page instead of the list.
 */
package com.zalbevia.student.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zalbevia.student.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExerciseListActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    /**
     * Down time and event time are both the current uptime, at a fixed x of 50. Callers vary only
     * the action and y.
     */
    static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 50, y, 0));
    }

    @Test
    public void pagesRefreshesAndOpensAWork() throws Exception {
        TestSupport.login("student1", "123456");
        ExerciseListActivity activity = Robolectric.buildActivity(ExerciseListActivity.class).setup().get();
        // The first page holds 15 works. Selecting past the end asks for the rest, bringing the
        // count to 17.
        TestSupport.waitFor(() -> activity.adapter.getCount() == 15);

        // The last row asks for the next page, then, with all 17 loaded, says there are no more.
        activity.listView.setSelection(activity.adapter.getCount());
        TestSupport.waitFor(() -> activity.adapter.getCount() == 17);
        activity.listView.setSelection(activity.adapter.getCount());
        TestSupport.waitFor(() -> "没有更多作品了".equals(ShadowToast.getTextOfLatestToast()));

        // The scroll sits inside the condition, so each poll scrolls again until row 0 is first in
        // view, where the pull below can start.
        TestSupport.waitFor(() -> {
            activity.listView.scrollListBy(-1000);
            return activity.listView.getFirstVisiblePosition() == 0;
        });
        // A down at y 10 and a move to y 400 drag the list down by 390 pixels. The refresh then
        // starts again from the first page of 15.
        touch(activity.listView, MotionEvent.ACTION_DOWN, 10);
        touch(activity.listView, MotionEvent.ACTION_MOVE, 400);
        touch(activity.listView, MotionEvent.ACTION_UP, 400);
        TestSupport.waitFor(() -> activity.adapter.getCount() == 15);

        // Header rows come first among ListView positions, so getHeaderViewsCount is the position
        // of the first work.
        activity.listView.performItemClick(null, activity.listView.getHeaderViewsCount(), 0);
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(StudentHwCoverActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noWorksShowsTheEmptyPage() throws Exception {
        TestSupport.login("student2", "123456");
        ExerciseListActivity activity = Robolectric.buildActivity(ExerciseListActivity.class).setup().get();
        // The test waits for the response rather than a count, since an empty result leaves the
        // adapter at 0 from the start.
        TestSupport.waitFor(() -> activity.response != null);
        assertEquals(View.GONE, activity.listView.getVisibility());
    }
}
