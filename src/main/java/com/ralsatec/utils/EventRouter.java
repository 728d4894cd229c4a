/*
 * Routes events to the market SDK's SdkManager unless they are switched off. Integer ids are first
 * mapped to names, then every send path checks the shared disabled set, which only setDisableEvent
 * writes; both run under this instance's lock.
 */
package com.ralsatec.utils;

import android.os.Bundle;
import android.util.Log;

import com.misaza.market.core.SdkManager;
import com.ralsatec.MarketSdk;

import java.util.HashSet;
import java.util.Set;

/**
 * Hands MarketSdk's events to the market SDK unless they are disabled. The SDK's int events are
 * sent under MarketSdk's MARKET_* names: event id n is SDK_EVENTS[n - 1].
 */
public class EventRouter {
    private static final String TAG = "frameLib.EventRouter";

    /**
     * The array order is the id mapping: id 1 is MARKET_BEFORE_PAY and id 9 is
     * MARKET_LOGOUT_SUCCESS, so inserting or reordering entries changes what every caller's id
     * means.
     */
    private static final String[] SDK_EVENTS = {
            MarketSdk.MARKET_BEFORE_PAY,
            MarketSdk.MARKET_LOGIN_SUCCESS,
            MarketSdk.MARKET_LOGIN_FAILED,
            MarketSdk.MARKET_LOGIN_CANCEL,
            MarketSdk.MARKET_PAY_SUCCESS,
            MarketSdk.MARKET_REGISTER_SUCCESS,
            MarketSdk.MARKET_PAY_FAILED,
            MarketSdk.MARKET_PAY_CANCEL,
            MarketSdk.MARKET_LOGOUT_SUCCESS,
    };

    private static final EventRouter instance = new EventRouter();

    private final Set<String> disabled = new HashSet<>();

    public static EventRouter getInstance() {
        return instance;
    }

    private EventRouter() {
    }

    public void sendEvent(int event, Bundle bundle) {
        // Valid ids run from 1 to 9; zero, negatives and ids of 10 or more are logged and dropped
        // before any array access.
        if (event < 1 || event > SDK_EVENTS.length) {
            Log.w(TAG, "unknown event id " + event);
            return;
        }
        sendEvent(SDK_EVENTS[event - 1], bundle);
    }

    public void sendEvent(String event, Bundle bundle) {
        if (isDisabled(event)) {
            Log.d(TAG, "disabled: " + event);
            return;
        }
        SdkManager.getInstance().sendEvent(event, bundle);
    }

    public void logPurchase(String orderId, double revenue, String currencyCode) {
        // A purchase has no event name of its own, so only MARKET_ALL can switch it off.
        if (isDisabled(MarketSdk.MARKET_ALL)) {
            Log.d(TAG, "disabled: purchase " + orderId);
            return;
        }
        SdkManager.getInstance().logPurchase(orderId, revenue, currencyCode);
    }

    /**
     * Each key of the bundle names an event: true disables it, false enables it again;
     * MARKET_ALL stands for every event.
     */
    public synchronized void setDisableEvent(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        for (String key : bundle.keySet()) {
            if (bundle.getBoolean(key)) {
                disabled.add(key);
            } else {
                disabled.remove(key);
            }
        }
    }

    private synchronized boolean isDisabled(String event) {
        // When MARKET_ALL is disabled, every event counts as disabled, so clearing a single name
        // has no effect until MARKET_ALL is cleared.
        return disabled.contains(MarketSdk.MARKET_ALL) || disabled.contains(event);
    }
}
