/*
 * Key listener that consumes Enter key-down and does nothing else. Returning true keeps the view's
 * default Enter handling from running, while other keys and key-up return false.
 */
package com.zalbevia.student.activity;

import android.view.KeyEvent;
import android.view.View;

class SetMyClassEnterKeyListener implements View.OnKeyListener{
	final SetMyClassActivity activity;
	SetMyClassEnterKeyListener(SetMyClassActivity activity) {
		this.activity = activity;
	}
	@Override  
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		 // consumes the enter key without further action
		 if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN){
			 return true;
		 }
		 return false;
	}  
}
