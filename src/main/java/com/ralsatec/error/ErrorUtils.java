/*
 * Logs any exception handed to it, including those ErrorReporter catches, under one tag with its
 * stack trace.
 */
package com.ralsatec.error;

import android.util.Log;

public class ErrorUtils {
    private static final String TAG = "frameLib.ErrorUtils";

    private ErrorUtils() {
    }

    /**
     * Logs the exception with its stack.
     */
    public static void printExceptionInfo(Throwable e) {
        Log.e(TAG, "exception: " + e, e);
    }
}
