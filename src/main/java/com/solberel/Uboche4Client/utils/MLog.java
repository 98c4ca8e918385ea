/*
 * Forwards debug, info, verbose and error messages to android.util.Log with the same tag and text,
 * adding and filtering nothing.
 */
package com.solberel.Uboche4Client.utils;

import android.util.Log;

/**
 * Log calls of the old layer, passed to android.util.Log.
 */
public class MLog {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void d(String tag, String msg, Exception e) {
		Log.d(tag, msg, e);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void v(String tag, String msg) {
		Log.v(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
