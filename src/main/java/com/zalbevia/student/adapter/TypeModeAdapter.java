/*
 * Shows each HwTypeAndMode's name in a row inflated from item_booktype, reusing recycled rows.
 */
package com.zalbevia.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalbevia.student.R;
import com.zalbevia.student.response.vo.HwTypeAndMode;

import java.util.List;

/** The homework types and modes of a lesson, by name; nameId is the name's view in item_booktype. */
public class TypeModeAdapter extends ArrayAdapter<HwTypeAndMode> {
    private final int nameId;

    public TypeModeAdapter(Context context, int nameId, List<HwTypeAndMode> typeModes) {
        // ArrayAdapter gets resource 0 because getView always inflates item_booktype itself and
        // never falls back to the parent's default view.
        super(context, 0, typeModes);
        this.nameId = nameId;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_booktype, parent, false);
        }
        ((TextView) view.findViewById(nameId)).setText(getItem(position).name);
        return view;
    }
}
