/*
 * Touch listener on the pager that dismisses the soft keyboard whenever the pager is touched.
 */
package com.zalbevia.student.activity;

import android.view.MotionEvent;
import android.view.View;

class RegOrForgetPagerTouchListener implements View.OnTouchListener {
	final RegOrForgetPwdActivity.RegOrForgetPwdHandler owner;
	RegOrForgetPagerTouchListener(RegOrForgetPwdActivity.RegOrForgetPwdHandler handler) {
		owner = handler;
	}	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		boolean handled = false;
		// Returns true only when hideKeyboard completes; an exception is ignored and the event is
		// reported as unhandled.
		try {
			owner.activity.hideKeyboard();
			handled = true;
		} catch (Exception e1) {
			//ignore
		}
		return handled;
	}
}
