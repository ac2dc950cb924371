/*
 * Shows a system-alert dialog offering an update, taking the download address from the message's
 * obj, on the looper of the thread that created this handler; confirming passes the address to
 * InstallClickListener.
 */
package com.telrono.ecg.service;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.telrono.ecg.controls.ConfirmDialog;

class CheckAppHandler extends Handler {
    final CheckAppService service;

    CheckAppHandler(CheckAppService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String download = (String) msg.obj;
        ConfirmDialog confirmDialog = new ConfirmDialog(service);
        confirmDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        confirmDialog.setMessage("心电仪有新版可以更新哦~");
        confirmDialog.setOkButton(null, new InstallClickListener(this, download));
        confirmDialog.show();
    }
}
