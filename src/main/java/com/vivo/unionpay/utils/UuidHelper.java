package com.vivo.unionpay.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A random id made on first use and kept in the app's preferences, so it lasts for the install.
 */
public class UuidHelper {
    private static UuidHelper instance;
    private final SharedPreferences prefs;

    private UuidHelper(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("vivo_union_uuid", Context.MODE_PRIVATE);
    }

    public static synchronized UuidHelper getInstance(Context context) {
        if (instance == null) {
            instance = new UuidHelper(context);
        }
        return instance;
    }

    public synchronized String getUuid() {
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }
}
