/*
 * Holds the state shared by both authorization strategies: the config, the calling activity, its
 * application context, the result callback and the requested response type. It also provides the
 * helpers they have in common. Error results are delivered on the main thread through a handler,
 * and buildAuthorizeUrl turns the config into the authorize page address. Subclasses start their
 * flow from setResponseType.
 */
package com.evmerel.account.oauth;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.evmerel.account.oauth.constant.Constant;
import com.vivo.md5.Wave;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseOauth {
    public OauthCallback callback;
    public Activity activity;
    public Context context;
    public Handler handler;
    public String responseType;
    public Oauth.OauthConfig config;

    /**
     * config.mActivity must be non-null. The application context is kept for services and
     * resources, and the activity for starting screens.
     */
    public BaseOauth(Oauth.OauthConfig config) {
        this.config = config;
        this.activity = config.mActivity;
        this.context = activity.getApplicationContext();
        handler = new Handler(Looper.getMainLooper());
    }

    public void clearCallback() {
        this.callback = null;
    }

    public void setCallback(OauthCallback callback) {
        this.callback = callback;
    }

    public void setResponseType(String responseType) {
        this.responseType = responseType;
    }

    /**
     * Posts to the main looper and reads callback only when the post runs, so a callback cleared
     * in between receives nothing; the result carries only a code and a message.
     */
    public void notifyError(final String errorMsg, int errorCode) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onEndLoading();
                    OauthResult result = new OauthResult();
                    result.setStatusCode(errorCode);
                    result.setStatusMsg(errorMsg);
                    callback.onResult(result);
                }
            }
        });
    }

    public void notifyNetworkError() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onEndLoading();
                    OauthResult result = new OauthResult();
                    result.setStatusCode(Constant.STATUS.STATUS_NET_ERROR);
                    result.setStatusMsg("Network error");
                    callback.onResult(result);
                }
            }
        });
    }

    public void notifyOtherError(String errorMsg) {
        notifyError(errorMsg, Constant.STATUS.STATUS_OTHER_ERROR);
    }

    /**
     * Empty values are skipped, so a null scope or redirect leaves its key out. platform is always
     * set, so the query is never empty and its first & always becomes ?. For example
     * "&client_id=a1&platform=android" becomes "?client_id=a1&platform=android", with keys in
     * HashMap iteration order. The value from Wave.getM2 is computed over the finished URL and
     * appended last as s.
     */
    public String buildAuthorizeUrl(Oauth.OauthConfig config) {
        Map<String,String> params = new HashMap<String, String>();

        params.put("client_id", config.mAppID);
        params.put("redirect_uri", config.mRedirectUrl);
        params.put("response_type", responseType + "");
        params.put("scope", config.mScope);
        params.put("slient_authorized", config.mSilentAuth ? "1" : "0");
        params.put("locale", context.getResources().getConfiguration().locale.toString());
        params.put("platform", "android");
        params.put("model", Build.MODEL);

        // Reading the device ID can throw when the permission is missing. A thrown exception, null
        // or "0" all fall back to the same fixed value, and with no telephony service the imei key
        // is left out.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            String imei = null;
            try {
                imei = tm.getDeviceId();
            } catch (Exception e) {
                e.printStackTrace();
                // 错误吞掉
                imei = "012345678987654";
            }
            if (imei == null || imei.equals("0")) {
                imei = "012345678987654";
            }
            params.put("imei", imei);
        }
        String requestUrl = "https://passport.vivo.com.cn/oauth/2.0/authorize";
        String postString = "";
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = URLEncoder.encode(entry.getKey(), "UTF-8");
                String value = entry.getValue();
                if (!TextUtils.isEmpty(value)) {
                    postString += "&" + key + "=" + URLEncoder.encode(value, "UTF-8");
                }
            }
        } catch (Exception e) { e.printStackTrace(); }
        if (!postString.equals("")) {
            requestUrl = "https://passport.vivo.com.cn/oauth/2.0/authorize" + postString.replaceFirst("&", "?");
        }
        requestUrl += "&s=" + Wave.getM2(context, requestUrl);
        return requestUrl;
    }
}
