/*
 * Key listener that submits the form when Enter is pressed down, returning true to consume that
 * event and false to let every other key or action pass through.
 */
package com.zalbevia.student.activity;

import android.view.KeyEvent;
import android.view.View;

class RegOrForgetEnterSubmitListener implements View.OnKeyListener {
	final RegOrForgetPwdActivity.RegOrForgetPwdHandler  owner;
	RegOrForgetEnterSubmitListener(RegOrForgetPwdActivity.RegOrForgetPwdHandler handler) {
		owner = handler;
	}
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
			owner.activity.onSubmit();
			ret = true;
		}
		return ret;
	}
}
