/*
 * Sends a batch of statistics to count.ashx as one GET whose data parameter is the params joined
 * with commas and URL-encoded; params must be set before send().
 */
package com.adsmogo.controller.count;

import android.content.Context;
import android.text.TextUtils;

import com.adsmogo.util.AdsMogoRequestDomain;
import com.adsmogo.util.AdsMogoUtilTool;
import com.adsmogo.util.L;

import java.io.IOException;
import java.net.URLEncoder;

/**
 * <p>Title: AdsCountSender</p>
 * <p>Description: 统计数据的补发通道，上报失败的exrequest与exmet数据。</p>
 */
public class AdsCountSender {

	private Context context;
	private Object[] params;

	public void setContext(Context context) {
		this.context = context;
	}

	public void setParams(Object[] params) {
		this.params = params;
	}

	public void send() {
		try {
			// For example, {"demo","n1","9"} becomes demo,n1,9 and is sent as data=demo%2Cn1%2C9.
			// An IO failure or non-200 reply is only logged and is not retried.
			AdsMogoUtilTool.getContent(AdsMogoRequestDomain.getDomain() + "/count.ashx?data="
					+ URLEncoder.encode(TextUtils.join(",", params), "UTF-8"));
		} catch (IOException e) {
			L.e("AdsMOGO SDK", "count send err:" + e);
		}
	}
}
