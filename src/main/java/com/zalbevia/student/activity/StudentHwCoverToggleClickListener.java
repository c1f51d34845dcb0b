/*
 * Click listener that expands or collapses the description text, keeping the expanded state in
 * actionImg's selected flag.
 */
package com.zalbevia.student.activity;

import android.view.View;

class StudentHwCoverToggleClickListener	implements View.OnClickListener {
	final StudentHwCoverActivity activity;
	StudentHwCoverToggleClickListener(StudentHwCoverActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {		
		// The flag is read before it is flipped. A selected image shows the text and sets the
		// collapse label, then becomes unselected, so unselected marks the expanded state.
		if(activity.actionImg.isSelected()){
			activity.descText.setVisibility(View.VISIBLE);
			activity.actionText.setText("收起");
		}else{
			activity.descText.setVisibility(View.GONE);
			activity.actionText.setText("展开");
		}
		activity.actionImg.setSelected(!activity.actionImg.isSelected());
	}
}
