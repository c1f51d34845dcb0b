/*
 * Binds topics to rows of item_bookdetail. Settings fixed per adapter are applied once, when a row
 * is inflated: the listener, the image's visibility and the title's line limit. Per-topic data and
 * the tag are set on every bind, so the listener reads the tapped topic from the view's tag.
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
import com.zalbevia.student.response.vo.Topic;

import java.util.List;

/** Topics: pictures if showImage, titles of up to maxLines; a row's tag is its topic. */
public class TopicAdapter extends ArrayAdapter<Topic> {
    private final boolean showImage;
    private final int maxLines;
    /**
     * Read only when rows are inflated, so set it before the list first draws.
     */
    private View.OnClickListener listener;

    public TopicAdapter(Context context, int resource, List<Topic> topics, boolean showImage, int maxLines) {
        super(context, resource, topics);
        this.showImage = showImage;
        this.maxLines = maxLines;
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void addTopics(List<Topic> topics) {
        addAll(topics);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_bookdetail, parent, false);
            view.setOnClickListener(listener);
            // GONE rather than INVISIBLE, so the image takes no space when pictures are off.
            view.findViewById(R.id.item_bookdetail_image).setVisibility(showImage ? View.VISIBLE : View.GONE);
            ((TextView) view.findViewById(R.id.item_bookdetail_title)).setMaxLines(maxLines);
        }
        Topic topic = getItem(position);
        view.setTag(topic);
        ((TextView) view.findViewById(R.id.item_bookdetail_title)).setText(topic.foreignTitle);
        // Skipped when pictures are off, because the image view is hidden.
        if (showImage) {
            ImageLoader.getInstance().displayImage(topic.imgUrl, (ImageView) view.findViewById(R.id.item_bookdetail_image));
        }
        return view;
    }
}
