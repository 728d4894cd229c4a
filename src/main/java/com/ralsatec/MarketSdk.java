/*
 * Thin singleton facade over the EventRouter singleton: each public event or purchase method
 * writes a debug log line and forwards its arguments unchanged, so routing, filtering and delivery
 * all happen in EventRouter. Integer events are SDK-recorded ones and string events are custom
 * ones from third parties, as the overload comments say. The MARKET_* strings are event name
 * constants, and the version getters return fixed values.
 */
package com.ralsatec;

import android.os.Bundle;
import android.util.Log;

import com.ralsatec.utils.EventRouter;

public class MarketSdk {
    private static final String TAG = "frameLib.MarketSdk";

    public static final String MARKET_ALL = "market_all";
    public static final String MARKET_BEFORE_PAY = "market_before_pay";
    public static final String MARKET_LOGIN_SUCCESS = "market_login_success";
    public static final String MARKET_LOGIN_FAILED = "market_login_failed";
    public static final String MARKET_LOGIN_CANCEL = "market_login_cancel";
    public static final String MARKET_PAY_SUCCESS = "market_pay_success";
    public static final String MARKET_REGISTER_SUCCESS = "market_register_success";
    public static final String MARKET_PAY_FAILED = "market_pay_failed";
    public static final String MARKET_PAY_CANCEL = "market_pay_cancel";
    public static final String MARKET_LOGOUT_SUCCESS = "market_logout_success";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads; the second null check inside the lock stops two racing callers from each
     * creating one.
     */
    private static volatile MarketSdk instance = null;

    public static MarketSdk getInstance() {
        if (instance == null) {
            synchronized (MarketSdk.class) {
                if (instance == null) {
                    instance = new MarketSdk();
                }
            }
        }
        return instance;
    }

    private MarketSdk() {
    }

    public int getVersionCode() {
        return 410;
    }

    public String getVersionName() {
        return "4.1.0.c";
    }

    public String getVersionDesc() {
        // Joins name, code and a fixed build suffix with underscores, so the result starts with
        // 4.1.0.c_410_ and ends with that suffix.
        return getVersionName() + "_" + getVersionCode() + "_20220809_2003";
    }

    //sdk记录主动记录的事件
    public void sendEvent(int event, Bundle bundle) {
        Log.d(TAG, "sendEvent...eventId:" + event);
        EventRouter.getInstance().sendEvent(event, bundle);
    }

    public void setDisableEvent(Bundle bundle) {
        Log.d(TAG, "setDisableEvent...");
        EventRouter.getInstance().setDisableEvent(bundle);
    }

    public void logPurchase(String orderId, double revenue, String currencyCode) {
        Log.d(TAG, "logPurchase...:" + orderId + "," + revenue + "," + currencyCode);
        EventRouter.getInstance().logPurchase(orderId, revenue, currencyCode);
    }

    //第三方主动记录的事件
    public void sendEvent(String customEvent, Bundle bundle) {
        Log.d(TAG, "sendEvent...customEvent:" + customEvent);
        EventRouter.getInstance().sendEvent(customEvent, bundle);
    }
}
