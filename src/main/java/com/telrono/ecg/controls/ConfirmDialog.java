/*
 * A confirmation dialog with no title bar and a transparent window background, inflated from
 * layout_dialog with a fixed default title and button texts. Callers set the message and,
 * optionally, the OK text and listener. Either button first dismisses the dialog and then calls
 * the matching listener if one is set.
 */
package com.telrono.ecg.controls;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.telrono.ecg.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener{
	private TextView titleView;
	private TextView msgView;
	private Button okButton;
	private Button cancelButton;
	private ClickListener okListener;
	private ClickListener cancelListener;
	
	public ConfirmDialog(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		// This must run before setContentView, because window features can't be requested once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(R.color.transparent);
		setContentView(R.layout.layout_dialog);
		titleView = findViewById(R.id.dialog_title);
		titleView.setText("温馨提示");
		msgView = findViewById(R.id.dialog_msg);
		
		okButton = findViewById(R.id.dialog_btn_ok);
		okButton.setText("确定");
		
		cancelButton = findViewById(R.id.dialog_btn_cancel);
		cancelButton.setText("取消");

		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		
		// A touch outside the dialog cancels it without calling either listener.
		setCanceledOnTouchOutside(true);
	}
	
	public void setMessage(String msg) {
		if (msg != null) {
			msgView.setText(msg);
		}
	}
	
	public void setOkButton(String btnMsg, ClickListener listener) {
		if (btnMsg != null) {
			okButton.setText(btnMsg);
		}
		// A null listener keeps the previous one rather than clearing it.
		if (listener != null) {
			this.okListener = listener;
		}
	}
	
	@Override
	public void onClick(View view) {
		// The dialog is dismissed before dispatch, so the listener always runs with the dialog
		// already closed.
		this.dismiss();
		switch (view.getId()) {
		case R.id.dialog_btn_ok:
			if (okListener != null) {
				okListener.onClick(view);
			}
			break;
		case R.id.dialog_btn_cancel:
			if (cancelListener != null) {
				cancelListener.onClick(view);
			}
			break;

		default:
			break;
		}
	}
	
	public interface ClickListener {
		public void onClick(View view);
	}
}
