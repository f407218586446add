/*
 * Returns the app's package name, which AdsMogoAdapter uses to build its cache path under
 * /data/data.
 */
package com.adsmogo.util;

import android.content.Context;

/**
 * <p>Title: GetUserInfo</p>
 * <p>Description: 读取应用信息的工具类。</p>
 */
public final class GetUserInfo {

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}
}
