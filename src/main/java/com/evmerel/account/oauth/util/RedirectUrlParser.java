package com.evmerel.account.oauth.util;

import android.os.Bundle;
import android.text.TextUtils;

import java.net.URLDecoder;

/**
 * Reads the result passport puts on its redirect to redirect_uri: a token in the fragment, a code
 * in the query, or an error in either.
 */
public class RedirectUrlParser {
    private static final String[] KEYS = {"access_token", "code", "expires_in", "scope", "error"};

    /**
     * Returns the keys found, or null when the URL carries none of them.
     */
    public static Bundle parse(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Bundle result = new Bundle();
        String rest = url;
        int hash = rest.indexOf('#');
        if (hash >= 0) {
            put(rest.substring(hash + 1), result);
            rest = rest.substring(0, hash);
        }
        int question = rest.indexOf('?');
        if (question >= 0) {
            put(rest.substring(question + 1), result);
        }
        return result.isEmpty() ? null : result;
    }

    private static void put(String encoded, Bundle into) {
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            for (String wanted : KEYS) {
                if (wanted.equals(key)) {
                    try {
                        into.putString(key, URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
