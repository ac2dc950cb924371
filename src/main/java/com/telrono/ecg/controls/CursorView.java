/*
 * A vertical container that inflates the cursor layout and wires its color bar to the three labels
 * and the cursor container found inside it. It also feeds the bar its own measured width so the
 * bar can position them. Callers move the cursor through setCursorMark, which forwards the mark to
 * the bar and redraws it.
 */
package com.telrono.ecg.controls;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrono.ecg.R;

public class CursorView extends LinearLayout {

	private LinearLayout resultLayout;
	private ColorBar colorBar;
	private TextView text1;
	private TextView text2;
	private TextView text3;

	@SuppressLint("NewApi")
	public CursorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public CursorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CursorView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		LinearLayout.LayoutParams thislp = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		setLayoutParams(thislp);

		setOrientation(LinearLayout.VERTICAL);

		View v = LayoutInflater.from(context).inflate(R.layout.layout_cursor,
				null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		addView(v, lp);

		resultLayout = (LinearLayout) v
				.findViewById(R.id.layout_ecg_result_cursor);
		colorBar = (ColorBar) v.findViewById(R.id.layout_ecg_colrobar);
		text1 = (TextView) v.findViewById(R.id.colorbar_text1);
		text2 = (TextView) v.findViewById(R.id.colorbar_text2);
		text3 = (TextView) v.findViewById(R.id.colorbar_text3);
		// bindLabels casts the labels' params to RelativeLayout params and the container's to
		// LinearLayout params, so layout_cursor must place them inside those parent types.
		colorBar.bindLabels(text1, text2, text3, resultLayout);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
				getDefaultSize(0, heightMeasureSpec));
		// Passed before super.onMeasure measures the children; the bar reads it only in onDraw, so
		// repositioning waits until this view has been measured.
		colorBar.setParentWidth(getMeasuredWidth());
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setCursorMark(int mark) {
		colorBar.setCursor(mark);
	}
}
