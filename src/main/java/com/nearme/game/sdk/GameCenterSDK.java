package com.nearme.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.common.model.biz.GameCenterSettings;
import com.nearme.game.sdk.common.model.biz.PayInfo;

/**
 * The game's entry to the game center: init once from the main process, then log in, get the token
 * and ssoid, and pay. Its codes are all on the single-game list, so a single game may still log in
 * and pay.
 */
public class GameCenterSDK extends GameCenterSdk {
   static final int CODE_LOGIN = 7003; // the plug-in's login screen
   static final int CODE_GET_TOKEN_AND_SSOID = 7008;
   static final int CODE_PAY = 7009;

   private static GameCenterSDK sInstance;

   private GameCenterSDK(Context context, GameCenterSettings settings) {
      super(context, settings);
   }

   /** Installs and binds the plug-in; throws if the plug-in cannot be installed or this is not the main process. */
   public static void init(String appId, Context context) {
      boolean debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
      sInstance = new GameCenterSDK(context, new GameCenterSettings(false, appId, debug));
   }

   public static GameCenterSDK getInstance() {
      return sInstance;
   }

   public void doLogin(Activity activity, ApiCallback cb) {
      doStartPluginActivity(activity, CODE_LOGIN, cb);
   }

   public void doGetTokenAndSsoid(ApiCallback cb) {
      doApiRequest(CODE_GET_TOKEN_AND_SSOID, cb);
   }

   public void doPay(Activity activity, PayInfo payInfo, ApiCallback cb) {
      doApiRequest(CODE_PAY, payInfo, cb);
   }

   @Override
   public String getTargetComponent(int code) {
      return code == CODE_LOGIN ? "LoginActivity" : null;
   }
}
