// Stand-in for the Baidu ad SDK (an ad service, not rebuilt): a plain view that serves no real
// ad; once attached it tells its listener a(AdView), as when an ad is served.
package com.baidu.mobads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {
	private b listener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListener(b listener) {
		this.listener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (listener != null) {
			listener.a(this);
		}
	}
}
