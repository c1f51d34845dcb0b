/*
 * Click listener that advances the registration or reset flow by handing each click to the
 * activity's onNext step.
 */
package com.zalbevia.student.activity;

import android.view.View;

class RegOrForgetNextClickListener implements View.OnClickListener {
	final RegOrForgetPwdActivity.RegOrForgetPwdHandler owner;
	RegOrForgetNextClickListener(RegOrForgetPwdActivity.RegOrForgetPwdHandler handler) {
		owner = handler;
	}	
	@Override
	public void onClick(View view) {
		owner.activity.onNext();
	}	
}
