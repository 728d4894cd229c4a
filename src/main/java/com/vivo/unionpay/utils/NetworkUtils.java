/*
 * Classifies the active connection into one of four strings and never throws.
 */
package com.vivo.unionpay.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /** "wifi", "mobile", "other" or "none" for the active connection. */
    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "none";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }
            // Ethernet, Bluetooth, VPN and any other connected type come out as "other".
            return info.getType() == ConnectivityManager.TYPE_MOBILE ? "mobile" : "other";
        } catch (Exception e) {
            // A SecurityException, as when ACCESS_NETWORK_STATE is not granted, lands here and
            // reads as no connection.
            return "none";
        }
    }
}
