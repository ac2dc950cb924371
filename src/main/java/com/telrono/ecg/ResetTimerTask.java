/*
 * Runnable that, when run, sets the home activity's lastBackTime back to zero.
 */
package com.telrono.ecg;

/**
 * 计时归零任务
 */
class ResetTimerTask implements Runnable {
	ResetTimerTask(EcgPageHomeActivity homeActivity) {
		activity = homeActivity;
	}

	final EcgPageHomeActivity activity;

	@Override
	public void run() {
		activity.lastBackTime = 0;
	}

}
