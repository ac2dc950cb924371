/*
 * Shows the splash layout and gives its SplashImageView a 2000 fade, this activity and an intent
 * for EcgPageHomeActivity, so the home screen opens on the view's own timing.
 */
package com.telrono.ecg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telrono.ecg.controls.SplashImageView;

/**
 * 启动页: fades the splash in, then opens the home screen.
 */
public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_splash);
		SplashImageView splash = (SplashImageView) findViewById(R.id.splash);
		splash.fadeIn(2000, this, new Intent(this, EcgPageHomeActivity.class));
	}
}
