/*
 * Click listener that reloads a captcha image: each click asks the handler's activity to refresh
 * the captcha shown in the ImageView captured at construction.
 */
package com.zalbevia.student.activity;

import android.view.View;
import android.widget.ImageView;

class RegOrForgetCaptchaLoadClickListener implements View.OnClickListener{
	final RegOrForgetPwdActivity.RegOrForgetPwdHandler owner;
	final ImageView imageView;
	RegOrForgetCaptchaLoadClickListener(RegOrForgetPwdActivity.RegOrForgetPwdHandler handler,ImageView iv) {
		owner = handler;
		imageView = iv;
	}
	@Override
	public void onClick(View view) {			
		owner.activity.refreshCaptcha(imageView);
	}
}
