/*
 * When run, puts the held HeartImageView back to its normalDrawable.
 */
package com.telrono.ecg.controls;

class SetDrawableTask implements Runnable {

	final HeartImageView heartView;

	SetDrawableTask(HeartImageView view) {
		this.heartView = view;
	}

	@Override
	public void run() {
		heartView.setImageDrawable(heartView.normalDrawable);
	}
}
