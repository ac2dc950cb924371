/*
 * Turns each message into home-screen updates: the rate in msg.what feeds the wave, the shown
 * number, the beating heart and the sound.
 */
package com.telrono.ecg;

import android.os.Handler;
import android.os.Message;

/**
 * 心率消息处理类
 */
class HeartRateHandler extends Handler {
	
	HeartRateHandler(EcgPageHomeActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	final EcgPageHomeActivity activity;
	/**
	 * 更新心率显示、波形和提示音
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int bpm = msg.what;
		// Every message, zero included, appends one wave point, and the rate joins the samples that
		// computeStats reads.
		synchronized (activity.waveHolder) {
			activity.addWavePoint(bpm);
		}
		// A nonzero rate shows the recomputed average, not the raw value.
		if(bpm!=0)
		{
			activity.heartImage.startBeat();
			activity.computeStats();
			activity.heartNumText.setText(String.valueOf(activity.averageRate));	
		}else if(!activity.fingerOn)
		{
			activity.heartNumText.setText(String.valueOf(bpm));
		}
		// Both volumes are 0.1 with no loop; a zero rate with a finger on plays nothing.
		if (activity.soundOn) {
			if (bpm != 0)
				activity.soundPool.play(activity.beatSoundId, 0.1f, 0.1f, 0, 0, 1.0f);
			else if(!activity.fingerOn)
				activity.soundPool.play(activity.warningSoundId, 0.1f, 0.1f, 0, 0, 1.0f);
		}
	}
}
