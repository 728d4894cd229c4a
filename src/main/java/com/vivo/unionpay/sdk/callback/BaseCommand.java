/*
 * Base for outgoing commands: a command ID plus a string parameter map that callers fill with
 * putParam or putParams and that toEncodedString serializes to JSON.
 */
package com.vivo.unionpay.sdk.callback;

import android.text.TextUtils;

import com.vivo.unionpay.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseCommand {

    private int commandId;
    private Map<String, String> params;
    private static String TAG = "BaseCommand";

    public BaseCommand(int commandId) {
        params = new HashMap<>();
        this.commandId = commandId;
    }

    public int getCommandId() {
        return commandId;
    }

    /**
     * Null or empty keys are dropped; a null value is still stored.
     */
    public void putParam(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        params.put(key, value);
    }

    public void putParams(Map<String, String> map) {
        if (map == null || map.size() <= 0) {
            return;
        } else {
            params.putAll(map);
            return;
        }
    }

    /**
     * Returns the live map rather than a copy, so caller changes show up in later encoding.
     */
    public Map<String, String> getParams() {
        return params;
    }

    public String toEncodedString() {
        return JsonUtils.toJson(params);
    }
}
