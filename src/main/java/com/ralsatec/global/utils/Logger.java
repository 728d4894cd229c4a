/*
 * Forwards debug messages to Android's Log, either under the caller's tag or under the default tag
 * hgsdk.
 */
package com.ralsatec.global.utils;

import android.util.Log;

public class Logger {
    private static final String TAG = "hgsdk";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
