/*
 * Starts one ad channel request. It builds an adapter from a copy of the ration, wires it to
 * SplashCore's statistics object, finishes the previously started adapter, registers the new one
 * in adapterMap and calls handle. It then formats the exrequest URL and starts an ExrequestTask
 * thread to report the request. A null adapter only calls requestAdFail, which SplashCore leaves
 * empty.
 */
package com.adsmogo.splash;

import android.content.Context;
import android.text.TextUtils;

import com.adsmogo.adapters.AdapterFactory;
import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.controller.CountryHelper;
import com.adsmogo.controller.count.AdsCount;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.util.AdsMogoRequestDomain;
import com.adsmogo.util.L;

import java.lang.ref.WeakReference;
import java.util.Iterator;

/**
 * <p>Title: SplashRationTask</p>
 * <p>Description: 初始化广告渠道的进程类。</p>
 */
final class SplashRationTask implements Runnable {

	private SplashCore core;
	private Ration ration;

	/**
	 * 构造函数。
	 * 
	 * @param core    核心逻辑实例引用。
	 * @param ration  广告渠道配置信息。
	 */
	public SplashRationTask(SplashCore core, Ration ration) {
		this.core = core;
		this.ration = ration;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void run() {
		AdsMogoAdapter adsMogoAdapter = AdapterFactory.createAdapter(
				core.splash,
				ration.clone(), false);
		if (adsMogoAdapter != null) {
			if(core.adsCount==null){
				core.adsCount = new AdsCount((Context) core.splash.getActivityReference().get());
			}
			// These five types get the AdsCount object itself. For any other type, such as nid
			// "a1" with type 10, the key and value "a1|10" go into its nid-and-type map instead.
			if(9==ration.type||27==ration.type
					||45==ration.type||
					48==ration.type||54==ration.type){
				adsMogoAdapter.setAdCount(core.adsCount);
			}
			else{
				core.adsCount.getNidAndType().put(ration.nid+"|"+ration.type,ration.nid+"|"+ration.type);
			}
			L.i("AdsMOGO SDK", String.format(
					"request ad info: \nkey: %s\nnid: %s\ntype: %s\nname:%s", ration.key,ration.nid,ration.type
					,ration.name));	
			
			
			//Finish the most recently requested adapter
			if(core.adapterMap!=null&&core.adapterMap.size()>0){
				// LinkedHashMap keeps insertion order, so walking the whole key set ends on the
				// adapter added by the previous run.
				Iterator it = core.adapterMap.keySet().iterator();
				String key = null;
				while (it.hasNext()) {
					key = (String) it.next();
				}
				if(!TextUtils.isEmpty(key)){
					// The WeakReference may already be cleared, so the adapter can be null.
					AdsMogoAdapter lastAdapter = (AdsMogoAdapter)((WeakReference)(core.adapterMap.get(key))).get();
					if(lastAdapter!=null){
						lastAdapter.finish();
					}
				}
			}
			
			// A new adapter instance normally gets a new key, so older entries stay in the map.
			core.adapterKey = adsMogoAdapter.toString();
			core.adapterMap.put(
					core.adapterKey, 
					new WeakReference(adsMogoAdapter));
			adsMogoAdapter.setAdsMogoCoreListener(core);
			adsMogoAdapter.setAdsMogoSplashCore(core);
			adsMogoAdapter.handle();
			
			Context context = null;
			String urlFormat = null;
			if (core.splash != null) {
				context = (Context) core.splash.getActivityReference().get();
			}
			
			if (AdsMogoRequestDomain.isTestModel) {
				urlFormat = core.exrequestUrl;
			}else{
				urlFormat = core.exrequestUrlOnline;
			}
			
			
			// The eight values fill the template's placeholders in order; params repeats them so
			// the fallback report matches the URL.
			final String url = String.format(urlFormat, core.splash.configCenter
					.getAppid(), ration.nid, 309,
					CountryHelper.getCountryCode(context), ration.type,
					12, 0, 0);
			final Object[] params = {
					core.splash.configCenter.getAppid(), ration.nid,
					309,
					CountryHelper.getCountryCode(context), ration.type,
					12, 0, 0};
			
			new Thread(
					new ExrequestTask(core,url, params, context)).start();
		} else {
			L.w("AdsMOGO SDK",
					"Request Adapter is null");
			core
					.requestAdFail(null);
		}

	}

}
