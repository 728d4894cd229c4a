package com.vivo.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Locale;

/**
 * The device's country and this app's version, as the account requests send them.
 */
public class SystemUtils {
	/** The region of the default locale, e.g. "IN"; empty if it has none. */
	public static String getCountryCode() {
		return Locale.getDefault().getCountry();
	}

	/** This app's version code, or "0" if it cannot be read. */
	public static String getVersionCode(Context context) {
		try {
			return String.valueOf(context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			return "0";
		}
	}
}
