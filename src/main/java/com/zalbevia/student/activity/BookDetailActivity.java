/*
 * Shows one book that arrives as JSON in the INTENT_BOOK extra. The screen has a landscape cover
 * header and, depending on book.type, a list of topics or a list of lessons; the book is then
 * downloaded. Further steps each hand off through a callback or listener object that holds this
 * activity. fetchHomeworkTypes asks for a lesson's type and mode choices, showTypeGrid shows them
 * in the mask overlay, downloadLesson fetches a lesson's homework and downloadHomework downloads
 * through HomeworkManager with a progress dialog. openHomework then starts the screen for the
 * homework type and mode. Package-visible fields such as typeModes and selectedTypeMode carry
 * state between these steps.
 */
package com.zalbevia.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zalbevia.util.JsonUtil;
import com.zalbevia.student.R;
import com.zalbevia.student.adapter.LessonAdapter;
import com.zalbevia.student.adapter.TopicAdapter;
import com.zalbevia.student.adapter.TypeModeAdapter;
import com.zalbevia.student.db.BookEntity;
import com.zalbevia.student.db.LessonEntity;
import com.zalbevia.student.manager.DbManager;
import com.zalbevia.student.manager.HomeworkManager;
import com.zalbevia.student.manager.ImageLoader;
import com.zalbevia.student.receiver.vo.BasePushResponse;
import com.zalbevia.student.response.BookDetailResponse;
import com.zalbevia.student.response.vo.Book;
import com.zalbevia.student.response.vo.Homework;
import com.zalbevia.student.response.vo.HwTypeAndMode;
import com.zalbevia.student.response.vo.Lesson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BookDetailActivity extends BusActivity {

    HomeworkManager homeworkManager;
    DbManager dbManager;
    Book book;
    LessonAdapter lessonAdapter;
    TopicAdapter topicAdapter;
    private ListView listView;
    BookDetailResponse detailResponse;
    /**
     * openHomework reads this list when the mode is 1, so it must be non-null before such a
     * homework opens.
     */
    List<HwTypeAndMode> typeModes;
    HwTypeAndMode selectedTypeMode;
    /**
     * Set by setupLessonList or setupTopicList, so the retry action matches the kind of list on
     * screen.
     */
    View.OnClickListener retryListener;

    /**
     * The book travels as a JSON string, so onCreate works on a copy parsed back from that string.
     */
    public static void start(Context context, Book book) {
        final Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra("INTENT_BOOK", JsonUtil.toJson(book));
        context.startActivity(intent);
    }

    /**
     * Overlay that holds the type grid. It is hidden at start and shown by showTypeGrid.
     */
    RelativeLayout maskView;
    private ImageView maskBackground;

    @Override
    protected void onPushReceived(BasePushResponse basePushResponse) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookdetail);

        homeworkManager = HomeworkManager.getInstance(this);

        dbManager = DbManager.getInstance(this);

        book = JsonUtil.fromJson(getIntent().getStringExtra("INTENT_BOOK"), Book.class);

        initHeader();
        setHeaderTitle(book.info);

        listView = (ListView) findViewById(R.id.bookdetail_listview);

        // The header is added before the setup methods call setAdapter. Older ListView versions
        // require that order for addHeaderView.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_bookdetail, null);
        ImageView topImage = (ImageView) headerView.findViewById(R.id.item_bookdetail_topimage);
        ImageLoader.getInstance().displayImage(book.coverLandscapeUrl, topImage);
        listView.addHeaderView(headerView);

        maskView = (RelativeLayout) findViewById(R.id.bookdetail_maskview);
        maskView.setVisibility(View.GONE);

        maskBackground = (ImageView) findViewById(R.id.bookdetail_etixmask);

        maskBackground.setOnClickListener(new MaskClickListener(this));

        // Book types 2 and 4 list the topics of all lessons in one flat list. Other types list
        // lessons. Each setup also picks the matching retryListener.
        if (book.type == 2 || book.type == 4) {
            setupTopicList();

            // Topics are appended lesson by lesson, so the flat list keeps the book's lesson
            // order.
            for (Lesson lesson : book.lessons) {
                topicAdapter.addTopics(lesson.topics);
            }
        } else {
            setupLessonList();
            lessonAdapter.addLessons(book.lessons);
        }
        // Runs after the lists are filled, so the rows from the passed book are already on screen
        // during the download.
        downloadBook();
    }

    private void setupLessonList() {

        // The adapter starts with an empty list; onCreate then fills it with addLessons.
        lessonAdapter = new LessonAdapter(this, 0, new ArrayList<Lesson>(), book);
        lessonAdapter.setListener(new LessonItemListener(this));
        listView.setAdapter(lessonAdapter);

        retryListener = new BookRetryClickListener(this);
    }

    private void setupTopicList() {

        // The adapter starts empty; onCreate appends each lesson's topics to it.
        topicAdapter = new TopicAdapter(this, 0, new ArrayList<>(), true, 2);
        topicAdapter.setListener(new TopicItemListener(this));
        listView.setAdapter(topicAdapter);
        retryListener = new TopicBookRetryClickListener(this);
    }

    final void downloadBook() {
        hideBlankPage();

        showLoading("正在下载课本");
        apiClient.downloadBook(book.id, false, new BookDownloadCallback(this));
    }

    /**
     * Differs from downloadBook only in the true flag and the callback class.
     */
    final void downloadBookForced() {
        hideBlankPage();
        showLoading("正在下载课本");
        apiClient.downloadBook(book.id, true, new BookForceDownloadCallback(this));
    }

    /**
     * showLoading(null) shows the loader with no text. lessonId and type are kept in the callback
     * for the next step.
     */
    void fetchHomeworkTypes(final int lessonId, final Integer type) {
        showLoading(null);

        apiClient.getHwTypeAndModes(lessonId, type, new HwTypesCallback(this, lessonId, type));
    }

    void showTypeGrid(final int lessonId, final Integer type, List<HwTypeAndMode> typeAndModes) {
        // Making the mask visible, bringing it to the front and making it clickable keeps taps
        // from reaching the list underneath. A new grid adapter is built on each call.
        maskView.setVisibility(View.VISIBLE);
        maskView.bringToFront();
        maskView.setClickable(true);

        GridView typeGrid = (GridView) findViewById(R.id.bookdetail_booktype_grid);
        TypeModeAdapter typeModeAdapter = new TypeModeAdapter(this, R.id.gridview_booktype_root, typeAndModes);
        typeGrid.setAdapter(typeModeAdapter);

        typeGrid.setOnItemClickListener(new TypeModeItemClickListener(this, typeModeAdapter, lessonId, type));
    }

    void downloadLesson(int lessonId, Integer type, HwTypeAndMode typeMode) {
        int status = dbManager.getLessonStatus(lessonId, type);
        if (status != 2) {
            //未下载或者下载未完成
            showLoading("正在下载课文，请稍等");
        } else {
            showLoading(null);
        }

        // The request is sent whatever the stored status is; the status only picks the loading
        // text. The chosen entry supplies the type and mode values.
        apiClient.getLessonHomework(lessonId, type, typeMode.type, typeMode.mode, new LessonDownloadCallback(this, lessonId, type));
    }

    void downloadHomework(final int lessonId, final int type, final String homeworkId, Homework hw) {
        // The dialog is reset to 0 before the download, and the callback gets the ids and the
        // homework it needs.
        showProgress();
        updateProgress(0);
        homeworkManager.download(apiClient, false, new HomeworkDownloadCallback(this, lessonId, type, homeworkId, hw));
    }

    /**
     * In mode 1, the first entry in typeModes with mode 2 becomes the goto mode; otherwise it
     * stays null. Both values are stored on hw before the switch picks a screen. For example,
     * hw.type 4 with mode 2 opens HwDubActivity. A mode that a case does not handle, such as type
     * 1 with mode 3, starts nothing and shows no toast.
     */
    void openHomework(Homework hw, HwTypeAndMode curTypeAndMode) {
        final byte curMode = curTypeAndMode.mode;
        HwTypeAndMode goToMode = null;

        if (curMode == 1) {
            for (HwTypeAndMode m : typeModes) {
                if (m.mode == 2) {
                    goToMode = m;
                    break;
                }
            }
        }
        hw.curTypeAndMode = curTypeAndMode;
        hw.gotoModeTypeAndMode = goToMode;
        switch (hw.type) {
            case 1:
                if (curMode == 1) {
                    HorizontalReadActivity.start(this, hw);
                } else if (curMode == 2) {
                    HwContentActivity.startFromVertical(this, hw, false);
                }
                break;
            case 4:
            case 7:
            case 8:
                if (curMode == 1) {
                    SongActivity.start(this, hw);
                } else if (curMode == 2) {
                    HwDubActivity.start(this, hw);
                }
                break;
            case 6:
                // Type 6 opens ClickReadActivity whatever the current mode is.
                ClickReadActivity.launch(this, hw);
                break;
            case 9:
                if (curMode == 1) {
                    TextReadActivity.start(this, hw);
                } else if (curMode == 2) {
                    HwContentActivity.startFromVertical(this, hw, false);
                }
                break;
            case 10:
                if (curMode == 1) {
                    VerticalReadActivity.start(this, hw);
                } else if (curMode == 2) {
                    HwContentActivity.startFromVertical(this, hw, false);
                }
                break;
            case 11:
                if (curMode == 1) {
                    // A choice homework is learnt on the screen of its book's type.
                    if (book.type == 6) {
                        ClickReadActivity.launch(this, hw);
                    } else if (book.type == 1) {
                        HorizontalReadActivity.start(this, hw);
                    } else if (book.type == 10) {
                        VerticalReadActivity.start(this, hw);
                    } else {
                        showToast("不支持的作业类型，请及时更新APP");
                    }
                } else if (curMode == 2) {
                    HwContentActivity.startFromVertical(this, hw, false);
                } else if (curMode == 3) {
                    SelectActivity.start(this, hw);

                } else if (curMode == 4) {
                    SelectActivity.start(this, hw);
                }
                break;
            default:
                showToast("不支持的课本类型，请及时更新APP");
        }

    }

    /**
     * The parameters are Integer, so callers may pass null; only status gets a default, which is
     * 0. The entity is stamped with the current time.
     */
    void saveLessonEntity(Integer lessonId, Integer status, Integer type, String checkSum) {
        if (status == null) {
            status = 0;
        }

        LessonEntity entity = new LessonEntity(null, lessonId, book.id, status, type, checkSum, new Date());
        dbManager.saveLesson(entity);
    }

    /**
     * Returns null when no row is stored for this lesson and type.
     */
    String getLessonChecksum(int lessonId, int type) {
        LessonEntity entity = dbManager.getLesson(lessonId, type);
        if (entity != null) {
            return entity.getCheckSum();
        }
        return null;
    }

    final void saveBookEntity() {
        BookEntity bookEntity = new BookEntity(book.id, new Date());
        dbManager.saveBook(bookEntity);
    }

    private ProgressBar progressBar;

    /**
     * Any open dialog is closed first, so only one progress dialog exists at a time.
     */
    private void showProgress() {
        hideProgress();
        progressBar = showProgressDialog("课本下载中...");
    }

    /**
     * progress is a fraction scaled by 100 and truncated. For example, 0.375 sets 37.
     */
    void updateProgress(float progress) {
        if (progressBar != null) {
            progressBar.setProgress((int) (progress * 100));
        }
    }

    /**
     * The bar is set to 100 before the dialog is dismissed. Nulling it makes later updateProgress
     * calls and a second hideProgress do nothing.
     */
    final void hideProgress() {
        if (progressBar != null) {
            progressBar.setProgress(100);
            dismissProgressDialog();
            progressBar = null;
        }
    }

    /**
     * Shows the no-network blank page. Its listener holds the same arguments so it can run the
     * homework download again.
     */
    final void retryDownloadHomework(final int lessonId, final int type, final String homeworkId, final Homework hw) {
        showBlankPage(R.drawable.bg_nonenet, new RetryClickListener(this, lessonId, type, homeworkId, hw));
    }

}
