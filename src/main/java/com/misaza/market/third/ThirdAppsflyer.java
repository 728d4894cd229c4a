/*
 * Forwards app analytics to AppsFlyer. init reads the dev key from the config map, sets the
 * collection and session options, then initialises and starts tracking on the SDK's Application.
 * After that, logPurchase and sendEvent report purchases and named events through the shared
 * AppsFlyerLib singleton, using the context passed to the constructor. Each working method catches
 * any exception and only logs it, so a failure never reaches the caller.
 */
package com.misaza.market.third;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;
import com.misaza.market.MkSDKConfig;
import com.misaza.market.utils.LogUtil;
import com.misaza.market.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ThirdAppsflyer extends BaseThird {

    public ThirdAppsflyer(Context context) {
        super(context);
    }

    @Override
    void init(Map<String, Object> thirdinfo) {
        try {
            // A null map or a non-String value under af_dev_key throws here; the catch below logs
            // it and init ends without tracking.
            String devKey = (String) thirdinfo.get("af_dev_key");
            // A missing or empty key returns before any AppsFlyer setting, init or startTracking
            // call is made.
            if (StringUtil.isEmpty(devKey)) {
                LogUtil.logError("no config appsflyer devkey");
                return;
            }
            AppsFlyerLib instance = AppsFlyerLib.getInstance();
            Application theapp = com.misaza.market.core.SdkManager.getInstance().getApplication();
            // These options are set before init and startTracking so they are already in place
            // when tracking begins; a minimum of 0 leaves no required gap between sessions.
            AppsFlyerLib.getInstance().setCollectIMEI(true);
            AppsFlyerLib.getInstance().setCollectAndroidID(true);
            AppsFlyerLib.getInstance().setMinTimeBetweenSessions(0);
            // Passing null as the conversion listener means no attribution callbacks are received.
            instance.init(devKey, null, theapp);
            instance.startTracking(theapp, devKey);
            LogUtil.log("appsflyer startTracking");
            // open appsflyer log
            if (MkSDKConfig.LOG) AppsFlyerLib.getInstance().setDebugLog(true);

        } catch (Exception e) {
            LogUtil.log("ThirdAppsflyer init exception " + e.toString());
        }
    }

    @Override
    public void logPurchase(String orderid, double amount, String currency) {
        try {
            LogUtil.log("appsflyer logPurchase orderId:" + orderid + ",amount:" + amount + ",currency:" + currency);
            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put(AFInAppEventParameterName.CONTENT_ID, orderid);
            eventValue.put(AFInAppEventParameterName.REVENUE, amount);
            eventValue.put(AFInAppEventParameterName.CURRENCY, currency);
            // For example, orderid "A1", amount 9.99 and currency "USD" send a purchase with
            // content id "A1", revenue 9.99 (boxed as Double) and currency "USD".
            AppsFlyerLib.getInstance().trackEvent(context, AFInAppEventType.PURCHASE, eventValue);
        } catch (Exception e) {
            LogUtil.log("ThirdAppsflyer logPurchase exception " + e.toString());
        }
    }


    @Override
    public void sendEvent(String eventname, Bundle event) {
        try {
            LogUtil.log("send appsflyer event: eventname=" + eventname + ", event=" + (event == null ? "null" : event.toString()));
            Map<String, Object> eventMap = new HashMap<>();
            // A null bundle still sends the event, with an empty parameter map; otherwise each
            // bundle key is copied with its value unchanged.
            if (event != null) {
                Set<String> keys = event.keySet();
                for (String key : keys) {
                    eventMap.put(key, event.get(key));
                }
            }
            AppsFlyerLib.getInstance().trackEvent(context, eventname, eventMap);
        } catch (Exception e) {
            LogUtil.log("ThirdAppsflyer sendEvent exception " + e.toString());
        }
    }
    @Override
    public void sendEvent(String eventname, Double value, Bundle event) {
    }

    /**
     * Reports which third-party channel this handler serves.
     */
    public ThirdChannel getChannel() {
        return ThirdChannel.APPSFLYER;
    }

    /**
     * The activity lifecycle hooks do nothing here; tracking rests only on the startTracking call
     * made in init.
     */
    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onCreate(Activity activity, Bundle bundle) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onActivityResult(Activity act, int requestCode, int resultCode, Intent intent) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }
}
