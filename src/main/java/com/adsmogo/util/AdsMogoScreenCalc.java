/*
 * Returns the screen's density in dots per inch, e.g. 160 on a medium-density screen.
 */
package com.adsmogo.util;

import android.app.Activity;

/**
 * <p>Title: AdsMogoScreenCalc</p>
 * <p>Description: 屏幕参数计算工具类。</p>
 */
public final class AdsMogoScreenCalc {

	/** 返回屏幕密度（densityDpi）。 */
	public static int getPngSize(Activity activity) {
		return activity.getResources().getDisplayMetrics().densityDpi;
	}
}
