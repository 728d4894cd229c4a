/*
 * Public entry point of the SDK. initSdk, run on the main thread of the app's main process, stores
 * the app id and application context, starts CommandClient, and registers a package receiver and
 * activity lifecycle callbacks. login and pay save the caller's callback and let SdkHelper decide
 * whether to go on, then send a LoginCommand or a pay JumpCommand through CommandClient. Results
 * come back through notifyLoginResult and notifyPayResult, which call the saved callbacks.
 * Activity events are forwarded as LifecycleCommands, the resumed activity is tracked, and
 * installing the payment app restarts CommandClient.
 */
package com.vivo.unionpay.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionpay.account.sdk.SdkAccountManager;
import com.vivo.unionpay.sdk.callback.JumpCommand;
import com.vivo.unionpay.sdk.callback.LifecycleCommand;
import com.vivo.unionpay.sdk.callback.LoginCommand;
import com.vivo.unionpay.sdk.login.LoginDialog;
import com.vivo.unionpay.sdk.open.VivoAccountCallback;
import com.vivo.unionpay.sdk.open.VivoPayCallback;
import com.vivo.unionpay.sdk.open.VivoPayInfo;
import com.vivo.unionpay.sdk.track.TrackUtils;
import com.vivo.unionpay.utils.DisplayUtils;
import com.vivo.unionpay.utils.UnionLogger;

import java.util.Map;

public class UnionManager {

    /**
     * Set true by pay once a payment carries a non-empty partner openid; nothing here resets it to
     * false.
     */
    private boolean partnerOpenidPresent = false;

    public interface ActivityResumeListener {
        void onResumed(Activity activity);
    }

    private static UnionManager instance;
    private Context context;
    private String appId;
    private SdkHelper sdkHelper;
    private VivoAccountCallback accountCallback;
    private VivoPayCallback payCallback;
    /**
     * Called on every activity resume, before currentActivity is updated; only one listener is
     * held at a time.
     */
    private ActivityResumeListener resumeListener;

    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Last resumed activity; pausing does not clear it, only destroying that same activity does.
     */
    private Activity currentActivity = null;

    private UnionManager() {
    }

    public static synchronized UnionManager getInstance() {
        if (instance == null) {
            instance = new UnionManager();
        }
        return instance;
    }

    /**
     * Each lifecycle event is forwarded as a state code: created 1, resumed 2, paused 3, destroyed
     * 4. Events sent while unbound overwrite each other, so only the last one stays pending; none
     * does while another command waits.
     */
    private void registerLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (resumeListener != null) {
                    resumeListener.onResumed(activity);
                }
                currentActivity = activity;
                LifecycleCommand lifecycleCommand = new LifecycleCommand();
                lifecycleCommand.setState("2");
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), lifecycleCommand);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                LifecycleCommand lifecycleCommand = new LifecycleCommand();
                lifecycleCommand.setState("3");
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), lifecycleCommand);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Only the tracked activity clears the field, so destroying a background activity
                // leaves the resumed one in place.
                if (currentActivity == activity) {
                    currentActivity = null;
                }
                LifecycleCommand lifecycleCommand = new LifecycleCommand();
                lifecycleCommand.setState("4");
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), lifecycleCommand);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                LifecycleCommand lifecycleCommand = new LifecycleCommand();
                lifecycleCommand.setState("1");
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), lifecycleCommand);
            }
        });
    }

    /**
     * One shared instance, so removeCallbacks can cancel a restart that is still waiting.
     */
    private Runnable pullUpRunnable = new Runnable() {
        @Override
        public void run() {
            CommandClient.getInstance().init(context);
        }
    };

    private BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String pkgName = null;
            Uri uri = intent.getData();
            if (uri != null) {
                // Package broadcasts carry a package: URI whose scheme-specific part is the
                // package name; broadcasts about other packages are ignored below.
                pkgName = uri.getSchemeSpecificPart();
            }

            UnionLogger.debug("UnionManager", "onReceive, action = " + action + ", pkgName = " + pkgName);
            if (!"com.vivo.unionpay".equals(pkgName)) {
                return;
            }

            if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                // Several ADDED broadcasts within 100 ms collapse into one CommandClient.init,
                // which reopens the payment app and rebinds.
                mainHandler.removeCallbacks(pullUpRunnable);
                mainHandler.postDelayed(pullUpRunnable, 100);
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                // An upgrade of the payment app delivers REMOVED and then ADDED, so SdkHelper
                // hears of the removal before the client is restarted.
                sdkHelper.onUnionPayRemoved();
            }
        }
    };

    private void registerPackageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Without the package data scheme the filter would not match these broadcasts, because
        // they carry data URIs.
        filter.addDataScheme("package");
        context.registerReceiver(packageReceiver, filter);
    }


    public void notifyPayResult(int serverCode) {
        // A result with no saved callback is dropped.
        if (payCallback != null) {
            payCallback.onVivoPayResult(serverCode);
        }
    }

    public void notifyLoginResult(int code, String token, String openId) {
        // The login result is reported to tracking even when no callback is saved.
        if (accountCallback != null) {
            accountCallback.onVivoAccountLogin(code, token, openId);
        }
        //上报
        TrackUtils.reportLoginResult(context, "00004|036", code);
    }

    public void sendCommandResult(int commandKey, boolean result) {
        // Needs the sdkHelper that initSdk creates.
        sdkHelper.onCommandResult(commandKey, result);
    }


    public void pullUpActivity(Activity activity) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The dialog is always created on the main thread, whichever thread calls
                // pullUpActivity.
                new LoginDialog(activity).startLogin();
            }
        });
    }


    private void sendLoginCommand(Activity activity) {
        LoginCommand loginCommand = new LoginCommand();
        loginCommand.setAppId(appId);
        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), loginCommand);
    }

    public void pay(final Activity activity, final VivoPayInfo payInfo, VivoPayCallback payCallback, final int payType) {
        // Invalid arguments are logged and the call returns without invoking the callback.
        if (activity == null || payInfo == null || payCallback == null) {
            UnionLogger.error("UnionManager", "pay params is invalid, please check your params");
            return;
        }
        if (mainHandler == null) {
            mainHandler = new Handler(activity.getMainLooper());
        }
        // The callback is saved before preparePay, so it is kept even when preparePay stops the
        // payment and nothing is sent.
        this.payCallback = payCallback;
        if (!TextUtils.isEmpty(payInfo.getPartnerOpenid())) {
            partnerOpenidPresent = true;
        }
        if (!sdkHelper.preparePay(activity, payInfo, payCallback, payType)) {
            return;
        }
        this.payCallback = payCallback;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                JumpCommand payCommand;
                // payType 1 builds a JumpCommand of type 1 whose params also carry
                // payType=paySmsFront; any other value builds type 2 from the plain params. The
                // command is launched once CommandClient is bound, or held until then.
                if (payType == 1) {
                    Map<String, String> params = payInfo.toMapParams();
                    params.put("payType", "paySmsFront");
                    payCommand = new JumpCommand(activity, 1, params);
                } else {
                    payCommand = new JumpCommand(activity, 2, payInfo.toMapParams());
                }
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), payCommand);
            }
        });
    }

    public void login(Activity activity, VivoAccountCallback callback) {
        // appId is set only by initSdk, so a login before initSdk is rejected here.
        if (activity == null || TextUtils.isEmpty(appId) || callback == null) {
            UnionLogger.error("UnionManager", "login params is invalid, please checkout your params");
            return;
        }
        this.accountCallback = callback;

        //上报
        TrackUtils.reportNormal(context, "00003|036");

        // The attempt has already been reported to tracking; when prepareLogin returns false, no
        // LoginCommand is sent from here.
        if (sdkHelper.prepareLogin(activity, appId, callback)) {
            UnionLogger.debug("UnionManager", "login from apk");
            sendLoginCommand(activity);
        }
    }


    public void initSdk(Context context, String appId) {
        if (context == null) {
            throw new IllegalArgumentException("initSdk，context is null");
        }
        // Comparing loopers enforces the main thread; a call from any other thread throws.
        if (Looper.myLooper() != context.getMainLooper()) {
            throw new IllegalArgumentException("initSdk must in main thread!");
        }
        String currentProcessName = DisplayUtils.getCurrentProcessName(context);
        // The default process is named after the package, so secondary processes return here
        // silently, before the appId check, and set nothing up.
        if (!context.getPackageName().equals(currentProcessName)) {
            UnionLogger.info("UnionManager", "initSdk, currentProcessName = " + currentProcessName);
            return;
        }
        if (TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("appId must not be null!");
        }
        this.appId = appId;
        this.context = context.getApplicationContext();
        // CommandClient starts before sdkHelper exists; the package receiver, which calls
        // sdkHelper, is registered only after it is created.
        CommandClient.getInstance().init(this.context);

        sdkHelper = new SdkHelper(this.context);
        registerPackageReceiver();
        // The cast holds because an app's application context is its Application.
        registerLifecycleCallbacks((Application) this.context);

        //Account初始化
        SdkAccountManager.getInstance().init(context, appId);
        //上报
        TrackUtils.reportNormal(context, "00007|036");
    }

    public void setResumeListener(ActivityResumeListener listener) {
        this.resumeListener = listener;
    }

    /**
     * Needs the sdkHelper from initSdk.
     */
    public void setFlags(boolean useOfficial, boolean debug) {
        sdkHelper.setFlags(useOfficial, debug);
    }

    public void clearResumeListener() {
        resumeListener = null;
    }


    /**
     * Null before any resume, and again after the tracked activity is destroyed.
     */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public boolean isPartnerOpenidPresent() {
        return partnerOpenidPresent;
    }
}
