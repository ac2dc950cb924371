/*
 * Runnable that, when run, calls the home activity's startCamera.
 */
package com.telrono.ecg;

/**
 * 启动相机的任务
 */
class HomeRefreshTask implements Runnable {

	HomeRefreshTask(EcgPageHomeActivity activity) {

		this.activity = activity;
	}

	final EcgPageHomeActivity activity;

	@Override
	public void run() {

		activity.startCamera();
	}
}
