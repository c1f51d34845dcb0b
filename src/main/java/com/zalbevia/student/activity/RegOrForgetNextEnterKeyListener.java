/*
 * Key listener that runs the activity's onNext step when Enter is pressed.
 */
package com.zalbevia.student.activity;

import android.view.KeyEvent;
import android.view.View;

class RegOrForgetNextEnterKeyListener implements View.OnKeyListener {
	final RegOrForgetPwdActivity.RegOrForgetPwdHandler owner;
	RegOrForgetNextEnterKeyListener(RegOrForgetPwdActivity.RegOrForgetPwdHandler handler) {
		owner = handler;
	}
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {				
		// Only ACTION_DOWN triggers, so one press calls onNext once and not again on key-up; any
		// other key returns false and reaches the view's own handling.
		if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN){
			owner.activity.onNext();
			return true;
		}else    
			return false;
	}
}
