/*
 * Click listener that sends the registration or password-reset flow back to the first pager page,
 * then fetches a fresh captcha image and clears the typed captcha text.
 */
package com.zalbevia.student.activity;

import android.view.View;
import android.widget.ImageView;

import com.zalbevia.student.R;

class RegOrForgetCaptchaResetClickListener implements View.OnClickListener {
	final RegOrForgetPwdActivity.RegOrForgetPwdHandler owner;
	RegOrForgetCaptchaResetClickListener(RegOrForgetPwdActivity.RegOrForgetPwdHandler handler) {
		owner = handler;
	}	
	@Override
	public void onClick(View v) {
		owner.activity.pager.setCurrentItem(0,true);
		// The captcha ImageView is looked up by id on every click instead of being held in a
		// field.
		ImageView iv = (ImageView)owner.activity.findViewById(R.id.item_regpic_captchaimg);
		owner.activity.refreshCaptcha(iv);
		owner.activity.captchaInput.setText("");
	}
}
