// Stand-in for the ShareSDK sharing service (not served by any registry); nothing is sent anywhere.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}

	/** The platform of that name, or null for a name this stand-in does not know. */
	public static Platform getPlatform(Context context, String name) {
		if (SinaWeibo.NAME.equals(name)) {
			return new SinaWeibo(context);
		} else if (TencentWeibo.NAME.equals(name)) {
			return new TencentWeibo(context);
		} else if (QZone.NAME.equals(name)) {
			return new QZone(context);
		} else if (WechatMoments.NAME.equals(name)) {
			return new WechatMoments(context);
		}
		return null;
	}
}
