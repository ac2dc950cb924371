/*
 * Estimates a pulse from camera preview frames. It averages the colour of the centre ninth of each
 * frame and counts how often that average hits its window minimum and maximum. processFrame is
 * called once per frame, and a call with reset set starts a new 2-second window. Each later frame
 * either adds a sample or, once the window has elapsed, computes and dispatches a rate and clears
 * the per-window state. Results and resets go synchronously to the two optional listeners on the
 * calling thread.
 */
package com.telrono.ecg.detect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 心跳检测类,只用于计算
 * 
 */
public class HeartRateDetector {
	/**
	 * recordSample, green and blue are overwritten for every pixel, so they end up holding only
	 * the last pixel of the last frame read.
	 */
	private int recordSample;// 像素点采样记录
	private int green;// 绿色通道
	private int blue;
	private int avgRed = 0;// 当前红色通道平均值
	private int avgGreen = 0;// 当前绿色通道平均值
	private int avgBlue = 0;// 当前蓝色通道平均值
	private int minValue = 0;// 平均最小值
	private int maxValue = 0;// 平均最大值
	private ArrayList<Integer> history = new ArrayList<Integer>();// 心跳历史记录
	private long startTime;// 开始时间
	private long lastTime;// 上次时间
	private int firstSample = 0;// 周期内首个采样值
	private int lastSample = 0;// 周期结束时的采样值
	private long timeout = 0;// 采样周期(毫秒)

	public interface ResultListener {
		void onResult(int result, boolean isOk);
	}
	public interface ResetListener{
		void onReset();
	}

	/**
	 * 处理摄像头数据
	 * 
	 * @param data
	 *            NV21 格式的帧数据
	 * @param reset
	 *            是否重新开始计时
	 */
	public void processFrame(byte[] data, int width, int height, boolean reset) {
		if (reset) {
			timeout = 2000;// 重置为2秒
			resetTimer();
			// A reset reports (0, false) before any frame data, then notifies the reset listener.
			dispatchResult(0, false);
			notifyReset();
		}
		try {
			// 摄像头数据为 NV21 格式的 YUV
			YuvImage image = new YuvImage(data, ImageFormat.NV21, width, height, null);
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// The NV21 frame becomes a Bitmap through an in-memory JPEG at quality 80, so ARGB
			// pixels can be read with getPixel.
			image.compressToJpeg(new Rect(0, 0, width, height), 80, stream);
			byte mjpeg[] = stream.toByteArray();// JPEG 数据
			stream.close();
			Bitmap bitmap = BitmapFactory.decodeByteArray(mjpeg, 0, stream.size());
			int count = 0;
			// Only the middle third in each dimension is sampled. For 640x480 that is x 213..425
			// and y 160..319, giving 213*160 = 34080 pixels.
			int left = width / 3;// 采样为中心点边长的1/3
			int right = left * 2;
			int top = height / 3;
			int bottom = top * 2;
			int redSum = 0;// 像素点色彩总和
			int greenSum = 0;
			int blueSum = 0;
			for (int x = left; x < right; x++) {// 截取从width/3到width*2/3的像素点
				for (int y = top; y < bottom; y++) {// 截取从height/3到height*2/3的像素点
					int pixel = bitmap.getPixel(x, y);// 取出来的是ARGB格式
					int red = Color.red(pixel);
					recordSample = red;
					green = Color.green(pixel);
					blue = Color.blue(pixel);
					redSum += red;
					greenSum += green;
					blueSum += blue;
					count++;
				}
			}
			// The window test uses lastTime from the previous frame. The frame that finds the
			// window elapsed is therefore not averaged; it only triggers the computation, which
			// uses the averages still held from the previous frame.
			if(lastTime - startTime >= timeout){// 周期结束
				timeout = 2000;
				lastSample = avgRed + avgGreen + avgBlue;
				computeHeartRate();
				// 重置
				avgRed = 0;
				avgGreen = 0;
				avgBlue = 0;
				minValue = 0;
				maxValue = 0;
				history.clear();
				// The new window starts at the previous frame's time. On the next frame startTime
				// equals lastTime, so that frame's sum becomes firstSample.
				startTime = lastTime;
				return;
			}
			dispatchResult(0, true);
			// 计算当前像素点平均值
			avgRed = redSum / count;
			avgGreen = greenSum / count;
			avgBlue = blueSum / count;
			int avgSum = avgRed + avgGreen + avgBlue;
			addSample(avgSum);
			if (startTime == lastTime) {
				firstSample = avgSum;
			}
			lastTime = System.currentTimeMillis();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			System.out.println(e.toString());
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println(e.toString());
		}
	}

	/**
	 * 重置计时器
	 */
	private void resetTimer() {
		lastTime = System.currentTimeMillis();
		startTime = lastTime;
	}

	/**
	 * 添加采样
	 */
	private void addSample(int avgSum) {
		// Both values being 0 means no sample yet in this window; the window reset puts them back
		// to 0.
		if (minValue == 0 && maxValue == 0) {
			minValue = avgSum;// 设置平均最小值,采样整合所有颜色像素点总和的平均值
			maxValue = avgSum;// 设置平均最大值
		} else {
			if (minValue > avgSum) {// 设置平均最小值
				minValue = avgSum;
			}
			if (maxValue < avgSum) {// 设置平均最大值
				maxValue = avgSum;
			}
		}
		if (history.size() == 0) {// 记录心跳历史数据
			history.add(avgSum);
		} else {
			if (history.get(history.size() - 1) != avgSum) {
				history.add(avgSum);
			}
		}
		// 将history中对应的驻点找出，以及数值个，进而计算出BPM
	}

	/**
	 * 计算心率
	 */
	private void computeHeartRate() {
		int bpm = 0;
		// The averages checked here are the previous frame's. Red below 200, or red above 240 with
		// green and blue both above 50, gives (0, false) and no rate.
		if (avgRed < 200) {
			dispatchResult(0, false);
		} else if (avgRed > 240 && avgGreen > 50 && avgBlue > 50) {
			dispatchResult(0, false);
		} else {
			int cnt = 0;
			boolean inMin = false;
			boolean inMax = false;// 这两个标记主要用来判断是否在波峰和波谷之间
			int minCount = 0;// 在预设时间范围内波谷个数
			int maxCount = 0;// 在预设时间范围内波峰个数
			// A trough counts only if the last counted extreme was not a trough, and likewise for
			// peaks. Alternating troughs and peaks are counted, while repeated hits of the same
			// extreme in a row are not.
			for (int i = 0; i < history.size(); i++) {
				// 计算波谷个数
				if (history.get(i) == minValue) {
					if (inMin == false) {
						minCount++;
						inMax = false;
						inMin = true;
					}
				}
				// 计算波峰个数
				if (history.get(i) == maxValue) {
					if (inMax == false) {
						maxCount++;
						inMax = true;
						inMin = false;
					}
				}
			}
			cnt = maxCount + minCount;
			BigDecimal cntValue = new BigDecimal(cnt);
			BigDecimal divisibleValue = new BigDecimal(2);
			// Extremes halved give beats per window, scaled by windows per minute. For example, 3
			// troughs and 3 peaks in 2000 ms give 6/2*30 = 90 bpm.
			BigDecimal periodTimeValue = new BigDecimal(60000 / timeout);// 每分钟的周期数
			BigDecimal value = cntValue.divide(divisibleValue).multiply(periodTimeValue);
			String v = value.toString();
			// An odd count gives a value such as 7/2*30 = 105.0, which Integer.valueOf rejects, so
			// only the digits before the point are kept (105).
			try {
				bpm = Integer.valueOf(v);
			} catch (NumberFormatException e) {
				v = v.subSequence(0, v.indexOf(".")).toString();
				bpm = Integer.valueOf(v);
			}
			dispatchResult(bpm, true);
		}
	}

	private ResultListener listener;

	public void setListener(ResultListener listener) {
		this.listener = listener;
	}

	private void dispatchResult(int result, boolean isOk) {
		if (listener != null) {
			listener.onResult(result, isOk);
		}
	}
	private ResetListener resetListener;
	public void setResetListener(ResetListener resetListener){
		this.resetListener = resetListener;
	}
	private void notifyReset(){
		if(resetListener != null){
			resetListener.onReset();
		}
	}
}
