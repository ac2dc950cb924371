/*
 * A TextView whose paint draws synthetic bold text, and which reports a provisional width to an
 * optional listener on each measure pass, before the normal TextView measurement runs.
 */
package com.telrono.ecg.controls;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class BoldTextView extends TextView {
	private TextPaint tp;
	private int measuredWidth;
	private int measuredHeight;
	private OnWidthListener widthListener;

	public BoldTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		tp = super.getPaint();
		tp.setFakeBoldText(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
				getDefaultSize(0, heightMeasureSpec));
		measuredWidth = getMeasuredWidth();
		measuredHeight = getMeasuredHeight();
		// The listener receives getDefaultSize's result: the spec size for EXACTLY or AT_MOST, and
		// 0 for UNSPECIFIED. It does not receive the text-based width that super.onMeasure settles
		// on.
		if (widthListener != null) {
			widthListener.onWidthChanged(measuredWidth);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setOnWidthListener(OnWidthListener listener) {
		this.widthListener = listener;
	}

	public static interface OnWidthListener {
		public void onWidthChanged(int width);
	}
}
