package com.nearme.game.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Plays the device for the OPPO tests: activities the app starts are opened, and the main looper
 * runs while a test waits. (Services the app binds are really created: robolectric.bindRealServices.)
 */
public final class PluginHarness {
    /** The activities the app started since the harness was made, in the order they were opened. */
    public final List<Activity> opened = new ArrayList<>();

    public static boolean initDone() {
        // The app inits the SDK as it starts (res/raw/app_sdk_config.properties).
        return GameCenterSDK.getInstance().initialized;
    }

    /** Runs the main looper and opens started activities until done holds, for at most 5 s. */
    public void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                opened.add(Robolectric.buildActivity(cls, intent).setup().get());
            }
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
