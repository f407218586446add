/*
 * Builds the request node for one ad channel; each call returns a new AdsMogoAdapter for the given
 * splash and ration.
 */
package com.adsmogo.adapters;

import com.adsmogo.model.obj.Ration;
import com.adsmogo.splash.AdsMogoSplash;

/**
 * <p>Title: AdapterFactory</p>
 * <p>Description: 为广告渠道创建请求结点。</p>
 */
public final class AdapterFactory {

	public static AdsMogoAdapter createAdapter(AdsMogoSplash splash, Ration ration, boolean isFirst) {
		return new AdsMogoAdapter(splash, ration);
	}
}
