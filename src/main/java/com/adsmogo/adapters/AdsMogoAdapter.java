/*
 * Fetches one channel's splash material on its own thread and caches it for the next launch.
 * handle() starts run(), which asks splash.ashx for the ration's material and downloads the image
 * named by "img" into the app's data directory. It then stores link, ids, duration and expiry in
 * preferences named by the appid, and reports success or failure to the core listener. The
 * finished flag is read once, right after the JSON arrives. The core listener must be set before
 * handle(), since both outcomes call it.
 */
package com.adsmogo.adapters;

import android.content.Context;

import com.adsmogo.controller.count.AdsCount;
import com.adsmogo.controller.listener.AdsMogoCoreListener;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.splash.AdsMogoSplash;
import com.adsmogo.splash.SplashCore;
import com.adsmogo.util.AdsMogoRequestDomain;
import com.adsmogo.util.AdsMogoUtilTool;
import com.adsmogo.util.GetUserInfo;
import com.adsmogo.util.L;

import java.io.File;

import org.json.JSONObject;

/**
 * <p>Title: AdsMogoAdapter</p>
 * <p>Description: 广告请求结点，请求渠道的开屏素材并缓存给下次启动。</p>
 */
public class AdsMogoAdapter implements Runnable {

	private AdsMogoSplash splash;
	private Ration ration;
	private AdsCount adCount;
	private AdsMogoCoreListener coreListener;
	private SplashCore splashCore;

	/** 结束后迟到的结果既不缓存也不回调。 */
	private volatile boolean finished;

	public AdsMogoAdapter(AdsMogoSplash splash, Ration ration) {
		this.splash = splash;
		this.ration = ration;
	}

	public void setAdCount(AdsCount adCount) {
		this.adCount = adCount;
	}

	public void setAdsMogoCoreListener(AdsMogoCoreListener coreListener) {
		this.coreListener = coreListener;
	}

	public void setAdsMogoSplashCore(SplashCore splashCore) {
		this.splashCore = splashCore;
	}

	public void finish() {
		finished = true;
	}

	/** 在新线程中请求素材。 */
	public void handle() {
		new Thread(this).start();
	}

	@Override
	public void run() {
		Context context = (Context) splash.getActivityReference().get();
		String appid = splash.getAdsMogoConfigCenter().getAppid();
		try {
			// The query carries appid, nid, type and key without URL encoding; a non-200 reply or
			// unparsable JSON lands in the catch and is reported as a failure.
			JSONObject obj = new JSONObject(AdsMogoUtilTool.getContent(AdsMogoRequestDomain.getDomain()
					+ "/splash.ashx?appid=" + appid + "&nid=" + ration.nid + "&type=" + ration.type
					+ "&key=" + ration.key));
			// Returning here skips the cache write and both callbacks; the flag is not read again
			// after this point.
			if (finished) {
				return;
			}
			// The path is /data/data/<package>/<cleaned appid>, e.g. appid "demo" gives
			// /data/data/<package>/demo; mkdirs creates the parent if it does not exist.
			File file = new File("/data/data/" + GetUserInfo.getPackageName(context) + "/"
					+ AdsMogoUtilTool.toFileName(appid));
			file.getParentFile().mkdirs();
			AdsMogoUtilTool.saveToFile(obj.getString("img"), file);
			// "duration" and "expire" use getLong, so a reply without either throws after the
			// image is already saved and is reported as a failure; the other strings fall back to
			// "" through optString, and type 9 is stored as "9". commit() writes synchronously
			// before success is reported.
			context.getSharedPreferences(appid, Context.MODE_PRIVATE).edit()
					.putString("link", obj.optString("link"))
					.putString("nid", ration.nid)
					.putString("type", String.valueOf(ration.type))
					.putString("clickData", obj.optString("clickData"))
					.putString("exmetUrl", obj.optString("exmetUrl"))
					.putLong("duration", obj.getLong("duration"))
					.putLong("expire", obj.getLong("expire"))
					.commit();
			coreListener.requestAdSuccess(null, 0);
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "splash adapter err:" + e);
			coreListener.requestAdFail(null);
		}
	}
}
