/*
 * One TimerTask class serves two screens, picked by constructor. With an AdActivity, each run
 * waits until AD_MILLIS have passed since startTime, then opens the tabs or the login screen and
 * closes the ad. With a FastLoginActivity, each run works out the seconds left before the SMS code
 * can be resent and updates the button. Runs happen on the timer's thread, so every view change is
 * posted to the handler. Both modes go by timestamps the activity set, not by counting runs.
 */
package com.zalbevia.student.activity;

import android.os.Handler;

import java.util.TimerTask;

/**
 * The splash countdown: once the ad has shown for AD_MILLIS, leaves for the home screen, or the
 * login screen when nobody is logged in. For the fast login screen: the SMS resend countdown on
 * its button, ticking each second from sendTime.
 */
class CountdownTask extends TimerTask {
    static final long AD_MILLIS = 3000;

    final AdActivity adActivity;
    final Handler handler;
    final FastLoginActivity fastLoginActivity;

    CountdownTask(AdActivity adActivity, Handler handler) {
        this.adActivity = adActivity;
        this.handler = handler;
        this.fastLoginActivity = null;
    }

    CountdownTask(FastLoginActivity fastLoginActivity) {
        this.adActivity = null;
        this.handler = fastLoginActivity.handler;
        this.fastLoginActivity = fastLoginActivity;
    }

    @Override
    public void run() {
        if (fastLoginActivity != null) {
            smsTick();
            return;
        }
        // Elapsed time decides, not a run count: with startTime 1000 ms ago this returns, and runs
        // keep returning until 3000 ms have passed.
        if (System.currentTimeMillis() - adActivity.startTime < AD_MILLIS) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Several runs can post before the timer is cancelled; once finish has been called
                // this guard keeps later posts from opening the next screen again.
                if (adActivity.isFinishing()) {
                    return;
                }
                adActivity.cancelCountdown();
                if (adActivity.userManager.isLoggedIn()) {
                    TabActivity.start(adActivity);
                } else {
                    LoginActivity.start(adActivity);
                }
                adActivity.finish();
            }
        });
    }

    private void smsTick() {
        // Integer division floors the elapsed seconds: with COUNTDOWN_SECONDS of 60 and 2500 ms
        // since sendTime, left is 60 - 2 = 58.
        final long left = FastLoginActivity.COUNTDOWN_SECONDS - (System.currentTimeMillis() - fastLoginActivity.sendTime) / 1000;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A task that was stopped or replaced since this run was posted must not touch the
                // button.
                if (fastLoginActivity.countdownTask != CountdownTask.this) {
                    return;
                }
                if (left > 0 && !fastLoginActivity.isFinishing()) {
                    fastLoginActivity.smsButton.setText(left + "秒后重发");
                    fastLoginActivity.smsButton.setSelected(false);
                    fastLoginActivity.smsButton.setClickable(false);
                } else {
                    // At zero, or when the screen is finishing, the countdown stops, the label
                    // goes back to its request text, and the button state is recomputed from the
                    // phone input.
                    fastLoginActivity.stopCountdown();
                    fastLoginActivity.smsButton.setText("获取验证码");
                    PhoneTextWatcher.updateButtons(fastLoginActivity);
                }
            }
        });
    }
}
