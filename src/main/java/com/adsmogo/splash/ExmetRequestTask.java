/*
 * Sends one HTTP GET to the exmet URL on a background thread. When the request throws or the
 * server answers with any status other than 200, the same statistics array goes to the splash
 * object's sendExmetCount, so the data is still reported. Each run builds its own
 * DefaultHttpClient and shuts its connection manager down at the end, so runs share no connection
 * state.
 */
package com.adsmogo.splash;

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
 * <p>Title: ExmetRequestTask</p>
 * <p>Description: 上传ExmetUrl数据的线程类，失败时交由开屏广告发送统计数据。</p>
 */
final class ExmetRequestTask implements Runnable {
	
	/**
	 * Not inspected here; only forwarded to sendExmetCount when the request fails.
	 */
	private Object[] params;
	private String url;
	private AdsMogoSplash splash;

	/**
	 * 构造函数。
	 * 
	 * @param splash  开屏广告实例。
	 * @param url     ExmetUrl
	 * @param params  统计数据
	 */
	public ExmetRequestTask(AdsMogoSplash splash, String url, Object[] params) {
		this.splash = splash;
		this.url = url;
		this.params = params;
	}

	@Override
	public final void run() {
		HttpResponse httpResponse = null;
		L.i("AdsMOGO SDK",
				"exmetUrl====" + url);
		HttpParams httpParameters = new BasicHttpParams();
		// Both limits are in milliseconds, so an unresponsive server can hold this thread for up
		// to 30 seconds to connect and 30 seconds per read.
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
					"exmetUrl====" + "Code:"
							+ httpResponse.getStatusLine().getStatusCode());
			// Only 200 counts as delivered; a 204 or 404 triggers the fallback just like a 500.
			if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				splash.sendExmetCount(params);
			}
		} catch (ClientProtocolException e) {
			splash.sendExmetCount(params);
			L.e(
					"AdsMOGO SDK",
					"splash exmetUrlRunnable"
							+ e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			splash.sendExmetCount(params);
			L.e(
					"AdsMOGO SDK",
					"splash exmetUrlRunnable"
							+ e.getMessage());
			e.printStackTrace();
		}
		// Reached after success and after either caught failure, releasing the client's sockets.
		httpClient.getConnectionManager().shutdown();

	}

}
