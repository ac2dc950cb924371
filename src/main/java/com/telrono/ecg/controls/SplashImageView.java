/*
 * An ImageView that center-crops its image and can fade itself in. fadeIn runs an alpha animation
 * and hands the activity and intent to a SplashAnimationListener, which receives the animation
 * callbacks.
 */
package com.telrono.ecg.controls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

public class SplashImageView extends ImageView {

	public SplashImageView(Context context) {
		super(context);
		initView();
	}

	public SplashImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public SplashImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		setScaleType(ScaleType.CENTER_CROP);
	}

	public void fadeIn(long time, final Activity activity, final Intent intent) {
		// Starting at 0.1 rather than 0 keeps the image faintly visible on the first frame. The
		// time argument is the duration in milliseconds.
		Animation anim = new AlphaAnimation(0.1f, 1f);
		anim.setDuration(time);
		anim.setAnimationListener(new SplashAnimationListener(this, activity, intent));
		startAnimation(anim);
	}
}
