/*
 * Animator listener that copies each animated value into the activity's baseRotation field. The
 * cast requires the animator to produce Float values.
 */
package com.zalbevia.student.activity;

import android.animation.ValueAnimator;

class SongActivityAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final SongActivity activity;
	SongActivityAnimatorUpdateListener(SongActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
	   activity.baseRotation = (Float) animation.getAnimatedValue();
	}
};
