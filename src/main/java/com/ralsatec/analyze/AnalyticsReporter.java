package com.ralsatec.analyze;

import android.content.Context;

import com.ralsatec.utils.EventRouter;

/**
 * Reports the app's own events as market events, through the router MarketSdk uses.
 */
public class AnalyticsReporter {
    public static final String EVENT_APP_CREATE = "app_create";

    private AnalyticsReporter() {
    }

    public static void onAppCreate(Context context) {
        EventRouter.getInstance().sendEvent(EVENT_APP_CREATE, null);
    }
}
