/*
 * Writes msg at debug level under the tag as given, with no prefix or switch.
 */
package com.vivo.unionpay.utils;

import android.util.Log;

public class Logger {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
