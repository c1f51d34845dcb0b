package com.zalbevia.student.manager;

import android.content.Context;

import com.zalbevia.network.ApiClient;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.response.BookDetailResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads a book's detail, and keeps, per tag, the sub-tags last confirmed in the book list's
 * filter while the app runs.
 */
public class BookManager {
    private static BookManager instance;

    private final Context context;
    private final Map<Integer, List<Integer>> filters = new HashMap<>();

    public BookManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized BookManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new BookManager(context);
        }
        return instance;
    }

    /**
     * navigateToContent is for the callback: whether the book's screen opens once it is loaded.
     */
    public void loadDetail(int bookId, boolean navigateToContent, ResponseCallback<BookDetailResponse> callback) {
        new ApiClient(context).getBookDetail(bookId, callback);
    }

    /**
     * Never null: empty while nothing is confirmed.
     */
    public List<Integer> getFilter(int tagId) {
        List<Integer> ids = filters.get(tagId);
        return ids != null ? ids : new ArrayList<Integer>();
    }

    public void setFilter(int tagId, List<Integer> subTagIds) {
        filters.put(tagId, new ArrayList<>(subTagIds));
    }
}
