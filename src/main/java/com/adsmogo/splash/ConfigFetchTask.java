/*
 * Fetches the app's channel configuration from config.ashx and turns the "rations" array into
 * Ration objects in reply order. It then stores that list in the config center and starts a new
 * SplashCore rotation with the static listener.
 */
package com.adsmogo.splash;

import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.util.AdsMogoRequestDomain;
import com.adsmogo.util.AdsMogoUtilTool;
import com.adsmogo.util.L;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>Title: ConfigFetchTask</p>
 * <p>Description: 请求应用的广告配置，写入配置中心后开始渠道轮询。</p>
 */
final class ConfigFetchTask implements Runnable {

	private AdsMogoSplash splash;

	ConfigFetchTask(AdsMogoSplash splash) {
		this.splash = splash;
	}

	@Override
	public final void run() {
		AdsMogoConfigCenter configCenter = splash.configCenter;
		try {
			// Any failure, whether network, non-200 status or a JSON error, ends in the catch; the
			// old ration list stays and no rotation starts.
			String json = AdsMogoUtilTool.getContent(AdsMogoRequestDomain.getDomain()
					+ "/config.ashx?appid=" + configCenter.getAppid()
					+ "&adtype=" + configCenter.getAdType()
					+ "&country=" + configCenter.getCountryCode()
					+ "&pngsize=" + configCenter.getPngSize());
			JSONArray array = new JSONObject(json).getJSONArray("rations");
			List rations = new ArrayList();
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				Ration ration = new Ration();
				// nid, type and weight are required and throw when absent, while name and key fall
				// back to "" through optString. For example, {"nid":"n1","type":9,"weight":0}
				// parses with an empty name and key.
				ration.nid = obj.getString("nid");
				ration.type = obj.getInt("type");
				ration.name = obj.optString("name");
				ration.key = obj.optString("key");
				ration.weight = obj.getDouble("weight");
				rations.add(ration);
			}
			// The list is stored before the rotation starts, so anything that reads the config
			// center during the rotation sees the new channels.
			configCenter.setRations(rations);
			new SplashCore(splash, AdsMogoSplash.listener).startRotate();
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "splash config fetch err:" + e);
		}
	}
}
