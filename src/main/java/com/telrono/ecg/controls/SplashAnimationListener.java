/*
 * Fade listener that acts on the end callback only: it starts the stored intent from the stored
 * activity and then finishes that activity, while the start and repeat callbacks do nothing.
 */
package com.telrono.ecg.controls;

import android.app.Activity;
import android.content.Intent;
import android.view.animation.Animation;

/**
 * Opens the given intent and closes the splash when its fade ends.
 */
class SplashAnimationListener implements Animation.AnimationListener {

	final Activity activity;
	final Intent intent;

	SplashAnimationListener(SplashImageView view, Activity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The next screen is requested before the splash finishes, so the splash never closes
		// without it.
		activity.startActivity(intent);
		activity.finish();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
