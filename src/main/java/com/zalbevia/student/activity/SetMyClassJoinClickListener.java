/*
 * Click listener that sends the typed invite code in a joinClass request, with the result handled
 * by a new join callback.
 */
package com.zalbevia.student.activity;

import android.view.View;

class SetMyClassJoinClickListener implements View.OnClickListener {
	final SetMyClassActivity activity;
	SetMyClassJoinClickListener(SetMyClassActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		String inviteCode = activity.inviteCodeEdit.getText().toString();
		// An empty code shows a prompt toast and returns before loading is shown or any request is
		// made.
		if(inviteCode==null||inviteCode.equals("")){
			activity.showToast("请输入班级邀请码");
			return;
		}
		activity.showLoading(null);
		activity.apiClient.joinClass(inviteCode, new SetMyClassJoinCallback(this));
	}	
}
