/*
 * Shares text and an app image to Sina Weibo, Tencent Weibo, QZone and WeChat Moments through
 * ShareSDK. Each share shows a loading dialog and registers one ShareListener, whose callbacks
 * post result codes to a ShareHandler that dismisses the dialog, deletes the temporary image and
 * shows a toast. The weibo and QZone paths write the image to a temporary JPEG on external storage
 * through doShare, while WeChat Moments passes the decoded bitmap directly.
 */
package com.telrono.ecg.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.telrono.ecg.R;
import com.telrono.ecg.controls.LoadingDialog;
import com.telrono.ecg.detect.FileUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;

public class ShareHelper {
	private LoadingDialog progressDialog;// 分享操作进行时的正在加载框
	private ShareListener listener; // 进行分享的监听动作，包括完成、错误、取消等

	Context context;
	/**
	 * Path of the last temporary JPEG, used again by cleanupShare to delete it; doShare sets it
	 * even when storage is not mounted.
	 */
	private String imagePath = "";

	public ShareHelper(Context context) {
		this.context = context;
		// The SDK is initialized before any platform lookup. Construction must happen on a thread
		// with a Looper, because the handler field builds a ShareHandler.
		ShareSDK.initSDK(context);
		listener= new ShareListener();
	}

	/**
	 * 分享为新浪微博
	 * 
	 * @param text
	 */
	public void shareToWeibo(String text, int drawImg) {
		SinaWeibo.ShareParams weiboSp = new SinaWeibo.ShareParams();
		weiboSp.text = text;
		Platform sinaWeibo = ShareSDK.getPlatform(context, SinaWeibo.NAME);
		doShare(weiboSp, sinaWeibo, drawImg);
	}

	/**
	 * 分享到腾讯微博
	 * 
	 * @param text
	 */
	public void shareToTencentWeibo(String text, int drawImg) {
		TencentWeibo.ShareParams weiboSp = new TencentWeibo.ShareParams();
		weiboSp.text = text;
		Platform tencentWeibo = ShareSDK.getPlatform(context, TencentWeibo.NAME);
		doShare(weiboSp, tencentWeibo, drawImg);
	}

	/**
	 * 分享到QQ空间
	 * 
	 * @param text
	 */
	public void shareToQZone(String text) {
		QZone.ShareParams qzone = new QZone.ShareParams();
		qzone.title = "心电图仪";
		qzone.titleUrl = "http://health-app.example/ecg/"; // URL地址
		qzone.text = text;// 文本信息
		qzone.comment = "";
		qzone.site = "心电图仪"; // SITE
		qzone.siteUrl = "http://health-app.example/ecg/";
		qzone.imageUrl = "http://images.example/app/ecg_app.png";
		Platform qzonePlatform = ShareSDK.getPlatform(context, QZone.NAME);
		// QZone always uses the bundled app icon as its uploaded image.
		doShare(qzone, qzonePlatform, R.drawable.xdy_app);
	}

	/**
	 * 分享到微信朋友圈
	 * 
	 * @param text
	 * @param drawImg
	 */
	public void shareToWechatMoments(String text, int drawImg) {
		// The dialog shows before sharing; a completion code of 1 only dismisses it, with no toast
		// and no file cleanup.
		progressDialog = new LoadingDialog(context);
		progressDialog.show();
		WechatMoments.ShareParams momentsSp = new WechatMoments.ShareParams();
		momentsSp.title = "";
		momentsSp.text = text;
		momentsSp.shareType = 4;
		Bitmap bm = BitmapFactory.decodeResource(context.getResources(),
				drawImg);
		momentsSp.imageData = bm;
		momentsSp.url = "";
		Platform weixinFriends = ShareSDK.getPlatform(context,
				WechatMoments.NAME);
		weixinFriends.setPlatformActionListener(listener);
		weixinFriends.share(momentsSp);

	}

	/**
	 * 分享具体动作
	 * 
	 * @param shareParams
	 */
	private void doShare(Platform.ShareParams shareParams, Platform plat, int drawImg) {
		try {
			plat.setPlatformActionListener(listener);
			// Each call replaces progressDialog, so only the latest dialog can be dismissed.
			progressDialog = new LoadingDialog(context);
			progressDialog.show();
			Bitmap bm = BitmapFactory.decodeResource(context.getResources(),
					drawImg);
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			bm.compress(Bitmap.CompressFormat.JPEG, 100, output);
			imagePath = Environment.getExternalStorageDirectory().toString()
					+ "/1111ssssaaaaaassddasdasdasdsaasasdssss1133ddd.jpg"; // 临时文件
			// When external storage is not mounted, no file is written and the params' imagePath
			// stays unset, so the share goes out without this image.
			if (FileUtil.isExternalMounted()) {
				byte[] mData = output.toByteArray();
				byte data[] = new byte[1024];
				InputStream is = new ByteArrayInputStream(mData);
				FileOutputStream fos = new FileOutputStream(imagePath);
				try {
					while (true) {
						int read = is.read(data);

						if (read < 0) {
							break;
						}
						fos.write(data, 0, read);
					}
				} finally {
					fos.close();
				}
				shareParams.imagePath = imagePath;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even after an exception above, so a failed image write still shares the text.
		plat.share(shareParams);
	}

	/**
	 * 分享动作完成监听类
	 *
	 */
	class ShareListener implements PlatformActionListener {

		public void onCancel(Platform plat, int action) {
			Log.e("rk", "用户取消分享");
			handler.sendEmptyMessage(-2);
		}

		public void onComplete(Platform plat, int action, HashMap result) {
			// WeChat Moments completions send 1, which only closes the dialog; other platforms
			// send 0, which triggers a success toast and cleanup.
			if (plat.getName() == WechatMoments.NAME) {
				handler.sendEmptyMessage(1);
			} else {
				handler.sendEmptyMessage(0);
			}
		}

		public void onError(Platform plat, int action, Throwable throwable) {
			throwable.printStackTrace();
			// QZone errors post no message, so neither dismissal nor a toast follows them.
			if (plat.getName() != QZone.NAME) {
				handler.sendEmptyMessage(-1);
			}
		}
	}// end ShareListener

	@SuppressLint("HandlerLeak")
	private Handler handler = new ShareHandler(this);

	public void dismissDialog() {
		if (progressDialog != null) {
			progressDialog.cancel();
		}
	}

	public void cleanupShare() {
		dismissDialog();
		File f = new File(imagePath);
		// File.delete reports a missing file by returning false, so cleanup does not throw when no
		// image was written.
		f.delete();
	}
}// end ShareHelper
