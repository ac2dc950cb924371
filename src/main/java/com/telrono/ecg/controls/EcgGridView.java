/*
 * Draws a square background grid in the ECG line color, one horizontal and one vertical line every
 * 40 pixels from the top-left corner.
 */
package com.telrono.ecg.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.telrono.ecg.R;

public class EcgGridView extends View {

	private int lineColor;
	private int gridSpacing = 40;
	private float height;
	private float width;

	public EcgGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		lineColor = context.getResources().getColor(R.color.ecg_bg_line);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
				getDefaultSize(0, heightMeasureSpec));
		height = getMeasuredHeight();
		width = getMeasuredWidth();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		/* 线画笔 */
		Paint paint = new Paint();
		paint.setColor(lineColor);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);

		// The inclusive bound draws a line at the far edge when the size is a multiple of the
		// spacing: height 120 gives lines at 0, 40, 80 and 120.
		for (int y = 0; y <= height; y = y + gridSpacing) {
			canvas.drawLine(0, y, width, y, paint);
		}

		for (int x = 0; x <= width; x = x + gridSpacing) {
			canvas.drawLine(x, 0, x, height, paint);
		}

		super.onDraw(canvas);
	}
}
