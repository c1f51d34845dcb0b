/*
 * Shows a paged list of books for the tag passed to launch(), in one of two modes chosen by
 * bookTag.type. For type 4 the header becomes a class picker: classes load into a popup list, and
 * picking a class switches the list to that class's books. For any other type, sub-tags load, and
 * a side drawer lets the user pick tags to filter the list. The first load, refresh() and
 * loadMore() each request pages of pageSize books through apiClient, and listener objects built
 * with this activity receive the replies; showResponse appends a reply's books to bookAdapter. App
 * Indexing is started in onStart and ended in onStop.
 */
package com.zalbevia.student.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.zalbevia.util.DimenUtils;
import com.zalbevia.util.JsonUtil;
import com.zalbevia.student.R;
import com.zalbevia.student.adapter.BookFilterAdapter;
import com.zalbevia.student.adapter.BookListAdapter;
import com.zalbevia.student.adapter.ClazzAdapter;
import com.zalbevia.student.manager.BookManager;
import com.zalbevia.student.response.BookListResponse;
import com.zalbevia.student.response.vo.BookTag;
import com.zalbevia.student.response.vo.Clazz;
import com.zalbevia.view.pulllistview.PullListView;
import com.zalbevia.view.pulllistview.PullListViewHelper;

import java.util.ArrayList;
import java.util.List;

public class BookListActivity extends BusActivity {

    private GoogleApiClient googleApiClient;
    /**
     * The last reply passed to showResponse.
     */
    BookListResponse response;

    /**
     * Set to 18 in onCreate and used as the page size of every request, and in loadMore to work
     * out the next page number.
     */
    private int pageSize;

    BookTag bookTag;
    /**
     * Stays null until tags arrive; while it is null, refresh() loads tags again instead of books.
     */
    List<BookTag> subTags;

    List<Clazz> classes;
    /**
     * The chosen class, or null for the tag's general list. setupClassPopup reads clazz.id, so a
     * class must be set before it runs.
     */
    Clazz clazz;

    ListView classListView;
    ClazzAdapter classAdapter;
    PopupWindow classPopup;

    private View popupView;
    private View rootView;

    BookFilterAdapter filterAdapter;
    private View headerView;
    TextView headerTitle;
    PullListView pullListView;

    BookListAdapter bookAdapter;
    View loadingView;


    DrawerLayout drawerLayout;
    View filterContainer;
    private GridView filterGrid;
    private TextView resetButton;
    private TextView confirmButton;
    TextView tagsText;

    /**
     * The tag travels as a JSON string under "INTENT_BOOKTAG", and onCreate parses it back with
     * the same key.
     */
    public static void launch(Context context, BookTag bookTag) {
        Intent intent = new Intent(context, BookListActivity.class);
        intent.putExtra("INTENT_BOOKTAG", JsonUtil.toJson(bookTag));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booklist);

        bookTag = JsonUtil.fromJson(getIntent().getStringExtra("INTENT_BOOKTAG"), BookTag.class);

        pageSize = 18;
        rootView = findViewById(R.id.root);
        headerView = findViewById(R.id.header);
        headerTitle = (TextView) findViewById(R.id.header_title);
        initHeader();

        // This must run before showLoadingView, because setupPullList assigns loadingView; it also
        // creates the bookAdapter that onResume uses.
        setupPullList();

        showLoadingView(loadingView);
        // Type 4 requests the class list and the first page of general books at the same time and
        // leaves the title alone. Other types load the sub-tags first and show the tag's name as
        // the title.
        if (bookTag.type == 4) {
            loadClasses();
            loadBooks();
        } else {
            loadTags();
            setHeaderTitle(bookTag.name);
        }

        googleApiClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the rows each time the screen comes back to the front, so changes made on other
        // screens show up.
        bookAdapter.notifyDataSetChanged();
    }

    /**
     * Does nothing unless type is 4. It puts an up/down arrow to the right of the title; setBounds
     * is needed because setCompoundDrawables draws with the bounds as given. It then makes the
     * header area clickable and inflates the popup list over classes, with the current clazz
     * marked as selected. classes and clazz must both be non-null here. It must run before
     * showClassPopup, which uses popupView.
     */
    final void setupClassPopup() {
        if (bookTag.type == 4) {
            Resources resources = getResources();
            Drawable dUpDown = resources.getDrawable(R.drawable.bg_up_down);
            dUpDown.setBounds(0, 0, dUpDown.getMinimumWidth(), dUpDown.getMinimumHeight());
            headerTitle.setCompoundDrawables(null, null, dUpDown, null);

            findViewById(R.id.header_desc_container).setOnClickListener(new BookListHeaderClickListener(this));

            popupView = getLayoutInflater().inflate(R.layout.popupwindow_classlist, null);
            classListView = (ListView) popupView.findViewById(R.id.popupwindow_classlist_listview);
            classAdapter = new ClazzAdapter(this, R.layout.item_popupclasslist, classes);
            classAdapter.selectedId = clazz.id;
            classListView.setOnItemClickListener(new BookListClassItemClickListener(this));
            classListView.setAdapter(classAdapter);
        }
    }

    final void setupFilterButton() {
        getRightButton().setText("筛选");
        getRightButton().setOnClickListener(new BookListFilterClickListener(this));
    }

    /**
     * The filter grid starts with an empty list. The reset and confirm buttons and the drawer
     * listener share one BookManager instance.
     */
    final void setupDrawer() {
        drawerLayout = (DrawerLayout) findViewById(R.id.booklist_drawerlayout);
        BookManager bookManager = BookManager.getInstance(this);
        filterContainer = findViewById(R.id.booklist_filter_container);
        filterGrid = (GridView) findViewById(R.id.booklist_filter_gridview);
        filterAdapter = new BookFilterAdapter(this, R.layout.item_gridview_bookfilter, new ArrayList<>());
        filterGrid.setAdapter(filterAdapter);

        resetButton = (TextView) findViewById(R.id.booklist_filter_reset);
        confirmButton = (TextView) findViewById(R.id.booklist_filter_confirm);

        resetButton.setOnClickListener(new BookListFilterResetListener(this, bookManager));

        confirmButton.setOnClickListener(new BookListFilterConfirmListener(this, bookManager));

        drawerLayout.setDrawerListener(new BookListDrawerListener(this, bookManager));
    }

    private void setupPullList() {
        // Shows the names of the selected filter tags, and is hidden when no filter applies.
        tagsText = (TextView)findViewById(R.id.booklist_tags);

        pullListView = (PullListView) findViewById(R.id.pulllistview);
        PullListViewHelper.setup(this, pullListView);
        View footerView = new View(this);
        // A 16dp spacer at the bottom. Added as not selectable so taps on it are ignored.
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(this, 16)));
        pullListView.addFooterView(footerView, null, false);
        pullListView.setRefreshListener(new BookListRefreshListener(this));
        pullListView.setMoreListener(new BookListMoreListener(this));

        // Starts empty; showResponse appends each page of books to it.
        bookAdapter = new BookListAdapter(this, R.id.item_moreschoolbooklist_layout, new ArrayList<>(), bookTag.type);
        pullListView.setAdapter(bookAdapter);

        loadingView = findViewById(R.id.loadingview);
    }

    private void loadClasses() {
        apiClient.getClasses(new BookListClassesListener(this));
    }

    private void loadTags() {
        apiClient.getTags(bookTag.id, new BookListTagsListener(this));
    }

    /**
     * Reloads from page 1 along one of several paths. For example, type 2 with sub-tags loaded and
     * two tags selected calls loadFilteredBooks. Type 4 with no class chosen and classes already
     * loaded calls only loadBooks. With no class chosen and no classes yet, it requests both.
     */
    final void refresh() {
        if (bookTag.type == 4) {
            if (clazz != null) {
                loadClassBooks();
            } else {
                if (classes == null) {
                    loadClasses();
                }
                loadBooks();
            }
        } else {
            if (subTags == null) {
                tagsText.setText("");
                tagsText.setVisibility(View.GONE);
                loadTags();
            } else {
                // An empty selection clears and hides the tag label, then loads the unfiltered
                // list.
                if (filterAdapter.getSelectedIds().size() == 0) {
                    tagsText.setText("");
                    tagsText.setVisibility(View.GONE);
                    loadBooks();
                } else {
                    loadFilteredBooks();
                }
            }
        }
    }

    /**
     * Builds the id list and the name list from the selected tags in the same order. The ids go
     * into the request for page 1, and the names go to the listener.
     */
    private void loadFilteredBooks() {
        tagsText.setVisibility(View.VISIBLE);
        List<Integer> tagIds = new ArrayList<>();
        ArrayList<BookTag> tags = filterAdapter.getSelectedTags();
        List<String> tagNames = new ArrayList<>();
        for (BookTag tag : tags) {
            tagNames.add(tag.name);
            tagIds.add(tag.id);
        }

        apiClient.getFilteredBooks(bookTag.id, tagIds, 1, pageSize, new BookListFilteredBooksListener(this, tagNames));
    }

    /**
     * Does nothing when no class is chosen.
     */
    final void loadClassBooks() {
        if (clazz != null) {
            apiClient.getClassBooks(clazz.id, 1, pageSize, new BookListClassBooksListener(this));
        }
    }

    private void loadBooks() {
        apiClient.getBooks(bookTag.id, 1, pageSize, new BookListBooksListener(this));
    }

    final void loadMore() {
        // The next page number comes from the number of books already shown, using integer
        // division. For example, 36 books give 36/18+1 = 3, and 20 books give 20/18+1 = 2.
        int loadPage = bookAdapter.getBookCount() / pageSize + 1;
        if (bookTag.type == 4) {
            if (clazz != null) {
                apiClient.getClassBooks(clazz.id, loadPage, pageSize, new BookListMoreClassBooksListener(this));
            } else {
                apiClient.getBooks(bookTag.id, loadPage, pageSize, new BookListMoreDefaultBooksListener(this));
            }
        } else {
            // filterAdapter stays null until setupDrawer runs, so it is checked here. Each branch
            // below uses its own "more" listener, separate from the ones refresh() uses.
            if (filterAdapter != null && filterAdapter.getSelectedIds().size() > 0) {
                ArrayList<Integer> tagIds = filterAdapter.getSelectedIds();
                apiClient.getFilteredBooks(bookTag.id, tagIds, loadPage, pageSize, new BookListMoreFilteredBooksListener(this));
            } else {
                apiClient.getBooks(bookTag.id, loadPage, pageSize, new BookListMoreBooksListener(this));
            }
        }
    }

    /**
     * Appends the books and never clears the adapter.
     */
    final void showResponse(BookListResponse r) {
        response = r;
        bookAdapter.addBooks(r.books);
    }

    /**
     * Builds a new focusable popup of 200 by 280 dp on each call and shows it 44 dp below the top
     * of rootView. A background drawable is set because PopupWindow needs one on older Android
     * releases for outside touches to dismiss it.
     */
    final void showClassPopup() {
        classPopup = new PopupWindow(popupView,
                DimenUtils.dpToPx(getApplicationContext(), 200), DimenUtils.dpToPx(getApplicationContext(), 280), true);
        classPopup.setTouchable(true);
        classPopup.setOutsideTouchable(true);
        classPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        classPopup.showAtLocation(rootView, Gravity.TOP, 0, DimenUtils.dpToPx(rootView.getContext(), 44));
        classPopup.setOnDismissListener(new BookListPopupDismissListener(this));
    }

    /**
     * Describes this screen to App Indexing as a completed view action. A new Action is built for
     * the start call and again for the end call.
     */
    public Action createAction() {
        Thing object = new Thing.Builder().setName("BookList Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]")).build();
        return new Action.Builder(Action.TYPE_VIEW).setObject(object).setActionStatus(Action.STATUS_TYPE_COMPLETED).build();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The client is connected before indexing starts, and in onStop indexing ends before the
        // client disconnects.
        googleApiClient.connect();
        AppIndex.AppIndexApi.start(googleApiClient, createAction());
    }

    @Override
    public void onStop() {
        super.onStop();
        AppIndex.AppIndexApi.end(googleApiClient, createAction());
        googleApiClient.disconnect();
    }
}
