package com.zalbevia.student.manager;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.zalbevia.student.holder.Holders;

import org.greenrobot.eventbus.Subscribe;

/**
 * Runs one frame animation at a time on an image, such as a speaker while audio plays. The
 * animation stops when the player reports the end of playback.
 */
public class AnimHelper {
    private static AnimHelper instance;

    private ImageView view;
    private int staticImage;

    private AnimHelper() {
        AppEventBus.getInstance().register(this);
    }

    public static synchronized AnimHelper getInstance() {
        if (instance == null) {
            instance = new AnimHelper();
        }
        return instance;
    }

    /**
     * Shows the animation-list animImage on view; stopAnim puts staticImage back.
     */
    public void startAnim(ImageView view, int staticImage, int animImage) {
        stopAnim();
        view.setImageResource(animImage);
        Drawable drawable = view.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
        this.view = view;
        this.staticImage = staticImage;
    }

    public void stopAnim() {
        ImageView current = view;
        if (current != null) {
            resetAnim(current);
            current.setImageResource(staticImage);
        }
    }

    /**
     * Stops an animation running on view and leaves its image as it is.
     */
    public void resetAnim(ImageView view) {
        Drawable drawable = view.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
        if (view == this.view) {
            this.view = null;
        }
    }

    @Subscribe
    public void onPlaybackEnd(Holders.PlaybackEndHolder holder) {
        stopAnim();
    }
}
