/*
 * Thin wrappers over android.util.Log at debug, info, warn and error level, passing the tag and
 * message through unchanged.
 */
package com.adsmogo.util;

import android.util.Log;

/**
 * <p>Title: L</p>
 * <p>Description: 日志输出工具类。</p>
 */
public final class L {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void w(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
