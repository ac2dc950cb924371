/*
 * Runs a camera-based heart-rate measurement screen with the torch on, feeding each preview frame
 * to HeartRateDetector. The detector reports through onResult, which forwards each result as a
 * Message to uiHandler, and onReset, which clears previewEnabled. Samples added through
 * addWavePoint go into heartRates and distinctRates and are drawn by WaveDrawer. Turning the
 * on/off switch on clears the old wave and posts a delayed task. Turning it off stops the camera,
 * fills the result panel from the fields set by computeStats, flips to that panel and saves a
 * HistoryRecord. The flags previewEnabled, cameraActive and cameraFailed are shared between the
 * camera methods, the switch handler and the detector callbacks.
 */
package com.telrono.ecg;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.telrono.ecg.model.CommentGenerator;
import com.telrono.ecg.model.HeartStats;
import com.telrono.ecg.model.HistoryRecord;
import com.telrono.ecg.share.ShareHelper;
import com.telrono.ecg.controls.CursorView;
import com.telrono.ecg.controls.HeardSurfaceView;
import com.telrono.ecg.controls.HeartImageView;
import com.telrono.ecg.controls.MyRadioGroup;
import com.telrono.ecg.controls.TimeTextView;
import com.telrono.ecg.controls.UnderLineTextView;
import com.telrono.ecg.detect.FlipTransition;
import com.telrono.ecg.detect.HeartRateDetector;
import com.telrono.ecg.detect.WaveDrawer;
import com.telrono.ecg.service.CheckAppService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Receives camera frames, switch and radio changes, and detector results and resets; every
 * listener registered in initViews is this activity itself.
 */
public class EcgPageHomeActivity extends BaseActivity implements
		Camera.PreviewCallback, CompoundButton.OnCheckedChangeListener,
		MyRadioGroup.OnCheckedListener, HeartRateDetector.ResultListener,
		HeartRateDetector.ResetListener {
	private Button navRightButton;// 右边按钮
	private HeardSurfaceView waveView; // 心电波浪图
	SurfaceHolder waveHolder;
	private SurfaceView homeSurfaceView; // 第一页用于显示摄像头的SurfaceView
	private SurfaceHolder homeSurfaceHolder;
	TextView heartNumText; // 正在测心率时第一页显示心跳率
	HeartImageView heartImage; // 跳动的心脏效果
	private FrameLayout startCenterLayout; // 中央管理测心率时中间区域的显示和隐藏的控件
	private TimeTextView timeView; // 正在测心率时第一页显示时间
	private TimeTextView yearView; // 正在测心率时第一页显示日期
	private RelativeLayout rotateLayout; // 心电仪的前后两个面板
	private View modeView;
	private CheckBox onOffCheckBox; // 心率心电仪总开关
	private CheckBox soundCheckBox; // 心跳声音开关
	private MyRadioGroup modeRadioGroup;
	private RadioButton modeRadio1;
	private RadioButton modeRadio2;
	private RadioButton modeRadio3;
	private RadioButton modeRadio4;

	private View resultView; // 显示跳动结果的View
	private UnderLineTextView resultMarkView; // 结果总的分数
	private TextView minHeartText; // 最小心跳数
	private TextView resultAverageText; // 平均心跳数
	private TextView resultMaxText; // 最大心跳数
	private CursorView resultCursor; // 最后测评心跳的光标指针
	private TextView resultTextView; // 最后策评心跳的描述

	// 第二页分享的按钮
	private ImageButton qqZoneShareButton;
	private ImageButton sinaShareButton;
	private ImageButton qqShareButton;
	private ImageButton weixinShareButton;
	private Button shareBackButton;

	// 测量用到的变量
	private Camera camera;
	private HeartRateDetector heartRateDetector;
	private Handler uiHandler;
	SoundPool soundPool;
	int beatSoundId;
	int warningSoundId;
	private ShareHelper shareHelper;
	private int whiteColor;
	private FlipTransition panelAnimator;
	// 用于存储每次测量过程中的最大和最小调试的个数，用于后面计算使用
	private ArrayList heartRates; // 用于存储心率的集合
	/**
	 * A TreeSet, so it iterates in ascending order; zeros are never added, which lets computeStats
	 * take the minimum and maximum from its ends.
	 */
	private Set distinctRates; // 用于存储不相等的数据
	private int minRate; // 最小的那个心跳的频率值
	private int maxRate; // 最大的那个心跳的频率值
	/**
	 * Integer mean of the non-zero samples, set by computeStats and stored in the saved record as
	 * both heart number and average.
	 */
	int averageRate;
	private String yearText; // 年份记录
	private String hourText; // 时间记录
	private WaveDrawer waveGraph; // 画管理心电图的波峰波谷的类
	private Paint paint;
	private String resultMessage; // 最后根据不同测评模式计算出来的心跳结果值来生成的描述内容
	private int shareImageId;

	private int previewWidth;
	private int previewHeight;

	private boolean cameraFailed = false;
	/**
	 * Passed to processFrame with every frame; cleared by onReset, showCameraBusy and stopCamera.
	 */
	private Boolean previewEnabled = true;
	private Boolean cameraActive = false;

	/**
	 * Mirrors the sound checkbox.
	 */
	boolean soundOn = false;
	boolean fingerOn = false;
	private float graphWidth = -1;
	private float graphHeight = -1;
	/**
	 * Placeholder only; addWavePoint replaces it with a sixth of the view height before the drawer
	 * is built.
	 */
	private int graphStep = 20 * 2;
	/**
	 * Score shown on the result panel and given to the cursor, computed in updateResultViews.
	 */
	private int cursorMark = 0;
	/**
	 * Mode passed to CommentGenerator; starts at 1 to match the radio checked in initViews.
	 */
	private int modeIndex = 1; // 测评模式
	// 标记已发起QQ分享
	private boolean pendingShare = false;
	/**
	 * Zero means no back press is waiting for a second one.
	 */
	long lastBackTime = 0;
	private long currentBackTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_ecg_page_home);
		panelAnimator = new FlipTransition();
		Resources resources = getResources();
		whiteColor = resources.getColor(R.color.white);
		shareHelper = new ShareHelper(this);
		shareImageId = R.drawable.xdy;
		initViews();
		initHandler();
		initBaseViews();

		// Any flag value other than 1 opens the first-use screen on top; this screen still
		// finishes initialising beneath it.
		if (getFirstUseFlag() != 1) {
			startActivity(new Intent(this, FirstUseActivity.class));
		}

	}

	/**
	 * 初始化页面组件
	 */
	private void initViews() {
		// Started here and stopped in onDestroy, so the service runs for this activity's lifetime.
		startService(new Intent(this, CheckAppService.class));
		navRightButton = (Button) findViewById(R.id.nav_right_btn);
		waveView = (HeardSurfaceView) findViewById(R.id.ecg_home_line);
		homeSurfaceView = (SurfaceView) findViewById(R.id.ecg_home_sur);
		heartNumText = (TextView) findViewById(R.id.ecg_home_num);
		heartImage = (HeartImageView) findViewById(R.id.ecg_home_heartpic);
		heartImage.setDrawables(R.drawable.heart, R.drawable.heart1);
		startCenterLayout = (FrameLayout) findViewById(R.id.ecg_start_center);
		startCenterLayout.setVisibility(View.GONE);
		timeView = (TimeTextView) findViewById(R.id.time);
		yearView = (TimeTextView) findViewById(R.id.year);
		timeView.startTimer();
		yearView.updateDate();
		onOffCheckBox = (CheckBox) findViewById(R.id.ecg_home_on_off);
		soundCheckBox = (CheckBox) findViewById(R.id.ecg_home_sound);
		rotateLayout = (RelativeLayout) findViewById(R.id.rotate);
		modeView = findViewById(R.id.mode);
		modeRadioGroup = (MyRadioGroup) findViewById(R.id.mode_check);
		modeRadio1 = (RadioButton) findViewById(R.id.radio1);
		modeRadio1.setChecked(true); // 初始加载设置第一个按钮为选中状态
		modeRadio2 = (RadioButton) findViewById(R.id.radio2);
		modeRadio3 = (RadioButton) findViewById(R.id.radio3);
		modeRadio4 = (RadioButton) findViewById(R.id.radio4);
		resultView = findViewById(R.id.ecg_result);
		resultMarkView = (UnderLineTextView) findViewById(R.id.ecg_resultMark);
		minHeartText = (TextView) findViewById(R.id.ecg_resultMinHeart);
		resultAverageText = (TextView) findViewById(R.id.ecg_resultAverage);
		resultMaxText = (TextView) findViewById(R.id.ecg_resultMaxHeart);
		resultCursor = (CursorView) findViewById(R.id.ecg_resultCursor);
		resultTextView = (TextView) findViewById(R.id.ecg_result_text);
		qqZoneShareButton = (ImageButton) findViewById(R.id.qqZone_share);
		sinaShareButton = (ImageButton) findViewById(R.id.sina_share);
		qqShareButton = (ImageButton) findViewById(R.id.qq_share);
		weixinShareButton = (ImageButton) findViewById(R.id.weixin_share);
		shareBackButton = (Button) findViewById(R.id.share_back);

		// Every click and check event lands in this activity, and onClick and both
		// onCheckedChanged overloads dispatch by view id.
		navRightButton.setOnClickListener(this);
		onOffCheckBox.setOnCheckedChangeListener(this);
		soundCheckBox.setOnCheckedChangeListener(this);
		modeRadioGroup.setOnCheckedChangeListener(this);
		qqZoneShareButton.setOnClickListener(this);
		sinaShareButton.setOnClickListener(this);
		qqShareButton.setOnClickListener(this);
		weixinShareButton.setOnClickListener(this);
		shareBackButton.setOnClickListener(this);

		// Up to two sounds play at once.
		soundPool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 0);
		beatSoundId = soundPool.load(this, R.raw.beat, 0);
		warningSoundId = soundPool.load(this, R.raw.warning, 1);
		heartRateDetector = new HeartRateDetector();

		waveHolder = waveView.getSurfaceHolder(); // 手机屏幕心电图
		homeSurfaceHolder = homeSurfaceView.getHolder(); // 手机摄像头检测窗口

		heartRates = new ArrayList();
		distinctRates = new TreeSet();

		heartRateDetector.setListener(this);
		heartRateDetector.setResetListener(this);

	}

	private void initHandler() {
		uiHandler = new HeartRateHandler(this);

	}

	/**
	 * Builds the drawer on the first sample rather than in onCreate because getWidth and getHeight
	 * return 0 before layout. For example, a view 600 px tall gives a step of 100.
	 */
	void addWavePoint(int number) {
		if (waveGraph == null) {
			graphWidth = waveView.getWidth();
			graphHeight = waveView.getHeight();
			graphStep = waveView.getHeight() / 6;
			waveGraph = new WaveDrawer(graphWidth, graphHeight, graphStep,
					getResources().getColor(R.color.pink));
		}
		// Zero samples count toward the sample list but are kept out of the distinct set, so they
		// never become the minimum.
		heartRates.add(number);
		if (number != 0) {
			distinctRates.add(number);
		}
		// Same white 2 px anti-aliased paint as the switch-on path creates; whichever runs first
		// builds it.
		if (paint == null) {
			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setColor(whiteColor);
			paint.setStrokeWidth(2F);
		}
		waveGraph.drawSweep(waveHolder, paint, number);
	}

	@Override
	public void onClick(View v) {
		// BaseActivity's handling runs first, then the id switch below.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.nav_right_btn: // 第一个界面的历史记录
			Intent intent = new Intent(this, HistoryActivity.class);
			startActivity(intent);
			break;

		case R.id.qqZone_share:
			// The SDK is initialised again before each share instead of once in onCreate.
			ShareSDK.initSDK(this);
			shareHelper.shareToQZone(buildShareText());
			break;

		case R.id.sina_share:
			ShareSDK.initSDK(this);
			shareHelper.shareToWeibo(buildShareText(), shareImageId);
			break;

		case R.id.qq_share:
			ShareSDK.initSDK(this);
			// Only this share sets the flag; onResume dismisses the helper's dialog when the user
			// comes back.
			pendingShare = true;
			shareHelper.shareToTencentWeibo(buildShareText(), shareImageId);
			break;

		case R.id.weixin_share:
			ShareSDK.initSDK(this);
			shareHelper.shareToWechatMoments(buildShareText(), shareImageId);
			break;

		case R.id.share_back:
			// Re-enables the switch that stopCamera disabled, so a new measurement can start only
			// after leaving the result panel.
			onOffCheckBox.setEnabled(true);
			onOffCheckBox.setClickable(true);
			panelAnimator.flipBackward(rotateLayout, resultView, modeView);
			break;
		default:
			break;
		}
	}

	/**
	 * 构造要分享到第三方的内容
	 */
	private String buildShareText() {
		// Month and day come from the current clock; the rate is read from the on-screen text, and
		// resultMessage from the last updateResultViews call.
		long time = System.currentTimeMillis();
		Date date = new Date(time);
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
		String dateString = sdf.format(date);

		String content = "我正在使用99心电图仪:" + dateString + "心跳"
				+ heartNumText.getText().toString()
				+ "次/分;健康才能等到来自星星的他，99心电图仪与您一起等待“叫兽”!" + resultMessage
				+ "http://ecgapp.example/xdy/";
		return content;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.ecg_home_on_off: // 测量心跳总开关
			if (isChecked) { // 测量心跳
				// A wave exists only if an earlier run drew samples, so the first run skips the
				// clear.
				if (waveGraph != null) {
					if (paint == null) {
						paint = new Paint();
						paint.setAntiAlias(true);
						paint.setColor(whiteColor);
						paint.setStrokeWidth(2F);
					}
					heartNumText.setText("0");
					waveGraph.clearWave(waveHolder, paint);
				}
				// A Handler made here is bound to the main thread, so the task runs on it about
				// 300 ms later.
				Handler homeHandler = new Handler();
				homeHandler.postDelayed(new HomeRefreshTask(this), 300);
			} else { // 心跳测量完毕，界面切换动画
				// showCameraBusy sets cameraFailed before unchecking the switch, so after a failed
				// start this skips stopping a camera that is already released or never opened, and
				// keeps the panel where it is.
				if (!cameraFailed) {
					stopCamera();
					panelAnimator.flipForward(rotateLayout, modeView,
							resultView);
				}
				if (waveGraph != null) {
					HeartStats heartStats = waveGraph.buildData();
					waveView.setData(heartStats);
					// A record is saved only if the drawer produced points; day, hour and rates
					// come from the last computeStats call.
					if (heartStats.getPoints() > 0) {
						HistoryRecord row = new HistoryRecord();
						row.setDay(yearText);
						row.setHour(hourText);
						row.setHeartNum(String.valueOf(averageRate));
						row.setMin(String.valueOf(minRate));
						row.setAvg(String.valueOf(averageRate));
						row.setMax(String.valueOf(maxRate));
						row.setStats(heartStats);
						saveRecord(row); // 存储心电图记录
					}
				}
			}
			break;
		case R.id.ecg_home_sound:
			if (isChecked) {
				soundOn = true;
			} else {
				soundOn = false;
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Called from stopCamera, undoing the lock that startCamera applies, so the mode cannot change
	 * during a measurement.
	 */
	private void enableModeButtons() {
		modeRadio1.setClickable(true);
		modeRadio1.setFocusable(true);
		modeRadio2.setClickable(true);
		modeRadio2.setFocusable(true);
		modeRadio3.setClickable(true);
		modeRadio3.setFocusable(true);
		modeRadio4.setClickable(true);
		modeRadio4.setFocusable(true);
	}

	private void disableModeButtons() {
		modeRadio1.setClickable(false);
		modeRadio1.setFocusable(false);
		modeRadio2.setClickable(false);
		modeRadio2.setFocusable(false);
		modeRadio3.setClickable(false);
		modeRadio3.setFocusable(false);
		modeRadio4.setClickable(false);
		modeRadio4.setFocusable(false);
	}

	@Override
	public void onCheckedChanged(MyRadioGroup group, int checkedId) {
		// Ids outside the listed radios leave modeIndex unchanged.
		switch (checkedId) {
		case R.id.radio1:
			modeIndex = 1;
			break;
		case R.id.radio2:
			modeIndex = 2;
			break;
		case R.id.radio3:
			modeIndex = 3;
			break;
		case R.id.radio4:
			modeIndex = 3;
			break;
		default:
			break;
		}
	}

	/**
	 * Opens the default camera, picks a small preview size, turns on the torch and registers this
	 * activity for frames. If setup fails after the camera opened, it retries once with the last
	 * listed size and no focus mode. If that also fails, it shows the busy message, turns the torch
	 * off and releases the camera.
	 */
	final void startCamera() {
		try {
			// Clearing first makes the statistics cover only this run.
			clearSamples();
			disableModeButtons();
			// Flags are set before opening so that showCameraBusy can reset them on either failure
			// path.
			previewEnabled = true;
			cameraActive = true;

			cameraFailed = false;

			waveView.enableKeepScreenOn();
			camera = Camera.open();

			camera.setPreviewDisplay(homeSurfaceHolder);
			Camera.Parameters parameters = camera.getParameters();
			List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();

			// Picks whichever of the first and last listed sizes is narrower. For example, a list
			// running from 1920x1080 down to 176x144 gives 176x144, and a list running upward
			// gives its first entry.
			if (sizes.get(0).width > sizes.get((sizes.size() - 1)).width) {
				previewWidth = sizes.get(sizes.size() - 1).width;
				previewHeight = sizes.get(sizes.size() - 1).height;
			} else {
				previewWidth = sizes.get(0).width;
				previewHeight = sizes.get(0).height;
			}

			parameters.setPreviewSize(previewWidth, previewHeight);
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			// The retry below leaves out this focus mode, in case the device rejects it.
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_INFINITY);

			camera.setParameters(parameters);
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (Exception e) {
			System.out.println("cameraStart() e=" + e.toString());
			// camera is still null when Camera.open itself threw, so there is nothing to retry or
			// release.
			if (camera == null) {
				showCameraBusy();
				return;
			}

			try {
				Camera.Parameters parameters = camera.getParameters();
				List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
				parameters.setPreviewSize(
						sizes.get(sizes.size() - 1).width,
						sizes.get(sizes.size() - 1).height);
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);

				camera.setParameters(parameters);
				camera.setPreviewCallback(this);
				camera.startPreview();
			} catch (Exception e1) {
				e1.printStackTrace();
				System.out.println("cameraStart() e1=" + e1.toString());
				showCameraBusy();
				// The torch is switched off before release so it does not stay lit after the
				// failure.
				if (camera != null) {
					Camera.Parameters parameters = camera.getParameters();
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);

					camera.setParameters(parameters);
					camera.release();
					camera = null;
				}
			}
		}
	}

	/**
	 * cameraFailed must be set before setChecked(false), because that call fires onCheckedChanged,
	 * which reads the flag.
	 */
	private void showCameraBusy() {
		previewEnabled = false;
		cameraActive = false;

		cameraFailed = true;
		onOffCheckBox.setChecked(false);

		Toast.makeText(this, "请关闭其他应用的相机功能，在重新开启本应用相机", 3000).show();
	}

	/**
	 * When called from the switch's own off event, setChecked(false) does not notify again,
	 * because CompoundButton only calls listeners when the state changes, so the method does not
	 * re-enter itself.
	 */
	private void stopCamera() {
		try {
			previewEnabled = false;
			cameraActive = false;
			onOffCheckBox.setEnabled(false); // 禁用开关，避免重复暂停程序运行
			onOffCheckBox.setChecked(false);
			enableModeButtons(); // 激活测量模式切换按钮

			waveView.disableKeepScreenOn();

			// The callback is removed before stopping and releasing, so no further frames reach
			// onPreviewFrame.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;

			// Runs only if the camera shut down without throwing; if camera is null the NPE skips
			// it and the toast appears instead.
			updateResultViews(); // 测量完毕后，更新测量结果
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("cameraStop() e=" + e.toString());
			Toast.makeText(this, "当前相机处于关闭状态", 3000).show();
		}
	}

	private void clearSamples() {
		if (heartRates.size() > 0) {
			heartRates.clear();
			distinctRates.clear();
		}
	}

	/**
	 * For example, samples [0, 72, 0, 78, 75] give sum 225 over 3 non-zero samples, so the average
	 * is 75, the minimum 72 and the maximum 78. Integer division truncates, so [70, 71] averages
	 * to 70.
	 */
	final void computeStats() {

		int num = heartRates.size();
		int distinctLength = distinctRates.size();
		// Both lists are filled and cleared together, so a non-empty distinct set means at least
		// one non-zero sample, and the division below never divides by zero.
		if (num <= 0 || distinctLength <= 0)
			return;
		ArrayList<Integer> list = new ArrayList<Integer>();
		int sum = 0;
		int nozeroNum = 0;
		for (int i = 0; i < num; i++) {
			if ((Integer) heartRates.get(i) == 0) {
				continue;
			}
			nozeroNum++;
			sum += (Integer) heartRates.get(i);
		}

		for (Object i : distinctRates) {
			list.add((Integer) i);
		}

		// The date and hour shown on screen now become the record's timestamp.
		yearText = yearView.getText().toString();
		hourText = timeView.getHour();
		averageRate = sum / nozeroNum;
		minRate = list.get(0);
		maxRate = list.get(list.size() - 1);
	}

	/**
	 * 更新测量结果到最后的分享页面上
	 */
	private void updateResultViews() {
		// With no usable samples the panel shows a score of 0, zero rates and the mode's comment
		// for zeros.
		int num = heartRates.size();
		int distinctLength = distinctRates.size();
		if (num <= 0 || distinctLength <= 0) {
			cursorMark = 0;
			resultCursor.setCursorMark(cursorMark);
			resultMessage = CommentGenerator.buildComment(modeIndex, 0, 0, 0);
			resultTextView.setText(resultMessage);
			resultMarkView.setText(String.valueOf(cursorMark));
			minHeartText.setText(String.format("%1$s次/分", 0));
			resultAverageText.setText(String.format("%1$s次/分", 0));
			resultMaxText.setText(String.format("%1$s次/分", 0));

			return;
		}

		// 红色区域按照正常情况考虑
		if ((60 <= minRate && minRate <= 100)
				&& (60 <= maxRate && maxRate <= 100)
				&& (60 <= averageRate && averageRate <= 100)) {// 均在红色区间不变
			// For example, min 62, average 75 and max 98 score 100.
			cursorMark = 100;
		}
		// 仅最小值<60 或仅最大值>100，平均值在红色区间内
		else if ((60 > minRate && 60 <= maxRate && maxRate <= 100)
				&& (60 <= averageRate && averageRate <= 100)
				|| (60 <= minRate && minRate <= 100)
				&& (60 <= averageRate && averageRate <= 100) && maxRate > 100) {
			// For example, min 55, average 75 and max 95 score 75; min 65, average 85 and max 110
			// score 85.
			cursorMark = averageRate;
		}
		// 最小值<60 最大值>100 平均值在红色区间内
		else if (60 > minRate && maxRate > 100 && 60 <= averageRate
				&& averageRate <= 100) {// 按成绩=平均值-min
			// For example, min 50, average 80 and max 110 score 30.
			cursorMark = averageRate - minRate;
		}
		// 平均值>100 或 平均值<60
		else if (averageRate > 100 || averageRate < 60) { // 成绩按=ave-min
			// For example, min 90 and average 110 score 20; min 40 and average 55 score 15.
			cursorMark = averageRate - minRate;
		}

		resultMessage = CommentGenerator.buildComment(modeIndex, minRate, averageRate, maxRate); // 根据结果值动态生成对应的描述
		resultTextView.setText(resultMessage);
		resultCursor.setCursorMark(cursorMark);
		resultMarkView.setText(String.valueOf(cursorMark));

		minHeartText.setText(String.format("%1$s次/分", minRate));
		resultAverageText.setText(String.format("%1$s次/分", averageRate));
		resultMaxText.setText(String.format("%1$s次/分", maxRate));
	}

	@Override
	protected void onDestroy() {
		// Releases what onCreate and initViews set up: the share SDK, the service and the
		// SoundPool.
		super.onDestroy();
		ShareSDK.stopSDK(this);
		stopService(new Intent(this, CheckAppService.class));
		soundPool.release();
	}

	@Override
	protected void onResume() {
		// Set only by the QQ button, so the share dialog is dismissed once on return from that
		// share.
		if (pendingShare) {
			shareHelper.dismissDialog();
			pendingShare = false;
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Unchecking runs the switch's off path, which releases the camera and saves the record
		// before the pause.
		if (onOffCheckBox.isChecked()) {
			onOffCheckBox.setChecked(false); // 暂停时停止测量
		}
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		// Any back press during a measurement stops it first.
		if (cameraActive)
			onOffCheckBox.setChecked(false); // 测量心跳总开关
		// The first press records the time and shows a hint; a second press within 2000 ms exits
		// the process. For example, presses at 0 ms and 1500 ms exit, while a second press at 2500
		// ms does nothing.
		if (lastBackTime == 0) {
			currentBackTime = 0;
			lastBackTime = System.currentTimeMillis();
			Toast.makeText(this, "再按一次退出心电仪", Toast.LENGTH_SHORT).show();
			Handler resetLastBackTimeHandler = new Handler();
			resetLastBackTimeHandler.postDelayed(new ResetTimerTask(this),2001);
		} else {
			currentBackTime = System.currentTimeMillis();
			if (currentBackTime - lastBackTime <= 2000) {
				System.exit(0);
			}
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {

		// Null frame data or a null preview size raises an exception rather than reaching the
		// detector.
		if (data == null)
			throw new NullPointerException();
		Camera.Size size = camera.getParameters().getPreviewSize();
		if (size == null)
			throw new NullPointerException();
		// previewEnabled goes with every frame, so onReset or a stop takes effect on the next
		// frame.
		heartRateDetector.processFrame(data, size.width, size.height, previewEnabled);
	}

	@Override
	public void onResult(int result, boolean fingerOn) {
		// Stored before the message is sent, so the handler can read the finger state that matches
		// this result.
		this.fingerOn = fingerOn;
		// The result is carried in what and handled on the handler's thread, where the views can
		// be updated.
		Message message = new Message();
		message.what = result;
		uiHandler.sendMessage(message);
	}

	@Override
	public void onReset() {
		previewEnabled = false;
	}

}
