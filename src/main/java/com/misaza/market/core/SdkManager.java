/*
 * Fans market events and purchases out to every channel created at init; each init replaces the
 * channel list, and calls made before init reach no channel.
 */
package com.misaza.market.core;

import android.app.Application;
import android.os.Bundle;

import com.misaza.market.third.BaseThird;
import com.misaza.market.utils.LogUtil;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The market SDK: init creates each market channel the settings name under "markets" (class
 * names, comma separated), initialises it with the settings, and then hands it every event.
 */
public class SdkManager {
    private static final SdkManager instance = new SdkManager();

    /**
     * Copy-on-write, so sendEvent and logPurchase iterate a snapshot while init clears and refills
     * the list on another thread.
     */
    private final List<BaseThird> thirds = new CopyOnWriteArrayList<>();
    private volatile Application application;

    public static SdkManager getInstance() {
        return instance;
    }

    private SdkManager() {
    }

    public Application getApplication() {
        return application;
    }

    public synchronized void init(Application app, Map<String, Object> settings) {
        application = app;
        // Clearing first means a repeated init replaces the channels instead of adding to them.
        thirds.clear();
        Object markets = settings.get("markets");
        // Without "markets" the list stays empty, and every later event is dropped.
        if (markets == null) {
            LogUtil.logError("no market channel configured");
            return;
        }
        // Example: "a.B, ,c.D" splits into "a.B", " " and "c.D"; the blank entry is skipped, and
        // the others are trimmed before the class lookup.
        for (String name : markets.toString().split(",")) {
            if (name.trim().isEmpty()) {
                continue;
            }
            BaseThird third = BaseThird.create(name.trim(), app, settings);
            if (third != null) {
                thirds.add(third);
                LogUtil.log("market channel " + third.getChannel());
            }
        }
    }

    public void sendEvent(String event, Bundle bundle) {
        for (BaseThird third : thirds) {
            third.sendEvent(event, bundle);
        }
    }

    public void logPurchase(String orderId, double revenue, String currencyCode) {
        for (BaseThird third : thirds) {
            third.logPurchase(orderId, revenue, currencyCode);
        }
    }
}
