/*
 * Lists a student's homework entries as rows with a cover, title, publish time and play button,
 * reusing row views through a holder in each row's tag. Each field is set on every bind, with a
 * fallback for missing values, so a recycled row never keeps the previous entry's data.
 */
package com.zalbevia.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbevia.util.DateFormatUtil;
import com.zalbevia.student.R;
import com.zalbevia.student.manager.ImageLoader;
import com.zalbevia.student.response.vo.StudentHomework;

import java.util.List;

public class HomeworkAdapter extends ArrayAdapter<StudentHomework> {
	LayoutInflater inflater;

	public HomeworkAdapter(Context context, int resource,
			List<StudentHomework> objects) {
		super(context, resource, objects);

		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HomeworkHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_exercise, null);
			holder = new HomeworkHolder();
			holder.cover = (ImageView) convertView
					.findViewById(R.id.item_myworks_videoimg);
			holder.playButton = (ImageView) convertView
					.findViewById(R.id.item_myworks_playbtn);
			holder.title = (TextView) convertView
					.findViewById(R.id.item_myworks_title_text);
			holder.time = (TextView) convertView
					.findViewById(R.id.item_myworks_ctime_text);
			convertView.setTag(holder);
		} else {
			holder = (HomeworkHolder) convertView.getTag();
		}

		StudentHomework sh = this.getItem(position);
		// Without a cover URL, the bg_video_topic drawable is shown instead.
		if (sh.coverUrl != null) {
			ImageLoader.getInstance().displayImage(sh.coverUrl, holder.cover);
		} else {
			holder.cover.setImageResource(R.drawable.bg_video_topic);
		}

		if (sh.title != null) {
			holder.title.setText(sh.title);
		} else {
			holder.title.setText("");
		}

		// A publishTime of 0 counts as unset and leaves the time text empty.
		if (sh.publishTime != 0) {
			holder.time.setText(DateFormatUtil.formatDate(sh.publishTime));
		} else {
			holder.time.setText("");
		}

		// Only type 4 shows the play button.
		if (sh.type == 4) {
			holder.playButton.setVisibility(View.VISIBLE);
		} else {
			holder.playButton.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * View lookups for one row, kept in the row's tag.
	 */
	private final class HomeworkHolder {
		public ImageView cover;
		public ImageView playButton;
		public TextView title;
		public TextView time;
	}

}
