/*
 * Sends one ApiRequest from an executor thread. It first waits for the service messenger, then for
 * init unless the code is exempt, then posts a Bundle to the service with `replyTo` set so the
 * answer reaches the SDK's reply handler. Every failure path gives the callback result code 1010
 * through `mHandler`, so failures, like replies, reach the caller on the main thread.
 */
package com.nearme.game.sdk;

import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.sdk.common.model.ApiResult;
import com.nearme.plugin.framework.LogUtils;

public final class RequestSender implements Runnable {
   public final ApiCallback callback;
   public final GameCenterSdk sdk;
   public final ApiRequest request;

   public RequestSender(GameCenterSdk sdk, ApiRequest request, ApiCallback callback) {
      this.sdk = sdk;
      this.request = request;
      this.callback = callback;
   }

   public final void run() {
      LogUtils.log("GCInternal", "begin send request " + this.request.requestCode);
      // Checked again under `serviceLock` before waiting. The thread wakes on connect, on
      // `retryBindTask` giving up about 2 s later, or on `destroy`.
      if(this.sdk.serviceMessenger == null) {
         try {
            synchronized(this.sdk.serviceLock) {
               if(this.sdk.serviceMessenger == null) {
                  this.sdk.mHandler.postDelayed(this.sdk.retryBindTask, 1000L);// 开启服务重绑定任务
                  this.sdk.serviceLock.wait();// 等待服务连接
               }
            }
         }catch(InterruptedException e) {
            e.printStackTrace();
         }

      }
      boolean sent = false;
      if(this.sdk.serviceMessenger != null) {
          // Exempt codes such as 7001 skip this wait. Others wait until InitCallback wakes them,
          // or until `initTimeoutTask` does so after 5 s.
          if(!this.sdk.initialized && (!GameCenterSdk.initExemptCodes.contains(this.request.requestCode))) {// 等待初始化完成
              try {
                  synchronized(this.sdk.initLock) {// 等待初始化完成
                      if(!this.sdk.initialized) {
                          this.sdk.mHandler.postDelayed(this.sdk.initTimeoutTask, 5000L);
                          this.sdk.initLock.wait();
                      }
                  }
              }catch(InterruptedException e) {
                  e.printStackTrace();
              }

              if(!this.sdk.initialized) {
                  LogUtils.log("GCInternal", "failed send request " + this.request.requestCode + " for init not accomplished.");
                  if(callback != null) {
                      ApiResult apiResult = new ApiResult();// 初始化失败回调
                      apiResult.resultCode = 1010;
                      apiResult.resultMsg = "failed for init not accomplished.";
                      Object[] obj = new Object[2];
                      obj[0] = callback;
                      obj[1] = apiResult;
                      Message message = this.sdk.mHandler.obtainMessage(1);
                      message.obj = obj;
                      this.sdk.mHandler.sendMessage(message);
                  }
                  return;
              }
          }

          if(this.callback != null) {
              // Only requests with a callback get a seq and a map entry. Without one, any reply is
              // handled but reaches no caller.
              this.request.seq = System.currentTimeMillis() + this.callback.hashCode();
              GameCenterSdk.callbacks.put(this.request.seq, this.callback);
          }

          Message message = Message.obtain();
          Bundle bundle = new Bundle();
          bundle.putSerializable("requst", this.request);
          message.obj = bundle;
          // Sets the destination for the service's answer, which is handled by `replyMessenger` on
          // the main thread.
          message.replyTo = this.sdk.replyMessenger;
          try {
              this.sdk.serviceMessenger.send(message);
              sent = true;
          }catch(RemoteException e) {
              LogUtils.log("GCInternal", "send PRC request error:" + e.getMessage());
              if(callback != null) {
                  ApiResult apiResult = new ApiResult();
                  apiResult.resultCode = 1010;
                  apiResult.resultMsg = "failed for RemoteException.";
                  Object[] objs = new Object[2];
                  objs[0] = callback;
                  objs[1] = apiResult;
                  Message failure = this.sdk.mHandler.obtainMessage(1);
                  failure.obj = objs;
                  this.sdk.mHandler.sendMessage(failure);
                  GameCenterSdk.callbacks.remove(this.request.seq);
              }

              try {
                  this.sdk.unbindApiService();
              }catch(Exception e1) {
                  this.sdk.serviceMessenger = null;
              }

          }catch(NullPointerException e) {
              LogUtils.log("GCInternal", "failed send request " + this.request.requestCode + " for service is null.");
              if(callback != null){
                  ApiResult apiResult = new ApiResult();
                  apiResult.resultCode = 1010;
                  apiResult.resultMsg = "failed for service is null.";
                  Object[] obj = new Object[2];
                  obj[0] = callback;
                  obj[1] = apiResult;
                  Message failure = this.sdk.mHandler.obtainMessage(1);
                  failure.obj = obj;
                  this.sdk.mHandler.sendMessage(failure);
              }
          }
      }else {
          LogUtils.log("GCInternal", "failed send request " + this.request.requestCode + " for service is null.");
          if(callback != null) {
              ApiResult apiResult = new ApiResult();// 服务断开等待失败回调
              apiResult.resultCode = 1010;
              apiResult.resultMsg = "failed for service is null.";
              Object[] obj = new Object[2];
              obj[0] = callback;
              obj[1] = apiResult;
              Message message = this.sdk.mHandler.obtainMessage(1);
              message.obj = obj;
              this.sdk.mHandler.sendMessage(message);
          }
      }

      if(sent) {
         LogUtils.log("GCInternal", "finish send request " + this.request.requestCode);
      }

   }
}
