/*
 * Stand-in for the game-service plug-in's service (the game center's billing and sign-in service,
 * installed from the asset oppo_game_service.so and hosted by ProxyApiService). It answers each
 * ApiRequest by code from the request and the user the test signed in; pay answers unpaid unless
 * the test's own call paid that order.
 */
package com.nearme.game.service.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.sdk.common.model.ApiResult;
import com.nearme.game.sdk.common.model.biz.GameCenterSettings;
import com.nearme.game.sdk.common.model.biz.PayInfo;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ApiPluginService extends Service {
    public static final int RESULT_OK = 1001;
    public static final int RESULT_FAILED = 1002;
    public static final int RESULT_CANCELLED = 1004;
    public static final int RESULT_EXIT_GAME = 2001;

    private static String accountSsoid;
    private static String accountToken;
    private static boolean signedIn;
    private static final Set<String> paidOrders = new HashSet<>();
    private static final List<ApiRequest> received = new ArrayList<>();
    private static Messenger client;

    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            answer(msg);
        }
    });

    /** A freshly started plug-in: no account, no one signed in, nothing received. */
    private static synchronized void reset() {
        accountSsoid = null;
        accountToken = null;
        signedIn = false;
        paidOrders.clear();
        received.clear();
        client = null;
    }

    /** The player's game-center account on the device; with a null token the service issues none. */
    public static synchronized void addAccount(String ssoid, String token) {
        accountSsoid = ssoid;
        accountToken = token;
    }

    /** The login screen signs the device's account in; false when there is none. */
    public static synchronized boolean signIn() {
        signedIn = accountSsoid != null;
        return signedIn;
    }

    /** The test's own call: the player pays this order when it is asked for. */
    public static synchronized void payOrder(String order) {
        paidOrders.add(order);
    }

    /** The player chose to leave the game in the plug-in's own screen: tells the game (2001). */
    public static synchronized void exitGame() throws RemoteException {
        ApiResult result = new ApiResult();
        result.resultCode = RESULT_EXIT_GAME;
        result.resultMsg = "exit game";
        reply(client, result);
    }

    public static synchronized List<Integer> receivedCodes() {
        List<Integer> codes = new ArrayList<>();
        for (ApiRequest request : received) {
            codes.add(request.requestCode);
        }
        return codes;
    }

    public static synchronized List<ApiRequest> received() {
        return new ArrayList<>(received);
    }

    @Override
    public void onCreate() {
        reset();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    private static void answer(Message msg) {
        ApiRequest request = (ApiRequest) ((Bundle) msg.obj).getSerializable("requst");
        ApiResult result = new ApiResult();
        result.requestCode = request.requestCode;
        result.seq = request.seq;
        synchronized (ApiPluginService.class) {
            received.add(request);
            client = msg.replyTo;
            handle(request, result);
        }
        try {
            reply(msg.replyTo, result);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private static void handle(ApiRequest request, ApiResult result) {
        switch (request.requestCode) {
            case 7001: { // init
                GameCenterSettings settings = (GameCenterSettings) read(request.params);
                boolean keyed = settings != null && settings.appKey != null && !settings.appKey.isEmpty();
                set(result, keyed ? RESULT_OK : RESULT_FAILED, keyed ? "init " + settings.appKey : "no app key");
                break;
            }
            case 7008: // token and ssoid
                if (signedIn && accountToken != null) {
                    set(result, RESULT_OK, "{\"token\":\"" + accountToken + "\",\"ssoid\":\"" + accountSsoid + "\"}");
                } else {
                    set(result, RESULT_FAILED, "not signed in");
                }
                break;
            case 7009: { // pay
                PayInfo pay = (PayInfo) read(request.params);
                if (!signedIn || pay == null) {
                    set(result, RESULT_FAILED, "not signed in");
                } else if (pay.getAmount() <= 0) {
                    set(result, RESULT_FAILED, "invalid amount " + pay.getAmount());
                } else if (paidOrders.remove(pay.getOrder())) {
                    set(result, RESULT_OK, "paid " + pay.getOrder());
                } else {
                    set(result, RESULT_CANCELLED, "not paid " + pay.getOrder());
                }
                break;
            }
            case 7016: // game in the foreground
            case 7017: // game in the background
                set(result, RESULT_OK, "");
                break;
            default:
                set(result, RESULT_FAILED, "unsupported request " + request.requestCode);
        }
    }

    private static void set(ApiResult result, int code, String msg) {
        result.resultCode = code;
        result.resultMsg = msg;
    }

    private static Object read(byte[] params) {
        if (params == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(params))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    private static void reply(Messenger to, ApiResult result) throws RemoteException {
        if (to == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("result", result);
        Message message = Message.obtain();
        message.obj = bundle;
        to.send(message);
    }
}
