/*
 * Serializable so init can send it as request data; GameCenterSDK.init passes isSingleGame false
 * and takes isDebugModel from the app's debuggable flag.
 */
package com.nearme.game.sdk.common.model.biz;

import java.io.Serializable;

/** What init sends to the plug-in (request 7001). */
public class GameCenterSettings implements Serializable {
   private static final long serialVersionUID = 1L;

   public boolean isSingleGame;
   public String appKey;
   public boolean isDebugModel;

   public GameCenterSettings(boolean isSingleGame, String appKey, boolean isDebugModel) {
      this.isSingleGame = isSingleGame;
      this.appKey = appKey;
      this.isDebugModel = isDebugModel;
   }
}
