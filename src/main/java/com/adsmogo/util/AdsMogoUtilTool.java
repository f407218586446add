/*
 * Blocking HTTP GET helpers built on Apache HttpClient, plus file-name cleanup for the appid.
 * get() serves both public request helpers and turns every non-200 status into an IOException, so
 * callers only ever see bodies of successful replies.
 */
package com.adsmogo.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * <p>Title: AdsMogoUtilTool</p>
 * <p>Description: 文件名与网络请求工具类。</p>
 */
public final class AdsMogoUtilTool {

	/** 由AppID生成缓存文件名。 */
	public static String toFileName(String appid) {
		// Each character outside letters, digits and underscore becomes _, e.g. "my.app-1" gives
		// "my_app_1".
		return appid.replaceAll("[^A-Za-z0-9_]", "_");
	}

	/** GET请求，返回非200时抛出异常。 */
	private static HttpEntity get(String url) throws IOException {
		HttpParams httpParameters = new BasicHttpParams();
		// Each call creates a fresh client, with 30 s to connect and 30 s to wait for data.
		HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
		HttpConnectionParams.setSoTimeout(httpParameters, 30000);
		HttpResponse httpResponse = new DefaultHttpClient(httpParameters).execute(new HttpGet(url));
		int code = httpResponse.getStatusLine().getStatusCode();
		if (code != HttpStatus.SC_OK) {
			// The body is consumed first so the connection is released before throwing; the
			// message reads like "<url> Code:500".
			EntityUtils.consume(httpResponse.getEntity());
			throw new IOException(url + " Code:" + code);
		}
		return httpResponse.getEntity();
	}

	/** GET请求，返回响应内容。 */
	public static String getContent(String url) throws IOException {
		// Uses the reply's declared charset when there is one, otherwise UTF-8.
		return EntityUtils.toString(get(url), "UTF-8");
	}

	/** GET请求，将响应内容写入文件。 */
	public static void saveToFile(String url, File file) throws IOException {
		HttpEntity entity = get(url);
		// The file is opened only after a 200 reply, so a failed request leaves an existing file
		// untouched; the stream is closed even if writeTo throws.
		OutputStream out = new FileOutputStream(file);
		try {
			entity.writeTo(out);
		} finally {
			out.close();
		}
	}
}
