/*
 * Reports one ad request by sending an HTTP GET to the exrequest URL that SplashRationTask builds,
 * on its own thread. If the server cannot be reached or answers with anything but 200, the same
 * values go through SplashCore.sendCount instead, which needs the stored Context. Each run owns
 * its HttpClient and shuts its connection manager down afterward.
 */
package com.adsmogo.splash;

import android.content.Context;

import com.adsmogo.util.L;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * <p>Title: ExrequestTask</p>
 * <p>Description: 接收广告请求后，上传Exrequest数据的线程类。</p>
 */
final class ExrequestTask implements Runnable {

	/**
	 * The same eight values that were formatted into url, in the same order, so the fallback
	 * report matches the request.
	 */
	private Object[] params;
	private String url;
	/**
	 * Passed to SplashCore.sendCount; it comes from the activity's weak reference and may be null
	 * if that reference was already cleared.
	 */
	private Context context;

	/**
	 * 构造函数。
	 * 
	 * @param core    逻辑控制类实例。
	 * @param url     ExrequestUrl
	 * @param params  统计数据
	 * @param context 上下文引用
	 */
	public ExrequestTask(SplashCore core, String url, Object[] params,
			Context context) {
		this.url = url;
		this.params = params;
		this.context = context;
	}

	@Override
	public final void run() {
		HttpResponse httpResponse = null;
		L.i("AdsMOGO SDK",
				"exrequest====" + url);
		HttpParams httpParameters = new BasicHttpParams();
		// 30000 ms each, for connecting and for waiting on data.
		int timeoutConnection = 30000;
		HttpConnectionParams
				.setConnectionTimeout(httpParameters, timeoutConnection);
		int timeoutSocket = 30000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		HttpClient httpClient = new DefaultHttpClient(httpParameters);
		HttpGet httpGet = new HttpGet(url);
		try {
			httpResponse = httpClient.execute(httpGet);
			L.i("AdsMOGO SDK",
					"exrequest====" + "Code:"
							+ httpResponse.getStatusLine().getStatusCode());
			// Every code other than 200 triggers the fallback report.
			if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				SplashCore.sendCount(params,context);
			}
		} catch (ClientProtocolException e) {
			SplashCore.sendCount(params,context);
			L.e(
					"AdsMOGO SDK",
					"splash exmetUrlRunnable"
							+ e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			SplashCore.sendCount(params,context);
			L.e(
					"AdsMOGO SDK",
					"splash exmetUrlRunnable"
							+ e.getMessage());
			e.printStackTrace();
		}
		httpClient.getConnectionManager().shutdown();

	}

}
