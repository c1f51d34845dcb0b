/*
 * Shows the cached homepage image as a splash ad, then runs a countdown. If the image path is
 * null, or the file at that path no longer exists, the ad is skipped: the user goes to TabActivity
 * when logged in or to LoginActivity otherwise, and this activity finishes. The countdown is a
 * Timer that runs CountdownTask every 100 ms with a Handler made on the UI thread. onDestroy stops
 * the countdown through cancelCountdown.
 */
package com.zalbevia.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;

import com.zalbevia.student.R;
import com.zalbevia.student.manager.ImageLoader;
import com.zalbevia.student.receiver.vo.BasePushResponse;
import com.zalbevia.student.response.HomepageImageResponse;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class AdActivity extends BusActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, AdActivity.class);
        context.startActivity(intent);
    }

    /**
     * Empty on purpose of the shown code: a push that arrives while this screen is up is not acted
     * on here.
     */
    @Override
    protected void onPushReceived(BasePushResponse basePushResponse) {
    }

    private ImageView adImage;
    private Timer timer;
    private TimerTask timerTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView. Android throws if it is called
        // after the content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置无标题
        setContentView(R.layout.activity_ad);

        adImage = (ImageView)findViewById(R.id.ad_img);

        HomepageImageResponse hpImage = userManager.getHomepageImage();
        if(hpImage.path!=null){
            File cacheHpImage = new File(hpImage.path);
            // A path whose file has been deleted is handled exactly like a missing path.
            if(cacheHpImage==null || !cacheHpImage.exists()){
                if(userManager.isLoggedIn()) {
                    TabActivity.start(this);
                }else{
                    LoginActivity.start(this);
                }
                // finish plus return keeps startCountdown from running for an activity that is
                // already closing.
                finish();
                return;
            }

            ImageLoader.getInstance().loadFile(hpImage.path, adImage);
        }else{
            if(userManager.isLoggedIn()) {
                TabActivity.start(this);
            }else{
                LoginActivity.start(this);
            }
            finish();
            return;
        }

        startCountdown();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        cancelCountdown();
        super.onDestroy();
    }

    /**
     * Wall-clock milliseconds from System.currentTimeMillis, set each time the countdown starts.
     * It is package-visible.
     */
    long startTime;

    private void startCountdown() {
        startTime = System.currentTimeMillis();

        final Handler handler = new Handler();

        timerTask = new CountdownTask(this, handler);
        timer = new Timer();
        // A delay of 0 runs the first tick at once, then every 100 ms on the Timer's own thread.
        // UI changes therefore have to go through the handler.
        timer.scheduleAtFixedRate(timerTask, 0, 100);
    }

    /**
     * Both fields are nulled, so a second call does nothing. Timer.cancel drops any ticks still
     * scheduled.
     */
    final void cancelCountdown() {

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

}
