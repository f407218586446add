/*
 * Loads splash configuration by calling SplashConfigLoader.load on whatever thread executes this
 * task.
 */
package com.adsmogo.splash;

import com.adsmogo.controller.splashconfig.SplashConfigLoader;

/**
 * <p>Title: SplashStartTask</p>
 * <p>Description: 开屏广告开启线程。</p>
 */
final class SplashStartTask implements Runnable {
	
	private AdsMogoSplash splash;
	
	SplashStartTask(AdsMogoSplash splash) {
		this.splash = splash;
	}

	@Override
	public final void run() {
		new SplashConfigLoader(splash).load();
	}

}
