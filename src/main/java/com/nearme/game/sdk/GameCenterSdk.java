/*
 * Connects the game's main process to a plugin service and passes numbered API requests to it,
 * routing each reply back to the caller's ApiCallback on the main thread. The constructor installs
 * the plugin, hooks activity pause and resume, and binds ProxyApiService. On connect it sends
 * request 7001 with an InitCallback, which sets `initialized`. Each request runs on the shared
 * GCExecutor through a RequestSender. The sender blocks on `serviceLock` until a Messenger exists,
 * then on `initLock` until init is done; tasks posted to `mHandler` wake it if either never
 * happens. Callbacks wait in the static `callbacks` map under a sequence id until the matching
 * reply removes them.
 */
package com.nearme.game.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.hook.InstrumentationCallback;
import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.sdk.common.model.ApiResult;
import com.nearme.game.sdk.common.model.biz.GameCenterSettings;
import com.nearme.game.sdk.common.util.AppUtil;
import com.nearme.game.sdk.common.util.GCExecutor;
import com.nearme.game.sdk.common.util.IOUtil;
import com.nearme.game.sdk.common.util.LongSparseArray;
import com.nearme.game.sdk.common.util.MainThreadHandler;
import com.nearme.game.sdk.common.lifecycle.ActivityUtil;
import com.nearme.game.sdk.common.lifecycle.HookManager;
import com.nearme.game.sdk.component.proxy.ExitActivity;
import com.nearme.game.sdk.component.proxy.ProxyActivity;
import com.nearme.game.sdk.component.proxy.ProxyApiService;
import com.nearme.plugin.framework.LogUtils;
import com.nearme.plugin.framework.PluginLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class GameCenterSdk {
   private static GCExecutor executor; // 线程管理
   private boolean debugEnabled;
   /**
    * True means the next run of `retryBindTask` may rebind once. That run sets it to false, so the
    * run after gives up and wakes the waiters. It is set back to true on connect or after giving
    * up, so each wait gets exactly one rebind attempt.
    */
   private AtomicBoolean bindRetrying;
   /**
    * Shared by every instance. It is keyed by a sequence id built as `currentTimeMillis() +
    * callback.hashCode()`. An entry leaves when its reply is handled, when a RemoteException
    * occurs while sending, or in `destroy`.
    */
   static LongSparseArray<ApiCallback> callbacks = new LongSparseArray<>(); // 回调对象
   public WeakReference<Activity> gameHomeAct; // 首页
   public GameCenterSettings mGameCenterSettings;
   public final Handler mHandler;
   /**
    * Set to true only by InitCallback.onSuccess. It is reset to false on every service connect, so
    * requests made after a reconnect wait for that connection's own init reply. Senders read it
    * unlocked first and check it again inside `initLock` before waiting.
    */
   boolean initialized; // 是否初始化完成
   /**
    * Codes listed here go out without waiting for init. 7001 has to be listed, because the init
    * request passes through the same RequestSender wait and would otherwise block on its own
    * reply.
    */
   static List<Integer> initExemptCodes; // 不需要初始化完成可执行请求
   private ServiceConnection serviceConnection;
   Messenger
      replyMessenger; // API返回结果Messager
   Messenger
      serviceMessenger; // API调用ServiceMessager，会跨进程
   /**
    * Holds only the latest 7016 or 7017 seen before init; Integer.MIN_VALUE means none. A pause
    * followed by a resume during startup leaves 7016, so only the final foreground state is sent
    * once init succeeds.
    */
   int
      pendingRequestCode; // 解决初始化未收到回复时收到前台与暂停信号
   /**
    * These serve only as monitors. Executor threads wait on them and the connection callback,
    * retry task, timeout task, InitCallback and `destroy` wake them.
    */
   final byte[]
      serviceLock,
      initLock;
   public GameExitCallback
      mAppExitCallback; // 仅实现SDK退出回调
   public Context
      mContext;
   Runnable
      retryBindTask, // 绑定重试任务
      initTimeoutTask; // 初始化接口超时任务
   /**
    * When `isSingleGame` is set, `doApiRequest` throws for any code not in this list.
    */
   private static List<Integer> singleGameCodes; // 单机游戏可执行请求

   static  {
      GameCenterSdk.executor = new GCExecutor();
      GameCenterSdk.initExemptCodes = new ArrayList<>();
      GameCenterSdk.initExemptCodes.add(7001);
      GameCenterSdk.initExemptCodes.add(7015);
      GameCenterSdk.singleGameCodes = new ArrayList<>();
      GameCenterSdk.singleGameCodes.add(7001);
      GameCenterSdk.singleGameCodes.add(7003);
      GameCenterSdk.singleGameCodes.add(7008);
      GameCenterSdk.singleGameCodes.add(7011);
      GameCenterSdk.singleGameCodes.add(7012);
      GameCenterSdk.singleGameCodes.add(7022);
      GameCenterSdk.singleGameCodes.add(7013);
      GameCenterSdk.singleGameCodes.add(7009);
      GameCenterSdk.singleGameCodes.add(7010);
      GameCenterSdk.singleGameCodes.add(7015);
      GameCenterSdk.singleGameCodes.add(7016);
      GameCenterSdk.singleGameCodes.add(7017);
      GameCenterSdk.singleGameCodes.add(7018);
      GameCenterSdk.singleGameCodes.add(7021);
      GameCenterSdk.singleGameCodes.add(7023);
      GameCenterSdk.singleGameCodes.add(7024);
      GameCenterSdk.singleGameCodes.add(7025);
      GameCenterSdk.singleGameCodes.add(7026);
   }

   /**
    * Throws a RuntimeException if the plugin install fails, or if the current process name differs
    * from the package name, meaning the caller is not in the main process.
    */
   public GameCenterSdk(Context context, GameCenterSettings mGameCenterSettings) {
      this.debugEnabled = true;
      this.bindRetrying = new AtomicBoolean(true);
      this.serviceConnection = new ServiceConnection() {// 服务连接监听
         public final void onServiceConnected(ComponentName componentName, IBinder service) {// 服务连接成功回调
            LogUtils.log("GCInternal", "onServiceConnected service = " + service);
            // The messenger is stored before waiters are woken, so RequestSender threads see it as
            // non-null on wakeup. `initialized` is cleared in the same step, so those threads then
            // wait on `initLock` for the fresh init reply instead of sending early.
            GameCenterSdk.this.serviceMessenger = new Messenger(service);
            GameCenterSdk.this.initialized = false;
            synchronized(GameCenterSdk.this.serviceLock) {// 释放绑定锁
               LogUtils.log("GCInternal", "onServiceConnected release lock.");
               GameCenterSdk.this.serviceLock.notifyAll();
            }

            // Re-arms the single rebind attempt for any later loss of the connection.
            GameCenterSdk.this.bindRetrying.set(true);
            // 进行核心接口初始化
            GameCenterSdk.this.doApiRequest(7001, GameCenterSdk.this.mGameCenterSettings, new InitCallback(GameCenterSdk.this));
            try {
               // Registers a BinderDeathRecipient so that the death of the service process
               // triggers a rebind while the game is in the foreground.
               service.linkToDeath(new BinderDeathRecipient(),0);
            }catch(RemoteException e) {
               e.printStackTrace();
            }

         }

         public final void onServiceDisconnected(ComponentName componentName) {// 服务断开连接回调
            LogUtils.log("GCInternal", "onServiceDisconnected.");
            // Only the messenger is cleared. The next RequestSender sees null, schedules
            // `retryBindTask` and waits.
            GameCenterSdk.this.serviceMessenger = null;
         }
      };
      this.initialized = false;
      this.pendingRequestCode = Integer.MIN_VALUE;
      this.retryBindTask = new Runnable() {// 重新绑定服务任务
         public final void run() {
            // The check runs under `serviceLock`, so it cannot fall between a sender's null check
            // and its `wait`. Traced: a sender posts this task 1 s after it starts waiting. That
            // run rebinds and reposts; 1 s later, if there is still no messenger, the second run
            // wakes the sender, which then fails with 1010. If a connection arrives first, the
            // task does nothing.
            synchronized(GameCenterSdk.this.serviceLock) {
               if(GameCenterSdk.this.serviceMessenger == null) {
                  if(GameCenterSdk.this.bindRetrying.compareAndSet(true, false)) {
                     LogUtils.log("GCInternal", "retry bind service.");
                     GameCenterSdk.this.bindApiService(GameCenterSdk.this.mContext);
                     GameCenterSdk.this.mHandler.postDelayed(this,1000L);
                  }else {
                     LogUtils.log("GCInternal", "waitService time out after retry release lock.");
                     GameCenterSdk.this.serviceLock.notifyAll();
                     GameCenterSdk.this.bindRetrying.set(true);
                  }

               }

            }
         }
      };
      this.initTimeoutTask = new Runnable() {// 初始化超时任务
         public final void run() {
            // Posted 5 s after a thread starts waiting for init. It wakes waiters only if init has
            // not succeeded; they then see `initialized` still false and report 1010.
            synchronized(GameCenterSdk.this.initLock) {
               if(!GameCenterSdk.this.initialized) {
                  LogUtils.log("GCInternal", "do init timeout release lock.");
                  GameCenterSdk.this.initLock.notifyAll();
               }

            }
         }
      };
      // Replies from the service arrive here on the main thread as a Bundle holding an ApiResult
      // under "result". This messenger is attached as `replyTo` on every request and passed to
      // plugin activities in their intent.
      this.replyMessenger = new Messenger(new MainThreadHandler() {// 跨进程消息接口， 用于Service返回信息
         public final void handleMessage(Message message) {
            Object obj = message.obj;
            if((obj instanceof Bundle)) {
               obj = ((Bundle)obj).getSerializable("result");// 获取处理结果
               if((obj != null) && ((obj instanceof ApiResult))) {
                  ApiResult result = (ApiResult)obj;
                  ApiCallback callback;
                  // Result code 2001 tears the SDK down, finishes the game activities and starts
                  // ExitActivity in a new task. It then calls the app's exit callback before the
                  // normal callback lookup below.
                  if(result.resultCode == 2001) {// 退出游戏
                     GameCenterSdk.this.destroy();
                     ActivityUtil.finishGameActivities();
                     try {
                        Intent exitIntent = new Intent();
                        exitIntent.putExtra("PARAM_START_PLUGIN_INTERNAL_ACTIVITIE", true);
                        exitIntent.setClass(GameCenterSdk.this.mContext, ExitActivity.class);
                        exitIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if(GameCenterSdk.this.mContext != null) {
                           GameCenterSdk.this.mContext.startActivity(exitIntent);// 启动退出游戏
                        }
                     }catch(Throwable throwable) {
                        throwable.printStackTrace();
                     }

                     LogUtils.log("GCInternal", "solveServerInvoke :: RESULT_CODE_EXIT_GAME");
                     if(GameCenterSdk.this.mAppExitCallback != null) {// 游戏退出回调处理
                        GameCenterSdk.this.mAppExitCallback.exitGame();
                     }
                  }

                  if(GameCenterSdk.callbacks == null) {
                     callback = null;
                  }else {
                     callback = GameCenterSdk.callbacks.get(result.seq);
                  }

                  if(callback != null) {
                     // 1001 is the only success code; any other code goes to onFailure along with
                     // that code. The entry is removed afterwards, so a second reply with the same
                     // seq finds no callback.
                     if(1001 == result.resultCode) {// 执行结果处理回调
                        callback.onSuccess(result.resultMsg);
                     }else {
                        callback.onFailure(result.resultMsg, result.resultCode);
                     }

                     GameCenterSdk.callbacks.remove(result.seq);
                  }
                  LogUtils.log("GCInternal", "finish handle request " + result.requestCode);
               }

            }
         }
      });
      LogUtils.log("GCInternal", "Hook init.");
      // Pause and resume of any activity except ProxyActivity become `onPause` and `onResume`.
      // Plugin screens hosted in ProxyActivity are therefore not treated as the game changing
      // foreground state.
      HookManager.init(context, new InstrumentationCallback() {// 游戏生命周期Hook，主要用于监听游戏界面切换
         public final void onActivityCreate(Activity activity) {
         }

         public final void onActivityDestroy(Activity activity) {
         }

         public final void onActivityPause(Activity activity) {
            if(!(activity instanceof ProxyActivity)) {
               GameCenterSdk.this.onPause();// 暂停游戏
               LogUtils.log("GCInternal", "onActivityPause::" + activity);
            }

         }

         public final void onActivityResume(Activity activity) {
            if(!(activity instanceof ProxyActivity)) {
               GameCenterSdk.this.onResume(activity);// 恢复游戏
               LogUtils.log("GCInternal", "onActivityResume::" + activity);
            }

         }

         public final void onActivityStart(Activity activity) {
         }

         public final void onActivityStop(Activity activity) {
         }
      });
      this.serviceLock = new byte[0]; // 服务绑定锁
      this.initLock = new byte[0]; // 初始化锁
      // The application context is kept rather than the caller's context. It is used for binding,
      // unbinding, the exit activity, toasts and the foreground check.
      this.mContext = context.getApplicationContext();
      this.mGameCenterSettings = mGameCenterSettings;
      // A main-thread handler for failures built locally. It takes `what == 1` with `obj` as
      // `Object[]{callback, result}` and applies the same 1001 success split as the reply handler.
      // The retry and init-timeout tasks are also posted here.
      this.mHandler = new MainThreadHandler() {
         public final void handleMessage(Message message) {
            if(1 == message.what) {
               Object obj = message.obj;
               if((obj != null) && ((obj instanceof Object[]))) {
                  Object[] res = (Object[])obj;
                  ApiCallback callback = (ApiCallback)res[0];// 处理回调
                  ApiResult result = (ApiResult)res[1];// 处理返回结果
                  if((callback != null) && (result != null)) {
                     int    resultCode = result.resultCode;
                     String resultMsg = result.resultMsg;
                     if(1001 != resultCode) {
                        callback.onFailure(resultMsg, resultCode);
                     }else {
                        callback.onSuccess(resultMsg);
                     }

                  }

               }

            }
         }
      };
      // The debug flag from the settings turns on SDK logging and is forwarded to the service
      // through the LOG_ENABLE extra.
      LogUtils.logInit(this.debugEnabled = mGameCenterSettings.isDebugModel, "GameCenterSDK");
      int status = PluginLoader.install(context, "oppo_game_service.so", "oppo_game_service_203004.so");
      if(PluginLoader.INSTALL_STATUS_FAILED == status) {// 安装插件失败
         throw new RuntimeException("install game service failed!");
      }else {
         // The current process name must equal the package name, which is the name of the app's
         // default main process.
         if(!context.getApplicationInfo().packageName.equals(AppUtil.getCurrentProcessName(context))) {
            throw new RuntimeException("请参照接入文档只能在游戏主进程中调用init操作!");
         }

         if(PluginLoader.INSTALL_STATUS_REINSTALL == status) {// 重新安装插件
            AppUtil.exitSdkPluginProcess(context);
            LogUtils.log("GCInternal", "PluginLoader.INSTALL_STATUS_REINSTALL");
         }
         // 绑定插件服务
         this.bindApiService(context);
      }
   }

   /**
    * Android's `unbindService` throws IllegalArgumentException when the connection is not
    * registered. That exception is swallowed here and printed only in debug mode, so calling this
    * twice or before any bind is harmless.
    */
   final void unbindApiService() {
      if((this.mContext != null) && (this.serviceConnection != null)) {
         try {
            this.mContext.unbindService(this.serviceConnection);
         }catch(IllegalArgumentException e) {
            if(LogUtils.sDebug) {
               e.printStackTrace();
            }
         }

      }
   }

   /**
    * The extras tell ProxyApiService which plugin and inner service to launch and which activity
    * hosts plugin screens.
    */
   private void bindApiService(Context context) {
      LogUtils.log("GCInternal", "bindApiService");
      Intent intent = new Intent(context, ProxyApiService.class);// 代理服务
      intent.putExtra("PLUGIN_NAME", "oppo_game_service.so");// 插件名称
      intent.putExtra("LAUNCH_COMPONENT", "com.nearme.game.service.ui.service.ApiPluginService");// 绑定服务
      intent.putExtra("PARAM_COMM_ACT_NAME", ProxyActivity.class.getName()); // 代理Activity
      intent.putExtra("LOG_ENABLE", this.debugEnabled);
      intent.putExtra("LOG_TAG", "GameCenterSDK");
      // BIND_AUTO_CREATE starts the service if needed. The outcome arrives later on the main
      // thread through `serviceConnection`.
      context.bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
   }

   /**
    * Pending tasks are removed first so none can rebind during teardown; threads waiting for the
    * service or for init are woken here instead, so they fail rather than hang. It unbinds whether
    * or not connected and exits the plugin process either way.
    */
   public synchronized void destroy() {
      this.mHandler.removeCallbacks(this.retryBindTask);
      this.mHandler.removeCallbacks(this.initTimeoutTask);
      synchronized(this.serviceLock) {
         this.serviceLock.notifyAll();
      }
      synchronized(this.initLock) {
         this.initLock.notifyAll();
      }
      // Clears every pending callback, so replies that arrive later for them reach no caller.
      GameCenterSdk.callbacks.clear();
      if(this.mContext != null) {
         this.unbindApiService();

         AppUtil.exitSdkPluginProcess(this.mContext);
      }

   }

   public void doApiRequest(int code) { // 请求无数据与回调
      this.doApiRequest(code, ((ApiCallback)null));
   }

   public void doApiRequest(int code, ApiCallback cb) { // 无数据请求
      this.doApiRequest(code, null,cb);
   }

   public void doApiRequest(int code, Object data) {// 请求无回调
      this.doApiRequest(code, data,null);
   }


   // 初始化完成前收到的前台与暂停请求先暂存，其他请求交由线程池发送
   public void doApiRequest(int code, Object data, ApiCallback cb) {// 发送请求
      // Before init, 7016 and 7017 are only remembered, not sent, and any callback passed with
      // them is dropped. InitCallback.onSuccess sends the saved code later without a callback.
      if(!this.initialized && (7016 == code || 7017 == code)) {
         LogUtils.log("GCInternal", "receive resume or pause before init accomplish, request is " + code);
        this.pendingRequestCode = code;
      }else {
         ApiRequest request = new ApiRequest();
         request.requestCode = code;
         if(data != null) {// 序列化发送数据
             // Null data leaves `params` unset; otherwise the object is turned into bytes by
             // IOUtil.ObjectToByte on the caller's thread.
             request.params = IOUtil.ObjectToByte(data);
         }
         LogUtils.log("GCInternal", "receive request " + request.requestCode);
         // This check runs on the caller's thread, so the exception reaches the caller directly
         // and nothing is queued.
         if(this.mGameCenterSettings.isSingleGame && !GameCenterSdk.singleGameCodes.contains(request.requestCode)) {
            throw new RuntimeException("单机游戏请勿调用登录、支付、退出引导之外的其他接口, requestCode = " + request.requestCode);
         }
         // Sending happens off the caller's thread because RequestSender may block on
         // `serviceLock` and `initLock` for seconds.
         GameCenterSdk.executor.execute(new RequestSender(this, request,cb));
      }

   }

   // 请求启动一个插件Activity
   public void doStartPluginActivity(Context context, int code, ApiCallback cb) {
      GameCenterSdk.executor.execute(new Runnable() {
         public final void run() {
            String targetComponent = GameCenterSdk.this.getTargetComponent(code);
            LogUtils.log("GCInternal", "::doStartPluginActivity");
            // Uses the same init wait as RequestSender, but it never waits for the service
            // connection. Non-exempt codes block for up to about 5 s through `initTimeoutTask`; if
            // init is still not done, the callback gets 1010 on the main thread and no activity
            // starts.
            if((!GameCenterSdk.this.initialized && !GameCenterSdk.initExemptCodes.contains(code))) {
               LogUtils.log("GCInternal","::doStartPluginActivity:!intialized&&!initCheckIgnoreList.contains(requestCode)");
               try {
                  synchronized(GameCenterSdk.this.initLock) {// 等待初始化完成
                     if(!GameCenterSdk.this.initialized) {
                        LogUtils.log("GCInternal", "::doStartPluginActivity:intialized = " + GameCenterSdk.this.initialized);
                        GameCenterSdk.this.mHandler.postDelayed(GameCenterSdk.this.initTimeoutTask, 5000L);// 初始化超时
                        GameCenterSdk.this.initLock.wait();
                     }
                  }
               }catch(InterruptedException e) {
                  e.printStackTrace();
               }

               if(!GameCenterSdk.this.initialized) {// 初始化失败
                  String tips = "start " + targetComponent + " failed, for init not accomplished.";
                  if(cb != null) {
                     ApiResult result = new ApiResult();
                     result.resultCode = 1010;
                     result.resultMsg = tips;
                     Object[] objs = new Object[2];
                     objs[0] = cb;
                     objs[1] = result;
                     Message message = GameCenterSdk.this.mHandler.obtainMessage(1);
                     message.obj = objs;
                     GameCenterSdk.this.mHandler.sendMessage(message);
                  }
                  LogUtils.log("GCInternal", tips);
                  return;
               }
            }

            Intent intent = new Intent(context, ProxyActivity.class);
            intent.putExtra("PLUGIN_NAME", "oppo_game_service.so");
            // The subclass maps `code` to a name that is appended to a fixed package prefix,
            // forming the plugin activity ProxyActivity launches.
            intent.putExtra("LAUNCH_COMPONENT", "com.nearme.game.service.ui.activity." + targetComponent);
            if(cb != null) {
               // Uses the same seq scheme as RequestSender. The plugin activity replies through
               // the passed `replyMessenger` with this seq, which the reply handler uses to find
               // and remove `cb`.
               long id = System.currentTimeMillis() + cb.hashCode();
               intent.putExtra("key_seq", id);
               intent.putExtra("key_request_code", code);
               intent.putExtra("key_messager", GameCenterSdk.this.replyMessenger);
               if(GameCenterSdk.callbacks != null) {
                  GameCenterSdk.callbacks.put(id, cb);
               }
            }

            // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a
            // non-activity context.
            if(!(context instanceof Activity)) {
               intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            LogUtils.log("GCInternal", "::doStartPluginActivity context = " + context);
            context.startActivity(intent);
         }
      });
   }


   /**
    * Returns the activity name for a request code; the result is appended to the fixed prefix
    * above and also used in the failure message.
    */
   public abstract String getTargetComponent(int code);

   // 游戏退出到后台时回调
   public void onPause() {
      this.doApiRequest(7017);
   }

   // 游戏从后台返回或重新打开时回调
   public void onResume(Activity activity) {
      // Only the first resumed non-proxy activity is kept as the home activity, held weakly so it
      // can still be collected.
      if(this.gameHomeAct == null) {
         this.gameHomeAct = new WeakReference<>(activity);
      }

      this.doApiRequest(7016);
   }

   public final class BinderDeathRecipient implements IBinder.DeathRecipient { // 服务死亡回调
      private long lastDeathTime;

      BinderDeathRecipient() {
      }

      public final void binderDied() {
         long nowTime = System.currentTimeMillis();
         // A rebind happens only if at least 1 s has passed since the previous death notice and
         // the game is in the foreground. For example, deaths at 0 ms and 400 ms give one rebind.
         // `lastDeathTime` starts at 0, so the first death always passes the time check.
         if((nowTime - this.lastDeathTime >= 1000L) && (AppUtil.isGameForground(GameCenterSdk.this.mContext))) {
            LogUtils.log("GCInternal", "::ChildProcessStatusListener:binderDied");
            GameCenterSdk.this.bindApiService(GameCenterSdk.this.mContext);
            GameCenterSdk.this.serviceMessenger = null;
            this.lastDeathTime = nowTime;
            return;
         }

         this.lastDeathTime = nowTime;
      }
   }

}
