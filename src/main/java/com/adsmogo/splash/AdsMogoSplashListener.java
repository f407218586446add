/*
 * Callbacks the host app implements to learn that the splash showed, failed with a message, or
 * closed.
 */
package com.adsmogo.splash;

/**
 * <p>Title: AdsMogoSplashListener</p>
 * <p>Description: 开屏广告的回调接口，由应用实现。</p>
 */
public interface AdsMogoSplashListener {

	void onSplashSucceed();

	void onSplashError(String msg);

	void onSplashClose();
}
