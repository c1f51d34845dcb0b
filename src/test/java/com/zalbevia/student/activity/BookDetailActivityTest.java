/*
 * Drives the book detail screen against the stub server. open reaches it the way a student does:
 * through a book list for a tag, then a tap on the first cover. choose taps a lesson or topic row
 * and then one entry of the type grid, and next waits for the screen the detail starts and takes
 * it. The tests check which screen opens, the toast for an unsupported type, and the lesson status
 * and checksum the local database records after a download succeeds or fails.
 */
package com.zalbevia.student.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.zalbevia.student.R;
import com.zalbevia.student.TestSupport;
import com.zalbevia.student.manager.DbManager;
import com.zalbevia.student.response.vo.BookTag;
import com.zalbevia.util.JsonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BookDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        TestSupport.login("student1", "123456");
    }

    /** The tag's first book, tapped in the book list. */
    static BookDetailActivity open(int tagId) throws Exception {
        BusActivity host = Robolectric.buildActivity(BusActivity.class).setup().get();
        // The tag JSON sets id and type to the same number, so open(1) lists tag 1 of type 1 and
        // open(2) lists tag 2 of type 2.
        BookListActivity.launch(host, JsonUtil.fromJson("{\"id\":" + tagId + ",\"type\":" + tagId + "}", BookTag.class));
        BookListActivity list = Robolectric.buildActivity(BookListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The list loads over the network, so the cover of row 0 can only be tapped once the
        // adapter holds a row.
        TestSupport.waitFor(() -> list.bookAdapter.getCount() > 0);
        list.bookAdapter.getView(0, null, list.pullListView).findViewById(R.id.item_book_cover).performClick();
        // The cover tap starts the detail asynchronously. next waits for that intent, and the
        // detail is built from it so it gets the book extra the list put in.
        return Robolectric.buildActivity(BookDetailActivity.class, next(list)).setup().get();
    }

    /** Taps the row (lesson or topic), then the grid's item. */
    static void choose(BookDetailActivity detail, View row, int item) throws Exception {
        row.performClick();
        GridView grid = (GridView) detail.findViewById(R.id.bookdetail_booktype_grid);
        // The row tap shows the mask together with the type grid. Waiting for both keeps
        // performItemClick from hitting a grid that has no adapter, and once the choice is made
        // the mask must be hidden again.
        TestSupport.waitFor(() -> detail.maskView.getVisibility() == View.VISIBLE && grid.getAdapter() != null);
        grid.performItemClick(null, item, item);
        assertEquals(View.GONE, detail.maskView.getVisibility());
    }

    static Intent next(BaseActivity activity) throws Exception {
        // peek leaves the intent queued so the condition can be polled. getNextStartedActivity
        // then removes it, so a later next call sees only a newer start.
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void lessonTypeDownloadsRecordsAndOpens() throws Exception {
        BookDetailActivity detail = open(1);
        assertEquals("Little Fox", detail.book.info);
        assertEquals(2, detail.lessonAdapter.getCount());
        choose(detail, detail.lessonAdapter.getView(0, null, null), 0);
        assertEquals(HorizontalReadActivity.class.getName(), next(detail).getComponent().getClassName());
        // Status 2 is what the database holds after a download that succeeded, against 1 after the
        // failed one in the other test. The stored checksum shows that the downloaded lesson was
        // recorded.
        assertEquals(2, DbManager.getInstance(detail).getLessonStatus(1011, 1));
        assertNotNull(DbManager.getInstance(detail).getLesson(1011, 1).getCheckSum());
        // Entry 4 of the same grid opens nothing and only shows the toast asking the student to
        // update the app.
        choose(detail, detail.lessonAdapter.getView(0, null, null), 4);
        TestSupport.waitFor(() -> "不支持的课本类型，请及时更新APP".equals(ShadowToast.getTextOfLatestToast()));
        // A choice homework is learnt on the screen of its book's type (a picture book here).
        choose(detail, detail.lessonAdapter.getView(0, null, null), 5);
        assertEquals(HorizontalReadActivity.class.getName(), next(detail).getComponent().getClassName());
    }

    @Test
    public void failedDownloadShowsRetryPageAndRetryDownloads() throws Exception {
        BookDetailActivity detail = open(2);
        assertEquals(2, detail.topicAdapter.getCount());
        ViewGroup content = (ViewGroup) detail.findViewById(android.R.id.content);
        File song = new File("stubs/server/static/hw/song.wav"), off = new File(song + ".off");
        // Moving the stub server's file aside makes its download fail. The finally puts it back
        // even when the wait times out, so later tests still find it.
        song.renameTo(off);
        try {
            choose(detail, detail.topicAdapter.getView(0, null, null), 0);
            // A second child of the content frame is the retry page laid over the screen. Tapping
            // it (child 1) retries, and this time the download succeeds and opens the song screen.
            TestSupport.waitFor(() -> content.getChildCount() == 2);
        } finally {
            off.renameTo(song);
        }
        assertEquals(1, DbManager.getInstance(detail).getLessonStatus(20111, 2));
        content.getChildAt(1).performClick();
        assertEquals(SongActivity.class.getName(), next(detail).getComponent().getClassName());
        assertEquals(2, DbManager.getInstance(detail).getLessonStatus(20111, 2));
    }
}
