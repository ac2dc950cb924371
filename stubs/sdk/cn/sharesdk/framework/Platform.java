// Stand-in for the ShareSDK sharing service: a platform prints what it is asked to share, sends
// nothing anywhere and reports the share complete to its listener.
package cn.sharesdk.framework;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.HashMap;

public abstract class Platform {
	public static final int ACTION_SHARE = 9;

	private final String name;
	private PlatformActionListener listener;

	protected Platform(Context context, String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void share(ShareParams params) {
		System.out.println("share " + name + ": " + params.text + " image="
				+ (params.imageData != null ? "data" : params.imagePath));
		if (listener != null) {
			listener.onComplete(this, ACTION_SHARE, new HashMap());
		}
	}

	public static class ShareParams {
		public String title;
		public String titleUrl;
		public String text;
		public String comment;
		public String site;
		public String siteUrl;
		public String imageUrl;
		public String imagePath;
		public Bitmap imageData;
		public String url;
		public int shareType;
	}
}
