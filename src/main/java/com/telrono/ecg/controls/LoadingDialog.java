/*
 * A blocking progress dialog styled by R.style.dialog. Neither the back key nor an outside touch
 * dismisses it, so its owner has to call dismiss. The spinner animation starts once, when the
 * dialog is constructed.
 */
package com.telrono.ecg.controls;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrono.ecg.R;

public class LoadingDialog extends Dialog{
	private ImageView progressImg;
	private TextView progressText;
	
	public LoadingDialog(Context context) {
		super(context, R.style.dialog);
		initViews(context);
	}

	private void initViews(Context context) {
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		setContentView(R.layout.layout_progress);

		progressImg = findViewById(R.id.proImg);
		progressText = findViewById(R.id.proText);
		Animation mAnim = AnimationUtils.loadAnimation(context, R.anim.anim_progressbar);
		progressImg.startAnimation(mAnim);
	}
}
