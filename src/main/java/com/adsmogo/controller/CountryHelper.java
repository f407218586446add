/*
 * Returns the country code of the configuration's current locale, e.g. "CN" for a zh_CN locale.
 */
package com.adsmogo.controller;

import android.content.Context;

/**
 * <p>Title: CountryHelper</p>
 * <p>Description: 读取当前语言设置中的国家代码。</p>
 */
public final class CountryHelper {

	public static String getCountryCode(Context context) {
		return context.getResources().getConfiguration().locale.getCountry();
	}
}
