/*
 * Shows the HH:mm strings from TimeTask on the view. While the current text holds a colon, the
 * colon is swapped for a space, so the separator blinks.
 */
package com.telrono.ecg.controls;

import android.os.Handler;
import android.os.Message;

class TimeHandler extends Handler {

	final TimeTextView textView;

	TimeHandler(TimeTextView view) {
		this.textView = view;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String time = (String) msg.obj;
		if (textView.getText().toString().indexOf(":") != -1) {
			textView.setText(time.replace(":", " "));
		} else {
			textView.setText(time);
		}
	}
}
