/*
 * Walks the user through three pager steps: phone and captcha lead to an SMS code request, the
 * typed code is checked, then the password registers or resets depending on the type extra. One
 * handler object is shared by every step's listener, and it also ticks once a second to drive the
 * resend button from smsSentTime. captchaTime ties the captcha image on screen to the key sent
 * with the SMS request, so refreshCaptcha has to run before a send. Back steps through earlier
 * pages before leaving the screen.
 */
package com.zalbevia.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbevia.student.R;
import com.zalbevia.student.manager.ImageLoader;

/**
 * Register, or set a new password for a registered phone (forgotten or changed). A pager of three
 * steps: phone and captcha, then the SMS code sent to the phone, then the password.
 */
public class RegOrForgetPwdActivity extends BusActivity {
    /**
     * Values of the type extra. Anything other than TYPE_REGISTER gets the reset title in onCreate
     * and the reset calls in onNext and onSubmit.
     */
    static final int TYPE_REGISTER = 1;
    static final int TYPE_RESET = 2;
    /** The SMS code may be asked for again this long after the last send. */
    static final long RESEND_SECONDS = 60;

    /**
     * Puts the type in the extra read by onCreate, which falls back to TYPE_REGISTER when the
     * extra is missing.
     */
    public static void start(Context context, int type) {
        context.startActivity(new Intent(context, RegOrForgetPwdActivity.class).putExtra("type", type));
    }

    int type;
    ViewPager pager;
    EditText phoneInput;
    EditText captchaInput;
    EditText smsInput;
    EditText passwordInput;
    TextView resendButton;
    /**
     * Millisecond key of the captcha image last requested; onNext sends it along with the typed
     * captcha.
     */
    long captchaTime;
    /** When the last SMS code was sent; 0 before the first. */
    long smsSentTime;
    RegOrForgetPwdHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regorforget);
        type = getIntent().getIntExtra("type", TYPE_REGISTER);
        initHeader();
        setHeaderTitle(type == TYPE_REGISTER ? "注册" : "找回密码");
        // Created before any listener because every step listener is built on this handler.
        handler = new RegOrForgetPwdHandler(this);

        // The pages are inflated with a null parent, so the root layout params of each page are
        // not applied; the adapter adds them to the pager later.
        View[] pages = {getLayoutInflater().inflate(R.layout.item_regpic, null),
                getLayoutInflater().inflate(R.layout.item_regsms, null),
                getLayoutInflater().inflate(R.layout.item_regpwd, null)};
        phoneInput = (EditText) pages[0].findViewById(R.id.item_regpic_phone);
        captchaInput = (EditText) pages[0].findViewById(R.id.item_regpic_captcha);
        captchaInput.setOnKeyListener(new RegOrForgetNextEnterKeyListener(handler));
        ImageView captchaImage = (ImageView) pages[0].findViewById(R.id.item_regpic_captchaimg);
        captchaImage.setOnClickListener(new RegOrForgetCaptchaLoadClickListener(handler, captchaImage));
        pages[0].findViewById(R.id.item_regpic_next).setOnClickListener(new RegOrForgetNextClickListener(handler));

        smsInput = (EditText) pages[1].findViewById(R.id.item_regsms_code);
        smsInput.setOnKeyListener(new RegOrForgetNextEnterKeyListener(handler));
        resendButton = (TextView) pages[1].findViewById(R.id.item_regsms_resend);
        resendButton.setOnClickListener(new RegOrForgetCaptchaResetClickListener(handler));
        pages[1].findViewById(R.id.item_regsms_next).setOnClickListener(new RegOrForgetNextClickListener(handler));

        passwordInput = (EditText) pages[2].findViewById(R.id.item_regpwd_password);
        passwordInput.setOnKeyListener(new RegOrForgetEnterSubmitListener(handler));
        pages[2].findViewById(R.id.item_regpwd_submit).setOnClickListener(new RegOrForgetSubmitClickListener(handler));
        for (View page : pages) {
            page.setOnTouchListener(new RegOrForgetPageTouchListener(handler));
        }

        pager = (ViewPager) findViewById(R.id.regorforget_pager);
        // A limit of pages.length - 1, that is 2, keeps all three pages in the pager at once, so
        // none is removed through destroyItem while the user moves between steps.
        pager.setOffscreenPageLimit(pages.length - 1);
        pager.setAdapter(new StepAdapter(pages));
        // Steps change only through the buttons, not by swiping.
        pager.setOnTouchListener(new RegOrForgetPagerTouchListener(handler));

        // Loads the first captcha, which also sets captchaTime before any send can happen.
        refreshCaptcha(captchaImage);
        // Starts the resend tick. With smsSentTime still 0 the countdown is far in the past, so
        // the button starts enabled and shows the plain label.
        handler.sendEmptyMessage(0);
    }

    @Override
    protected void onDestroy() {
        // The tick reschedules itself without end, so pending messages are dropped here to stop it
        // from touching the views after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back moves one step back on the later pages and leaves the screen only from the first
        // step.
        if (pager.getCurrentItem() > 0) {
            pager.setCurrentItem(pager.getCurrentItem() - 1, true);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * A new captcha, drawn by the server for a new time key.
     */
    void refreshCaptcha(ImageView imageView) {
        // Each call takes a new key, and the same key is later sent by onNext, so the typed
        // captcha must match the image loaded last.
        captchaTime = System.currentTimeMillis();
        ImageLoader.getInstance().displayImage(apiClient.captchaUrl(captchaTime), imageView);
    }

    /**
     * On the first step asks for the SMS code (a resend once one was sent); on the second goes on
     * to the password.
     */
    void onNext() {
        if (pager.getCurrentItem() == 0) {
            String phone = phoneInput.getText().toString().trim();
            String captcha = captchaInput.getText().toString().trim();
            // Only the length is checked: exactly 11 characters after trimming. For example, 10
            // digits stop here with a toast and nothing is sent.
            if (phone.length() != 11) {
                showToast("请输入正确的手机号");
                return;
            }
            if (captcha.isEmpty()) {
                showToast("请输入验证码");
                return;
            }
            showLoading("正在发送");
            String smsType = type == TYPE_REGISTER ? "register" : "reset";
            // smsSentTime of 0 means no code has gone out yet, so the first-send callback is used;
            // after that every request uses the resend callback.
            if (smsSentTime == 0) {
                apiClient.sendSmsCode(phone, captcha, captchaTime, smsType, new RegOrForgetSmsSendCallback(this));
            } else {
                apiClient.sendSmsCode(phone, captcha, captchaTime, smsType, new RegOrForgetSmsResendCallback(this));
            }
        } else {
            // The second step only checks that the code is non-empty; the code reaches the server
            // later, together with the password, in onSubmit.
            if (smsInput.getText().toString().trim().isEmpty()) {
                showToast("请输入短信验证码");
                return;
            }
            pager.setCurrentItem(2, true);
        }
    }

    void onSubmit() {
        String password = passwordInput.getText().toString();
        // The length is taken from the untrimmed text, so spaces count; for example, 5 characters
        // shows the toast and nothing is sent.
        if (password.length() < 6) {
            showToast("密码至少6位");
            return;
        }
        showLoading("正在提交");
        // Phone and code are read again from the earlier steps' views, which stay attached to the
        // pager.
        String phone = phoneInput.getText().toString().trim();
        String smsCode = smsInput.getText().toString().trim();
        if (type == TYPE_REGISTER) {
            apiClient.register(phone, smsCode, password, new RegOrForgetRegisterCallback(this));
        } else {
            apiClient.resetPassword(phone, smsCode, password, new RegOrForgetResetPwdCallback(this));
        }
    }

    /**
     * Throws when no view has the focus.
     */
    void hideKeyboard() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Owns the steps' listeners and ticks each second: the resend button waits RESEND_SECONDS
     * after the last send.
     */
    static class RegOrForgetPwdHandler extends Handler {
        final RegOrForgetPwdActivity activity;

        RegOrForgetPwdHandler(RegOrForgetPwdActivity activity) {
            // Bound to the main looper, so handleMessage may update the resend button directly.
            super(Looper.getMainLooper());
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // Seconds left, with integer division truncating. For example, 25.4 s after a send
            // gives 60 - 25 = 35, and the button stays disabled until 60 full seconds have passed.
            long left = RESEND_SECONDS - (System.currentTimeMillis() - activity.smsSentTime) / 1000;
            activity.resendButton.setEnabled(left <= 0);
            activity.resendButton.setText(left > 0 ? left + "秒后重新获取" : "重新获取");
            // Each tick schedules the next, so ticks run until onDestroy removes them.
            sendEmptyMessageDelayed(0, 1000);
        }
    }

    /**
     * Fixed adapter over the three prebuilt page views; it adds and removes those same objects and
     * never creates views.
     */
    static class StepAdapter extends PagerAdapter {
        final View[] pages;

        StepAdapter(View[] pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The items are the page views themselves, because instantiateItem returns the view it
            // added.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages[position]);
            return pages[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
