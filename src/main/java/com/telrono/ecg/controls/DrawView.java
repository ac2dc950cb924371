/*
 * Draws a stylized ECG trace in white on a pink background from beat parameters in HeartStats.
 * onMeasure derives four y-levels from the view height. setLinePoint stores the start run, step
 * width, beat count and per-beat gaps, then asks for a redraw. onDraw walks the beats left to
 * right, each a four-line spike followed by a flat gap, advancing a shared x cursor.
 */
package com.telrono.ecg.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.telrono.ecg.R;
import com.telrono.ecg.model.HeartStats;

import java.util.ArrayList;

public class DrawView extends View {
	private int startX = 0;
	private int lineColor;
	private int width;
	private int height;
	private float baselineY;
	private float peakY;
	private float troughY;
	private float shoulderY;
	private ArrayList pointOffsets;
	private int stepWidth = 0;
	private int pointCount = 0;
	private int cursorX = 0;
	private int backgroundColor;

	public DrawView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initColors();
	}

	public DrawView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initColors();
	}

	public DrawView(Context context) {
		super(context);
		initColors();
	}

	private void initColors() {
		backgroundColor = this.getResources().getColor(R.color.pink);
		lineColor = this.getResources().getColor(R.color.white);
	}

	public void setLinePoint(HeartStats stats) {
		startX = stats.getStartLineLength();
		stepWidth = stats.getLen();
		pointCount = stats.getPoints();
		pointOffsets = stats.getPointLens();

		this.invalidate(); // 重绘
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
				getDefaultSize(0, heightMeasureSpec));
		width = getMeasuredWidth();
		height = getMeasuredHeight();
		// Height 400 gives baseline 200, peak 50, trough about 266.7 and shoulder 150. Larger
		// values sit lower on screen, so the trough dips below the baseline.
		baselineY = height / 2;

		peakY = baselineY - ((baselineY / 4) * 3);
		troughY = baselineY + baselineY / 3;
		shoulderY = baselineY - baselineY / 4; // 肩线的高度

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		/* 心电波形画笔 */
		Paint paint = new Paint();
		paint.setColor(lineColor);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(2);

		/* 填充显示区域背景 */
		canvas.drawColor(backgroundColor);

		/* 开始绘制心电图 */
		try {
			// Any exception thrown while drawing the wave falls back to a single flat baseline
			// across the whole width.
			drawWave(canvas, paint);
		} catch (Exception e) {
			// 绘制心电波形出错，画一条直线
			canvas.drawLine(0, baselineY, width, baselineY, paint);
			e.printStackTrace();
		}

		super.onDraw(canvas);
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

			// Reset on every draw so that repeated onDraw calls replay the trace from the start
			// run.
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
		canvas.drawLine(x + stepWidth * 2, troughY, x + stepWidth * 3, peakY, paint);
		canvas.drawLine(x + stepWidth * 3, peakY, x + stepWidth * 4, baselineY,
				paint);
		if (pointOffsets.size() > i) {
			// The next beat starts after the four steps plus this beat's gap: x 30, step 10 and
			// gap 50 move the cursor to 120.
			cursorX = cursorX + stepWidth * 4 + (int) pointOffsets.get(i);
			canvas.drawLine(x + stepWidth * 4, baselineY, cursorX, baselineY,
					paint);
		} else {
			// With no gap listed for this beat, the trace runs flat to the right edge and the
			// cursor stays where it is.
			canvas.drawLine(x + stepWidth * 4, baselineY, width, baselineY,
					paint);
		}
	}

}
