package com.nearme.plugin.framework;

import android.util.Log;

/** Debug log of the SDK and its plug-in host; silent unless logInit turned it on. */
public class LogUtils {
   public static boolean sDebug;
   private static String sTag = "PluginFramework";

   public static void logInit(boolean debug, String tag) {
      sDebug = debug;
      sTag = tag;
   }

   public static void log(String subTag, String msg) {
      if (sDebug) {
         Log.d(sTag, subTag + ": " + msg);
      }
   }
}
