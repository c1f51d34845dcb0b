/*
 * Keeps a list of selected tag ids beside an ArrayAdapter of tags, and draws each tag's text view
 * as selected when its id is in that list. A tap on a row adds or removes the id and redraws the
 * list. Callers read the selection back as ids or as tags, and can replace it with setSelectedIds.
 */
package com.zalbevia.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalbevia.student.response.vo.BookTag;

import java.util.ArrayList;
import java.util.List;

/**
 * The sub-tags of the filter drawer; a tap selects a sub-tag or takes it off again.
 */
public class BookFilterAdapter extends ArrayAdapter<BookTag> {
    /**
     * Layout inflated for each row; its root must be a TextView, since getView casts it.
     */
    private final int resource;
    /**
     * A tap removes one occurrence of the id if present and adds it otherwise; setSelectedIds
     * takes ids as given.
     */
    private final ArrayList<Integer> selectedIds = new ArrayList<>();

    public BookFilterAdapter(Context context, int resource, List<BookTag> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        final BookTag tag = getItem(position);
        ((TextView) convertView).setText(tag.name);
        // Reset on every bind, so a recycled view does not keep the selection of the row it showed
        // before.
        convertView.setSelected(selectedIds.contains(tag.id));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast to Integer makes this remove(Object), which removes the id by value; a
                // bare int would call remove(int index). remove returns false only when the id was
                // absent, and that is when it gets added.
                if (!selectedIds.remove((Integer) tag.id)) {
                    selectedIds.add(tag.id);
                }
                // Redraws every row so each setSelected matches the new selection.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    public ArrayList<Integer> getSelectedIds() {
        // A copy, so callers cannot change the adapter's selection through the returned list.
        return new ArrayList<>(selectedIds);
    }

    /**
     * In the grid's order.
     */
    public ArrayList<BookTag> getSelectedTags() {
        ArrayList<BookTag> tags = new ArrayList<>();
        // Selected ids that match no current item are left out.
        for (int i = 0; i < getCount(); i++) {
            if (selectedIds.contains(getItem(i).id)) {
                tags.add(getItem(i));
            }
        }
        return tags;
    }

    /**
     * Replaces the selection rather than merging into it.
     */
    public void setSelectedIds(List<Integer> ids) {
        selectedIds.clear();
        selectedIds.addAll(ids);
        notifyDataSetChanged();
    }
}
