/*
 * Performs one blocking HTTP request per connect call through HttpURLConnection and reports the
 * outcome to an HttpResponed callback as a numeric code plus an optional body. connect stores the
 * url, parameters, headers, connection id and callback in instance fields, and optionally adds
 * device and app fields to the parameter map. It then dispatches to a GET, a multipart POST or a
 * form-encoded POST routine, and all three read those fields. Each routine reports 300 with the
 * decoded body on HTTP 200, and 205 on any other status or on an exception. No callback fires once
 * cancelConnect has set the canceled flag. Because request state lives in fields, each connect
 * call overwrites the state of the previous one.
 */
package com.evmerel.account.base;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vivo.md5.Wave;
import com.vivo.utils.GzipUtils;
import com.vivo.utils.StringUtils;
import com.vivo.utils.SystemUtils;
import com.vivo.utils.VLog;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class HttpConnect {
    /**
     * Accepted values for connectType in connect. Any other value is only logged, and the callback
     * is never invoked.
     */
    public static final int CONNECT_TYPE_HTTPCONNECTION_GET = 2;

    public static final int CONNECT_TYPE_HTTPCONNECTION_POST = 3;

    public static final int CONNECT_TYPE_HTTPCONNECTION_POST_PARAM = 4;

    public static final String FROM = "game";

    public static final int RESULT_TYPE_STRING = 0;

    private static final String LINEND = "\r\n";// 换行分隔符

    private static final String PREFFIX = "--";// 前缀

    private static final String TAG = "HttpConnect";

    private static final boolean DEBUG = false;

    private Context mContext = null;

    /**
     * Passed back unchanged to each callback so the caller can match a response to its request.
     */
    private Object mConnectionId = null;

    private HttpResponed mResponedCallback = null;

    private String mUrlAddress = null;

    private HashMap<String, String> mRequestParams = null;

    private int mConnectType = -1;

    /**
     * Written by cancelConnect, possibly from another thread, and volatile so the I/O thread sees
     * the write. It only suppresses callbacks: a request already in flight still runs to the end.
     * Nothing resets it to false, so later connect calls on the same instance also report nothing.
     */
    private volatile boolean canceled = false;

    /**
     * Captured once in the constructor, so a locale change made afterwards does not reach the
     * locale parameter.
     */
    private Configuration mConfig = null;

    private boolean appendGreneralInfomation = true;

    private HashMap<String, String> mHeaderParams;

    /**
     * Used for both the connect timeout and the read timeout, in milliseconds.
     */
    private static int TIMEOUT_IN_MILLIONS = 20000;

    public HttpConnect(Context context, String timeStamp, String nonce) {
        mContext = context;
        mConfig = mContext.getResources().getConfiguration();
    }

    /**
     * Mutates the given map in place, so a caller-supplied HashMap keeps these keys after the
     * request. Device and app fields are added only when a TelephonyManager is available, while cs
     * is always added. For both POST types, s is computed last from the values of all other
     * entries, so it must stay after every other put. If that computation fails, s is silently
     * left out.
     */
    private void appendGreneralInfomation(HashMap<String, String> params) {
        if (params == null) {
            return;
        }
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            String device_id = null;
            try {
                // Without phone-state permission this throws SecurityException, and device_id
                // stays null so the fallback value below is used.
                device_id = tm.getDeviceId();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            String model = Build.MODEL;
            // A null id or the string "0" is replaced by a fixed imei value.
            if (device_id == null || device_id.equals("0")) {
                params.put("imei", "012345678987654");
            } else {
                params.put("imei", device_id);
            }
            params.put("model", model);
            params.put("from", getPackageName() + "_" + FROM);
            params.put("locale", mConfig.locale.toString());
            params.put("countryCode", SystemUtils.getCountryCode());
            params.put("apkVerCode", SystemUtils.getVersionCode(mContext));
            params.put("sdkVerCode", "1.3.7");
            params.put("verCode", "1.3.7");
            // Reads mUrlAddress, so connect must set it before calling here. verCode is overridden
            // only for the account-info url when the caller already put the token key checked
            // here.
            if (mUrlAddress.equals(Contants.ACCOUNT_GET_ACCOUNT_INFO_URL) && params.containsKey("vivotoken")) {
                params.put("verCode", "sysapk_3.2.0");
            }

        } else {
            VLog.e(TAG, "appendGreneralInfomation, can not get TelephonyManager instance");
        }
        params.put("cs", String.valueOf(0));
        if (mConnectType == CONNECT_TYPE_HTTPCONNECTION_POST || mConnectType == CONNECT_TYPE_HTTPCONNECTION_POST_PARAM) {
            try {
                // Only the values are passed, in HashMap iteration order; the keys are dropped by
                // getParamsList.
                String m2 = Wave.getM2ForPost(mContext, HttpConnect.getParamsList(params));
                params.put("s", URLDecoder.decode(m2, "utf-8"));

            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds the query from mRequestParams, appends s, sends a GET and reports 201 if a parameter
     * fails to encode. A null key or value makes URLEncoder.encode throw, which lands in the 201
     * branch.
     */
    private void doHttpConnectionGet(String url, int resultType) {
        VLog.d(TAG, "doHttpConnectionGet ,url : " + url);
        String paramsStr = "";
        // This map is never null here, because connect replaces a null map before dispatching.
        Set<Map.Entry<String, String>> set = mRequestParams.entrySet();
        Iterator<Map.Entry<String, String>> it = set.iterator();
        try {
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                String key = entry.getKey();
                String val = entry.getValue();
                key = URLEncoder.encode(key, "UTF-8");
                val = URLEncoder.encode(val, "UTF-8");
                paramsStr += "&" + key + "=" + val;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mResponedCallback != null && !canceled) {
                mResponedCallback.respond(HttpConnect.this, mConnectionId, 201, (String) null);
            }
            return;
        }
        // Example: params {a=1, b="x y"} give paramsStr "&a=1&b=x+y", and replacing the first '&'
        // yields "?a=1&b=x+y" appended to the url.
        if (!paramsStr.equals("")) {
            url = url + paramsStr.replaceFirst("&", "?");
        }

        // Wave.getM2 receives the url with its query already attached. With no parameters, the url
        // gains "?s=" followed by that value instead of "&s=".
        String signParam = (paramsStr.equals("") ? "?s=" : "&s=") + Wave.getM2(mContext, url);
        url = url + signParam;
        VLog.d(TAG, "request url=" + StringUtils.processUrl(url));
        HttpURLConnection connection = null;
        InputStream getInput_GZIP = null;
        try {
            URL mURL = new URL(url);
            connection = (HttpURLConnection) mURL.openConnection();
            connection.setReadTimeout(TIMEOUT_IN_MILLIONS);
            connection.setConnectTimeout(TIMEOUT_IN_MILLIONS);
            connection.setRequestMethod("GET");
            connection.setUseCaches(false);
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("accept", "text/html");
            connection.setRequestProperty("Accept-Encoding", "identity");
            connection.setRequestProperty("accept-charset", "UTF-8");
            connection.setRequestProperty("connection", "Keep-Alive");
            connection.setRequestProperty(
                    "User-Agent",
                    "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6");
            // This is a static setting, so it applies to every HttpURLConnection in the process,
            // not just this one.
            HttpURLConnection.setFollowRedirects(true);
            int status = connection.getResponseCode();
            // Only status 200 counts as success; other 2xx codes such as 204 are reported as 205.
            if (connection.getResponseCode() == 200) {
                getInput_GZIP = connection.getInputStream();
            } else {
                VLog.e(TAG, "doHttpClientConnect, status code error, status code is " + status);
                if (mResponedCallback != null && !canceled) {
                    mResponedCallback.respond(this, mConnectionId, 205, (String) null);
                }
                return;
            }
            // The body is turned into a string by GzipUtils before being handed over with code
            // 300.
            String content = GzipUtils.getJsonStringFromGZIPInputStream(getInput_GZIP);
            if (mResponedCallback != null && !canceled) {
                mResponedCallback.respond(this, mConnectionId, 300, content);
            }
        } catch (Exception e) {
            e.printStackTrace();
            VLog.d(TAG, "error happens, url=" + url);
            if (mResponedCallback != null && !canceled) {
                mResponedCallback.respond(this, mConnectionId, 205, (String) null);
            }
        } finally {
            // Runs on every path, including the early return after a non-200 status, so the
            // connection is always released.
            try {
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Sends the parameters as a URL-encoded query-string body. This is the only routine that also
     * applies mHeaderParams as request headers. Entries with an empty or null key or value are
     * dropped, so {a=1, b=""} produces the body "a=1".
     */
    private void doHttpConnectionPost_PARAM(String url, int resultType) {
        VLog.d(TAG, "doHttpConnectionPost" + url);
        HashMap<String, String> params = mRequestParams;
        if (params == null) {
            params = new HashMap<String, String>();
        }
        Uri.Builder builder = new Uri.Builder();
        HashMap<String, String> post_params = new HashMap<String, String>();
        Set<Map.Entry<String, String>> set = params.entrySet();
        Iterator<Map.Entry<String, String>> it = set.iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = null;
            String key = null;
            String val = null;
            try {
                entry = it.next();
                key = entry.getKey();
                val = entry.getValue();
                // TextUtils.isEmpty accepts null, so a null key or value is skipped rather than
                // throwing.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(val)) {
                    post_params.put(key, val);
                    // Uri.Builder does the percent-encoding, so the raw key and value are stored
                    // unencoded.
                    builder.appendQueryParameter(key, val);
                    VLog.d(TAG, StringUtils.processUrl(key) + "  " + val);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (mResponedCallback != null && !canceled) {
                    mResponedCallback.respond(this, mConnectionId, 201, (String) null);
                }
                return;
            }
        }
        // This is null when nothing was appended, which is why the write below is guarded by
        // post_params.isEmpty().
        String paramsStr_encode = builder.build().getEncodedQuery();
        HttpURLConnection connection = null;
        try {
            URL mURL = new URL(url);
            connection = (HttpURLConnection) mURL.openConnection();
            connection.setConnectTimeout(TIMEOUT_IN_MILLIONS);
            connection.setReadTimeout(TIMEOUT_IN_MILLIONS);
            connection.setUseCaches(false);
            // Enabling output makes HttpURLConnection send a POST, since no request method is set
            // explicitly.
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("accept-charset", "UTF-8");
            connection.setRequestProperty("connection", "Keep-Alive");
            connection.setRequestProperty(
                    "User-Agent",
                    "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6");
            if (mHeaderParams != null) {
                Iterator<Map.Entry<String, String>> headers = mHeaderParams.entrySet().iterator();
                Map.Entry<String, String> entry;
                while (headers != null && headers.hasNext()) {
                    entry = headers.next();
                    String headerName = entry.getKey();
                    String headerValue = entry.getValue();
                    // Headers with an empty name or value are skipped rather than sent blank.
                    if (!TextUtils.isEmpty(headerName) && !TextUtils.isEmpty(headerValue)) {
                        connection.setRequestProperty(headerName, headerValue);
                    }
                }
            }
            DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
            if (!post_params.isEmpty()) {
                dos.write(paramsStr_encode.getBytes(Charset.forName("UTF-8")));
            }
            dos.flush();
            // The body must be complete before getResponseCode, which sends the request and waits
            // for the reply.
            dos.close();
            int status = connection.getResponseCode();
            InputStream getInput_GZIP = null;
            if (connection.getResponseCode() == 200) {
                getInput_GZIP = connection.getInputStream();
            } else {
                VLog.e(TAG, "doHttpClientConnect, status code error, status code is " + status);
                if (mResponedCallback != null && !canceled) {
                    mResponedCallback.respond(this, mConnectionId, 205, (String) null);
                }
                return;
            }
            String content = GzipUtils.getJsonStringFromGZIPInputStream(getInput_GZIP);
            if (mResponedCallback != null && !canceled) {
                mResponedCallback.respond(this, mConnectionId, 300, content);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mResponedCallback != null && !canceled) {
                mResponedCallback.respond(this, mConnectionId, 205, (String) null);
            }
        } finally {
            try {
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * post方式提交分块数据
     */
    private void doHttpConnectionPost(String url, int resultType) {
        // Sends the parameters as a multipart/form-data body with one text/plain part per
        // non-empty entry. Keys and values are URL-encoded before they are placed in the parts, so
        // the server receives percent-encoded text inside each part. mHeaderParams is not applied
        // here.
        VLog.d(TAG, "doHttpConnectionPost" + url);
        HttpURLConnection connection = null;
        DataOutputStream outStream = null;
        HashMap<String, String> params = mRequestParams;
        if (params == null) {
            params = new HashMap<String, String>();
        }
        HashMap<String, String> post_params = new HashMap<String, String>();
        Set<Map.Entry<String, String>> set = params.entrySet();
        Iterator<Map.Entry<String, String>> it = set.iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = null;
            String key = null;
            String val = null;
            try {
                entry = it.next();
                key = entry.getKey();
                val = entry.getValue();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(val)) {
                    key = URLEncoder.encode(key, "UTF-8");
                    val = URLEncoder.encode(val, "UTF-8");
                    post_params.put(key, val);
                    VLog.d(TAG, StringUtils.processUrl(key) + "  " + val);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (mResponedCallback != null && !canceled) {
                    mResponedCallback.respond(this, mConnectionId, 201, (String) null);
                }
                return;
            }
        }
        try {
            // 设置边界
            final String BOUNDARY = UUID.randomUUID().toString();
            // A fresh random UUID boundary per request keeps it from appearing inside any part
            // value. Each part starts with "--" plus the boundary.
            final String PREFIX = "--", LINE_END = "\r\n";
            final String CONTENT_TYPE = "multipart/form-data";
            URL mURL = new URL(url);
            connection = (HttpURLConnection) mURL.openConnection();
            connection.setConnectTimeout(TIMEOUT_IN_MILLIONS);
            connection.setReadTimeout(TIMEOUT_IN_MILLIONS);
            connection.setUseCaches(false);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("accept", "text/html");
            connection.setRequestProperty("accept-charset", "UTF-8");
            connection.setRequestProperty("Accept-Encoding", "identity");
            connection.setRequestProperty("Content-Type", CONTENT_TYPE + "; boundary=" + BOUNDARY);
            // 首先组拼文本
            outStream = new DataOutputStream(connection.getOutputStream());
            // 发送结尾符
            String stringEnd = PREFIX + BOUNDARY + "--" + LINE_END;
            // Closing marker "--BOUNDARY--\r\n". It is written even when there are no fields,
            // giving a body that holds only this marker.
            byte[] end_data = stringEnd.getBytes();
            // 组拼普通表单
            if (!post_params.isEmpty()) {
                // Example part for key a and value 1: "--B\r\nContent-Disposition: form-data;
                // name="a"\r\nContent-Type: text/plain;
                // charset=UTF-8\r\nContent-Transfer-Encoding: 8bit\r\n\r\n1\r\n".
                StringBuffer sbTxt = new StringBuffer();
                for (Map.Entry<String, String> item : post_params.entrySet()) {
                    sbTxt.setLength(0);
                    String str_content_disposition = "Content-Disposition: form-data; name=\"" + item.getKey() + "\"";
                    sbTxt.append(PREFIX)
                            .append(BOUNDARY)
                            .append(LINE_END)
                            .append(str_content_disposition)
                            .append(LINE_END)
                            .append("Content-Type: text/plain; charset=UTF-8")
                            .append(LINE_END)
                            .append("Content-Transfer-Encoding: 8bit")
                            .append(LINE_END)
                            .append(LINE_END)
                            .append(item.getValue())
                            .append(LINE_END);
                    // The URL-encoding above keeps keys and values ASCII, so the default-charset
                    // getBytes yields the same bytes under any charset.
                    outStream.write(sbTxt.toString().getBytes());
                }
            }
            outStream.write(end_data);
            outStream.flush();
            outStream.close();
            int status = connection.getResponseCode();
            InputStream getInput_GZIP = null;
            if (connection.getResponseCode() == 200) {
                getInput_GZIP = connection.getInputStream();
            } else {
                VLog.e(TAG, "doHttpClientConnect, status code error, status code is " + status);
                if (mResponedCallback != null && !canceled) {
                    mResponedCallback.respond(this, mConnectionId, 205, (String) null);
                }
                return;
            }
            String content = GzipUtils.getJsonStringFromGZIPInputStream(getInput_GZIP);
            if (mResponedCallback != null && !canceled) {
                mResponedCallback.respond(this, mConnectionId, 300, content);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mResponedCallback != null && !canceled) {
                mResponedCallback.respond(this, mConnectionId, 205, (String) null);
            }
        } finally {
            try {
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Exception e) {
            }
        }
    }

    /*
     * 返回package name
     */
    private String getPackageName() {
        // Feeds the "from" parameter, which is built as package name + "_game".
        String packageNames = mContext.getPackageName();
        VLog.d(TAG, "packageNames=" + packageNames);
        return packageNames;
    }

    /**
     * Collects the values only, in HashMap iteration order, turning null values into "". Because
     * the order follows hashing, it may differ from the insertion order.
     */
    public static ArrayList<String> getParamsList(HashMap<String, String> fmap) {
        ArrayList<String> list = new ArrayList<String>();
        Iterator<Map.Entry<String, String>> iterator = fmap.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, String> item = iterator.next();
            String val = item.getValue();
            if (val == null) {
                val = "";
            }
            list.add(val);
        }
        return list;
    }

    /*
     * 取消此次访问
     */
    public void cancelConnect() {
        VLog.d(TAG, "Cancel Connect");
        // Only sets the flag; it neither closes an open connection nor interrupts the blocking
        // read.
        this.canceled = true;
    }

    public void disconnect() {

    };

    // 同步方法，建io线程来调用
    public void connect(String url, HashMap<String, String> headerParams, HashMap<String, String> params,
            int connectType, int resultType, Object connectionId, HttpResponed responedCallBack) {
        // The network check happens before any field is stored except the callback. With no active
        // network, code 202 is reported using the connectionId argument, and nothing is sent.
        NetworkInfo info = ((ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        mResponedCallback = responedCallBack;
        if (info == null) {
            if (mResponedCallback != null && !canceled) {
                mResponedCallback.respond(this, connectionId, 202, (String) null);
            }
            return;
        }
        mConnectionId = connectionId;
        mUrlAddress = url;
        // A null map is replaced so the request routines and appendGreneralInfomation can iterate
        // without null checks.
        if (params == null) {
            params = new HashMap<String, String>();
        }
        mRequestParams = params;
        this.mHeaderParams = headerParams;
        mConnectType = connectType;
        // This runs after mUrlAddress and mConnectType are set, because appendGreneralInfomation
        // reads both fields.
        if (appendGreneralInfomation) {
            appendGreneralInfomation(params);
        }
        switch (connectType) {
        case CONNECT_TYPE_HTTPCONNECTION_GET:
            doHttpConnectionGet(mUrlAddress, connectType);
            break;
        case CONNECT_TYPE_HTTPCONNECTION_POST:
            doHttpConnectionPost(mUrlAddress, connectType);
            break;
        case CONNECT_TYPE_HTTPCONNECTION_POST_PARAM:
            doHttpConnectionPost_PARAM(mUrlAddress, connectType);
            break;
        default:
            VLog.e(TAG, "connect, unsupport connect type: " + connectType);
            break;
        }
    }

    /**
     * Takes effect only for connect calls made after it; the default is true.
     */
    public void setappendGreneralInfomation(boolean ifAppend) {
        this.appendGreneralInfomation = ifAppend;
    }

}
