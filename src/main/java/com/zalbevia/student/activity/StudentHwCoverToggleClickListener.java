package com.zalbevia.student.activity;

import android.view.View;

class StudentHwCoverToggleClickListener	implements View.OnClickListener {
	final StudentHwCoverActivity activity;
	StudentHwCoverToggleClickListener(StudentHwCoverActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {		
		// The icon still holds its old state here. A selected icon means the panel was hidden, so
		// it is now shown.
		if(activity.expandIcon.isSelected()){
			activity.detailPanel.setVisibility(View.VISIBLE);
			activity.expandText.setText("收起");
		}else{
			activity.detailPanel.setVisibility(View.GONE);
			activity.expandText.setText("展开");
		}
		activity.expandIcon.setSelected(!activity.expandIcon.isSelected());
	}
}
