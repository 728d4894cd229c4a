package com.ralsatec;

import android.content.Context;

/**
 * A channel plugin for the tests (named by the test config of qualifier mcc902) whose init hook
 * throws.
 */
public class FailingPlugin {
    public static void init(Context context, String appId) {
        throw new IllegalStateException("plugin init failed");
    }
}
