/*
 * Draws a horizontal bar split into three equal colored thirds. Once bound, it lines up three
 * external labels and a cursor container with the bar by rewriting their left margins on every
 * draw. The host supplies the labels through bindLabels and its own width through setParentWidth,
 * and margins are computed as if the bar were centered in that parent. setCursor stores a mark and
 * redraws; the mark is scaled so that 0 sits at the bar's left edge and 180 at its right edge.
 */
package com.telrono.ecg.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrono.ecg.R;

public class ColorBar extends View {

	private RelativeLayout.LayoutParams labelParams1;
	private RelativeLayout.LayoutParams labelParams2;
	private RelativeLayout.LayoutParams labelParams3;
	private LinearLayout.LayoutParams cursorParams;
	private TextView label1;
	private TextView label2;
	private TextView label3;
	private LinearLayout cursorLayout;
	/**
	 * -1 means the parent width is not yet known; onDraw skips all repositioning until
	 * setParentWidth supplies it.
	 */
	private int parentWidth = -1; // 如果初始时没有parentWidth
	private int width;
	private int height;
	private int cursorWidth;
	private int cursorPosition = 0;

	public ColorBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void bindLabels(TextView label1, TextView label2, TextView label3,
			LinearLayout cursorContainer) {
		this.label1 = label1;
		this.label2 = label2;
		this.label3 = label3;
		this.cursorLayout = cursorContainer;

		labelParams1 = (RelativeLayout.LayoutParams) label1.getLayoutParams();
		labelParams2 = (RelativeLayout.LayoutParams) label2.getLayoutParams();
		labelParams3 = (RelativeLayout.LayoutParams) label3.getLayoutParams();

		cursorParams = (LinearLayout.LayoutParams) cursorContainer
				.getLayoutParams();
		// Measured once here with UNSPECIFIED specs, so the cursor container's width reflects its
		// content at bind time, not any later layout.
		cursorWidth = measureWidth(cursorContainer);
	}

	public void setParentWidth(int parentWidth) {
		this.parentWidth = parentWidth;
	}

	private int measureWidth(View view) {
		int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		view.measure(w, h);
		return view.getMeasuredWidth();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
				getDefaultSize(0, heightMeasureSpec));
		width = getMeasuredWidth();
		height = getMeasuredHeight();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private int centerOffset(int parentWidth) {
		// Left gap of a bar centered in the parent: a parent of 720 and a bar of 600 give 60.
		return (parentWidth - width) / 2;
	}

	public void setCursor(int mark) {
		this.cursorPosition = mark;
		this.invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint1 = new Paint();
		paint1.setColor(this.getResources().getColor(R.color.bar1));
		paint1.setStyle(Paint.Style.FILL);
		paint1.setAntiAlias(true);
		Rect rect1 = new Rect(0, 0, width / 3, height);
		canvas.drawRect(rect1, paint1);

		Paint paint2 = new Paint();
		paint2.setColor(this.getResources().getColor(R.color.bar2));
		paint2.setStyle(Paint.Style.FILL);
		paint2.setAntiAlias(true);
		Rect rect2 = new Rect(width / 3, 0, width / 3 * 2, height);
		canvas.drawRect(rect2, paint2);

		Paint paint3 = new Paint();
		paint3.setColor(this.getResources().getColor(R.color.bar3));
		paint3.setStyle(Paint.Style.FILL);
		paint3.setAntiAlias(true);
		Rect rect3 = new Rect(width / 3 * 2, 0, width, height);
		canvas.drawRect(rect3, paint3);

		/* cursorWidth 是箭头宽度，用来矫正箭头与中心线的偏移 */
		if (labelParams1 != null && labelParams2 != null && labelParams3 != null
				&& parentWidth != -1) {
			// With that example the labels start at 60, 260 and 460, the left edge of each third;
			// setLayoutParams requests a new layout of the labels.
			labelParams1.leftMargin = centerOffset(parentWidth);
			labelParams2.leftMargin = centerOffset(parentWidth) + width / 3;
			labelParams3.leftMargin = centerOffset(parentWidth) + width / 3 * 2;
			label1.setLayoutParams(labelParams1);
			label2.setLayoutParams(labelParams2);
			label3.setLayoutParams(labelParams3);
		}

		if (cursorParams != null && parentWidth != -1) {
			int dist = cursorWidth / 2;
			// The cursor's center lands width * mark / 180 into the bar: cursorWidth 40, mark 90,
			// width 600 and offset 60 give 60 - 20 + 300 = 340. The multiplication runs before the
			// integer division, which keeps precision.
			cursorParams.leftMargin = (centerOffset(parentWidth) - dist)
					+ (width * cursorPosition / 180);
			cursorLayout.setLayoutParams(cursorParams);
		}

		super.onDraw(canvas);
	}

}
