/*
 * Reads the splash settings that AdsMogoAdapter cached in the appid's preferences into the
 * splash's public fields, then asks the splash to show.
 */
package com.adsmogo.controller.splashconfig;

import android.content.Context;
import android.content.SharedPreferences;

import com.adsmogo.splash.AdsMogoSplash;

/**
 * <p>Title: SplashConfigLoader</p>
 * <p>Description: 读取缓存的开屏设置并显示开屏广告。</p>
 */
public class SplashConfigLoader {

	private AdsMogoSplash splash;

	public SplashConfigLoader(AdsMogoSplash splash) {
		this.splash = splash;
	}

	public void load() {
		SharedPreferences sps = ((Context) splash.getActivityReference().get())
				.getSharedPreferences(splash.getAdsMogoConfigCenter().getAppid(), Context.MODE_PRIVATE);
		splash.link = sps.getString("link", "");
		splash.rationNid = sps.getString("nid", "");
		splash.rationType = sps.getString("type", "0");
		splash.clickData = sps.getString("clickData", "");
		splash.exmetUrl = sps.getString("exmetUrl", "");
		// The defaults cover a fresh install: the duration is 3000 ms, and an absent expire reads
		// as Long.MAX_VALUE, which is never before now, so expired stays false. A stored expire of
		// now - 1 makes it true.
		splash.closeDelay = sps.getLong("duration", 3000);
		splash.expired = sps.getLong("expire", Long.MAX_VALUE) < System.currentTimeMillis();
		splash.show();
	}
}
