// Stand-in for the ShareSDK sharing service: the QZone platform.
package cn.sharesdk.tencent.qzone;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
	public static final String NAME = "QZone";

	public QZone(Context context) {
		super(context, NAME);
	}

	public static class ShareParams extends Platform.ShareParams {
	}
}
