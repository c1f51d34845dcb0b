/*
 * Lists classes as rows that reuse a holder kept in the row's tag, showing the grade and class
 * text and marking as selected the row whose class id equals selectedId.
 */
package com.zalbevia.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalbevia.student.R;
import com.zalbevia.student.response.vo.Clazz;

import java.util.List;

public class ClazzAdapter extends ArrayAdapter<Clazz>{

	private LayoutInflater inflater;
	/**
	 * Id of the class row to mark as selected; getView compares each class id with it, so a change
	 * shows on the next getView of each row.
	 */
	public int selectedId;
	
	public ClazzAdapter(Context context, int resource, List<Clazz> objects) {
		super(context, resource, objects);
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClazzHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_classlist, null);
			holder = new ClazzHolder();
			
			convertView.setTag(holder);
			holder.nameView = (TextView) convertView.findViewById(R.id.item_classlist_name);
			holder.messageView = (TextView) convertView.findViewById(R.id.item_classlist_message);
			holder.timeView = (TextView) convertView.findViewById(R.id.item_classlist_time);
		} else {
			holder = (ClazzHolder) convertView.getTag();
		}
		
		Clazz clazz = this.getItem(position);
		// The name is set on each bind, and the row of selectedId is selected.
		holder.nameView.setText(clazz.grade.info + " - " + clazz.info);
		convertView.setSelected(clazz.id == selectedId);
		
		return convertView;
	}
	
	/**
	 * View lookups for one row, stored in its tag so recycled rows skip findViewById.
	 */
	private final class ClazzHolder {
		public TextView nameView;
		public TextView timeView;
		public TextView messageView;
	}
}
