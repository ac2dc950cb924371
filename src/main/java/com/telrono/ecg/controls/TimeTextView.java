/*
 * A TextView that shows a clock. startTimer makes a TimeTask post HH:mm every 500 ms to the
 * TimeHandler, which alternates colon and space so the separator blinks once per second. The
 * handler is created in every constructor, so it exists before startTimer runs. The timer is
 * cancelled on detach. getHour and updateDate format the current time directly. While the timer
 * runs, updateDate's yyyy/MM/dd text is overwritten by the next tick.
 */
package com.telrono.ecg.controls;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

public class TimeTextView extends TextView {
	
	Handler handler;
	private Timer timer;
	
	public TimeTextView(Context context) {
		super(context);
		initView();
	}

	public TimeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public TimeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		// The no-argument Handler constructor binds to the looper of the thread that builds the
		// view, and that is where TimeHandler updates the text.
		handler = new TimeHandler(this);
	}
	
	public void startTimer() {
		// A new Timer thread ticks immediately and then every 500 ms. It replaces the one started
		// before, and stops when the view leaves its window.
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		timer.schedule(new TimeTask(this), 0, 500);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Once cancelled here, the clock stays frozen after reattaching until startTimer is called
		// again.
		if (timer != null) {
			timer.cancel();
		}
	}
	
	/** 获取当前时间 */
    public String getHour() {
    	Date date=new Date(System.currentTimeMillis());
    	SimpleDateFormat formatter=new SimpleDateFormat("HH:mm");
    	String time=formatter.format(date);
    	return time;    	
    }
    
    public void updateDate() {
    	Date date=new Date(System.currentTimeMillis());
    	SimpleDateFormat formatter=new SimpleDateFormat("yyyy/MM/dd");
    	String time=formatter.format(date);
    	setText(time); 
    }
}
