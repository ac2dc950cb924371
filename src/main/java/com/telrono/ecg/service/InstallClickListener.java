/*
 * When the update dialog is confirmed, starts UpdateService with the download address as the
 * appurl extra, then stops the checking service reached through the handler.
 */
package com.telrono.ecg.service;

import android.content.Intent;
import android.view.View;

import com.telrono.ecg.controls.ConfirmDialog;

class InstallClickListener implements ConfirmDialog.ClickListener {
    final CheckAppHandler handler;
    private final String download;

    InstallClickListener(CheckAppHandler handler, String download) {
        this.handler = handler;
        this.download = download;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(handler.service, UpdateService.class);
        intent.putExtra("appurl", download);
        handler.service.startService(intent);
        handler.service.stopSelf();
    }
}
