package com.vivo.unionpay.account.apk;

import android.text.TextUtils;

import com.evmerel.account.base.BBKAccountManager;
import com.evmerel.account.base.OnOpentokenResultListener;
import com.vivo.unionpay.account.callback.TokenCallback;
import com.vivo.unionpay.utils.JsonUtils;
import com.vivo.unionpay.utils.UnionLogger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedList;

public class ApkTokenUpdater {

    private static final String TAG = "ApkTokenUpdater";

    /**
     * A non-empty partnerOpenid counts as success. Otherwise stat 441 maps to error 2, and any
     * other content or unparseable JSON maps to error 3.
     */
    private void onOpenTokenResult(String resultString, TokenCallback callback) {
        try {
            JSONObject result = new JSONObject(resultString);
            if (!TextUtils.isEmpty(JsonUtils.getString(result, "partnerOpenid"))) {
                // 接口回调成功，partnerOpenid不为空
                callback.onSuccess(JsonUtils.getString(result, "partnerOpenid"), JsonUtils.getString(result, "openToken"));
            } else if (JsonUtils.getInt(result, "stat") == 441) {
                UnionLogger.debug(TAG, "token invalid");
                // vivo登录失效
                callback.onFailure(2, JsonUtils.getString(result, "msg"));
            } else {
                // 接口回调失败，parnerOpenid还是空的
                callback.onFailure(3, JsonUtils.getString(result, "msg"));
            }
        } catch (JSONException e) {
            UnionLogger.error(TAG, "parse account info error" + resultString);
            callback.onFailure(3, e.getMessage());
        }
    }

    /**
     * The account manager keeps one app id and hands each result to every listener, so one request
     * is out at a time; the others wait here, in order, for the result before them.
     */
    private final LinkedList<Runnable> mWaiting = new LinkedList<Runnable>();
    private boolean mRequesting = false;

    /**
     * The listener is registered before the request is sent, so it is already in place when the
     * result arrives. It removes itself after the first result and sends the next waiting request.
     * Without a login no request is sent, this one or a waiting one, so none is waited for.
     */
    public void refreshOpenToken(final BBKAccountManager accountManager, final String appId, final TokenCallback callback) {
        synchronized (mWaiting) {
            if (mRequesting) {
                mWaiting.add(new Runnable() {
                    @Override
                    public void run() {
                        refreshOpenToken(accountManager, appId, callback);
                    }
                });
                return;
            }
            if (!accountManager.isLogin()) {
                mWaiting.clear();
                return;
            }
            mRequesting = true;
        }
        //注册获取openToken结果监听
        accountManager.registerOnOpentokenResultListener(new OnOpentokenResultListener() {
            @Override
            public void onOpentokenResult(String resultStr) {
                UnionLogger.debug(TAG, "get open token result");
                // 删除监听，防止多次回调
                accountManager.unRegisterOnOpentokenResultListener(this);

                onOpenTokenResult(resultStr, callback);
                Runnable next;
                synchronized (mWaiting) {
                    mRequesting = false;
                    next = mWaiting.poll();
                }
                if (next != null) {
                    next.run();
                }
            }
        });

        // 发起获取openToken请求
        accountManager.getAccountInfoForOpentoken(false, null, appId);
    }
}
