package com.misaza.market.third;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.misaza.market.utils.LogUtil;

import java.util.Map;

/**
 * A market channel: it is initialised with the market settings, then tracks the events and
 * purchases handed to it, and may follow the game activity's lifecycle.
 */
public abstract class BaseThird {
    protected Context context;

    public BaseThird(Context context) {
        this.context = context;
    }

    /**
     * Creates the BaseThird subclass named by className and initialises it with the settings;
     * returns null if it cannot be created.
     */
    public static BaseThird create(String className, Context context, Map<String, Object> settings) {
        try {
            BaseThird third = Class.forName(className).asSubclass(BaseThird.class)
                    .getConstructor(Context.class).newInstance(context);
            third.init(settings);
            return third;
        } catch (ReflectiveOperationException | ClassCastException e) {
            LogUtil.logError("no market channel " + className + ": " + e);
            return null;
        }
    }

    abstract void init(Map<String, Object> thirdinfo);

    public abstract void logPurchase(String orderid, double amount, String currency);

    public abstract void sendEvent(String eventname, Bundle event);

    public abstract void sendEvent(String eventname, Double value, Bundle event);

    public abstract ThirdChannel getChannel();

    public abstract void onStart(Activity activity);

    public abstract void onNewIntent(Activity activity, Intent intent);

    public abstract void onCreate(Activity activity, Bundle bundle);

    public abstract void onRestart(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    public abstract void onActivityResult(Activity act, int requestCode, int resultCode, Intent intent);

    public abstract void onDestroy(Activity activity);
}
