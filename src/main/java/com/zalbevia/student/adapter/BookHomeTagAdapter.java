/*
 * Binds BookTag items to grid cells inflated from the given layout, reusing recycled cells. Each
 * bind hands the tag's icon URL and target ImageView to ImageLoader and sets the name text.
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
import com.zalbevia.student.response.vo.BookTag;

import java.util.List;

/**
 * The book home's grid of tags: icon and name.
 */
public class BookHomeTagAdapter extends ArrayAdapter<BookTag> {
    /**
     * Cell layout; it must hold item_bookhome_tag_icon and item_bookhome_tag_name.
     */
    private final int resource;

    public BookHomeTagAdapter(Context context, int resource, List<BookTag> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        BookTag tag = getItem(position);
        // Runs on every bind, recycled cells included, so the icon follows the current tag and not
        // the cell's earlier one.
        ImageLoader.getInstance().displayImage(tag.iconUrl, (ImageView) convertView.findViewById(R.id.item_bookhome_tag_icon));
        ((TextView) convertView.findViewById(R.id.item_bookhome_tag_name)).setText(tag.name);
        return convertView;
    }
}
