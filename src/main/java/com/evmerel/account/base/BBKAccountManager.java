/*
 * Wraps one system account type and the app that owns it. It reads the account's stored user data
 * and tokens, launches that app's login, bind and verify screens, and asks the server for fresh
 * account details. Every server request starts with doInBackground, which queues a work code on a
 * lazily started background thread. There BackgroundHandler builds the parameters and passes them
 * to HttpConnect along with a response object. Most response objects then send a result code to
 * UIHandler on the main looper, which hands JSON strings to the registered listeners. Data from
 * the bound AIDL service arrives through mCallBack, which stores name, openid and token and then
 * runs the same token check. Fields such as url, mRemoute, mToken, mOpenid, showDialog and
 * Contants.isExport are shared by a request, its response and the UI dispatch, so a second request
 * sent before the first reply overwrites what that reply reads.
 */
package com.evmerel.account.base;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.OnAccountsUpdateListener;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.evmerel.account.aidl.ConnectServiceAIDL;
import com.evmerel.account.aidl.IAccountCallBack;
import com.vivo.md5.Wave;
import com.vivo.utils.DeviceInfo;
import com.vivo.utils.StringUtils;
import com.vivo.utils.VLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;
import org.json.JSONTokener;

/**
 * Process-wide singleton that holds only the application context, so it can outlive any Activity
 * passed to its methods. Callers register listeners first, then start a request. Results come back
 * as JSON strings whose "stat" and "msg" keys follow the server or the synthetic codes built
 * below.
 */
public class BBKAccountManager {
    public static final String KEY_OPENTOKEN = "opentoken";
    private static final String TAG = "BBKAccountManager";
    private static BBKAccountManager instance = null;

    /**
     * Result codes that the response classes put in Message.what and UIHandler switches on. The
     * success, failed and invalid codes are shared by the local token check and the remote info
     * request. The two photo codes carry a plain string in msg.obj instead of JSON.
     */
    private final int MSG_GETTOKENINFO_SUCCESS = 21;
    private final int MSG_GETTOKENINFO_FAILD = 22;
    private final int MSG_GETTOKENINFO_INVALID = 20;
    private final int MSG_VERSION_NOSUPPORT = -4;
    private final int MSG_GETRETRIEVEDINFO_INVALID = 23;
    private final int MSG_GET_USER_PHOTO_ERROR = 25;
    private final int MSG_GET_USER_PHOTO_SUCCESS = 24;
    public final String TAG_MESSAGE = "msg";

    /**
     * Always the application context, set once in the constructor. It is used for AccountManager,
     * binding the service, package lookups and the main looper.
     */
    private Context mContext = null;
    private OnAccountDataListener mAccountDataListener;
    /**
     * Created by the first doInBackground call and nulled by quitThread. A null value makes the
     * next doInBackground start a fresh thread and a fresh BackgroundHandler.
     */
    private HandlerThread mBackgroundThread = null;
    private BackgroundHandler mBackgroundHandler = null;
    /**
     * Main-looper handler shared by the service connection, mCallBack and startRemoteService. Each
     * of these creates it on first need after a null check.
     */
    public Handler mHandler;
    /**
     * Created by doInBackground. Every request is sent from BackgroundHandler, which also exists
     * only after doInBackground has run, so the response classes use this handler without a null
     * check.
     */
    private Handler mUIHandler;
    /**
     * Work codes that doInBackground queues and BackgroundHandler switches on. Each handled code
     * maps to one request-building method.
     */
    private final int MSG_CHECK_TOKEN_VALID_INFO = 1;
    private final int MSG_CHECK_PWD_VALID_INFO = 2;
    private final int MSG_CHECK_PWD_VALID_FOR_TOKEN_INFO = 3;
    private final int MSG_GETRETRIEVEDINFO = 4;
    private final int MSG_GET_OPENTOKEN = 5;
    private final int MSG_GET_USER_PHOTO = 6;
    private final int MSG_GET_EX_OPENTOKEN = 7;

    public final String TAG_ACCOUNT_TOKEN = "token";
    public final String TAG_ACCOUNT_AUTHTOKEN = "authtoken";
    public final String TAG_ACCOUNT_ACCESS_TOKEN = "access_token";
    public final String TAG_ACCOUNT_ACCESS_TOKEN_UPGRADE = "upgrade";
    /**
     * Password typed by the caller. It is read later on the background thread by verifyPassword or
     * verifyPasswordForToken, and after a token-returning check it is written to the account.
     */
    private String passWordInput;
    public String KEY_RETRIEVEDINFO = "retrievedinfo";
    public final String TAG_LOGIN_TIME_INFO = "logintimeinfo";
    public int MSG_KIND_INFO = 0;

    /**
     * These lists are CopyOnWriteArrayList, so a listener can register or unregister from inside a
     * callback without breaking the loop that is calling it. Each loop sees the list as it was
     * when the loop began. Several UIHandler cases answer only the last element of a list, not all
     * of them.
     */
    private CopyOnWriteArrayList<OnBBKAccountsUpdateListener> listeners = new CopyOnWriteArrayList<OnBBKAccountsUpdateListener>();
    private CopyOnWriteArrayList<OnAccountsChangeListener> OnAccountsChangeListeners = new CopyOnWriteArrayList<OnAccountsChangeListener>();
    private CopyOnWriteArrayList<OnPasswordInfoVerifyListener> onPasswordInfoVerifyListeners = new CopyOnWriteArrayList<OnPasswordInfoVerifyListener>();
    private CopyOnWriteArrayList<OnAccountInfoRemouteResultListener> onAccountInfoRemouteResultListeners = new CopyOnWriteArrayList<OnAccountInfoRemouteResultListener>();
    private CopyOnWriteArrayList<OnRetrievedInfoListener> onRetrievedInfoListeners = new CopyOnWriteArrayList<OnRetrievedInfoListener>();
    private CopyOnWriteArrayList<OnAccountInfoResultListener> onAccountInfoResultListeners = new CopyOnWriteArrayList<OnAccountInfoResultListener>();
    private CopyOnWriteArrayList<OnOpentokenResultListener> mOnOpentokenResultListeners = new CopyOnWriteArrayList<OnOpentokenResultListener>();
    private OnAccountPhotoDataListener mAccountPhotoDataListener;
    private CopyOnWriteArrayList<OnAccountPhotoDataListener> mOnAccountPhotoDataListeners = new CopyOnWriteArrayList<OnAccountPhotoDataListener>();

    public OnRetrievedInfoListener mRetrievedInfoListener;
    public String mSignKey = "mSignKey";
    public String KEY_VIVO_TOKEN = "vivoToken";
    public String PARAM_VIVO_TOKEN = "vivotoken";
    public String KEY_OPENID = "openid";
    public String KEY_UUID = "uuid";
    public String KEY_PHONE_NUM = "phonenum";
    public String KEY_EMAIL = "email";
    public String KEY_USERNAME = "username";
    public String KEY_SK = "sk";
    /**
     * Result maps reused across calls. A put replaces the earlier value for the same key, and each
     * map is turned into a JSON string by jsonEnclose before delivery. accountVerifyInfoHashMap is
     * written by both the verify callback and the change callback.
     */
    public HashMap<String, String> accountInfoHashMap = new HashMap<String, String>();
    public HashMap<String, String> accountsChangeInfoHashMap = new HashMap<String, String>();
    public HashMap<String, String> accountVerifyInfoHashMap = new HashMap<String, String>();
    public HashMap<String, String> accountInfoRemoteHashMap = new HashMap<String, String>();
    /**
     * Built from the instance fields above in declaration order, so every key field must be
     * declared before this array.
     */
    public String[] mAccountInfoKeys = {PARAM_VIVO_TOKEN, KEY_OPENID,
            KEY_UUID, KEY_PHONE_NUM, KEY_EMAIL, KEY_USERNAME};
    private Intent mIntent;

    public String[] mParams;
    /**
     * True when the token and openid came from the bound service (getAccountInfoRemote and the
     * external-app path). False when they are read from the local account
     * (getAccountInfoForResult). It picks the request shape in gettokenvalidInfo, whether
     * GettokenINFOResponed writes results back to the account, and which listener family UIHandler
     * answers.
     */
    public boolean mRemoute = false;
    /**
     * Holds the URL of the last token request, set by gettokenvalidInfo or getopentoken.
     * GettokenINFOResponed and GetOpentokenINFORespond compare it with the original token URL to
     * choose how to parse the reply, so it must not change between sending and receiving.
     */
    public String url = Contants.ACCOUNT_GETTOKEN_URL_ORGINAL;
    /**
     * When true, a token-invalid result opens the password verify screen before the listeners
     * receive the raw response.
     */
    public boolean showDialog = true;

    /**
     * In-memory copies filled by mCallBack, by a token response or by parseData. They are reported
     * by UIHandler and callbackForGetOpentokenSuccess and start out as empty strings.
     */
    private String mOpenid = "";
    private String mToken = "";
    private String mName = "";
    private String mPhoneNum = "";
    private String mEmail = "";
    private String mSk = "";
    private String mOpentoken = "";
    private String mPartnerOpenId = "";
    private String mAppid;

    /**
     * Display name kept from the last successful token response. getUserName uses it only when no
     * system account exists.
     */
    private String mAccountName = null;
    public Activity mActivity;
    public boolean mIsAuthtoken = false;
    /**
     * Set after each bind attempt and cleared by unbindService, which calls Context.unbindService
     * only while this is true.
     */
    public boolean mIsBind = false;
    public String pkgName = "com.evmerel.account";
    public String fromcontext = "";
    /**
     * One-shot flag set by the remote info requests. The next onAccountInfoResult consumes it and
     * starts the token check instead of calling mAccountDataListener.
     */
    public boolean isOnAccountInfoResult = false;
    /**
     * Set by verifyPasswordInfoForRemoveAccount. A 200 result in UIHandler removes the account
     * after the listener is told, and a 13 result clears the flag.
     */
    public boolean isRemoveAccount = false;
    /**
     * Set by getAccountInfoForExternalApp. It adds externalapp=1 to the remote token request and
     * selects the openid/opentoken-only payload in UIHandler, which clears it when any remote
     * result is delivered.
     */
    public boolean forOutsideApp = false;
    public boolean getexternalappAccountInfo = false;
    public String EXTERNALAPP = "externalapp";

    /**
     * Private, so instances come only from getInstance.
     */
    private BBKAccountManager(Context context) {
        mContext = context.getApplicationContext();
        // 初始化设备信息
        DeviceInfo.initInfo(mContext);
    }

    /**
     * Get the single instance of BBKAccountManager
     *
     * @param context
     * @return
     */
    public synchronized static BBKAccountManager getInstance(Context context) {
        // The method is synchronized on the class, so concurrent first calls build one instance.
        // DomainHelper is initialised before the constructor runs, and later calls ignore their
        // context argument.
        if (null == instance) {
            DomainHelper.getInstance().init(context);
            instance = new BBKAccountManager(context);
        }
        return instance;
    }

    /**
     * Quitting the looper discards messages still queued on it. Nulling the thread makes the next
     * doInBackground build a new thread and a new handler.
     */
    public void quitThread() {
        if (mBackgroundThread != null && mBackgroundThread.getLooper() != null) {
            mBackgroundThread.getLooper().quit();
            mBackgroundThread = null;
        }
    }

    /**
     * Creates the background thread and the main-looper UIHandler on first use, then queues the
     * work code. For example, doInBackground(MSG_GET_OPENTOKEN) ends with getopentoken running on
     * the "com.evmerel.ACCOUNT_INFO" thread, and its result is handled on the main thread. The
     * checks are not synchronized, so callers run it from the main thread; mCallBack posts there
     * first for this reason.
     */
    private void doInBackground(final int msg) {
        VLog.d(TAG, "MSG_CHECK_PWD_VALID_INFO"
                + "doInBackground");
        if (mBackgroundThread == null) {
            mBackgroundThread = new HandlerThread(
                    "com.evmerel.ACCOUNT_INFO");
            mBackgroundThread.start();
            mBackgroundHandler = new BackgroundHandler(mBackgroundThread.getLooper());
        }
        if (mUIHandler == null) {
            VLog.d(TAG, "Looper.myLooper()" + Looper.myLooper());
            mUIHandler = new UIHandler(mContext.getMainLooper());
            VLog.d(TAG, "Looper.myLooper()" + mContext.getMainLooper());
        }
        mBackgroundHandler.sendEmptyMessage(msg);
    }

    /**
     * Stores the intent so onServiceConnected can pass it to the service. BIND_AUTO_CREATE creates
     * the service if it is not running, and the return value is whether the bind was accepted.
     */
    private boolean bindService(Intent service) {
        this.mIntent = service;
        return mContext.bindService(service, mserviceConnection, Context.BIND_AUTO_CREATE);
    }

    private ConnectServiceAIDL connectService;
    /**
     * When the service connects, mCallBack is registered under this package name and the current
     * mSignKey. The registration runs on the main thread through mHandler.
     */
    public ServiceConnection mserviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name,
                                       IBinder service) {
            connectService = ConnectServiceAIDL.Stub
                    .asInterface(service);
            VLog.i(TAG, "mCallBack:" + mCallBack
                    + "mContext" + mContext
                    + "connectService" + connectService
                    + "mSignKey" + mSignKey);
            if (connectService != null) {
                if (mHandler == null) {
                    mHandler = new Handler(mContext.getMainLooper());
                }
                synchronized (this) {
                    // Both remote calls run in one Runnable on the main thread. The intent update
                    // runs only on API 26 and later and only when a bind intent was stored. Its
                    // failure is caught on its own, so registerCallBack still runs.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                    if (mIntent != null) {
                                        connectService.updateIntent(mIntent);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                // mSignKey is read when the Runnable runs, so it must already hold
                                // the key passed to startRemoteService or getAccountInfoRemote.
                                connectService.registerCallBack(mContext.getPackageName(), mSignKey, mCallBack);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                VLog.i(TAG, "mCallBack:" + mCallBack);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only logs. connectService keeps the old proxy and mIsBind is unchanged, so the next
            // startRemoteService still unbinds before binding again.
            VLog.d(TAG, "---------onServiceDisconnected() enter--------");
        }
    };

    /**
     * Binder callbacks from the account service, which arrive on a binder thread.
     * onAccountInfoResult posts its work to the main handler, while the verify and change
     * callbacks call their listeners directly on the binder thread.
     */
    public IAccountCallBack.Stub mCallBack = new IAccountCallBack.Stub() {
        @Override
        public void onAccountInfoResult(final String name, final String openId, final String vivoToken,
                                        final boolean isAuthtoken) {
            VLog.i(TAG, "onAccountInfoResult :" + name + ",openId :" + openId
                    + ",isOnAccountInfoResult:" + isOnAccountInfoResult);
            // A pending remote request consumes the flag, so only the first callback after it
            // starts a token check with the received name, openid and token. Without the flag the
            // values go straight to mAccountDataListener, if one is set.
            if (isOnAccountInfoResult) {
                isOnAccountInfoResult = false;
                mRemoute = true;
                mIsAuthtoken = isAuthtoken;
                mName = name;
                mOpenid = openId;
                mToken = vivoToken;
                if (mHandler == null) {
                    mHandler = new Handler(mContext.getMainLooper());
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Posted so that doInBackground, which creates the background thread and
                        // UIHandler, runs on the main thread rather than the binder thread.
                        doInBackground(MSG_CHECK_TOKEN_VALID_INFO);
                    }
                });
            } else if (mAccountDataListener != null) {
                if (mHandler == null) {
                    mHandler = new Handler(mContext.getMainLooper());
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mAccountDataListener.onAccountInfo(name, openId, vivoToken, isAuthtoken);
                    }
                });
            }
        }

        @Override
        public void onAccountVerifyResult(int stat, String message, String fromContext) {
            VLog.i(TAG, "onAccountVerifyResult" + stat + message + fromContext);
            // String.valueOf turns a null message into the text "null", while onAccountsChange
            // stores null as is. Both callbacks fill this same map, so each overwrites the other's
            // three keys.
            accountVerifyInfoHashMap.put("stat", String.valueOf(stat));
            accountVerifyInfoHashMap.put("msg", String.valueOf(message));
            accountVerifyInfoHashMap.put("fromcontext", fromContext);
            if (OnAccountsChangeListeners == null) {
                return;
            }
            VLog.i(TAG, "onAccountsChange" + onPasswordInfoVerifyListeners.size());
            // Every password verify listener gets the same JSON, for example
            // {"stat":"1","msg":"ok","fromcontext":"..."}. The key order follows HashMap
            // iteration.
            if (onPasswordInfoVerifyListeners.size() > 0) {
                for (OnPasswordInfoVerifyListener l : onPasswordInfoVerifyListeners) {
                    l.onPasswordInfoVerifyResult(jsonEnclose(accountVerifyInfoHashMap).toString());
                    VLog.i(TAG, "--------onAccountsChange----------");
                }
            }
        }

        // Sends the same stat/msg/fromcontext JSON to every OnAccountsChangeListener, reusing the
        // map that the verify callback fills.
        @Override
        public void onAccountsChange(int stat, String message, String fromContext) {
            VLog.i(TAG, "onAccountsChange" + stat + message + "fromcontext" + fromContext);
            accountVerifyInfoHashMap.put("stat", String.valueOf(stat));
            accountVerifyInfoHashMap.put("msg", message);
            accountVerifyInfoHashMap.put("fromcontext", fromContext);
            if (OnAccountsChangeListeners == null) {
                return;
            }
            VLog.i(TAG, "onAccountsChange" + OnAccountsChangeListeners.size());
            if (OnAccountsChangeListeners.size() > 0) {
                for (OnAccountsChangeListener l : OnAccountsChangeListeners) {
                    l.onAccountsChanged(jsonEnclose(accountVerifyInfoHashMap).toString());
                    VLog.i(TAG, "--------onAccountsChange----------");
                }
            }
        }
    };

    /**
     * Sends the password check request to the server
     *
     * @param pwd
     * @return
     */
    private Map<String, String> verifyPassword(String pwd) {
        VLog.d(TAG, "verifyPasswordverifyPassword");
        // A null password or a missing uuid returns null and sends nothing. Otherwise the uuid and
        // the plain password are POSTed, and VerifyPasswordResponed reports the result through
        // UIHandler. The return value is the request parameters, which BackgroundHandler ignores.
        if (pwd == null) {
            return null;
        }
        // check uuid
        String uuid = getAccountInfo(KEY_UUID);
        if (uuid == null) {
            VLog.e(TAG, "no uuid error");
            Message msg = mUIHandler.obtainMessage();
            msg.what = Contants.MSG_NO_UUID_ERROR;
            return null;
        }
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("uuid", uuid);
        param.put("pwd", pwd);
        new HttpConnect(mContext, null, null).connect(
                Contants.ACCOUNT_VARIFYASSWORD_URL, null, param, HttpConnect.CONNECT_TYPE_HTTPCONNECTION_POST, 1, null, new VerifyPasswordResponed());

        return param;
    }

    private Map<String, String> verifyPasswordForToken(String pwd) {
        VLog.d(TAG, "verifyPasswordverifyPassword");
        // Same early-return rules as verifyPassword, but the uuid is only checked for presence.
        // The request carries e=1 and the 32-character MD5 of the password, and
        // VerifyPasswordForTokenResponed stores the returned tokens and the password.
        if (pwd == null) {
            return null;
        }
        // check uuid
        String uuid = getAccountInfo(KEY_UUID);
        if (uuid == null) {
            VLog.e(TAG, "no uuid error");
            Message msg = mUIHandler.obtainMessage();
            msg.what = Contants.MSG_NO_UUID_ERROR;
            return null;
        }
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("e", "1");
        param.put("pwd", MD5.encode32(pwd));
        new HttpConnect(mContext, null, null).connect(
                Contants.ACCOUNT_V3S2_PWDCHECK_GETVIVOTOKEN_URL, null, param, HttpConnect.CONNECT_TYPE_HTTPCONNECTION_POST, 1, null, new VerifyPasswordForTokenResponed());

        return param;
    }

    /**
     * Sends the token check request to the server
     *
     * @return
     */
    private Map<String, String> gettokenvalidInfo() {
        VLog.d(TAG, "gettokenvalidInfo()------");
        HashMap<String, String> param = new HashMap<String, String>();
        // Keeps the global export flag, because the local branch below sets it to true to force
        // the export request; the last step restores it.
        boolean export = Contants.isExport;

        // Remote, non-export, access token: original URL with access_token. Remote, non-export,
        // account token: token URL with the token and openid. Remote export: export URL with
        // token, appId, optional openid and isAuthToken. In both non-export cases externalapp=1 is
        // added for the external-app path.
        if (mRemoute) {
            if (!Contants.isExport) {
                if (mIsAuthtoken) {
                    url = Contants.ACCOUNT_GETTOKEN_URL_ORGINAL;
                    param.put(TAG_ACCOUNT_ACCESS_TOKEN, mToken);
                    if (forOutsideApp) {
                        param.put(EXTERNALAPP, "1");
                    }
                } else {
                    url = Contants.ACCOUNT_GETTOKEN_URL;
                    param.put(PARAM_VIVO_TOKEN, mToken);
                    param.put(KEY_OPENID, mOpenid);
                    if (forOutsideApp) {
                        param.put(EXTERNALAPP, "1");
                    }
                }
            } else {
                url = Contants.ACCOUNT_GETTOKEN_URL_EXPORT;
                if (!TextUtils.isEmpty(mOpenid)) {
                    param.put(KEY_OPENID, mOpenid);
                }
                param.put(TAG_ACCOUNT_TOKEN, mToken);
                param.put("appId", mAppid);
                if (!mIsAuthtoken) {
                    param.put("isAuthToken", "0");
                } else {
                    param.put("isAuthToken", "1");
                }
            }
        } else {
            Contants.isExport = true;
            url = Contants.ACCOUNT_GETTOKEN_URL_EXPORT;
            // Local path: openid and token are read from the account. If the stored token is
            // empty, getToken supplies the auth token and isAuthToken becomes "1". For example, a
            // missing stored token gives token=<auth token>, isAuthToken=1.
            param.put(KEY_OPENID, getAccountInfo(KEY_OPENID));

            mToken = getAccountInfo(PARAM_VIVO_TOKEN);
            mIsAuthtoken = false;
            if (TextUtils.isEmpty(mToken)) {
                mToken = getToken();
                mIsAuthtoken = true;
            }
            param.put(TAG_ACCOUNT_TOKEN, mToken);
            param.put("appId", mAppid);
            if (mIsAuthtoken) {
                param.put("isAuthToken", "1");
            } else {
                param.put("isAuthToken", "0");
            }
        }
        // Export requests are POSTed with form parameters and parsed by
        // GetExportOpentokenRemoteRespond. The others are sent by GET and parsed by
        // GettokenINFOResponed, which also reads url.
        if (Contants.isExport) {
            new HttpConnect(mContext, null, null).connect(url, null, param, HttpConnect.CONNECT_TYPE_HTTPCONNECTION_POST_PARAM, 1, null,
                    new GetExportOpentokenRemoteRespond());
        } else {
            new HttpConnect(mContext, null, null).connect(url, null, param, HttpConnect.CONNECT_TYPE_HTTPCONNECTION_GET, 1, null,
                    new GettokenINFOResponed());
        }
        // Restoring here means the local branch's forced export mode does not leak into later code
        // that reads Contants.isExport.
        Contants.isExport = export;

        return param;
    }

    /**
     * Sends the open token request to the server
     *
     * @return
     */
    private Map<String, String> getopentoken() {
        VLog.d(TAG, "gettokenvalidInfo()------");
        HashMap<String, String> param = new HashMap<String, String>();

        // Export mode fills mOpenid and mToken from the account, falling back to the auth token
        // exactly as the local branch of gettokenvalidInfo does.
        if (Contants.isExport) {
            url = Contants.ACCOUNT_GETTOKEN_URL_EXPORT;
            mOpenid = getAccountInfo(KEY_OPENID);
            if (!TextUtils.isEmpty(mOpenid)) {
                param.put(KEY_OPENID, mOpenid);
            }
            mToken = getAccountInfo(PARAM_VIVO_TOKEN);
            mIsAuthtoken = false;
            if (TextUtils.isEmpty(mToken)) {
                mToken = getToken();
                mIsAuthtoken = true;
            }
            param.put(TAG_ACCOUNT_TOKEN, mToken);
            param.put("appId", mAppid);
            if (mIsAuthtoken) {
                param.put("isAuthToken", "1");
            } else {
                param.put("isAuthToken", "0");
            }
        } else {
            param.put(EXTERNALAPP, "1");
            // Version gate: with a stored token and account app versionCode 24, the token URL is
            // used with that token and the openid. With versionCode 23, or with no stored token,
            // the original URL is used with access_token taken from getToken.
            if (getAccountInfo(PARAM_VIVO_TOKEN) != null && getVersion(mContext) >= 24) {
                url = Contants.ACCOUNT_GETTOKEN_URL;
                mToken = getAccountInfo(PARAM_VIVO_TOKEN);
                param.put("vivotoken", mToken);
                param.put("openid", getAccountInfo(KEY_OPENID));
            } else {
                url = Contants.ACCOUNT_GETTOKEN_URL_ORGINAL;
                mToken = getToken();
                param.put(TAG_ACCOUNT_ACCESS_TOKEN, mToken);
            }
        }
        // Both response classes used here call the opentoken listeners directly instead of going
        // through UIHandler.
        if (Contants.isExport) {
            new HttpConnect(mContext, null, null).connect(url, null, param, HttpConnect.CONNECT_TYPE_HTTPCONNECTION_POST_PARAM, 1, null, new GetOpentokenINFOExportRespond());
        } else {
            new HttpConnect(mContext, null, null).connect(url, null, param, HttpConnect.CONNECT_TYPE_HTTPCONNECTION_GET, 1, null, new GetOpentokenINFORespond());
        }

        return param;
    }

    /**
     * Sends the retrieved info request to the server
     *
     * @return
     */
    private Map<String, String> getRetrievedInfo() {
        // check uuid
        String uuid = getAccountInfo(KEY_UUID);
        if (uuid == null) {
            VLog.e(TAG, "no uuid error");
            Message msg = mUIHandler.obtainMessage();
            msg.what = Contants.MSG_NO_UUID_ERROR;
            return null;
        }
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("uuid", uuid);
        // The password is sent, as e=1 plus its MD5, only when the account has a non-empty stored
        // password. The token and openid are added under the same version gate as getopentoken.
        if (!TextUtils.isEmpty(getPassword())) {
            param.put("e", "1");
            param.put("pwd", MD5.encode32(getPassword()));
        }
        if (getAccountInfo(PARAM_VIVO_TOKEN) != null && getVersion(mContext) >= 24) {
            param.put("vivotoken", getAccountInfo(PARAM_VIVO_TOKEN));
            param.put("openid", getAccountInfo(KEY_OPENID));
        }
        new HttpConnect(mContext, null, null).connect(
                Contants.ACCOUNT_GET_ACCOUNT_INFO_URL, null, param, HttpConnect.CONNECT_TYPE_HTTPCONNECTION_POST, 1, null, new getRetrievedInfoResponed());

        return param;
    }

    /**
     * Get user avatar
     */
    private void getUserPhoto() {
        HashMap<String, String> map = new HashMap<String, String>();
        // getUuid falls back to the user name, so this request can go out for an account that has
        // no stored uuid.
        map.put(KEY_UUID, getUuid());
        new HttpConnect(mContext, null, null).connect(
                Contants.ACCOUNT_CHECK_AVATAR_EXIST_URL, null, map, HttpConnect.CONNECT_TYPE_HTTPCONNECTION_GET, 1, null, new GetUserPhotoRespond());
    }

    /**
     * Get user name
     *
     * @return
     */
    public String getUserName() {
        // Prefers the name of the system account. mAccountName, filled by the last token response,
        // is used only when no account exists.
        String userName = mAccountName;
        Account account = getNativeAccount();
        if (account != null) {
            userName = account.name;
        }
        VLog.i(TAG, "------userName:" + userName
                + "---------");
        return userName;
    }

    /**
     * Account remove
     *
     */
    private void accountRemove() {
        AccountManager am = AccountManager.get(mContext);
        am.removeAccount(getNativeAccount(), null, null);
    }

    /**
     * Explicit component in the account app. A failed start, such as the activity being absent, is
     * printed and ignored, so the caller gets no result for requestCode.
     */
    public void accountBindPhone(int requestCode, CharSequence bindTips, Activity activity) {
        Intent intent = new Intent();
        intent.putExtra("bindTips", bindTips);
        intent.setClassName("com.evmerel.account", "com.evmerel.account.activity.BindPhoneActivity");
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void accountFindPwd(int requestCode, boolean findPhone, Activity activity) {
        Intent intent = new Intent();
        intent.putExtra("findphone", findPhone);
        intent.setClassName("com.evmerel.account", "com.evmerel.account.activity.FindPasswordActivity");
        try {
            // The phone lookup opens in a new task and returns no result. Otherwise the result
            // comes back to the activity under requestCode.
            if (findPhone) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Account login
     *
     * @param activity
     */
    public void accountLogin(String pkgName, String fromDetail, String loginJumpPage, Activity activity) {
        // Nothing happens for a null or empty package name. An empty fromDetail falls back to it,
        // so ("com.example", null) sends fromDetail "com.example".
        if ((pkgName == null) || (TextUtils.isEmpty(pkgName)) || (pkgName == "")) {
            return;
        }
        // without fromDetail the package name is used
        if ((fromDetail == null) || (TextUtils.isEmpty(fromDetail)) || (fromDetail == "")) {
            fromDetail = pkgName;
        }
        VLog.i(TAG, "pkgName" + pkgName
                + "fromDetail" + fromDetail + "activity" + activity.toString());
        // Passing the activity lets AccountManager start the authenticator's login screen from it.
        // The callback is null, so the outcome reaches the app only through account update
        // listeners. fromcontext carries activity.toString() to tag the caller.
        AccountManager am = AccountManager.get(activity);
        Bundle addAccountOptions = new Bundle();
        addAccountOptions.putString("loginpkgName", pkgName);
        addAccountOptions.putString("fromDetail", fromDetail);
        addAccountOptions.putString("fromcontext", activity.toString());
        addAccountOptions.putString("loginJumpPage", loginJumpPage);
        am.addAccount("BBKOnLineService", null, null,
                addAccountOptions, activity, null, null);
    }

		public void accountLoginForExternalApp(String pkgName, String fromDetail, String loginJumpPage, Activity activity) {
			if ((pkgName == null) || (TextUtils.isEmpty(pkgName)) || (pkgName == "")) {
				return;
			}
			if ((fromDetail == null) || (TextUtils.isEmpty(fromDetail)) || (fromDetail == "")) {
				fromDetail = pkgName;
			}
			VLog.i(TAG, "pkgName" + pkgName
				+ "fromDetail" + fromDetail + "activity" + activity.toString());
			// Differs from accountLogin only in taking AccountManager from the application
			// context. The caller's activity is still used to start the login screen.
			AccountManager am = AccountManager.get(mContext);
			Bundle addAccountOptions = new Bundle();
			addAccountOptions.putString("loginpkgName", pkgName);
			addAccountOptions.putString("fromDetail", fromDetail);
			addAccountOptions.putString("fromcontext", activity.toString());
			addAccountOptions.putString("loginJumpPage", loginJumpPage);
			am.addAccount("BBKOnLineService", null, null,
				addAccountOptions, activity, null, null);
		}
    /**
     * Get account information
     *
     * @param key
     * @return
     */
    private String getAccountInfo(String key) {
        // Returns null when there is no account, and also when the key was never stored for the
        // account.
        Account account = getNativeAccount();
        AccountManager am = AccountManager.get(mContext);
        if (account == null) {
            return null;
        }
        VLog.i(TAG, "------k:" + key + "---------");
        return am.getUserData(account, key);
    }

    /**
     * Update account info
     *
     * @param key
     * @param value
     */
    private void updateAccountInfo(String key, String value) {
        // Does nothing without an account, so values from a response are lost if the account was
        // removed meanwhile.
        Account account = getNativeAccount();
        if (account == null) {
            return;
        }
        AccountManager am = AccountManager.get(mContext);
        am.setUserData(account, key, value);
    }

    /**
     * get account
     *
     * @return
     */
    public Account getNativeAccount() {
        // Returns the first account of the type in the order AccountManager gives, or null when
        // there is none. The other accessors rely on that null to mean "not logged in".
        if (mContext == null) {
            throw new IllegalArgumentException("Context is null");
        }

        AccountManager am = AccountManager.get(mContext);
        Account[] accounts = am
                .getAccountsByType("BBKOnLineService");
        if (accounts != null && accounts.length > 0) {
            VLog.i(TAG, "accounts"
                    + accounts.length + "am" + am.getAccounts().length);
            return accounts[0];
        }
        return null;
    }

    /**
     * Determine if have account logged in
     *
     * @return
     */
    public boolean isLogin() {
        return getNativeAccount() != null;
    }

    /**
     * Open the account screen, or start the login if there is no account
     *
     * @param activity
     */

    public void toVivoAccount(Activity activity) {
        AccountManager am = AccountManager.get(mContext);
        Account[] accounts = am
                .getAccountsByType("BBKOnLineService");
        // With an account present the account app's main screen action is started. Otherwise the
        // login flow is started from the activity with no options.
        if (accounts != null && accounts.length > 0) {
            activity.startActivity(new Intent(
                    "com.evmerel.account.ACCOUNT_MAIN_SCREEN"));
        } else {
            am.addAccount("BBKOnLineService", null, null, null, activity, null, null);
        }
    }

    /**
     * Registe to account update
     *
     * @param listener
     */
    public OnAccountsUpdateListener onAccountsUpdateListener;

    /**
     * Listeners are appended without a duplicate check, so registering one twice means two calls
     * per update. Each call replaces the single system-level listener, so only one is ever
     * registered with AccountManager, and that listener fans updates out to the whole list.
     */
    public void registBBKAccountsUpdateListener(OnBBKAccountsUpdateListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }

        AccountManager am = AccountManager.get(mContext);
        if (onAccountsUpdateListener != null) {
            am.removeOnAccountsUpdatedListener(onAccountsUpdateListener);
        }
        onAccountsUpdateListener = new OnAccountsUpdateListener() {
            @Override
            public void onAccountsUpdated(Account[] accounts) {
                VLog.i(TAG, "accounts" + accounts + "getNativeAccount()" + getNativeAccount());

                for (OnBBKAccountsUpdateListener l : listeners) {
                    l.onAccountsUpdated(accounts);
                }
            }
        };
        // With updateImmediately true the new listener is called at once with the current
        // accounts. The null handler puts callbacks on the main thread.
        am.addOnAccountsUpdatedListener(onAccountsUpdateListener, null, true);
    }

    /**
     * Unregiste from account update
     *
     * @param listener
     */
    public void unRegistBBKAccountsUpdateListener(OnBBKAccountsUpdateListener listener) {
        // The system-level listener is removed on every call, whatever other listeners remain in
        // the list; the next register call installs a new one.
        if (onAccountsUpdateListener != null) {
            AccountManager am = AccountManager.get(mContext);
            am.removeOnAccountsUpdatedListener(onAccountsUpdateListener);
            onAccountsUpdateListener = null;
        }
        if (listener != null) {
            listeners.remove(listener);
        }
    }


    /**
     * Get user uuid, or the user name if there is none
     *
     * @return
     */
    public String getUuid() {
        // Falls back to the user name when no uuid is stored, and returns null only when there is
        // neither a uuid nor a name.
        String uuid = getAccountInfo(KEY_UUID);
        if (uuid == null) {
            uuid = getUserName();
        }
        VLog.i(TAG, "------u:" + uuid
                + "---------");
        return uuid;
    }

    /**
     * get user open id
     *
     */
    public String getOpenid() {
        String openid = getAccountInfo(KEY_OPENID);
        VLog.i(TAG, "------o:" + openid
                + "---------");
        return openid;
    }

    /**
     * get user phone number
     *
     */
    public String getPhonenum() {
        return getAccountInfo(KEY_PHONE_NUM);
    }

    /**
     * get user email
     *
     */
    public String getEmail() {
        return getAccountInfo(KEY_EMAIL);
    }

    /**
     * get retrieved info
     *
     */
    public void getRetrievedInfo(OnRetrievedInfoListener listener) {
        // Every call appends the listener, so repeated calls leave duplicates in the list. The
        // cached answer is used when the stored flag is "true", an email is stored, and the token
        // request would not qualify, meaning no stored token, versionCode below 24 or no openid.
        // Otherwise the server is asked.
        String retrievedInfo = getAccountInfo(KEY_RETRIEVEDINFO);
        mRetrievedInfoListener = listener;
        onRetrievedInfoListeners.add(listener);
        if (retrievedInfo != null && retrievedInfo.equals("true") && (getAccountInfo(PARAM_VIVO_TOKEN) == null || getVersion(mContext) < 24 || getAccountInfo(KEY_OPENID) == null) && !TextUtils.isEmpty(getEmail())) {
            if (onRetrievedInfoListeners != null && onRetrievedInfoListeners.size() > 0) {
                JSONObject json = null;
                try {
                    json = new JSONObject();
                    json.put("stat", Contants.MSG_GET_ACCOUNT_INFO_SUCCESS);
                    json.put("msg", getAccountInfo(KEY_RETRIEVEDINFO));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only the last listener in the list is answered, which is the one appended just
                // above.
                onRetrievedInfoListeners.get(onRetrievedInfoListeners.size() - 1).onRetrievedInfoResult(json.toString());
            }
        } else {
            doInBackground(MSG_GETRETRIEVEDINFO);
        }
    }

    /**
     * get vivo token
     *
     */
    public String getToken() {
        // Prefers the auth token cached in AccountManager. When that is null or empty, the stored
        // user data value is used and written back as the auth token, so the next call finds it
        // directly.
        String token = getAuthToken();
        if (token == null || token.equals("")) {
            token = getAccountInfo(KEY_VIVO_TOKEN);
            setAuthToken("BBKOnLineServiceAuthToken", token);
        }
        VLog.i(TAG, "------getToken is called---------");
        return token;

    }

    public String getvivoToken() {
        String vivoToken;
        // Uses the stored token when it exists and the account app's versionCode is at least 24.
        // Otherwise it uses getToken, so versionCode 23 always gives the auth token.
        String token = getAccountInfo(PARAM_VIVO_TOKEN);
        if (getAccountInfo(PARAM_VIVO_TOKEN) != null && getVersion(mContext) >= 24) {
            vivoToken = getAccountInfo(PARAM_VIVO_TOKEN);
        } else {
            vivoToken = getToken();
        }
        VLog.i(TAG, "------getvivoToken is called---------");
        return vivoToken;
    }

    /**
     * get user sk
     *
     */
    public String getSk() {
        String sk = getAccountInfo(KEY_SK);
        VLog.i(TAG, "------sk---------");
        return sk;
    }

    /**
     * get account password
     *
     */
    private String getPassword() {
        Account account = getNativeAccount();
        if (account == null) {
            return null;
        }
        // The password stored with the account, or null without an account. getRetrievedInfo
        // hashes it before sending.
        return AccountManager.get(mContext).getPassword(account);
    }

    private String getAuthToken() {
        Account account = getNativeAccount();
        AccountManager am = AccountManager.get(mContext);
        if (account == null) {
            return null;
        }
        // Peeks the cache only and never starts an authenticator request. Null without an account
        // or cached token.
        return am.peekAuthToken(account, "BBKOnLineServiceAuthToken");
    }

    private void setAuthToken(String authTokenType, String authToken) {
        Account account = getNativeAccount();
        if (account == null) {
            return;
        }
        // Skipped without an account. The verify responses call this to cache the returned auth
        // token.
        AccountManager.get(mContext).setAuthToken(account, authTokenType, authToken);
    }

    private void setPassword(String password) {
        Account account = getNativeAccount();
        if (account == null) {
            return;
        }
        AccountManager.get(mContext).setPassword(account, password);
    }

    /**
     * Listener for account changes
     *
     * @param listener
     */

    public void registeOnAccountsChangeListeners(OnAccountsChangeListener listener) {
        // Binds the aidl service with no extras and without unbinding first. Before API 26 the
        // service is also started, so it keeps running apart from the binding.
        Intent bindIntent = new Intent("com.evmerel.account.aidlService");
        bindIntent.setPackage("com.evmerel.account");
        this.bindService(bindIntent);
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            mContext.startService(bindIntent);
        }
        mIsBind = true;
        if (listener != null) {
            OnAccountsChangeListeners.add(listener);
        }
    }

    /**
     * Unbinds even when other change listeners remain, so they get no further service callbacks
     * until something binds again.
     */
    public void unRegistOnAccountsChangeListeners(OnAccountsChangeListener listener) {
        if (listener != null) {
            OnAccountsChangeListeners.remove(listener);
        }
        unbindService();
    }

    /**
     * Listener for password verify info
     *
     * @param listener
     */

    public void registeOnPasswordInfoVerifyListener(OnPasswordInfoVerifyListener listener) {
        // No duplicate check here; verifyPasswordInfo(pwd, listener) removes and re-adds to avoid
        // duplicates.
        if (listener != null) {
            onPasswordInfoVerifyListeners.add(listener);
        }
        Log.i(TAG, "onPasswordInfoVerifyListeners.size(): " + onPasswordInfoVerifyListeners.size());
    }

    public void unRegistOnPasswordInfoVerifyListener(OnPasswordInfoVerifyListener listener) {
        Log.i(TAG, "unRegistOnPasswordInfoVerifyListener.size(): ");
        if (listener != null) {
            onPasswordInfoVerifyListeners.remove(listener);
        }
        // Unbinding here also stops change callbacks, since all listener kinds share the single
        // binding.
        unbindService();
    }

    public void registeonAccountInfoRemouteResultListeners(OnAccountInfoRemouteResultListener listener) {
        if (listener != null) {
            onAccountInfoRemouteResultListeners.add(listener);
        }
    }

    /**
     * Clears mActivity as well, so a later token-invalid result has no activity to open the verify
     * screen from.
     */
    public void unRegistonAccountInfoRemouteResultListeners(OnAccountInfoRemouteResultListener listener) {
        if (listener != null) {
            onAccountInfoRemouteResultListeners.remove(listener);
        }
        unbindService();
        mActivity = null;
    }

    public void registeonAccountInfoResultListeners(OnAccountInfoResultListener listener) {
        if (listener != null) {
            onAccountInfoResultListeners.add(listener);
        }
    }

    public void unRegistonAccountInfoResultListeners(OnAccountInfoResultListener listener) {
        if (listener != null) {
            onAccountInfoResultListeners.remove(listener);
        }
        mActivity = null;
    }

    public void registeonRetrievedInfoListener(OnRetrievedInfoListener listener) {
        if (listener != null) {
            onRetrievedInfoListeners.add(listener);
        }
    }

    public void unRegistonRetrievedInfoListener(OnRetrievedInfoListener listener) {
        if (listener != null) {
            onRetrievedInfoListeners.remove(listener);
        }
    }

    public void registeOnAccountPhotoDataListener(OnAccountPhotoDataListener listener) {
        if (listener != null) {
            mOnAccountPhotoDataListeners.add(listener);
        }
    }

    public void unRegisteOnAccountPhotoDataListener(OnAccountPhotoDataListener listener) {
        if (listener != null) {
            mOnAccountPhotoDataListeners.remove(listener);
        }
    }

    /**
     * The sign key comes from the package name and user name. isOnAccountInfoResult is left
     * unchanged, so the service data reaches this listener unless a remote request is pending.
     */
    public void getAccountData(OnAccountDataListener listener) {
        mAccountDataListener = listener;
        startRemoteService(getSignKey());
    }

    //获取帐户信息
    public void getAccountInfoRemote(boolean showDialog, Activity activity, String signKey) {
        // With showDialog true an activity is required and kept for the verify screen. Without a
        // login the call returns with no callback at all.
        this.showDialog = showDialog;
        if (showDialog) {
            if (activity == null) {
                return;
            }
            mActivity = activity;
        }
        if (!isLogin()) {
            return;
        }
        isOnAccountInfoResult = true;
        VLog.i(TAG, "getAccountInfoRemote" + mIsBind);
        mSignKey = signKey;
        mRemoute = true;
        startRemoteService(signKey);
    }

    public void getAccountInfoForExternalApp(boolean showDialog, Activity activity, String signKey) {
        getAccountInfoForExternalApp(showDialog, activity, "", signKey);
    }

    public void getAccountInfoForExternalApp(boolean showDialog, Activity activity, String appid, String signKey) {
        VLog.i(TAG, "getAccountInfoForExternalApp" + mIsBind);
        this.showDialog = showDialog;
        JSONObject json = null;

        // An account app older than versionCode 24 is answered at once with stat -4 to every
        // remote listener, for example {"stat":-4,"msg":"..."}. No service is bound.
        if (getVersion(mContext) < 24) {
            try {
                json = new JSONObject();
                json.put("stat", MSG_VERSION_NOSUPPORT);
                json.put("msg", "版本不支持");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            for (OnAccountInfoRemouteResultListener l : onAccountInfoRemouteResultListeners) {
                l.onAccountInfoResult(json.toString());
            }
            return;
        }

        if (showDialog) {
            if (activity == null) {
                return;
            }
            mActivity = activity;
        }
        if (!isLogin()) {
            return;
        }
        isOnAccountInfoResult = true;
        VLog.i(TAG, "getAccountInfoRemote" + mIsBind);
        mRemoute = true;
        // These fields steer the token check started by mCallBack: the remote request shape,
        // externalapp=1, and the appId sent in export mode.
        forOutsideApp = true;
        mAppid = appid;
        startRemoteService(signKey);
    }

    /**
     * Sets the sign key that onServiceConnected registers, then unbinds any earlier binding before
     * binding again, so only one binding is active. The extras tell the service which caller and
     * key this is. Before API 26 the service is also started 500 ms later with a fresh intent that
     * carries only the aidlService extra.
     */
    private void startRemoteService(String signKey) {
        mSignKey = signKey;
        Intent bindIntent = new Intent("com.evmerel.account.aidlService");
        bindIntent.setPackage("com.evmerel.account");
        bindIntent.putExtra("aidlService", "accountinforemote");
        bindIntent.putExtra("signKey", signKey);
        bindIntent.putExtra("PackageName", mContext.getPackageName());
        unbindService();
        bindService(bindIntent);
        mIsBind = true;
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            if (mHandler == null) {
                mHandler = new Handler(mContext.getMainLooper());
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        Intent bindIntent = new Intent("com.evmerel.account.aidlService");
                        bindIntent.setPackage("com.evmerel.account");
                        bindIntent.putExtra("aidlService", "accountinforemote");
                        mContext.startService(bindIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 500);
            VLog.i(TAG, "getAccountInfoRemote" + mIsBind);
        }
    }

    public void getAccountInfoForResult(boolean showDialog, Activity activity, final String... params) {
        mParams = params;
        this.showDialog = showDialog;
        if (showDialog) {
            if (activity == null) {
                return;
            }
            mActivity = activity;
        }

        // For this one caller package the original token URL is swapped globally in the static
        // field, which affects every later request in the process.
        if (mContext != null && mContext.getPackageName().equals("com.evmerel.cloud")) {
            Contants.ACCOUNT_GETTOKEN_URL_ORGINAL = Contants.ACCOUNT_GETTOKEN_URL_ORGINAL_INVALED;
        }

        if (!isLogin()) {
            return;
        }
        if (mParams == null || mParams.length < 0) {
            return;
        }
        // Local mode: the token check reads the token from the account, and UIHandler fills the
        // requested keys into accountInfoHashMap.
        mRemoute = false;
        doInBackground(MSG_CHECK_TOKEN_VALID_INFO);
    }

    public void getAccountInfoForOpentoken(boolean showDialog, Activity activity, String appid) {
        this.showDialog = showDialog;
        if (showDialog) {
            if (activity == null) {
                return;
            }
            mActivity = activity;
        }
        if (!isLogin()) {
            return;
        }
        // Used as appId in export requests. The overload without appid keeps whatever was set
        // before.
        mAppid = appid;
        doInBackground(MSG_GET_OPENTOKEN);
    }

    public void getAccountInfoForOpentoken(boolean showDialog, Activity activity) {
        this.showDialog = showDialog;
        if (showDialog) {
            if (activity == null) {
                return;
            }
            mActivity = activity;
        }
        if (!isLogin()) {
            return;
        }
        doInBackground(MSG_GET_OPENTOKEN);
    }

    public void getAccountPhoto() {
        doInBackground(MSG_GET_USER_PHOTO);
    }

    public void registerOnOpentokenResultListener(OnOpentokenResultListener listener) {
        if (listener != null) {
            // Unlike the other register methods, duplicates are skipped here.
            if (!mOnOpentokenResultListeners.contains(listener)) {
                mOnOpentokenResultListeners.add(listener);
            }
        }
    }

    public void unRegisterOnOpentokenResultListener(OnOpentokenResultListener listener) {
        if (listener != null) {
            mOnOpentokenResultListeners.remove(listener);
        }
    }

    public void unRegisterOnAccountDataListener() {
        mAccountDataListener = null;
    }

    public void verifyPasswordInfo(String pwd, OnPasswordInfoVerifyListener listener) {
        passWordInput = "";
        passWordInput = pwd;
        if (listener != null) {
            // Removing and re-adding moves the listener to the end of the list. UIHandler answers
            // only the last password listener for codes 200, 13, 400 and the verify failure, so
            // this makes it the one answered.
            onPasswordInfoVerifyListeners.remove(listener);
            onPasswordInfoVerifyListeners.add(listener);
        }
        doInBackground(MSG_CHECK_PWD_VALID_INFO);
    }

    public void verifyPasswordInfoForRemoveAccount(String pwd, OnPasswordInfoVerifyListener listener) {
        passWordInput = "";
        passWordInput = pwd;
        // After a successful check UIHandler removes the account; this is the only path that sets
        // the flag.
        isRemoveAccount = true;
        if (listener != null) {
            onPasswordInfoVerifyListeners.remove(listener);
            onPasswordInfoVerifyListeners.add(listener);
        }
        doInBackground(MSG_CHECK_PWD_VALID_INFO);
    }

    public void verifyPasswordInfo(int verifyType, String pkgName, Activity activity, CharSequence verifytips) {
        VLog.i(TAG, "verifyType:" + verifyType);
        // A null activity falls back to the one kept from an earlier call, so a background
        // token-invalid result can still open the screen. The call gives up when neither is
        // available.
        if (activity != null) {
            mActivity = activity;
        }
        if (mActivity == null) {
            return;
        }
        VLog.i(TAG, "verifyType:" + verifyType + "mActivity"
                + mActivity + "mContext" + mContext);

        Intent intent = new Intent();
        // verifyType 1 marks the screen as opened for an invalid token, as UIHandler and
        // callbackForTokenInvalid do.
        if (verifyType == 1) {
            intent.putExtra("from", "tokeninvalid");
        }
        Intent bindIntent = new Intent("com.evmerel.account.aidlService");
        bindIntent.setPackage("com.evmerel.account");
        if (pkgName.equals("com.android.packageinstaller")) {
            intent.putExtra("pkgName", pkgName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        }
        fromcontext = mActivity.toString();
        intent.putExtra("fromcontext", fromcontext);
        intent.putExtra("verifytips", verifytips);
        intent.setClassName("com.evmerel.account",
                "com.evmerel.account.activity.AccountVerifyActivity");

        // Stops early when the account app has no matching verify activity, so no service binding
        // is made either.
        List<ResolveInfo> list = mActivity.getPackageManager()
                .queryIntentActivities(intent,
                        PackageManager.GET_INTENT_FILTERS);
        if (list.size() == 0) {
            return;
        }

        try {
            mActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The service is rebound after the screen starts so that its verify result comes back
        // through mCallBack.
        unbindService();
        boolean bindResult = bindService(bindIntent);
        VLog.d(TAG, "bind result: " + bindResult);
        mIsBind = true;
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            mContext.startService(bindIntent);
        }
    }

    public void verifyPasswordInfo(Activity activity, String fromContext, int verifyType, Boolean noHistory,
                                   String verifyTips, String verifyContent, String verifyHint) {
        // Requires an activity. The fromcontext passed in goes to the screen, while the field
        // fromcontext is set from the activity.
        if (activity == null) {
            return;
        }
        mActivity = activity;
        VLog.i(TAG, "verifyType:" + verifyType + "mActivity" + mActivity);
        Intent intent = new Intent();
        intent.putExtra("pkgName", activity.getPackageName());
        intent.putExtra("fromcontext", fromContext);
        intent.putExtra("verifyType", verifyType);
        intent.putExtra("verifytips", verifyTips);
        intent.putExtra("verifyContent", verifyContent);
        intent.putExtra("verifyHint", verifyHint);
        if (noHistory) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        }
        fromcontext = mActivity.toString();
        intent.setClassName("com.evmerel.account",
                "com.evmerel.account.activity.AccountVerifyActivity");
        // If the start fails, the method returns before binding, so no verify callback can arrive.
        try {
            mActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Intent bindIntent = new Intent("com.evmerel.account.aidlService");
        bindIntent.setPackage("com.evmerel.account");
        bindService(bindIntent);
        mIsBind = true;
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            mContext.startService(bindIntent);
        }
    }

    /**
     * Synchronized because it is called from the main thread and from request methods. An unbind
     * failure is swallowed, and the intent and flag are always cleared, so the next bind starts
     * from a clean state.
     */
    private synchronized void unbindService() {
        try {
            if (mIsBind) {
                mContext.unbindService(mserviceConnection);
            }
        } catch (Exception ex) {
            // ignored, the service may already be unbound
        }
        mIntent = null;
        mIsBind = false;
    }

    /**
     * Turns a HashMap of strings, or an ArrayList, into a JSONObject or JSONArray by writing it
     * with JSONStringer and parsing it back; values are converted recursively. Any other object,
     * such as a String, is returned unchanged. For example, {"stat"="200","msg"="ok"} becomes a
     * JSONObject whose toString is {"stat":"200","msg":"ok"}. Any exception makes the result the
     * exception's message, so toString then gives that text instead of JSON.
     */
    public static Object jsonEnclose(Object object) {
        Object result = object;
        try {
            // 要放在键值对中的Map:
            if (object instanceof Map) {
                Iterator<Map.Entry<String, String>> it = ((HashMap<String, String>) object).entrySet().iterator();
                JSONStringer stringer = new JSONStringer().object();
                Map.Entry<String, String> entry;
                //迭代HashMap
                while (it.hasNext()) {
                    //迭代取出元素
                    entry = it.next();
                    //构建JSONStringer的键值对关系
                    stringer.key(entry.getKey())
                            .value(jsonEnclose(entry.getValue()));
                }
                result = new JSONObject(new JSONTokener(stringer.endObject().toString()));
            } else {
                // 要放在键值对中的List:
                if (object instanceof ArrayList) {
                    ArrayList list = (ArrayList) object;
                    JSONStringer stringer = new JSONStringer().array();
                    for (int i = 0; i < list.size(); i++) {
                        stringer.value(jsonEnclose(list.get(i)));
                    }
                    result = new JSONArray(new JSONTokener(stringer.endArray().toString()));
                }
            }
        } catch (Exception ex) {
            result = ex.getMessage();
        }
        return result;
    }

    /**
     * Get version code of BBK account
     *
     * @return
     */
    public int getVersion(Context context) {
        // Returns the account app's versionCode, or 1 when the package is missing. The code
        // compares it with 24 to decide whether the stored token can be sent.
        String packName = "com.evmerel.account";
        int version = 1;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pinfo = pm.getPackageInfo(packName, 0);

            version = pinfo.versionCode;
            VLog.i(TAG, "version" + version);

            return version;
        } catch (Exception e) {
            e.printStackTrace();
        }


        return version;


    }

    /**
     * Runs the request-building methods on the background thread. Each one is wrapped so an
     * exception is printed and the looper keeps running, except the photo request, which is not
     * wrapped.
     */
    public class BackgroundHandler extends Handler {
        public BackgroundHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CHECK_TOKEN_VALID_INFO:
                    try {
                        gettokenvalidInfo();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MSG_CHECK_PWD_VALID_INFO:
                    VLog.d(TAG, "MSG_CHECK_PWD_VALID_INFO" + "MSG_CHECK_PWD_VALID_INFO");


                    try {
                        verifyPassword(passWordInput);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MSG_CHECK_PWD_VALID_FOR_TOKEN_INFO:
                    VLog.d(TAG, "MSG_CHECK_PWD_VALID_INFO" + "MSG_CHECK_PWD_VALID_INFO");
                    try {
                        verifyPasswordForToken(passWordInput);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MSG_GETRETRIEVEDINFO:
                    VLog.d(TAG, "MSG_CHECK_PWD_VALID_INFO" + "MSG_CHECK_PWD_VALID_INFO");
                    try {
                        getRetrievedInfo();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MSG_GET_OPENTOKEN:
                    try {
                        getopentoken();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MSG_GET_USER_PHOTO:
                    VLog.d(TAG, "MSG_GET_USER_PHOTO");
                    getUserPhoto();
                    break;
            }
        }
    }

    /**
     * Runs on the main looper and turns result codes into listener calls. msg.obj is the String
     * set by a response class, or null. Remote results go to every remote listener. Local,
     * password and retrieved-info results go to the local list or to the last listener, depending
     * on the case.
     */
    public class UIHandler extends Handler {
        public UIHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            String resultvalue = (String) msg.obj;
            VLog.i(TAG, "msg:" + msg.what);

            switch (msg.what) {
                case MSG_GETTOKENINFO_SUCCESS:
                    // Remote success payloads depend on mode. Export with the external-app flag
                    // gives partnerOpenid and openToken. Non-export with the flag gives username,
                    // openid and opentoken. Otherwise the full set of name, openid, token, phone,
                    // email and sk is sent.
                    if (mRemoute) {
                        if (Contants.isExport) {
                            if (forOutsideApp) {
                                forOutsideApp = false;
                                accountInfoRemoteHashMap.put("partnerOpenid", mPartnerOpenId);
                                accountInfoRemoteHashMap.put("openToken", mOpentoken);
                            }
                        } else {
                            if (forOutsideApp) {
                                forOutsideApp = false;
                                accountInfoRemoteHashMap.put(KEY_USERNAME, mName);
                                accountInfoRemoteHashMap.put(KEY_OPENID, mOpenid);
                                accountInfoRemoteHashMap.put("opentoken", mOpentoken);
                            } else {
                                accountInfoRemoteHashMap.put(KEY_USERNAME, mName);
                                accountInfoRemoteHashMap.put(KEY_OPENID, mOpenid);
                                accountInfoRemoteHashMap.put(PARAM_VIVO_TOKEN, mToken);
                                accountInfoRemoteHashMap.put(KEY_PHONE_NUM, mPhoneNum);
                                accountInfoRemoteHashMap.put(KEY_EMAIL, mEmail);
                                accountInfoRemoteHashMap.put(KEY_SK, mSk);
                            }
                        }
                        VLog.i(TAG, "-------bindAidlService() enter--------");
                        for (OnAccountInfoRemouteResultListener l : onAccountInfoRemouteResultListeners) {
                            l.onAccountInfoResult(jsonEnclose(accountInfoRemoteHashMap).toString());
                        }
                    } else {
                        // Local success builds a map of only the keys the caller asked for. The
                        // username comes from getUserName, the token key from mToken, and any
                        // other key from the account's stored user data, which
                        // GettokenINFOResponed has just updated.
                        for (String value : mParams) {
                            if (value.equals(KEY_USERNAME)) {
                                accountInfoHashMap.put(value, getUserName());
                            } else if (value.equals(PARAM_VIVO_TOKEN)) {
                                accountInfoHashMap.put(value, mToken);
                            } else {
                                accountInfoHashMap.put(value,
                                        getAccountInfo(value));
                            }
                        }
                        for (OnAccountInfoResultListener l : onAccountInfoResultListeners) {
                            l.onAccountInfoResult(jsonEnclose(accountInfoHashMap).toString());
                        }
                    }
                    break;
                case MSG_GETTOKENINFO_FAILD:
                    if (mRemoute) {
                        forOutsideApp = false;
                        for (OnAccountInfoRemouteResultListener l : onAccountInfoRemouteResultListeners) {
                            l.onAccountInfoResult(resultvalue);
                        }
                    } else {
                        for (OnAccountInfoResultListener l : onAccountInfoResultListeners) {
                            l.onAccountInfoResult(resultvalue);
                        }
                    }
                    break;
                case MSG_GETTOKENINFO_INVALID:
                    // The verify screen opens first when showDialog is set; the raw server
                    // response is then passed to the listener family chosen by mRemoute.
                    if (showDialog) {
                        if (mContext instanceof Activity) {
                            verifyPasswordInfo(1, pkgName, (Activity) mContext, null);
                        } else {
                            verifyPasswordInfo(1, pkgName, null, null);
                        }
                    }
                    if (mRemoute) {
                        forOutsideApp = false;
                        for (OnAccountInfoRemouteResultListener l : onAccountInfoRemouteResultListeners) {
                            l.onAccountInfoResult(resultvalue);
                        }
                    } else {
                        for (OnAccountInfoResultListener l : onAccountInfoResultListeners) {
                            l.onAccountInfoResult(resultvalue);
                        }
                    }
                    break;
                case MSG_GETRETRIEVEDINFO_INVALID:
                    if (onRetrievedInfoListeners != null && onRetrievedInfoListeners.size() > 0) {
                        onRetrievedInfoListeners.get(onRetrievedInfoListeners.size() - 1).onRetrievedInfoResult(resultvalue);
                    }
                    break;
                case MSG_GET_USER_PHOTO_ERROR:
                    if (mOnAccountPhotoDataListeners != null && mOnAccountPhotoDataListeners.size() > 0) {
                        for (OnAccountPhotoDataListener l : mOnAccountPhotoDataListeners) {
                            l.onPhotoError((String) msg.obj);
                        }
                    }
                    break;
                case MSG_GET_USER_PHOTO_SUCCESS:
                    String avatarUrl = (String) msg.obj;
                    if (mOnAccountPhotoDataListeners != null && mOnAccountPhotoDataListeners.size() > 0) {
                        for (OnAccountPhotoDataListener l : mOnAccountPhotoDataListeners) {
                            l.onPhotoLoad(200, avatarUrl);
                        }
                    }
                    break;
                // A successful password check answers the last password listener and, only if a
                // listener exists, removes the account for the remove flow.
                case 200:
                    if (onPasswordInfoVerifyListeners != null && onPasswordInfoVerifyListeners.size() > 0) {
                        onPasswordInfoVerifyListeners.get(onPasswordInfoVerifyListeners.size() - 1).onPasswordInfoVerifyResult(resultvalue);
                        if (isRemoveAccount) {
                            isRemoveAccount = false;
                            accountRemove();
                        }
                    }
                    break;
                case Contants.MSG_GET_ACCOUNT_INFO_SUCCESS:
                    if (onRetrievedInfoListeners != null && onRetrievedInfoListeners.size() > 0) {
                        onRetrievedInfoListeners.get(onRetrievedInfoListeners.size() - 1).onRetrievedInfoResult(resultvalue);
                    }
                    break;
                // Code 13 is the network or parse failure used by several requests, so it goes to
                // every listener family: the last password listener, the last retrieved-info
                // listener, and all local or remote info listeners.
                case 13:
                    if (onPasswordInfoVerifyListeners != null && onPasswordInfoVerifyListeners.size() > 0) {
                        onPasswordInfoVerifyListeners.get(onPasswordInfoVerifyListeners.size() - 1).onPasswordInfoVerifyResult(resultvalue);
                    }
                    isRemoveAccount = false;
                    if (onRetrievedInfoListeners != null && onRetrievedInfoListeners.size() > 0) {
                        onRetrievedInfoListeners.get(onRetrievedInfoListeners.size() - 1).onRetrievedInfoResult(resultvalue);
                    }
                    if (!mRemoute) {
                        for (OnAccountInfoResultListener l : onAccountInfoResultListeners) {
                            l.onAccountInfoResult(resultvalue);
                        }
                    } else {
                        forOutsideApp = false;
                        for (OnAccountInfoRemouteResultListener l : onAccountInfoRemouteResultListeners) {
                            l.onAccountInfoResult(resultvalue);
                        }
                    }
                    break;
                case Contants.MSG_GET_ACCOUNT_INFO_FAILED:
                    if (onRetrievedInfoListeners != null && onRetrievedInfoListeners.size() > 0) {
                        onRetrievedInfoListeners.get(onRetrievedInfoListeners.size() - 1).onRetrievedInfoResult(resultvalue);
                    }
                    break;
                case Contants.MSG_VERIFY_PASSWORD_FAILED:
                    if (onPasswordInfoVerifyListeners != null && onPasswordInfoVerifyListeners.size() > 0) {
                        onPasswordInfoVerifyListeners.get(onPasswordInfoVerifyListeners.size() - 1).onPasswordInfoVerifyResult(resultvalue);
                    }
                    break;
                case 400:
                    if (onPasswordInfoVerifyListeners != null && onPasswordInfoVerifyListeners.size() > 0) {
                        onPasswordInfoVerifyListeners.get(onPasswordInfoVerifyListeners.size() - 1).onPasswordInfoVerifyResult(resultvalue);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Handles the token-returning password check. Status 300 parses the body and 202 is treated as
     * a network failure; only these two set the message code and body.
     */
    public class VerifyPasswordForTokenResponed implements HttpResponed {

        private VerifyPasswordForTokenResponed() {
        }

        @Override
        public void respond(HttpConnect connection, Object tag,
                            int statusCode, String response) {
            connection.disconnect();
            Message msg = mUIHandler.obtainMessage();
            VLog.d(TAG, "connStatus=" + statusCode
                    + " VerifyPasswordForTokenResponed");
            // On success the auth token is cached and stored under "vivoToken", the token field is
            // stored, the typed password is saved, and code 200 carries the raw response. A parse
            // failure sends 13 with that same raw response.
            if (statusCode == 300) {
                msg.obj = response;
                try {
                    VLog.d(TAG, "connStatus=" + statusCode
                            + " VerifyPasswordForTokenResponed" + " success");
                    JSONObject json = new JSONObject(response);
                    setAuthToken("BBKOnLineServiceAuthToken",
                            json.getString("authtoken"));
                    updateAccountInfo("vivoToken", json.getString("authtoken"));
                    updateAccountInfo(PARAM_VIVO_TOKEN, json.getString(PARAM_VIVO_TOKEN));
                    setPassword(passWordInput);
                    msg.what = 200;
                } catch (JSONException e) {
                    e.printStackTrace();
                    msg.what = 13;
                }
            } else if (statusCode == 202) {
                try {
                    VLog.d(TAG, "connStatus=" + statusCode
                            + " VerifyPasswordForTokenResponed"
                            + " failed: " + response);
                    JSONObject json = new JSONObject();
                    json.put("stat", 13);
                    json.put("msg", "网络连接错误");
                    msg.obj = json.toString();
                    msg.what = 13;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            VLog.d(TAG, "message.obj =" + StringUtils.processUrl(msg.obj));
            mUIHandler.sendMessage(msg);
        }

        @Override
        public void respond(HttpConnect connection, Object tag, int statusCode, Bitmap bitmap) {

        }
    }

    /**
     * Same as the token-returning check, except only the auth token is stored and the password is
     * not saved.
     */
    public class VerifyPasswordResponed implements HttpResponed {

        private VerifyPasswordResponed() {
        }

        @Override
        public void respond(HttpConnect connection, Object tag,
                            int statusCode, String response) {
            connection.disconnect();
            Message msg = mUIHandler.obtainMessage();
            VLog.d(TAG, "VerifyPasswordResponed"
                    + " connStatus=" + statusCode);
            if (statusCode == 300) {
                VLog.d(TAG, "VerifyPasswordResponed"
                        + " connStatus success");
                msg.obj = response;
                try {
                    JSONObject json = new JSONObject(response);
                    setAuthToken("BBKOnLineServiceAuthToken",
                            json.getString("authtoken"));
                    updateAccountInfo("vivoToken", json.getString("authtoken"));
                    msg.what = 200;
                } catch (JSONException e) {
                    e.printStackTrace();
                    msg.what = 13;
                }
            } else if (statusCode == 202) {
                try {
                    VLog.d(TAG, "VerifyPasswordResponed"
                            + " connStatus failed: " + response);
                    JSONObject json = new JSONObject();
                    json.put("stat", 13);
                    json.put("msg", "网络连接错误");
                    msg.obj = json.toString();
                    msg.what = 13;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            VLog.d(TAG, "message.obj =" + StringUtils.processUrl(msg.obj));
            mUIHandler.sendMessage(msg);
        }

        @Override
        public void respond(HttpConnect connection, Object tag, int statusCode, Bitmap bitmap) {

        }
    }

    /**
     * Parses the account-details reply. Token-invalid and password-error stats pass the raw
     * response. Success stores the email and the "true"/"false" flag that getRetrievedInfo uses as
     * a cache. Other stats wrap the server message as a failed result.
     */
    public class getRetrievedInfoResponed implements HttpResponed {

        private getRetrievedInfoResponed() {
        }

        @Override
        public void respond(HttpConnect connection, Object tag,
                            int statusCode, String response) {
            connection.disconnect();
            Message msg = mUIHandler.obtainMessage();
            VLog.d(TAG, "connStatus=" + statusCode
                    + " getRetrievedInfoResponed");
            if (statusCode == 300) {
                try {
                    VLog.d(TAG, "connStatus=" + statusCode
                            + " getRetrievedInfoResponed" + " success");
                    JSONObject json = new JSONObject(response);
                    int stat = json.getInt("stat");
                    switch (stat) {
                        case Contants.SERVER_STAT_TOKEN_INVALID_ORGINAL:
                        case Contants.SERVER_STAT_TOKEN_INVALID:
                        case Contants.SERVER_LOGIN_PWDERROR:
                            msg.what = MSG_GETRETRIEVEDINFO_INVALID;
                            msg.obj = response;
                            break;
                        case Contants.SERVER_STAT_SUCCESS:
                            msg.what = Contants.MSG_GET_ACCOUNT_INFO_SUCCESS;
                            String question = json.getString("question");
                            if (question != null) {
                                question.trim();
                                question.equals("");
                            }
                            String upemail = json.getString("upemail");
                            String email = json.getString("email");
                            // The flag is "true" when upemail is not "0" or the email is
                            // non-empty. For example, upemail "0" with email "" stores "false",
                            // while upemail "1" with email "" stores that empty email and "true".
                            if (!("0".equals(upemail)) || (email != null && !email.equals(""))) {
                                updateAccountInfo(KEY_EMAIL, email);
                                updateAccountInfo(KEY_RETRIEVEDINFO, "true");
                            } else {
                                updateAccountInfo(KEY_RETRIEVEDINFO, "false");
                            }
                            JSONObject successJson = new JSONObject();
                            successJson.put("stat", Contants.MSG_GET_ACCOUNT_INFO_SUCCESS);
                            // The success payload's msg is the flag just stored, read back from
                            // the account, for example {"stat":<success code>,"msg":"true"}.
                            successJson.put("msg", getAccountInfo(KEY_RETRIEVEDINFO));
                            msg.obj = successJson.toString();
                            break;
                        default:
                            msg.what = Contants.MSG_GET_ACCOUNT_INFO_FAILED;
                            String data = json.getString(TAG_MESSAGE);
                            JSONObject failedJson = new JSONObject();
                            failedJson.put("stat", Contants.MSG_GET_ACCOUNT_INFO_FAILED);
                            failedJson.put("msg", data);
                            msg.obj = failedJson.toString();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    try {
                        JSONObject json = new JSONObject();
                        json.put("stat", 13);
                        json.put("msg", "网络连接错误");
                        msg.obj = json.toString();
                        msg.what = 13;
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            } else if (statusCode == 202) {
                try {
                    VLog.d(TAG, "connStatus=" + statusCode
                            + " getRetrievedInfoResponed"
                            + " failed: " + response);
                    JSONObject json = new JSONObject();
                    json.put("stat", 13);
                    json.put("msg", "网络连接错误");
                    msg.obj = json.toString();
                    msg.what = 13;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            VLog.d(TAG, "message.obj =" + StringUtils.processUrl(msg.obj));
            mUIHandler.sendMessage(msg);
        }

        @Override
        public void respond(HttpConnect connection, Object tag, int statusCode, Bitmap bitmap) {

        }
    }

    /**
     * Parses the token check for local and remote requests. The reply to the original URL counts
     * as success whenever it has a uid, whatever its stat. Other URLs are decided by stat alone.
     */
    public class GettokenINFOResponed implements HttpResponed {

        private GettokenINFOResponed() {
        }

        @Override
        public void respond(HttpConnect connection, Object tag,
                            int statusCode, String response) {
            connection.disconnect();
            Message msg = mUIHandler.obtainMessage();
            VLog.d(TAG, "GettokenINFOResponed" + " connStatus...");
            if (statusCode == 300) {
                try {
                    VLog.d(TAG, "GettokenINFOResponed" + " connStatus success");
                    JSONObject json = new JSONObject(response);
                    // A missing stat leaves 0, so a uid-less reply without stat goes to the
                    // default case and reports the server's msg, or a parse failure if msg is
                    // absent.
                    int stat = 0;
                    try {
                        stat = json.getInt("stat");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    boolean isOriginalUrl = url.equals(Contants.ACCOUNT_GETTOKEN_URL_ORGINAL);
                    String name = "";
                    if (isOriginalUrl) {
                        String uid = "";
                        try {
                            uid = json.getString("uid");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if ((uid != null) && (uid != "") && (!TextUtils.isEmpty(uid))) {
                            msg.what = MSG_GETTOKENINFO_SUCCESS;
                            msg.obj = response;
                            name = json.getString("name");
                            String email = json.getString("email");
                            String phonenum = json.getString("phonenum");
                            mPhoneNum = phonenum;
                            mEmail = email;
                            mOpenid = uid;
                            mSk = json.getString(KEY_SK);
                            if (json.has("opentoken")) {
                                mOpentoken = json.getString("opentoken");
                            }
                            // Only local requests write the results back to the account. Remote
                            // requests keep them in memory for UIHandler.
                            if (!mRemoute) {
                                updateAccountInfo(KEY_EMAIL, email);
                                updateAccountInfo(KEY_PHONE_NUM, phonenum);
                                updateAccountInfo(KEY_OPENID, mOpenid);
                                updateAccountInfo(KEY_SK, mSk);
                            }
                            // A missing name falls back to the phone number, then to the email.
                            // For example, name "" with phonenum "123" gives "123", and name ""
                            // with phonenum "" gives the email.
                            if ((name == null) || (name.equals(""))) {
                                if ((phonenum != null) && (!phonenum.equals(""))) {
                                    name = phonenum;
                                } else {
                                    name = email;
                                }
                            }
                            mAccountName = name;
                            if (!mRemoute) {
                                updateAccountInfo("name", name);
                            }
                        } else {
                            switch (stat) {
                                case Contants.SERVER_STAT_TOKEN_INVALID_ORGINAL:
                                case Contants.SERVER_STAT_TOKEN_INVALID:
                                    msg.what = MSG_GETTOKENINFO_INVALID;
                                    msg.obj = response;
                                    break;
                                case Contants.SERVER_STAT_SUCCESS:
                                    msg.what = MSG_GETTOKENINFO_SUCCESS;
                                    msg.obj = response;
                                    name = json.getString("name");
                                    String email = json.getString("email");
                                    String phonenum = json.getString("phonenum");
                                    mPhoneNum = phonenum;
                                    mEmail = email;
                                    mOpenid = json.getString("openid");
                                    mSk = json.getString(KEY_SK);
                                    if (json.has("opentoken")) {
                                        mOpentoken = json.getString("opentoken");
                                    }
                                    if (!mRemoute) {
                                        updateAccountInfo(KEY_EMAIL, email);
                                        updateAccountInfo(KEY_PHONE_NUM, phonenum);
                                        updateAccountInfo(KEY_OPENID, mOpenid);
                                        updateAccountInfo(KEY_SK, mSk);
                                    }
                                    if ((name == null) || (name.equals(""))) {
                                        if ((phonenum != null) && (!phonenum.equals(""))) {
                                            name = phonenum;
                                        } else {
                                            name = email;
                                        }
                                    }
                                    mAccountName = name;
                                    if (!mRemoute) {
                                        updateAccountInfo("name", name);
                                    }
                                    break;
                                default:
                                    msg.what = MSG_GETTOKENINFO_FAILD;
                                    msg.obj = json.getString(TAG_MESSAGE);
                                    break;
                            }
                        }
                    } else {
                        // This branch does not touch mOpenid, so the openid set by mCallBack or
                        // the caller is what a remote success reports.
                        switch (stat) {
                            case Contants.SERVER_STAT_TOKEN_INVALID_ORGINAL:
                            case Contants.SERVER_STAT_TOKEN_INVALID:
                                msg.what = MSG_GETTOKENINFO_INVALID;
                                msg.obj = response;
                                break;
                            case Contants.SERVER_STAT_SUCCESS:
                                msg.what = MSG_GETTOKENINFO_SUCCESS;
                                msg.obj = response;
                                name = json.getString("name");
                                String email = json.getString("email");
                                String phonenum = json.getString("phonenum");
                                mPhoneNum = phonenum;
                                mEmail = email;
                                mSk = json.getString(KEY_SK);
                                if (json.has("opentoken")) {
                                    mOpentoken = json.getString("opentoken");
                                }
                                if (!mRemoute) {
                                    updateAccountInfo(KEY_EMAIL, email);
                                    updateAccountInfo(KEY_PHONE_NUM, phonenum);
                                    updateAccountInfo(KEY_SK, mSk);
                                }
                                if ((name == null) || (name.equals(""))) {
                                    if ((phonenum != null) && (!phonenum.equals(""))) {
                                        name = phonenum;
                                    } else {
                                        name = email;
                                    }
                                }
                                mAccountName = name;
                                if (!mRemoute) {
                                    updateAccountInfo("name", name);
                                }
                                break;
                            default:
                                msg.what = MSG_GETTOKENINFO_FAILD;
                                msg.obj = json.getString(TAG_MESSAGE);
                                break;
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    try {
                        JSONObject json = new JSONObject();
                        json.put("stat", 13);
                        json.put("msg", "获取数据出错");
                        msg.obj = json.toString();
                        msg.what = MSG_GETTOKENINFO_FAILD;
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            } else if (statusCode == 202) {
                try {
                    VLog.d(TAG, "GettokenINFOResponed" + " connStatus failed: " + response);
                    JSONObject json = new JSONObject();
                    json.put("stat", 13);
                    json.put("msg", "网络连接错误");
                    msg.obj = json.toString();
                    msg.what = 13;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            VLog.d(TAG, "message.obj =" + StringUtils.processUrl(msg.obj));
            mUIHandler.sendMessage(msg);
        }

        @Override
        public void respond(HttpConnect connection, Object tag, int statusCode, Bitmap bitmap) {

        }


    }

    /**
     * Parses the export token reply. Any stat other than success is reported as token-invalid,
     * which can open the verify screen. Success reads partnerOpenid and openToken from the "data"
     * object, and both cases carry the raw response.
     */
    public class GetExportOpentokenRemoteRespond implements HttpResponed {

        private GetExportOpentokenRemoteRespond() {
        }

        @Override
        public void respond(HttpConnect connection, Object tag,
                            int statusCode, String response) {
            connection.disconnect();
            VLog.d(TAG, "GetExportOpentokenRemoteRespond" + " connStatus...");
            Message msg = mUIHandler.obtainMessage();
            Log.d("jdoe", "GetExportOpentokenRemoteRespond connStatus...");
            if (statusCode == 300) {
                try {
                    VLog.d(TAG, "GetExportOpentokenRemoteRespond" + " connStatus success");
                    VLog.d("jdoe", "GetExportOpentokenRemoteRespond connStatus success");
                    JSONObject json = new JSONObject(response);
                    int stat = json.optInt("stat");
                    VLog.d("jdoe", "stat : " + stat);
                    if (stat != Contants.SERVER_STAT_SUCCESS) {
                        msg.what = MSG_GETTOKENINFO_INVALID;
                    } else {
                        JSONObject dataJson = json.optJSONObject("data");
                        msg.what = MSG_GETTOKENINFO_SUCCESS;
                        if (dataJson.has("partnerOpenid")) {
                            mPartnerOpenId = dataJson.getString("partnerOpenid");
                            VLog.d("jdoe", "mPartnerOpenId : " + mPartnerOpenId);
                        }
                        if (dataJson.has("openToken")) {
                            mOpentoken = dataJson.getString("openToken");
                            VLog.d("jdoe", "mOpentoken received");
                        }
                    }
                    msg.obj = response;
                } catch (JSONException e) {
                    e.printStackTrace();
                    JSONObject json = new JSONObject();
                    try {
                        json.put("stat", 13);
                        json.put("msg", "获取数据出错");
                        msg.obj = json.toString();
                        msg.what = MSG_GETTOKENINFO_FAILD;
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            } else if (statusCode == 202) {
                try {
                    VLog.d(TAG, "GettokenINFOResponed" + " connStatus failed: " + response);
                    JSONObject json = new JSONObject();
                    json.put("stat", 13);
                    json.put("msg", "网络连接错误");
                    msg.obj = json.toString();
                    msg.what = 13;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            VLog.d(TAG, "message.obj =" + StringUtils.processUrl(msg.obj));
            mUIHandler.sendMessage(msg);
        }

        @Override
        public void respond(HttpConnect connection, Object tag, int statusCode, Bitmap bitmap) {

        }
    }

    /**
     * Parses the non-export opentoken reply and calls the opentoken listeners directly from the
     * responding thread. Any status other than 300 is reported as a network failure.
     */
    public class GetOpentokenINFORespond implements HttpResponed {

        private GetOpentokenINFORespond() {
        }

        @Override
        public void respond(HttpConnect connection, Object tag,
                            int statusCode, String response) {
            connection.disconnect();
            VLog.d(TAG, "GetOpentokenINFORespond" + " connStatus...");
            if (statusCode == 300) {
                try {
                    VLog.d(TAG, "GetOpentokenINFORespond" + " connStatus success");
                    JSONObject json = new JSONObject(response);
                    int stat = json.optInt("stat");
                    if (url.equals(Contants.ACCOUNT_GETTOKEN_URL_ORGINAL)) {
                        String uid = json.optString("uid");
                        if (!TextUtils.isEmpty(uid)) {
                            mOpenid = uid;
                            parseData(json);
                            callbackForGetOpentokenSuccess();
                        } else {
                            switch (stat) {
                                case Contants.SERVER_STAT_TOKEN_INVALID_ORGINAL:
                                case Contants.SERVER_STAT_TOKEN_INVALID:
                                    callbackForTokenInvalid(response);
                                    break;
                                case Contants.SERVER_STAT_SUCCESS:
                                    mOpenid = json.optString("openid");
                                    parseData(json);
                                    callbackForGetOpentokenSuccess();
                                    break;
                                default:
                                    callbackForOpenTokenFailed(json.optString("msg"));
                                    break;
                            }
                        }
                    } else {
                        switch (stat) {
                            case Contants.SERVER_STAT_TOKEN_INVALID_ORGINAL:
                            case Contants.SERVER_STAT_TOKEN_INVALID:
                                callbackForTokenInvalid(response);
                                break;
                            case Contants.SERVER_STAT_SUCCESS:
                                String openid = json.optString("openid");
                                if (!TextUtils.isEmpty(openid)) {
                                    mOpenid = openid;
                                } else {
                                    // When the reply has no openid, the one stored on the account
                                    // is used instead.
                                    mOpenid = getOpenid();
                                }
                                parseData(json);
                                callbackForGetOpentokenSuccess();
                                break;
                            default:
                                callbackForOpenTokenFailed(json.optString("msg"));
                                break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    try {
                        JSONObject json = new JSONObject();
                        json.put("stat", 13);
                        json.put("msg", "获取数据出错");
                        callbackForOpenTokenFailed(json.toString());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            } else {
                try {
                    VLog.d(TAG, "GettokenINFOResponed" + " connStatus failed: " + response);
                    JSONObject json = new JSONObject();
                    json.put("stat", 13);
                    json.put("msg", "网络连接错误");
                    callbackForOpenTokenFailed(json.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void respond(HttpConnect connection, Object tag, int i, Bitmap bitmap) {
        }
    }

    /**
     * Export variant: a success takes partnerOpenid and openToken from "data", and the payload is
     * built with Contants.isExport true.
     */
    public class GetOpentokenINFOExportRespond implements HttpResponed {

        private GetOpentokenINFOExportRespond() {
        }

        @Override
        public void respond(HttpConnect connection, Object tag,
                            int statusCode, String response) {
            connection.disconnect();
            VLog.d(TAG, "GetOpentokenINFORespond" + " connStatus...");
            if (statusCode == 300) {
                try {
                    VLog.d(TAG, "GetOpentokenINFORespond" + " connStatus success");
                    JSONObject json = new JSONObject(response);
                    int stat = json.optInt("stat");
                    switch (stat) {
                        case Contants.SERVER_STAT_TOKEN_INVALID_ORGINAL:
                        case Contants.SERVER_STAT_TOKEN_INVALID:
                            callbackForTokenInvalid(response);
                            break;
                        case Contants.SERVER_STAT_SUCCESS:
                            JSONObject openidJson = json.optJSONObject("data");
                            if (openidJson.has("partnerOpenid")) {
                                mPartnerOpenId = openidJson.getString("partnerOpenid");
                            }
                            if (openidJson.has("openToken")) {
                                mOpentoken = openidJson.getString("openToken");
                            }
                            callbackForGetOpentokenSuccess();
                            break;
                        default:
                            callbackForOpenTokenFailed(json.optString("msg"));
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    try {
                        JSONObject json = new JSONObject();
                        json.put("stat", 13);
                        json.put("msg", "获取数据出错");
                        callbackForOpenTokenFailed(json.toString());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            } else {
                try {
                    VLog.d(TAG, "GettokenINFOResponed" + " connStatus failed: " + response);
                    JSONObject json = new JSONObject();
                    json.put("stat", 13);
                    json.put("msg", "网络连接错误");
                    callbackForOpenTokenFailed(json.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void respond(HttpConnect connection, Object tag, int i, Bitmap bitmap) {

        }
    }

    /**
     * optString gives "" for missing keys, so a reply without them leaves empty fields instead of
     * failing. The name falls back to the phone number, then the email; for example, name "" with
     * phonenum "" and email "a@b" gives "a@b". The opentoken is replaced only when the reply has
     * one.
     */
    private void parseData(JSONObject json) {
        if (json == null) {
            return;
        }
        mName = json.optString("name");
        mEmail = json.optString("email");
        mPhoneNum = json.optString("phonenum");
        mSk = json.optString(KEY_SK);
        if (TextUtils.isEmpty(mName)) {
            mName = TextUtils.isEmpty(mPhoneNum) ? mEmail : mPhoneNum;
        }
        mAccountName = mName;
        if (json.has("opentoken")) {
            mOpentoken = json.optString("opentoken");
        }
    }

    /**
     * The payload depends on Contants.isExport at the time of the callback: partnerOpenid and
     * openToken in export mode, otherwise username, openid and opentoken. Every opentoken listener
     * gets the same JSON.
     */
    private void callbackForGetOpentokenSuccess() {
        Map<String, String> map = new HashMap<>();
        if (Contants.isExport) {
            map.put("partnerOpenid", mPartnerOpenId);
            map.put("openToken", mOpentoken);
        } else {
            map.put(KEY_USERNAME, mName);
            map.put(KEY_OPENID, mOpenid);
            map.put("opentoken", mOpentoken);
        }
        for (OnOpentokenResultListener l : mOnOpentokenResultListeners) {
            l.onOpentokenResult(jsonEnclose(map).toString());
        }
    }

    /**
     * May open the verify screen, then passes the raw server response to every opentoken listener.
     */
    private void callbackForTokenInvalid(String response) {
        if (showDialog) {
            if (mContext instanceof Activity) {
                verifyPasswordInfo(1, pkgName, (Activity) mContext, null);
            } else {
                verifyPasswordInfo(1, pkgName, null, null);
            }
        }
        for (OnOpentokenResultListener l : mOnOpentokenResultListeners) {
            l.onOpentokenResult(response);
        }
    }

    /**
     * The message is either the server's msg text or a synthetic stat-13 JSON string, so listeners
     * must accept both forms.
     */
    private void callbackForOpenTokenFailed(String message) {
        for (OnOpentokenResultListener l : mOnOpentokenResultListeners) {
            l.onOpentokenResult(message);
        }
    }

    /**
     * The photo reply is turned into plain strings: the avatar URL on success, or the server
     * message or a fixed error text otherwise. UIHandler passes the URL to listeners with code
     * 200.
     */
    public class GetUserPhotoRespond implements HttpResponed {

        private GetUserPhotoRespond() {
        }

        @Override
        public void respond(HttpConnect connection, Object tag,
                            int statusCode, String response) {
            connection.disconnect();
            VLog.d(TAG, "GetUserPhotoRespond" + " connStatus...");
            Message msg = mUIHandler.obtainMessage();
            if (statusCode == 300) {
                try {
                    JSONObject json = new JSONObject(response);
                    VLog.d(TAG, "GetUserPhotoRespond" + " connStatus success");
                    if (json.getInt("stat") != Contants.SERVER_STAT_SUCCESS) {
                        msg.what = MSG_GET_USER_PHOTO_ERROR;
                        msg.obj = json.getString("msg");
                    } else {
                        msg.what = MSG_GET_USER_PHOTO_SUCCESS;
                        msg.obj = json.getString("avatarURL");
                    }
                } catch (JSONException e) {
                    msg.what = MSG_GET_USER_PHOTO_ERROR;
                    msg.obj = "获取数据出错";
                    VLog.d(TAG, "GetUserPhotoRespond : " + "获取数据出错");
                }
            } else {
                msg.what = MSG_GET_USER_PHOTO_ERROR;
                msg.obj = "网络连接错误";
                VLog.d(TAG, "GetUserPhotoRespond : " + "网络连接错误");
            }
            mUIHandler.sendMessage(msg);
        }

        @Override
        public void respond(HttpConnect connection, Object tag, int statusCode, Bitmap bitmap) {

        }
    }

    /**
     * The key is computed from the package name and the current user name, in that order, then
     * URL-decoded as UTF-8. It returns "" only if decoding throws UnsupportedEncodingException.
     */
    public String getSignKey() {
        ArrayList<String> valuelist = new ArrayList<String>();
        valuelist.add(mContext.getPackageName());
        valuelist.add(getUserName());
        try {
            return URLDecoder.decode(Wave.getM2ForPost(mContext, valuelist), "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        return "";
    }
}
