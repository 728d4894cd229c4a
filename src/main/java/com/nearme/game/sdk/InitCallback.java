/*
 * Handles the reply to init request 7001. On success it sets `initialized`, wakes every thread
 * waiting on `initLock`, and sends any pause or resume code saved before init. On failure it wakes
 * those waiters without setting the flag, so each fails with 1010, and shows a toast.
 */
package com.nearme.game.sdk;

import android.widget.Toast;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.plugin.framework.LogUtils;

public final class InitCallback implements ApiCallback {// SDK初始化回调
   public final GameCenterSdk sdk;

   public InitCallback(GameCenterSdk sdk) {
      this.sdk = sdk;
   }

   public final void onFailure(String msg, int code) {
      synchronized(this.sdk.initLock) {
         this.sdk.initLock.notifyAll();
      }

      Toast.makeText(this.sdk.mContext, "init failed : " + msg, Toast.LENGTH_SHORT).show();
   }

   public final void onSuccess(String msg) {
       synchronized(this.sdk.initLock) { // 唤醒等待初始化锁
           this.sdk.initialized = true;
           this.sdk.initLock.notifyAll();
       }

       LogUtils.log("GCInternal", "init success.");
       if(Integer.MIN_VALUE != this.sdk.pendingRequestCode) {
           this.sdk.doApiRequest(this.sdk.pendingRequestCode);// 处理初始化暂停及前台请求
           this.sdk.pendingRequestCode = Integer.MIN_VALUE;
       }

   }
}
