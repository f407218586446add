/*
 * Chooses the ad server base URL; isTestModel is read on every call, so setting it affects all
 * later requests.
 */
package com.adsmogo.util;

/**
 * <p>Title: AdsMogoRequestDomain</p>
 * <p>Description: 广告服务器地址，测试模式时使用测试服务器。</p>
 */
public final class AdsMogoRequestDomain {

	public static boolean isTestModel = false;

	public static String getDomain() {
		return isTestModel ? "http://imp.sandbox.example" : "http://imp.adserver.example";
	}
}
