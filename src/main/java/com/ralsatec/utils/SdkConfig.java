package com.ralsatec.utils;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.misaza.market.core.SdkManager;
import com.ralsatec.error.ErrorUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The package's config: the properties file res/raw/app_sdk_config.properties of the package set
 * by setPackageName. It names the channel plugins this build carries with their ids (read by
 * PluginUtils) and the market channels with their settings (handed to the market SDK).
 */
public class SdkConfig {
    private static final String TAG = "frameLib.SdkConfig";
    private static final String CONFIG = "app_sdk_config";

    private static volatile SdkConfig instance = null;

    private final Properties properties = new Properties();
    private String packageName;

    public static SdkConfig getInstance() {
        if (instance == null) {
            synchronized (SdkConfig.class) {
                if (instance == null) {
                    instance = new SdkConfig();
                }
            }
        }
        return instance;
    }

    private SdkConfig() {
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public synchronized void init(Context context) {
        properties.clear();
        int id = context.getResources().getIdentifier(CONFIG, "raw", packageName);
        if (id == 0) {
            Log.w(TAG, "no " + CONFIG + " in " + packageName);
            return;
        }
        try (InputStream in = context.getResources().openRawResource(id)) {
            properties.load(in);
        } catch (IOException e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }

    public synchronized String getString(String key, String defaultValue) {
        return properties.getProperty(key, defaultValue);
    }

    /**
     * Starts the market SDK with the market channels the config names and all its settings.
     */
    public void onApplicationCreate(Application app) {
        Map<String, Object> settings = new HashMap<>();
        synchronized (this) {
            for (String key : properties.stringPropertyNames()) {
                settings.put(key, properties.getProperty(key));
            }
        }
        SdkManager.getInstance().init(app, settings);
    }
}
