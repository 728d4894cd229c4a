/*
 * Writes the market SDK's log under the tag MkSDK; errors are always written, whatever
 * MkSDKConfig.LOG says.
 */
package com.misaza.market.utils;

import android.util.Log;

import com.misaza.market.MkSDKConfig;

public class LogUtil {
    private static final String TAG = "MkSDK";

    private LogUtil() {
    }

    /** Logged only while MkSDKConfig.LOG is on. */
    public static void log(String msg) {
        if (MkSDKConfig.LOG) {
            Log.d(TAG, msg);
        }
    }

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }
}
