/*
 * Reports a tap on the splash to click.ashx with the appid, the ration's nid and type, and the
 * URL-encoded click data.
 */
package com.adsmogo.splash;

import com.adsmogo.model.obj.Ration;
import com.adsmogo.util.AdsMogoRequestDomain;
import com.adsmogo.util.AdsMogoUtilTool;
import com.adsmogo.util.L;

import java.io.IOException;
import java.net.URLEncoder;

/**
 * <p>Title: ClickCountTask</p>
 * <p>Description: 上报开屏广告点击的线程类。</p>
 */
final class ClickCountTask implements Runnable {

	private AdsMogoSplash splash;
	private Ration ration;
	private String clickData;

	ClickCountTask(AdsMogoSplash splash, Ration ration, String clickData) {
		this.splash = splash;
		this.ration = ration;
		this.clickData = clickData;
	}

	@Override
	public final void run() {
		try {
			// getContent blocks and throws on any non-200 status, so reaching the log line means
			// the server answered 200; run() must not be called on the main thread. Only clickData
			// is encoded, e.g. c1 is sent as data=c1.
			AdsMogoUtilTool.getContent(AdsMogoRequestDomain.getDomain() + "/click.ashx?appid="
					+ splash.configCenter.getAppid() + "&nid=" + ration.nid + "&type=" + ration.type
					+ "&data=" + URLEncoder.encode(clickData, "UTF-8"));
			L.i("AdsMOGO SDK", "click Code:200");
		} catch (IOException e) {
			L.e("AdsMOGO SDK", "click err:" + e.getMessage());
		}
	}
}
