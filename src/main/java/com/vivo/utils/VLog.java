package com.vivo.utils;

import android.util.Log;

/**
 * The account SDK's log, written to the Android log.
 */
public class VLog {
	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
