package com.vivo.unionpay.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Process;
import android.os.StrictMode;
import android.view.WindowManager;

import java.util.List;
import java.util.Locale;

/**
 * Screen sizes, installed package versions, process name, number parsing and the country code.
 */
public class DisplayUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dip) {
        return dp2px(context, dip);
    }

    public static boolean isFullScreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    private static PackageInfo getPackageInfo(Context context, String pkgName) {
        try {
            return context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The installed package's version name, or null when it is not installed. */
    public static String getVersionName(Context context, String pkgName) {
        PackageInfo info = getPackageInfo(context, pkgName);
        return info == null ? null : info.versionName;
    }

    /** The installed package's version code, or 0 when it is not installed. */
    public static int getVersionCode(Context context, String pkgName) {
        PackageInfo info = getPackageInfo(context, pkgName);
        return info == null ? 0 : info.versionCode;
    }

    public static String getCurrentProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == Process.myPid()) {
                    return process.processName;
                }
            }
        }
        return null;
    }

    public static int parseInt(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return fallback;
        }
    }

    /** "true" or "false" in any case; anything else gives the fallback. */
    public static boolean parseBoolean(String value, boolean fallback) {
        if ("true".equalsIgnoreCase(value)) {
            return true;
        }
        if ("false".equalsIgnoreCase(value)) {
            return false;
        }
        return fallback;
    }

    /**
     * With compat on, the VM policy no longer penalises file:// URIs handed to other apps (the
     * installer, before the FileProvider path is used).
     */
    public static void setFileUriCompat(boolean compat) {
        if (compat) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
    }

    public static StateListDrawable createPressedSelector(Context context, Drawable normal, Drawable pressed) {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_pressed}, pressed);
        selector.addState(new int[]{}, normal);
        return selector;
    }

    public static ColorStateList createColorStateList(Context context, int normal, int pressed) {
        return new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}},
                new int[]{pressed, normal});
    }

    /** The region of the default locale, e.g. "IN"; empty when it has none. */
    public static String getCountryCode() {
        return Locale.getDefault().getCountry();
    }
}
