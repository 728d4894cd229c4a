/*
 * Checks, from the outside, that events and purchases sent through MarketSdk reach AppsFlyer.
 * ShadowLog is searched through hasLog and handedToAppsFlyer, and it is also polled by
 * awaitAppsFlyerLog. The "appsflyer-data" preferences are polled by awaitLastEvent. Both polling
 * loops idle the main looper and sleep 20 ms between checks, and they fail after 20 s, because
 * AppsFlyer finishes its work asynchronously. Logging is turned on before the lazy application is
 * created, so that the logs written during start-up are captured.
 */
package com.ralsatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.misaza.market.MkSDKConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Market events through MarketSdk in the app Robolectric starts from the manifest. AppsFlyer works
 * on its own threads: its debug log (on while MkSDKConfig.LOG is) shows each event it sends, and
 * its own record of the last event ("appsflyer-data") shows the values it was given.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "mcc903") // the test config with AppsFlyer and no channel plugin
public class MarketSdkTest {

    @Before
    public void startApp() {
        // Must come before getApplication(). The application is lazy and is created by that call,
        // and the start-up log lines are only written if LOG is already on.
        MkSDKConfig.LOG = true;
        RuntimeEnvironment.getApplication();
    }

    @Test
    public void customEventReachesAppsFlyerWithTheBundleValues() throws Exception {
        // The app's start is reported first; wait for it so AppsFlyer's record is ours next.
        awaitLastEvent("app_create");
        Bundle values = new Bundle();
        values.putString("level", "7");
        // One string and one int. The checks below show that each keeps its type in the recorded
        // JSON.
        values.putInt("gold", 30);
        MarketSdk.getInstance().sendEvent("level_up", values);

        // Waits for the send log before reading the record, so the record is not checked too
        // early.
        awaitAppsFlyerLog("sendTrackingWithEvent: level_up");
        JSONObject sent = new JSONObject(awaitLastEvent("level_up"));
        assertEquals("7", sent.getString("level"));
        assertEquals(30, sent.getInt("gold"));
        // Exactly two keys, so nothing was added to the bundle's values.
        assertEquals(2, sent.length());
    }

    @Test
    public void sdkEventIsSentUnderItsMarketName() throws Exception {
        // The int overload maps code 2 to MARKET_LOGIN_SUCCESS, as the expected log name shows.
        MarketSdk.getInstance().sendEvent(2, null);
        awaitAppsFlyerLog("sendTrackingWithEvent: " + MarketSdk.MARKET_LOGIN_SUCCESS);
    }

    @Test
    public void purchaseReachesAppsFlyer() throws Exception {
        awaitLastEvent("app_create");
        MarketSdk.getInstance().logPurchase("order-7", 4.99, "USD");

        awaitAppsFlyerLog("sendTrackingWithEvent: af_purchase");
        JSONObject sent = new JSONObject(awaitLastEvent("af_purchase"));
        assertEquals("order-7", sent.getString("af_content_id"));
        // A delta of 0 means the revenue must come back exactly as 4.99.
        assertEquals(4.99, sent.getDouble("af_revenue"), 0);
        assertEquals("USD", sent.getString("af_currency"));
    }

    @Test
    public void disabledEventsAreNotSentAndMarketAllStopsEverything() throws Exception {
        Bundle disable = new Bundle();
        // A true flag disables that event name only, as tutorial_done below shows.
        disable.putBoolean("level_up", true);
        MarketSdk.getInstance().setDisableEvent(disable);
        try {
            MarketSdk.getInstance().sendEvent("level_up", null);
            MarketSdk.getInstance().sendEvent("tutorial_done", null);
            // These checks need no waiting, because ThirdAppsflyer writes the MkSDK log on the
            // caller's thread.
            assertFalse(handedToAppsFlyer("level_up"));
            assertTrue(handedToAppsFlyer("tutorial_done"));

            Bundle all = new Bundle();
            // MARKET_ALL stops named events, coded events and purchases alike.
            all.putBoolean(MarketSdk.MARKET_ALL, true);
            MarketSdk.getInstance().setDisableEvent(all);
            MarketSdk.getInstance().sendEvent("shop_open", null);
            MarketSdk.getInstance().sendEvent(5, null);
            MarketSdk.getInstance().logPurchase("order-8", 1.0, "USD");
            assertFalse(handedToAppsFlyer("shop_open"));
            // Code 5 is expected under MARKET_PAY_SUCCESS.
            assertFalse(handedToAppsFlyer(MarketSdk.MARKET_PAY_SUCCESS));
            assertFalse(hasLog("MkSDK", "logPurchase orderId:order-8"));
        } finally {
            // Resets both flags to false so that later cases are not muted if the setting outlives
            // this test.
            Bundle enable = new Bundle();
            enable.putBoolean("level_up", false);
            enable.putBoolean(MarketSdk.MARKET_ALL, false);
            MarketSdk.getInstance().setDisableEvent(enable);
        }
    }

    @Test
    @Config(qualifiers = "mcc901") // the test config without af_dev_key
    public void configWithoutDevKeyLeavesAppsFlyerUntouched() {
        // With no dev key in mcc901, the app logs that fact and neither starts tracking nor
        // initialises AppsFlyer.
        assertTrue(hasLog("MkSDK", "no config appsflyer devkey"));
        assertFalse(hasLog("MkSDK", "appsflyer startTracking"));
        assertFalse(hasLog("AppsFlyer", "Initializing AppsFlyer SDK"));
    }

    /** ThirdAppsflyer logs each event it hands to AppsFlyer, on the caller's thread. */
    private static boolean handedToAppsFlyer(String event) {
        // The trailing comma stops a longer event name, such as "level_up2", from matching
        // "level_up".
        return hasLog("MkSDK", "send appsflyer event: eventname=" + event + ",");
    }

    private static boolean hasLog(String tagPrefix, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The tag is matched by prefix, so any tag beginning with tagPrefix counts.
            if (item.tag.startsWith(tagPrefix) && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static void awaitAppsFlyerLog(String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!hasLog("AppsFlyer", text)) {
            // Fails once the 20 s deadline has passed.
            assertTrue("AppsFlyer did not log: " + text, System.currentTimeMillis() < end);
            // Runs tasks that are queued on the main looper, so that work posted there can
            // continue.
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** Waits until AppsFlyer's record of its last in-app event names the event; returns its values. */
    private static String awaitLastEvent(String event) throws InterruptedException {
        SharedPreferences record = RuntimeEnvironment.getApplication().getSharedPreferences("appsflyer-data", 0);
        long end = System.currentTimeMillis() + 20000;
        // prev_event_name is null until the first record, so the loop keeps waiting until then.
        while (!event.equals(record.getString("prev_event_name", null))) {
            assertTrue("AppsFlyer did not record: " + event, System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // Returns the values as a JSON string, which callers parse with JSONObject.
        return record.getString("prev_event_value", null);
    }
}
