/*
 * Callbacks through which a channel request reports its result; AdsMogoAdapter calls
 * requestAdSuccess(null, 0) after caching and requestAdFail(null) on any error.
 */
package com.adsmogo.controller.listener;

import android.view.ViewGroup;

/**
 * <p>Title: AdsMogoCoreListener</p>
 * <p>Description: 广告渠道请求结果的回调接口。</p>
 */
public interface AdsMogoCoreListener {

	void requestAdFail(ViewGroup adsMogoLayout);

	void playEnd();

	void requestAdSuccess(ViewGroup adsMogoLayout, int rationTime);

	void requestAdSuccess(ViewGroup adsMogoLayout, int rationTime, int showFrequency, int showIndex);
}
