/*
 * Process helpers built on ActivityManager's list of running processes: find the current process,
 * test whether it is in the foreground, and end the plug-in's separate process. A missing
 * ActivityManager or a null list counts as no processes, so lookups give null or false instead of
 * failing.
 */
package com.nearme.game.sdk.common.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import com.nearme.game.sdk.component.proxy.ProxyApiService;
import com.nearme.plugin.framework.LogUtils;

import java.util.List;

public class AppUtil {

   /**
    * Null when the current pid is not in the running list.
    */
   public static String getCurrentProcessName(Context context) {
      ActivityManager.RunningAppProcessInfo info = findProcess(context, Process.myPid());
      return info == null ? null : info.processName;
   }

   /**
    * The plug-in runs in the process the manifest gives ProxyApiService. That process is ended only
    * when it is not this one; a plug-in hosted in the game's own process ends with its unbind.
    */
   public static void exitSdkPluginProcess(Context context) {
      String pluginProcess;
      try {
         pluginProcess = context.getPackageManager()
                 .getServiceInfo(new ComponentName(context, ProxyApiService.class), 0).processName;
      } catch (PackageManager.NameNotFoundException e) {
         return;
      }
      // Killing this process would end the game too, so nothing is done when the plug-in shares
      // it.
      if (pluginProcess == null || pluginProcess.equals(getCurrentProcessName(context))) {
         return;
      }
      List<ActivityManager.RunningAppProcessInfo> processes = runningProcesses(context);
      for (ActivityManager.RunningAppProcessInfo info : processes) {
         // Every process with that name is killed, should the list hold more than one.
         if (pluginProcess.equals(info.processName)) {
            LogUtils.log("AppUtil", "kill plugin process " + info.pid);
            Process.killProcess(info.pid);
         }
      }
   }

   public static boolean isGameForground(Context context) {
      ActivityManager.RunningAppProcessInfo info = findProcess(context, Process.myPid());
      // Only IMPORTANCE_FOREGROUND counts; visible or service importance gives false, as does a
      // process missing from the list.
      return info != null && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
   }

   private static ActivityManager.RunningAppProcessInfo findProcess(Context context, int pid) {
      for (ActivityManager.RunningAppProcessInfo info : runningProcesses(context)) {
         if (info.pid == pid) {
            return info;
         }
      }
      return null;
   }

   private static List<ActivityManager.RunningAppProcessInfo> runningProcesses(Context context) {
      ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
      // Never returns null, so callers can loop without checks.
      return processes == null ? java.util.Collections.emptyList() : processes;
   }
}
