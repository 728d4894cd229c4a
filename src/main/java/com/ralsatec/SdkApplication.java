/*
 * Application subclass that bootstraps the SDK. attachBaseContext installs multidex, then
 * initialises compatibility support, bootstrap, the context holder, error reporting, config and
 * plugins in that order, and finally fires the plugin attach hook. onCreate tells config and
 * plugins the app was created, then reports creation to analytics. pluginAttached records that
 * attach got past plugin setup; onCreate reruns setup only when it did not and the device is below
 * Lollipop.
 */
package com.ralsatec;

import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.torsato.channel.heroglobal.ChannelApplication;
import com.ralsatec.common.PluginNode;
import com.ralsatec.common.PluginUtils;
import com.ralsatec.compat.CompatManager;
import com.ralsatec.analyze.AnalyticsReporter;
import com.ralsatec.error.ErrorReporter;
import com.ralsatec.error.ErrorUtils;
import com.ralsatec.utils.ContextHelper;
import com.ralsatec.utils.Bootstrap;
import com.ralsatec.utils.SdkConfig;

public class SdkApplication extends ChannelApplication {
    private boolean pluginAttached = false;

    /**
     * Empty hooks a subclass can override; this one runs just before config init, and
     * adapterPluginApi just before plugin init.
     */
    public void adapterChannelApi() {
    }

    public void adapterPluginApi() {

    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Log.d("frameLib.app", "attach");
        // Runs before the SDK setup below so classes kept in secondary dex files can be loaded
        // when that setup needs them.
        MultiDex.install(this);
        CompatManager.getInstance().init(base);
        Log.d("frameLib.app", "attach eus.i");
        Bootstrap.init();
        Log.d("frameLib.app", "attach cu.i");
        ContextHelper.getInstance().attach(base);
        ErrorReporter.getInstance().register(this);

        adapterChannelApi();

        SdkConfig.getInstance().setPackageName(base.getPackageName());
        SdkConfig.getInstance().init(base);

        adapterPluginApi();
        PluginUtils.getInstance().initPlugin(base);

        // Set before the attach hook runs, so a plugin exception caught below does not make
        // onCreate redo initialisation.
        pluginAttached = true;
        try {
            PluginUtils.getInstance().invokePlugin(PluginNode.ON_APPLICATION_ATTACH, base);
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("frameLib.app", "oc");
        // Fallback initialization when attachBaseContext did not complete it
        if (!pluginAttached && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Log.d("frameLib.app", "oc init");
            Bootstrap.init();
            ContextHelper.getInstance().attach(getApplicationContext());
            ErrorReporter.getInstance().register(this);
            SdkConfig.getInstance().setPackageName(getApplicationContext().getPackageName());
            SdkConfig.getInstance().init(getApplicationContext());
            PluginUtils.getInstance().initPlugin(getApplicationContext());
        }

        SdkConfig.getInstance().onApplicationCreate(this);
        try {
            Log.d("frameLib.app", "plugin create");
            PluginUtils.getInstance().invokePlugin(PluginNode.ON_APPLICATION_CREATE, this);
            Log.d("frameLib.app", "plugin finish");
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }

        AnalyticsReporter.onAppCreate(getApplicationContext());
    }
}
