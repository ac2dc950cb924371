/*
 * Runs on the looper of the thread that built it and turns share result codes into UI actions.
 * Codes -2, -1 and 0 clean up, with -1 and 0 also showing a failure or success toast. Code 1 only
 * dismisses the loading dialog.
 */
package com.telrono.ecg.share;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ShareHandler extends Handler {
	final ShareHelper owner;

	ShareHandler(ShareHelper owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case -2:
			owner.cleanupShare();
			break;
		case -1:
			owner.cleanupShare();
			Toast.makeText(owner.context, "分享失败", Toast.LENGTH_SHORT).show();
			break;
		case 0:
			owner.cleanupShare();
			Toast.makeText(owner.context, "分享成功", Toast.LENGTH_SHORT).show();
			break;
		case 1:
			owner.dismissDialog();
			break;
		}
		super.handleMessage(msg);
	}

}
