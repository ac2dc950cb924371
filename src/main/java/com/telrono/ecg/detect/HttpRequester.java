/*
 * Sends form-encoded POST requests to a base address read from string resources and reports each
 * outcome to one optional ResponseListener. post checks connectivity, joins the parameter map into
 * a single string and starts a new thread. That thread expands the string through
 * RequestParams.build and makes the blocking request. Every callback except the offline one
 * therefore runs on that background thread. The listener should be set before post.
 */
package com.telrono.ecg.detect;

import android.content.Context;

import com.telrono.net.RequestParams;
import com.telrono.ecg.R;

import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * Http请求类
 * 
 */
public class HttpRequester {

	private Context context;
	private ResponseListener listener;
	
	private String baseUrl;

	public HttpRequester(Context context) {
		super();
		this.context = context;
		baseUrl = context.getResources().getString(R.string.urlroot);
	}

	/**
	 * 以post形式请求服务器端
	 * 
	 * @param parameters
	 */
	public void post(String url, Map parameters) {
		// When offline, no thread starts and onException receives an empty string on the caller's
		// thread.
		if (NetworkUtil.isNetworkAvailable(context)) {
			StringBuilder sb = new StringBuilder();
			for (Object object : parameters.entrySet()) {
				Map.Entry entry = (Map.Entry) object;
				// Each pair is prefixed with '&', so {a=1, b=2} becomes '&a=1&b=2' in the map's
				// iteration order, with keys and values appended as they are.
				sb.append("&");
				sb.append(entry.getKey());
				sb.append("=");
				sb.append(entry.getValue());
			}
			String params = sb.toString();
			new RequestThread(url, params).start();
		} else {
			if (listener != null) {
				listener.onException("");
			}
		}
	}

	class RequestThread extends Thread {
		private String url;
		private String params;

		public RequestThread(String url, String params) {
			super();
			this.url = url;
			this.params = params;
		}

		@Override
		public void run() {
			super.run();
			try {
				// Connection errors, timeouts and other exceptions from doPost all reach
				// onException as the exception's text.
				doPost(baseUrl + url, RequestParams.build(params, context));
			} catch (Exception e) {
				e.printStackTrace();
				if (listener != null) {
					listener.onException(e.toString());
				}
			}
		}

	}
	
	private void doPost(String url, List<NameValuePair> nvps) throws Exception {
		HttpParams httpParameters = new BasicHttpParams();
		// Set the timeout in milliseconds until a connection is established.
		int timeoutConnection = 10000;
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		// Set the default socket timeout (SO_TIMEOUT)
		// in milliseconds which is the timeout for waiting for data.
		int timeoutSocket = 10000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		HttpPost httpPost = new HttpPost(url);
		// The body is encoded as UTF-8, and each call builds a fresh client with 10-second connect
		// and read timeouts.
		UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nvps, "UTF-8");
		httpPost.setEntity(entity);
		DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
		HttpClientParams.setCookiePolicy(httpclient.getParams(), CookiePolicy.BROWSER_COMPATIBILITY);
		HttpResponse response = httpclient.execute(httpPost);
		int statusCode = response.getStatusLine().getStatusCode();
		// Only status 200 counts as success. Its body is read as UTF-8 and then URL-decoded before
		// being passed on; any other status sends the status line to onFailure.
		if (statusCode == HttpStatus.SC_OK) {
			String html = EntityUtils.toString(response.getEntity(), "UTF-8");
			html = URLDecoder.decode(html, "UTF-8");
			// 在这里进行回调
			if (listener != null) {
				listener.onSuccess(html, statusCode);
			}
		} else {
			String errorLog = response.getStatusLine().toString();
			// 请求失败了
			if (listener != null) {
				listener.onFailure(errorLog, statusCode);
			}
		}
	}

	public void setListener(ResponseListener listener) {
		this.listener = listener;
	}

	public interface ResponseListener {
		void onException(String errorLog);

		void onSuccess(String response, int statusCode);

		void onFailure(String errorLog, int statusCode);
	}

}
