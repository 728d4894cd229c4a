/*
 * Base for callbacks that receive a JSON payload. run logs the subclass name, turns the JSON into
 * a string map, merges it into params and then calls execute, where subclasses read values through
 * getParam, which returns null for an empty key.
 */
package com.vivo.unionpay.sdk.callback;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionpay.utils.JsonUtils;
import com.vivo.unionpay.utils.UnionLogger;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseCallback {

    private int callbackId;
    private Map<String, String> params;

    public BaseCallback(int callbackId) {
        params = new HashMap<>();
        this.callbackId = callbackId;
    }

    public String getParam(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        } else {
            return params.get(key);
        }
    }

    public abstract void execute(Context context);

    public void run(Context context, String json) {
        UnionLogger.log("Callback", "exec Callback: " + getClass().getSimpleName());
        putParams(JsonUtils.toMap(json));
        execute(context);
    }

    /**
     * Null or empty maps are skipped; otherwise entries replace earlier values under the same keys
     * and other keys stay.
     */
    public void putParams(Map<String, String> map) {
        if (map == null || map.size() <= 0) {
            return;
        } else {
            params.putAll(map);
            return;
        }
    }
}
