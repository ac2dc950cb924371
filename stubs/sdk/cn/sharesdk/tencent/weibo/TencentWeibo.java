// Stand-in for the ShareSDK sharing service: the TencentWeibo platform.
package cn.sharesdk.tencent.weibo;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class TencentWeibo extends Platform {
	public static final String NAME = "TencentWeibo";

	public TencentWeibo(Context context) {
		super(context, NAME);
	}

	public static class ShareParams extends Platform.ShareParams {
	}
}
