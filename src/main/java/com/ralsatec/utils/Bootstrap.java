package com.ralsatec.utils;

import android.util.Log;

import com.ralsatec.MarketSdk;

/**
 * First step of the SDK's start: logs which SDK build is starting.
 */
public class Bootstrap {
    private static final String TAG = "frameLib.Bootstrap";

    private Bootstrap() {
    }

    public static void init() {
        Log.d(TAG, "sdk " + MarketSdk.getInstance().getVersionDesc());
    }
}
