/*
 * Each method takes the activity whose lifecycle step has just happened; saving instance state is
 * not passed on.
 */
package com.nearme.game.sdk.common.hook;

import android.app.Activity;

/** The game's activity events, as HookManager reports them. */
public interface InstrumentationCallback {
   void onActivityCreate(Activity activity);

   void onActivityStart(Activity activity);

   void onActivityResume(Activity activity);

   void onActivityPause(Activity activity);

   void onActivityStop(Activity activity);

   void onActivityDestroy(Activity activity);
}
