/*
 * Click listener that triggers the activity's onSubmit, the same action the Enter key listener
 * performs on key-down.
 */
package com.zalbevia.student.activity;

import android.view.View;

class RegOrForgetSubmitClickListener implements View.OnClickListener {
	final RegOrForgetPwdActivity.RegOrForgetPwdHandler owner;
	RegOrForgetSubmitClickListener(RegOrForgetPwdActivity.RegOrForgetPwdHandler handler) {
		owner = handler;
	}
	@Override
	public void onClick(View view) {
		owner.activity.onSubmit();
	}
}
