/*
 * The application context must be an Application or the cast fails; each call registers another
 * set of callbacks, so calling init twice reports every event twice.
 */
package com.nearme.game.sdk.common.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.nearme.game.sdk.common.hook.InstrumentationCallback;

/**
 * Watches every activity of the app through the application's lifecycle callbacks, reports the six
 * events to the callback and keeps the live activities for ActivityUtil.
 */
public class HookManager {

   public static void init(Context context, final InstrumentationCallback callback) {
      Application application = (Application) context.getApplicationContext();
      application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
         public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Added before the callback runs, so the activity is already tracked when the game
            // hears of its creation.
            ActivityUtil.add(activity);
            callback.onActivityCreate(activity);
         }

         public void onActivityStarted(Activity activity) {
            callback.onActivityStart(activity);
         }

         public void onActivityResumed(Activity activity) {
            callback.onActivityResume(activity);
         }

         public void onActivityPaused(Activity activity) {
            callback.onActivityPause(activity);
         }

         public void onActivityStopped(Activity activity) {
            callback.onActivityStop(activity);
         }

         // Saving state is not one of the six reported events.
         public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
         }

         public void onActivityDestroyed(Activity activity) {
            // Removed before the callback runs, so ActivityUtil no longer holds the activity
            // during onActivityDestroy.
            ActivityUtil.remove(activity);
            callback.onActivityDestroy(activity);
         }
      });
   }
}
