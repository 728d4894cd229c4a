package com.vivo.unionpay.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceUtils {

    /** The device IMEI, or "" when it cannot be read (no phone, or the permission is refused). */
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }
}
