/*
 * Drives channel rotation for the splash ad. startRotate asks the RationManager, built from the
 * splash's config center, for the next ration and posts a SplashRationTask for it to the splash's
 * handler. When no ration has weight, it deletes the cached splash image file and clears the app's
 * SharedPreferences instead. SplashRationTask reads and writes adsCount, adapterKey and
 * adapterMap. The AdsMogoCoreListener callbacks all have empty bodies.
 */
package com.adsmogo.splash;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.adsmogo.controller.RationManager;
import com.adsmogo.controller.count.AdsCount;
import com.adsmogo.controller.count.AdsCountSender;
import com.adsmogo.controller.listener.AdsMogoCoreListener;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.util.AdsMogoUtilTool;
import com.adsmogo.util.GetUserInfo;
import com.adsmogo.util.L;

import java.io.File;
import java.util.LinkedHashMap;

/**
 * <p>Title: SplashCore</p>
 * <p>Description: 控制开屏广告渠道轮询的核心类。</p>
 */
public final class SplashCore implements AdsMogoCoreListener{

	/** 开屏广告实例。 */
	AdsMogoSplash splash;
	
	/** 全局请求地址。 */
	String exrequestUrl="http://imp.sandbox.example/exrequest.ashx?appid=%s&nid=%s&appver=%s&country=%s&type=%s&adtype=%s&download=%s&favorite=%s";
	/**
	 * SplashRationTask uses this template when AdsMogoRequestDomain.isTestModel is false; both
	 * templates take eight values in the same order.
	 */
	String exrequestUrlOnline="http://imp.adserver.example/exrequest.ashx?appid=%s&nid=%s&appver=%s&country=%s&type=%s&adtype=%s&download=%s&favorite=%s";
	
	/** 记录轮询次数。 */
	private int rotateCount = 1;
	
	/** 轮询策略实例类。 */
	private RationManager rationManager;
	
	/** 广告统计实例类。 */
	AdsCount adsCount;
	String adapterKey;
	
	/** 存储广告请求结点实例类的键值对容器。 */
	LinkedHashMap adapterMap;
	
	/**
	 * 构造函数。
	 * 
	 * @param splash  开屏广告实例。
	 */
	public SplashCore(AdsMogoSplash splash, AdsMogoSplashListener listener) {
		this.splash = splash;
		rationManager = new RationManager(splash.getAdsMogoConfigCenter());
		adsCount = new AdsCount((Context) splash.getActivityReference().get());
		adapterMap = new LinkedHashMap();
	}
	
	/**
	 * 发送exrequest统计数据。
	 */
	static synchronized void sendCount(Object[] params, Context context) {
		AdsCountSender sender = new AdsCountSender();
		sender.setContext(context);
		sender.setParams(params);
		sender.send();
	}
	
	@Override
	public final void requestAdFail(ViewGroup adsMogoLayout) {
	}

	public final void startRotate() {
		L.d("AdsMOGO SDK","core startRotate");
		try {

			// count equals rotateCount here, so getNextRation receives true.
			int count = rotateCount;

			if (rationManager == null) {
				L.e("AdsMOGO SDK",
						"splash core rationManager is null");
			}else if (!rationManager.hasRations()) {
				L.e(
						"AdsMOGO SDK",
						"splash Sum of ration weights is 0 - no ads to be shown");
				Context context = null;
				if(splash!=null){
					context = (Context) splash.getActivityReference().get();
				}
				// This is the same path SplashLoader reads its cached image from, so after the
				// delete it finds nothing cached.
				String filePath = "/data/data/" + GetUserInfo.getPackageName(context)
				+ "/" + AdsMogoUtilTool.toFileName(splash.configCenter.getAppid());
				File file = new File(filePath);
				if (file.exists()) {
					boolean delResult = file.delete();
					L.e("AdsMOGO SDK", String.valueOf(delResult));
					SharedPreferences sps = context.getSharedPreferences(splash.configCenter.getAppid(), Context.MODE_PRIVATE);
					sps.edit().clear().commit();
				}
			}else{
			
				Ration ration = null;
				try {
					// If this throws, ration stays null, nothing is posted, and this call ends
					// without a request.
					ration = rationManager.getNextRation(count == rotateCount);
				} catch (Exception e) {
					L.e("AdsMOGO SDK",
							"full core getNextRation err:" + e);
				}
				L.i("AdsMOGO SDK",
						"private void core ration -->" + ration);
				
				if (ration != null) {
					
					// The task runs on the handler's thread, not the caller's.
					splash.handler.post(new SplashRationTask(this,ration));
				}
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK",
					"splash Core core err:" + e);
		}
	}

	@Override
	public final void playEnd() {
		
	}

	@Override
	public final void requestAdSuccess(ViewGroup adsMogoLayout, int rationTime) {
		
	}

	@Override
	public final void requestAdSuccess(ViewGroup adsMogoLayout, int rationTime,
			int showFrequency, int showIndex) {
		
	}

}
