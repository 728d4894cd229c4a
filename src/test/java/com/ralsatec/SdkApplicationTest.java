/*
 * Checks what SdkApplication does when Robolectric first creates it, using a different
 * resource-qualifier config per case. The evidence comes from ShadowLog. hasLog searches one exact
 * tag for text. reported looks for a logged throwable under frameLib.ErrorUtils that matches a
 * predicate.
 */
package com.ralsatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.misaza.market.MkSDKConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

/**
 * The app's start: Robolectric creates SdkApplication from the manifest when a test first asks for
 * the application; the test configs are picked by their resource qualifier.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SdkApplicationTest {

    @Test
    @Config(qualifiers = "mcc901") // the test config with the vivo plugin only
    public void startRunsTheVivoInitWithTheConfiguredAppId() throws Exception {
        // Because the application is lazy, this call is the app's start.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SdkApplication);

        Class<?> unionManager;
        try {
            // Found by reflection, so this test compiles and runs whether or not the vivo classes
            // are in the build.
            unionManager = Class.forName("com.vivo.unionpay.sdk.UnionManager");
        } catch (ClassNotFoundException e) {
            // A build without the vivo area skips the plugin and still starts.
            assertTrue(hasLog("frameLib.PluginUtils", "plugin skipped, not in this build: vivo"));
            assertTrue(hasLog("frameLib.app", "plugin finish"));
            return;
        }
        // Reads the private appId field from the UnionManager instance and expects the app id that
        // mcc901 configures.
        Field appId = unionManager.getDeclaredField("appId");
        appId.setAccessible(true);
        assertEquals("100000901", appId.get(unionManager.getMethod("getInstance").invoke(null)));
    }

    @Test
    @Config(qualifiers = "mcc902") // the test config whose plugin hook throws
    public void throwingPluginHookDoesNotStopCreateAndTheStartIsStillReported() {
        // Set before creation so that the app_create send is logged.
        MkSDKConfig.LOG = true;
        RuntimeEnvironment.getApplication();

        // FailingPlugin's exception is reported and "plugin finish" never appears, yet create
        // still goes on to send app_create.
        assertTrue(reported(e -> e instanceof IllegalStateException && "plugin init failed".equals(e.getMessage())));
        assertFalse(hasLog("frameLib.app", "plugin finish"));
        assertTrue(hasLog("MkSDK", "send appsflyer event: eventname=app_create,"));
    }

    @Test
    public void uncaughtExceptionReachesErrorUtilsAndThePreviousHandler() throws Exception {
        // Kept so the finally block can restore the JVM-wide handler for other tests.
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handedOn = new CopyOnWriteArrayList<>();
        // Installed before the app is created, so that the app's handler finds it as the previous
        // handler to hand exceptions on to.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
        try {
            RuntimeEnvironment.getApplication();
            RuntimeException crash = new RuntimeException("crash");
            // The exception is thrown on its own thread so that it reaches the default uncaught
            // handler instead of failing the test thread.
            Thread thread = new Thread(() -> {
                throw crash;
            });
            thread.start();
            // Waits at most 10 s, after which the checks below fail if nothing was reported.
            thread.join(10000);

            assertTrue(reported(e -> e == crash));
            assertTrue(handedOn.contains(crash));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }

    private static boolean hasLog(String tag, String text) {
        // getLogsForTag matches the tag exactly, unlike the prefix match in MarketSdkTest.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Whether ErrorUtils logged such an exception. */
    private static boolean reported(Predicate<Throwable> match) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("frameLib.ErrorUtils")) {
            // Only entries that carry a throwable can match.
            if (item.throwable != null && match.test(item.throwable)) {
                return true;
            }
        }
        return false;
    }
}
