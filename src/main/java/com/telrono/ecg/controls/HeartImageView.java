/*
 * An ImageView that shows a beat image on startBeat and schedules a SetDrawableTask for one second
 * later; it also records the first positive size it is laid out with.
 */
package com.telrono.ecg.controls;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

public class HeartImageView extends ImageView {
	private Drawable beatDrawable;
	Drawable normalDrawable;
	
	private int layoutWidth=0;
	private int layoutHeight=0;

	public HeartImageView(Context context) {
		super(context);
	}

	public HeartImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HeartImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/* 设置跳动图片状态的图 */
	public void setDrawables(int normalDrawableId, int beatDrawableId) {
		normalDrawable = getResources().getDrawable(
				normalDrawableId);
		// Both drawables must be set before startBeat, or a null drawable is shown.
		beatDrawable = getResources().getDrawable(beatDrawableId);
	}

	public void startBeat() {
		this.setImageDrawable(beatDrawable);
		// A Handler made here binds to the calling thread's Looper, so startBeat must run on a
		// thread that has one, normally the UI thread.
		Handler handler = new Handler();
		Runnable r = new SetDrawableTask(this);
		handler.postDelayed(r, 1000L);

	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		if(layoutWidth<=0){
			layoutWidth = getWidth();
		}
		if(layoutHeight<=0){
			layoutHeight = getHeight();
		}
		super.onLayout(changed, left, top, right, bottom);
	}

}
