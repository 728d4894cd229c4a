package com.vivo.unionpay.utils;

import android.net.Uri;

import java.util.Map;

public class UrlBuilder {

    /** The base URL with every param as a query parameter, values URL-encoded. */
    public static String build(String baseUrl, Map<String, String> params) {
        return appendParams(baseUrl, params);
    }

    /** Adds the params to the URL's query, after any query it already has; a null value is empty. */
    public static String appendParams(String url, Map<String, String> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() != null) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        return builder.build().toString();
    }
}
