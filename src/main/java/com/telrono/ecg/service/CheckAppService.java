/*
 * Checks once, when created, whether an update is offered by posting the app name and source to a
 * fixed endpoint. The reply arrives on the request thread, so an offer is passed through the
 * handler to show the dialog on the main thread. Errors, failures, unparsable replies and replies
 * without an offer all stop the service at once. After an offer, stopping is left to
 * InstallClickListener.
 */
package com.telrono.ecg.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.telrono.ecg.R;
import com.telrono.ecg.detect.HttpRequester;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckAppService extends Service implements HttpRequester.ResponseListener {
	
	private Handler handler;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		handler = new CheckAppHandler(this);
		HttpRequester httpRequester = new HttpRequester(this);
		Map parameters = new HashMap();// 请求参数
		parameters.put("tool", getResources().getString(R.string.app_name));
		parameters.put("source", getResources().getString(R.string.source));
		httpRequester.setListener(this);
		httpRequester.post("AppToolTongJi.axd", parameters);
	}
	@Override
	public void onException(String errorLog) {
		System.out.println("errorLog="+errorLog);
		stopSelf();
	}

	@Override
	public void onSuccess(String response, int statusCode) {
		System.out.println("statusCode="+statusCode+" data="+response);
		try {
			JSONObject json = new JSONObject(response);
			// A data value of -1 means an update is offered. The download string must then be
			// present, or the JSONException branch stops the service.
			if(json.getInt("data") == -1){//有更新
				Message msg = new Message();
				msg.obj = json.getString("download");
				handler.sendMessage(msg);
			}else{
				stopSelf();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			stopSelf();
		}
	}

	@Override
	public void onFailure(String errorLog, int statusCode) {
		System.out.println("errorLog="+errorLog+" statusCode="+statusCode);
		stopSelf();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
