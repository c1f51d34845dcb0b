/*
 * Logs a user in with a phone number, an image captcha and an SMS code. `initViews` finds the
 * inputs, loads the captcha image and starts the SMS button unclickable. It then attaches text
 * watchers and key listeners that share this activity's fields for the entered text and validity.
 * Each captcha load stamps `captchaTime` and builds the image URL from it; tapping the image goes
 * through `CaptchaImageClickListener`. `startCountdown` runs a once-per-second `Timer` on a
 * background thread, and `stopCountdown` ends it, including from `onDestroy`.
 */
package com.zalbevia.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalbevia.student.R;
import com.zalbevia.student.manager.ImageLoader;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang.StringUtils;

/**
 * 手机号快速登陆
 */
public class FastLoginActivity extends BusActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, FastLoginActivity.class));
    }

    static final Long COUNTDOWN_SECONDS = 60l;

    // FIXME this 'captcha' is a bit confusing, captcha means 验证码，we have
    // two captcha ， one is image，one is sms
    Timer countdownTimer;

    TimerTask countdownTask;

    /**
     * The millisecond time of the latest captcha load. It is set before the URL is built, so each
     * load requests the image with a new value.
     */
    Long captchaTime;

    Long sendTime;

    boolean phoneValid, captchaValid, smsCodeValid;

    boolean submitEnabled;

    String phoneText;

    String captchaText;

    String smsText;

    EditText phoneEdit;

    EditText captchaEdit;

    ImageView captchaImage;

    EditText smsEdit;

    Button smsButton;

    Button loginButton;

    /**
     * Created while the activity is constructed on the main thread, so it posts to the main
     * looper. Timer tasks can use it to reach the UI from their own thread.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_mobilefast);

        setHeaderTitle("手机号快速登录");
        initHeader();

        initViews();

    }

    private void initViews() {
        phoneEdit = (EditText) findViewById(R.id.mobilefast_phone);
        captchaEdit = (EditText) findViewById(R.id.mobilefast_captchaword);
        captchaImage = (ImageView) findViewById(R.id.mobilefast_captchaimage);
        smsEdit = (EditText) findViewById(R.id.mobilefast_smsword);
        smsButton = (Button) findViewById(R.id.mobilefast_smsbtn);
        loginButton = (Button) findViewById(R.id.mobilefast_loginbtn);

        // initial state
        loadCaptcha(captchaImage);

        smsButton.setOnClickListener(new SmsClickListener(this));
        // The SMS button starts unselected and not clickable.
        smsButton.setSelected(false);
        smsButton.setClickable(false);

        loginButton.setOnClickListener(new LoginClickListener(this));

        // The login button starts unselected; unlike the SMS button, its clickable state is left
        // unchanged.
        loginButton.setSelected(false);
        loginButton.setSelected(false);

        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));

        captchaEdit.addTextChangedListener(new CaptchaTextWatcher(this));
        captchaEdit.setOnKeyListener(new CaptchaKeyListener(this));

        smsEdit.addTextChangedListener(new SmsTextWatcher(this));
        smsEdit.setOnKeyListener(new SmsKeyListener(this));

        captchaImage.setOnClickListener(new CaptchaImageClickListener(this));
    }

    final boolean isValidPhone(String phone) {
        // True only when the phone is non-empty and its trimmed length is exactly 11. "
        // 12345678901 " passes, "" and "123" fail, and a null argument throws.
        return phone.isEmpty() || phone.trim().length() != 11 ? false : true;
    }

    boolean validateInput(String input, String errString) {
        // `StringUtils.isEmpty` treats null and "" as empty but not whitespace, so "  " passes. On
        // failure it shows `errString` as a toast.
        if (StringUtils.isEmpty(input)) {
            this.showToast(errString);
            return false;
        } else {
            return true;
        }
    }

    void loadCaptcha(ImageView imageView) {
        captchaTime = System.currentTimeMillis();
        ImageLoader.getInstance().displayImage(apiClient.captchaUrl(captchaTime),
                imageView);
    }

    /**
     * 开始计时
     */
    final void startCountdown() {
        // Each call cancels any earlier Timer and creates a new one. The first tick is immediate,
        // then one every 1000 ms. The task runs on the Timer's own thread, not the main thread.
        stopCountdown();
        countdownTimer = new Timer();
        countdownTask = new CountdownTask(this);
        countdownTimer.scheduleAtFixedRate(countdownTask, 0, 1000);
    }

    /**
     * 结束计时
     */
    final void stopCountdown() {
        // The timer and the task are each cancelled and nulled separately, so this can be called
        // when nothing is running or only one exists.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }

        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping before `super.onDestroy()` keeps the timer thread from ticking after the
        // activity is gone.
        stopCountdown();
        super.onDestroy();
    }
}
