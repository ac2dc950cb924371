/*
 * A SurfaceView that paints the same stylized ECG trace, but only when its surface is created, not
 * on invalidate. setData stores the beat parameters without drawing, and onMeasure caches the size
 * and y-levels. surfaceCreated locks the canvas, fills the background and draws either a flat line
 * on the first creation or the stored wave on later ones, then posts the frame.
 */
package com.telrono.ecg.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.telrono.ecg.R;
import com.telrono.ecg.model.HeartStats;

import java.util.ArrayList;

public class HeardSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
	private int lineColor;
	private int backgroundColor;

	private SurfaceHolder surfaceHolder;
	private Paint paint;

	/* 波形数据 */
	private int startX = 0;
	private int stepWidth = 0;
	private int pointCount = 0;
	private int cursorX = 0;
	private ArrayList pointOffsets;

	/**
	 * False until the first surfaceCreated and flipped after that draw, so later surface
	 * recreations render the wave.
	 */
	private boolean drawn = false;

	/* 控件常量 */
	private int width;
	private int height;
	private float baselineY;
	private float peakY;
	private float troughY;
	private float shoulderY;

	public HeardSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		lineColor = context.getResources().getColor(R.color.white);
		backgroundColor = this.getResources().getColor(R.color.pink);
		surfaceHolder = getHolder();
		// Registering itself lets the surface lifecycle callbacks below drive all drawing.
		surfaceHolder.addCallback(this);
	}

	public SurfaceHolder getSurfaceHolder() {
		return surfaceHolder;
	}

	public void enableKeepScreenOn() {
		setKeepScreenOn(true);
	}

	public void disableKeepScreenOn() {
		setKeepScreenOn(false);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Canvas canvas = holder.lockCanvas();
		canvas.drawColor(backgroundColor);
		if (paint == null) {
			paint = new Paint();
			paint.setColor(lineColor);
			paint.setStyle(Paint.Style.FILL);
			paint.setAntiAlias(true);
			paint.setStrokeWidth(2);
		}

		if (!drawn) {
			// Uses the integer height / 2, the same value as baselineY.
			canvas.drawLine(0, height / 2, width, height / 2, paint);
		} else {
			/* 开始绘制心电图 */
			try {
				drawWave(canvas, paint);
			} catch (Exception e) {
				// 绘制心电波形出错，画一条直线
				canvas.drawLine(0, height / 2, width, height / 2, paint);
				e.printStackTrace();
			}
		}

		drawn = true;
		holder.unlockCanvasAndPost(canvas);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

	public void setData(HeartStats stats) {
		// Takes effect only at the next surfaceCreated, since nothing here redraws the surface.
		startX = stats.getStartLineLength();
		stepWidth = stats.getLen();
		pointCount = stats.getPoints();
		pointOffsets = stats.getPointLens();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
				getDefaultSize(0, heightMeasureSpec));
		height = getMeasuredHeight();
		width = getMeasuredWidth();
		// Height 400 gives baseline 200, peak 50, trough about 266.7 and shoulder 150.
		baselineY = height / 2;

		peakY = baselineY - ((baselineY / 4) * 3);
		troughY = baselineY + baselineY / 3;
		shoulderY = baselineY - baselineY / 4; // 肩线的高度

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * 绘制心电波形
	 * 
	 * @param canvas
	 * @param paint
	 */
	private void drawWave(Canvas canvas, Paint paint) {

		if (pointCount <= 0) {
			canvas.drawLine(0, baselineY, width, baselineY, paint);
		} else {

			// Each wave draw restarts at the start run, after a flat lead-in from x = 0.
			cursorX = startX;
			canvas.drawLine(0, baselineY, cursorX, baselineY, paint);
			for (int i = 0; i < pointCount; i++) {

				float x = cursorX;

				drawSegment(canvas, paint, x, i);
			}
		}
	}

	private void drawSegment(Canvas canvas, Paint paint, float x, int i) {
		// 一段frame有5个点形成4条直线
		canvas.drawLine(x, baselineY, x + stepWidth, shoulderY, paint);
		canvas.drawLine(x + stepWidth, shoulderY, x + stepWidth * 2, troughY,
				paint);
		canvas.drawLine(x + stepWidth * 2, troughY, x + stepWidth * 3, peakY,
				paint);
		canvas.drawLine(x + stepWidth * 3, peakY, x + stepWidth * 4, baselineY,
				paint);
		if (pointOffsets.size() > i) {
			// Advances by four steps plus this beat's gap: x 30, step 10 and gap 50 give 120,
			// where the next beat begins.
			cursorX = cursorX + stepWidth * 4 + (int) pointOffsets.get(i);
			canvas.drawLine(x + stepWidth * 4, baselineY, cursorX, baselineY,
					paint);
		} else {
			// Without a listed gap, the line runs flat to the right edge and cursorX keeps its
			// value.
			canvas.drawLine(x + stepWidth * 4, baselineY, width, baselineY,
					paint);
		}
	}
}
