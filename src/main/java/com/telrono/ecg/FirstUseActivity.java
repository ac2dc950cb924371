/*
 * Shows the first-use layout, calls markFirstUseShown when created, and finishes on the first
 * touch event.
 */
package com.telrono.ecg;

import android.os.Bundle;
import android.view.MotionEvent;

public class FirstUseActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_ecg_first);
		markFirstUseShown();

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return super.onTouchEvent(event);
	}

}
