/*
 * Checks the book list screen against the stub server for two kinds of tag, each opened from a
 * host screen through BookListActivity.launch by the launch helper. For an ordinary tag it walks
 * paging at the end of the list, pull-to-refresh back to the first page, the tag filter and its
 * reset, and the cover tap that opens a book's detail. For the class-books tag it switches class
 * through the header popup.
 */
package com.zalbevia.student.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalbevia.student.R;
import com.zalbevia.student.TestSupport;
import com.zalbevia.student.fragment.BookHomeFragmentTest;
import com.zalbevia.student.response.vo.BookTag;
import com.zalbevia.util.JsonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookListActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        TestSupport.login("student1", "123456");
    }

    /**
     * The host only produces the intent. The list itself is built from that intent, so it receives
     * the tag extras exactly as launch writes them.
     */
    private static BookListActivity launch(String tag) {
        BusActivity host = Robolectric.buildActivity(BusActivity.class).setup().get();
        BookListActivity.launch(host, JsonUtil.fromJson(tag, BookTag.class));
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(BookListActivity.class, intent).setup().get();
    }

    @Test
    public void tagListPagesFiltersAndOpensBooks() throws Exception {
        final BookListActivity list = launch("{\"id\":1,\"name\":\"绘本\",\"type\":1}");
        // getBookCount counts books and getCount counts rows: 18 books in 9 rows means two books a
        // row, with 18 on the first page.
        TestSupport.waitFor(() -> list.bookAdapter.getBookCount() == 18);
        assertEquals(9, list.bookAdapter.getCount());
        assertEquals("绘本", ((TextView) list.findViewById(R.id.header_title)).getText().toString());

        // Scrolled to its end, the list loads the last 2 books.
        list.pullListView.setSelection(list.bookAdapter.getCount());
        TestSupport.waitFor(() -> list.bookAdapter.getBookCount() == 20);
        // Pulled, it starts again from the first page.
        list.pullListView.setSelection(0);
        // The pull is made only once the list is back at its first rows, where the pull-to-refresh
        // gesture applies.
        TestSupport.waitFor(() -> list.pullListView.getFirstVisiblePosition() <= 1);
        BookHomeFragmentTest.pull(list.pullListView);
        TestSupport.waitFor(() -> list.bookAdapter.getBookCount() == 18);

        // Filter: animals and nature.
        list.getRightButton().performClick();
        // Two entries are picked first and applied by confirm. After that the list holds 4 books
        // and tagsText names both.
        list.filterAdapter.getView(0, null, null).performClick();
        list.filterAdapter.getView(1, null, null).performClick();
        list.findViewById(R.id.booklist_filter_confirm).performClick();
        TestSupport.waitFor(() -> list.bookAdapter.getBookCount() == 4);
        assertEquals("动物、自然", list.tagsText.getText().toString());
        // Reset clears the choice: the list returns to the unfiltered 18 and tagsText is hidden.
        list.findViewById(R.id.booklist_filter_reset).performClick();
        TestSupport.waitFor(() -> list.bookAdapter.getBookCount() == 18);
        assertEquals(View.GONE, list.tagsText.getVisibility());

        // A cover loads the book and opens its screen.
        list.bookAdapter.getView(0, null, list.pullListView).findViewById(R.id.item_book_cover).performClick();
        TestSupport.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals("com.zalbevia.student.activity.BookDetailActivity", detail.getComponent().getClassName());
        // The detail's book travels as a JSON string in the INTENT_BOOK extra, checked here by its
        // info text.
        assertTrue(detail.getStringExtra("INTENT_BOOK").contains("Little Fox"));
    }

    @Test
    public void classBooksSwitchByClass() throws Exception {
        final BookListActivity list = launch("{\"id\":4,\"name\":\"班级课本\",\"type\":4}");
        // The test waits for the class adapter as well as the books, since the popup below lists
        // the classes from it.
        TestSupport.waitFor(() -> list.classAdapter != null && list.bookAdapter.getBookCount() == 2);
        assertEquals("三年级 - 2班", ((TextView) list.findViewById(R.id.header_title)).getText().toString());

        list.findViewById(R.id.header_desc_container).performClick();
        assertTrue(list.classPopup.isShowing());
        assertEquals(2, list.classListView.getAdapter().getCount());
        // Picking position 1 of the 2 classes reloads the list for that class (1 book), retitles
        // the header and marks class id 2 as selected.
        list.classListView.performItemClick(null, 1, 1);
        TestSupport.waitFor(() -> list.bookAdapter.getBookCount() == 1);
        assertEquals("三年级 - 英语兴趣班", ((TextView) list.findViewById(R.id.header_title)).getText().toString());
        assertEquals(2, list.classAdapter.selectedId);
    }
}
