package com.ralsatec.common;

import android.content.Context;
import android.util.Log;

import com.ralsatec.utils.SdkConfig;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the channel plugins the package config names under "plugins". For each name the config
 * gives "name.class", its static init entry "name.init" taking (Context, String) and the channel's
 * "name.app_id"; the init entry runs on ON_APPLICATION_CREATE with the application. A plugin whose
 * class is not in this build is logged and skipped.
 */
public class PluginUtils {
    private static final String TAG = "frameLib.PluginUtils";

    private static volatile PluginUtils instance = null;

    private final List<Method> inits = new ArrayList<>();
    private final List<String> appIds = new ArrayList<>();

    public static PluginUtils getInstance() {
        if (instance == null) {
            synchronized (PluginUtils.class) {
                if (instance == null) {
                    instance = new PluginUtils();
                }
            }
        }
        return instance;
    }

    private PluginUtils() {
    }

    public synchronized void initPlugin(Context context) {
        inits.clear();
        appIds.clear();
        SdkConfig config = SdkConfig.getInstance();
        for (String name : config.getString("plugins", "").split(",")) {
            name = name.trim();
            if (name.isEmpty()) {
                continue;
            }
            try {
                Class<?> plugin = Class.forName(config.getString(name + ".class", ""));
                inits.add(plugin.getMethod(config.getString(name + ".init", ""), Context.class, String.class));
                appIds.add(config.getString(name + ".app_id", ""));
                Log.d(TAG, "plugin loaded: " + name);
            } catch (ClassNotFoundException | NoSuchMethodException e) {
                Log.w(TAG, "plugin skipped, not in this build: " + name + " (" + e + ")");
            }
        }
    }

    /**
     * Runs the loaded plugins' hooks for the node; an exception a hook throws reaches the caller.
     */
    public synchronized void invokePlugin(PluginNode node, Context context) {
        if (node != PluginNode.ON_APPLICATION_CREATE) {
            return;
        }
        for (int i = 0; i < inits.size(); i++) {
            try {
                inits.get(i).invoke(null, context, appIds.get(i));
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                throw new IllegalStateException(cause);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
