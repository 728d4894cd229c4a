/*
 * Holds tracked activities weakly, so tracking never keeps one alive; HookManager adds and removes
 * them.
 */
package com.nearme.game.sdk.common.lifecycle;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The activities created since HookManager.init and not yet destroyed. */
public class ActivityUtil {
   private static final List<WeakReference<Activity>> activities = new ArrayList<>();

   static synchronized void add(Activity activity) {
      activities.add(new WeakReference<>(activity));
   }

   /**
    * Also drops entries whose activity was already collected, so dead references do not pile up.
    */
   static synchronized void remove(Activity activity) {
      Iterator<WeakReference<Activity>> it = activities.iterator();
      while (it.hasNext()) {
         Activity live = it.next().get();
         if (live == null || live == activity) {
            it.remove();
         }
      }
   }

   public static synchronized void finishGameActivities() {
      for (WeakReference<Activity> ref : activities) {
         Activity activity = ref.get();
         if (activity != null && !activity.isFinishing()) {
            activity.finish();
         }
      }
      // Cleared even though finish only schedules destruction, so the later destroy callbacks find
      // nothing left to remove.
      activities.clear();
   }
}
