package com.vivo.unionpay.utils;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The JSON the SDK and the plug-in exchange: a flat object of string values.
 */
public class JsonUtils {

    /** The value of key as a string, or null when it is absent or JSON null. */
    public static String getString(JSONObject json, String key) {
        if (json == null || !json.has(key) || json.isNull(key)) {
            return null;
        }
        return json.optString(key);
    }

    /** The value of key as an int, or 0 when it is absent or not a number. */
    public static int getInt(JSONObject json, String key) {
        return json == null ? 0 : json.optInt(key, 0);
    }

    /** An empty or unreadable text gives an empty map. */
    public static Map<String, String> toMap(String text) {
        Map<String, String> map = new HashMap<String, String>();
        if (TextUtils.isEmpty(text)) {
            return map;
        }
        try {
            JSONObject json = new JSONObject(text);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, getString(json, key));
            }
        } catch (JSONException e) {
            UnionLogger.error("JsonUtils", "toMap, bad json: " + text);
        }
        return map;
    }

    public static String toJson(Map<String, String> map) {
        JSONObject json = new JSONObject();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                try {
                    json.put(entry.getKey(), entry.getValue() == null ? JSONObject.NULL : entry.getValue());
                } catch (JSONException e) {
                    UnionLogger.error("JsonUtils", "toJson, bad key: " + entry.getKey());
                }
            }
        }
        return json.toString();
    }
}
