/*
 * Binds a book's lessons to rows of item_bookdetail, each showing the lesson name and the book's
 * cover. The listener from setListener is attached once, when a row is inflated. Each bind stores
 * the lesson as the row's tag, so the listener reads the tapped lesson from v.getTag().
 */
package com.zalbevia.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbevia.student.R;
import com.zalbevia.student.manager.ImageLoader;
import com.zalbevia.student.response.vo.Book;
import com.zalbevia.student.response.vo.Lesson;

import java.util.List;

/** A book's lessons beside its cover; a row's tag is its lesson, a tap goes to the listener. */
public class LessonAdapter extends ArrayAdapter<Lesson> {
    private final Book book;
    /**
     * Read only when a row is inflated. Rows created before setListener keep the listener that was
     * current then, which is null if none was set.
     */
    private View.OnClickListener listener;

    public LessonAdapter(Context context, int resource, List<Lesson> lessons, Book book) {
        super(context, resource, lessons);
        this.book = book;
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void addLessons(List<Lesson> lessons) {
        addAll(lessons);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_bookdetail, parent, false);
            view.setOnClickListener(listener);
        }
        // Set on every bind because a recycled row shows a different lesson than when it was
        // inflated.
        view.setTag(getItem(position));
        ((TextView) view.findViewById(R.id.item_bookdetail_title)).setText(getItem(position).name);
        // Every row gets the same cover, that of the one book given at construction.
        ImageLoader.getInstance().displayImage(book.coverUrl, (ImageView) view.findViewById(R.id.item_bookdetail_image));
        return view;
    }
}
