/*
 * Adds the "VivoUnion." prefix to every tag, so tag "GaidHelper" logs as "VivoUnion.GaidHelper".
 * The short names d and log route to debug and i routes to info, so they keep the same gating.
 */
package com.vivo.unionpay.utils;

import android.util.Log;

/**
 * The SDK's log. Debug-level lines (debug, d, log) are written only once debug logging is
 * enabled; info, warn and error lines always are.
 */
public class UnionLogger {
    private static final String PREFIX = "VivoUnion.";
    /**
     * One static switch for the whole process; it stays false until setDebugEnabled(true) is
     * called.
     */
    private static boolean debugEnabled = false;

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(PREFIX + tag, msg);
        }
    }

    /**
     * GaidHelper reports its failures through this overload, so their stack traces are hidden
     * while debug logging is off.
     */
    public static void debug(String tag, String msg, Throwable t) {
        if (debugEnabled) {
            Log.d(PREFIX + tag, msg, t);
        }
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(PREFIX + tag, msg);
    }

    public static void info(String tag, String msg, Throwable t) {
        // Unlike the debug overload, this trace is logged even with debug logging off.
        Log.i(PREFIX + tag, msg, t);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(PREFIX + tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(PREFIX + tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(PREFIX + tag, msg, t);
    }
}
