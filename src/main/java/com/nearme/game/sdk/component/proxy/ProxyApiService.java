package com.nearme.game.sdk.component.proxy;

import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.IBinder;

import com.nearme.plugin.framework.LogUtils;
import com.nearme.plugin.framework.PluginLoader;

import java.lang.reflect.Method;

/**
 * Hosts the plug-in's service. The bind intent names the plug-in (PLUGIN_NAME) and its service
 * class (LAUNCH_COMPONENT); that class is loaded from the plug-in, given this service as its base
 * context and created, and the binder it returns (its Messenger) goes back to the client.
 */
public class ProxyApiService extends Service {
   private Service pluginService;

   @Override
   public IBinder onBind(Intent intent) {
      if (pluginService == null) {
         try {
            Class<?> cls = PluginLoader.loadClass(this, intent.getStringExtra("PLUGIN_NAME"),
                    intent.getStringExtra("LAUNCH_COMPONENT"));
            Service service = (Service) cls.getDeclaredConstructor().newInstance();
            Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
            attach.setAccessible(true);
            attach.invoke(service, this);
            service.onCreate();
            pluginService = service;
         } catch (Exception e) {
            LogUtils.log("ProxyApiService", "launch plugin service failed: " + e);
            return null;
         }
      }
      return pluginService.onBind(intent);
   }

   @Override
   public void onDestroy() {
      if (pluginService != null) {
         pluginService.onDestroy();
         pluginService = null;
      }
      super.onDestroy();
   }
}
