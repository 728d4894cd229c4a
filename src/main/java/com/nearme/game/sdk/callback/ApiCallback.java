package com.nearme.game.sdk.callback;

/** Result of one request: 1001 arrives as onSuccess, every other code as onFailure. */
public interface ApiCallback {
   void onSuccess(String resultMsg);

   void onFailure(String resultMsg, int resultCode);
}
