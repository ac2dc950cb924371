package com.telrono.net;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 请求参数: turns HttpRequester's "&k=v&k=v" string into the POST's name-value pairs and adds the
 * app's versionCode as "version", so that the server can tell whether it holds a newer apk.
 */
public class RequestParams {

	public static List<NameValuePair> build(String params, Context context)
			throws PackageManager.NameNotFoundException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		for (String pair : params.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				nvps.add(new BasicNameValuePair(pair.substring(0, eq), pair.substring(eq + 1)));
			}
		}
		int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		nvps.add(new BasicNameValuePair("version", String.valueOf(versionCode)));
		return nvps;
	}
}
