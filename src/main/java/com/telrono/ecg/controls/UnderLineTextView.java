package com.telrono.ecg.controls;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class UnderLineTextView extends TextView{

	public UnderLineTextView(Context context) {
		super(context);
		setUnderline();
	}
	
	public UnderLineTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setUnderline();
	}
	
	public UnderLineTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setUnderline();
	}

	private void setUnderline() {
		// The underline flag is added to the paint's flags, so flags set earlier stay.
		getPaint().setFlags(getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG); 
	}
	
}
