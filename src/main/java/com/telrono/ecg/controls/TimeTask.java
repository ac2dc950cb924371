/*
 * Runs on the Timer's thread and formats the current time as HH:mm. It then sends the string to
 * the view's handler, so the text changes on the handler's thread.
 */
package com.telrono.ecg.controls;

import android.os.Message;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimerTask;

class TimeTask extends TimerTask {

	final TimeTextView textView;

	TimeTask(TimeTextView view) {
		this.textView = view;
	}

	@Override
	public void run() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		String time = formatter.format(date);
		Message msg = new Message();
		msg.obj = time;
		textView.handler.sendMessage(msg);
	}

}
