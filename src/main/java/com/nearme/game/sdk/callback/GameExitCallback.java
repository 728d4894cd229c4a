package com.nearme.game.sdk.callback;

/** The app's exit hook, called after the plug-in replies 2001 (exit game). */
public interface GameExitCallback {
   void exitGame();
}
