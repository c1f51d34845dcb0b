/*
 * Touch listener that hides the soft keyboard whenever a page is touched.
 */
package com.zalbevia.student.activity;

import android.view.MotionEvent;
import android.view.View;

class RegOrForgetPageTouchListener implements View.OnTouchListener {
	final RegOrForgetPwdActivity.RegOrForgetPwdHandler owner;
	RegOrForgetPageTouchListener(RegOrForgetPwdActivity.RegOrForgetPwdHandler handler) {
		owner = handler;
	}	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		boolean handled = false;
		// The touch counts as handled only if hiding succeeds; any exception is swallowed, and
		// returning false lets the view process the event normally.
		try {
			owner.activity.hideKeyboard();
			handled = true;
		} catch (Exception e1) {
			//ignore
		}
		return handled;
	}
}
