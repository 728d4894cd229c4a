/*
 * Posts the Runnable to the Activity's UI thread, or runs it at once if already there.
 */
package com.ralsatec.global.utils;

import android.app.Activity;

public class CommonUtils {

    public static void runOnMainThread(Activity activity, Runnable runnable) {
        activity.runOnUiThread(runnable);
    }
}
