package com.ralsatec.compat;

import android.content.Context;
import android.os.Build;
import android.util.Log;

/**
 * Notes, once the base context is there, the platform level the app runs on next to the one it
 * targets.
 */
public class CompatManager {
    private static final String TAG = "frameLib.CompatManager";

    private static final CompatManager instance = new CompatManager();

    public static CompatManager getInstance() {
        return instance;
    }

    private CompatManager() {
    }

    public void init(Context context) {
        Log.d(TAG, "sdk " + Build.VERSION.SDK_INT + ", target " + context.getApplicationInfo().targetSdkVersion);
    }
}
