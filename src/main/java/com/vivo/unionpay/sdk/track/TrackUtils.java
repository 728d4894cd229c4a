/*
 * Sends analytics events as HTTP POSTs whose fields all travel in the query string. Each report
 * method builds a small map holding eventId and any event fields. reportParams then merges in
 * device and app base fields on the calling thread, adds GaidHelper data on a new thread, and
 * hands the map to TraceReportTask on the AsyncTask thread pool. The task builds the URL from the
 * country-specific endpoint, sends the request, and logs the response code or the error without
 * retrying.
 */
package com.vivo.unionpay.sdk.track;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;

import com.vivo.unionpay.account.sdk.SdkAccountManager;
import com.vivo.unionpay.utils.AdIdInfo;
import com.vivo.unionpay.utils.DeviceUtils;
import com.vivo.unionpay.utils.DisplayUtils;
import com.vivo.unionpay.utils.GaidHelper;
import com.vivo.unionpay.utils.UnionLogger;
import com.vivo.unionpay.utils.NetworkUtils;
import com.vivo.unionpay.utils.UuidHelper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class TrackUtils {
    public static final String TAG = "TrackUtils";

    /**
     * The request has no body, so the endpoint receives only what addParams puts in the URL.
     */
    public static class TraceReportTask extends AsyncTask<Void, Void, Void> {
        private HashMap<String, String> mParams;

        public TraceReportTask(HashMap<String, String> params) {
            this.mParams = params;
        }

        @Override
        public Void doInBackground(Void... voids) {
            HttpURLConnection connection = null;
            try {
                String url = TrackUtils.addParams(TrackUtils.getCurrentDomain(), this.mParams);
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setConnectTimeout(5000);
                connection.setDoInput(true);
                // Asking for the response code is what sends the request; the body is never read.
                UnionLogger.i(TAG, "doInBackground: responseCode " + connection.getResponseCode());
            } catch (MalformedURLException e) {
                UnionLogger.i(TAG, "doInBackground: MalformedURLException e = " + e.toString());
                e.printStackTrace();
            } catch (IOException e) {
                UnionLogger.i(TAG, "doInBackground: IOException e = " + e.toString());
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return null;
        }
    }

    /**
     * Appends "&key=value" for each entry, encoding only the value, turning null values into empty
     * strings and skipping null keys, then turns the first "&" into "?". For base X and a map
     * {a="1 2"}, this gives X&a=1%202 and then X?a=1%202. An empty map leaves the url unchanged,
     * and a null url or map returns url as given.
     */
    public static String addParams(String url, Map<String, String> map) {
        if (url != null && map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (value == null) {
                    value = "";
                }
                if (key != null) {
                    url = url + "&" + key + "=" + Uri.encode(value);
                }
            }
        } else {
            return url;
        }
        // The first separator starts the query string
        return url.replaceFirst("&", "?");
    }

    private static Map<String, String> getBaseParam(Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put(TrackConstants.KEY_APPID, "36");
        String imei = DeviceUtils.getImei(context);
        // A placeholder IMEI is reported as empty
        if ("123456789012345".equals(imei)) {
            imei = "";
        }
        params.put(TrackConstants.KEY_IMEI, imei);
        params.put(TrackConstants.KEY_CM, DisplayUtils.getCountryCode());
        params.put(TrackConstants.KEY_MODEL, Build.MODEL);
        // sysversion is the API level, and event_time uses wall-clock millis while elapsedtime
        // uses time since boot.
        params.put(TrackConstants.KEY_SYS_VERSION, String.valueOf(Build.VERSION.SDK_INT));
        params.put(TrackConstants.KEY_PRODUCT, String.valueOf(Build.PRODUCT));
        params.put("event_time", String.valueOf(System.currentTimeMillis()));
        params.put("package", context.getPackageName());
        params.put(TrackConstants.KEY_SDK_VERSION_CODE, String.valueOf(1400));
        params.put(TrackConstants.KEY_SDK_VERSION, "1.4.0.0");
        params.put(TrackConstants.KEY_UUID, UuidHelper.getInstance(context).getUuid());
        params.put("userid", SdkAccountManager.getInstance().getUid());
        params.put(TrackConstants.KEY_ELAPSED_TIME, String.valueOf(SystemClock.elapsedRealtime()));
        params.put(TrackConstants.KEY_NT, NetworkUtils.getNetworkType(context));
        return params;
    }

    // India reports to its own endpoint, every other country to Singapore
    private static String getCurrentDomain() {
        String countryCode = DisplayUtils.getCountryCode();
        return !countryCode.equals(TrackConstants.COUNTRY_INDIA) ? "https://sg-exstpay.vivo.com/flyHeart" : "https://in-exstpay.vivo.com/flyHeart";
    }

    public static void reportClick(Context context, String eventId, boolean installClicked) {
        HashMap<String, String> params = new HashMap<>();
        params.put("eventId", eventId);
        // type is "1" when the install was clicked and "2" otherwise.
        params.put("type", installClicked ? "1" : "2");
        reportParams(context, params);
    }

    public static void reportLoginResult(Context context, String eventId, int code) {
        String status;
        // Maps result codes to status: 100 gives "1", 102 gives "2", 101 gives "3" and any other
        // code an empty string; for 101 both earlier tests fail, so it reaches the final branch.
        if (code == 100) {
            status = "1";
        } else if (code != 101) {
            status = code != 102 ? "" : "2";
        } else {
            status = "3";
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("eventId", eventId);
        params.put("status", status);
        reportParams(context, params);
    }

    public static void reportNormal(Context context, String eventId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("eventId", eventId);
        reportParams(context, params);
    }

    public static void reportNormalWithParams(Context context, String eventId, HashMap<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        // Writes eventId into the caller's map, so that map is changed and any eventId it held is
        // replaced.
        params.put("eventId", eventId);
        reportParams(context, params);
    }

    public static void reportParams(final Context context, HashMap<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        final HashMap<String, String> finalParams = params;
        UnionLogger.d(TAG, "report event, eventId=" + params.get("eventId"));
        // Base fields are added after the event fields, so a caller key with the same name, such
        // as appId or userid, is replaced by the base value in the caller's own map.
        params.putAll(getBaseParam(context));
        // The GaidHelper lookup runs off the calling thread, and gaid and idLimited are added
        // there just before the task starts, so the caller's map keeps changing after this method
        // returns.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AdIdInfo adIdInfo = GaidHelper.getAdIdInfo(context);
                finalParams.put("gaid", adIdInfo.getGaid());
                finalParams.put("idLimited", String.valueOf(adIdInfo.isLimited()));
                new TraceReportTask(finalParams).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }).start();
    }
}
