package com.evmerel.account.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Reads the server domain an installed app publishes in its manifest meta-data, so the SDK talks
 * to the same host as the account app. Until init(context) runs, every lookup gives the default.
 */
public class DomainHelper {
	private static DomainHelper sInstance;

	private Context mContext;

	private DomainHelper() {
	}

	public static synchronized DomainHelper getInstance() {
		if (sInstance == null) {
			sInstance = new DomainHelper();
		}
		return sInstance;
	}

	public void init(Context context) {
		mContext = context.getApplicationContext();
	}

	/**
	 * The meta-data string named key of package pkgName, or defaultDomain when the package is not
	 * installed or sets none.
	 */
	public String getDomain(String key, String defaultDomain, String pkgName) {
		if (mContext == null) {
			return defaultDomain;
		}
		try {
			ApplicationInfo info = mContext.getPackageManager().getApplicationInfo(pkgName,
					PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			String domain = metaData == null ? null : metaData.getString(key);
			return TextUtils.isEmpty(domain) ? defaultDomain : domain;
		} catch (PackageManager.NameNotFoundException e) {
			return defaultDomain;
		}
	}
}
