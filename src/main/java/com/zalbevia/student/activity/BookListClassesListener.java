package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.response.ClassListResponse;

/**
 * The student's first class is the one shown (the server's default list); the header title then
 * opens the popup of all classes.
 */
class BookListClassesListener implements ResponseCallback<ClassListResponse> {
    final BookListActivity activity;

    BookListClassesListener(BookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ClassListResponse result) {
        activity.classes = result.classes;
        if (result.classes.isEmpty()) {
            activity.setHeaderTitle(activity.bookTag.name);
            return;
        }
        activity.clazz = result.classes.get(0);
        activity.setHeaderTitle(activity.clazz.grade.info + " - " + activity.clazz.info);
        activity.setupClassPopup();
    }

    @Override
    public void onFailure(BaseException exception, Throwable cause) {
        activity.apiClient.handleError(exception, cause);
    }
}
