/*
 * Runs authorization through the phone's system account. It makes sure the user is logged in,
 * reads the account's openid and token, asks the authorization endpoint for the current status on
 * a worker thread, and turns the answer into a result, an authorize screen or a password check.
 * setResponseType is the entry point. A finished login comes back through onAccountsUpdated, and a
 * passed password check re-enters fetchAccountData, so every path that continues the flow reaches
 * requestOauthStatus. The openid, token and request counter are instance state shared by these
 * steps, and the counter caps one flow at three status requests.
 */
package com.evmerel.account.oauth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.OnAccountsUpdateListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.evmerel.account.base.BBKAccountManager;
import com.evmerel.account.base.HttpConnect;
import com.evmerel.account.base.HttpResponed;
import com.evmerel.account.base.OnAccountDataListener;
import com.evmerel.account.base.OnPasswordInfoVerifyListener;
import com.evmerel.account.oauth.activity.AuthorizeActivity;
import com.evmerel.account.oauth.constant.Constant;
import com.vivo.utils.VLog;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 手机系统帐号版本不低于24时,通过手机系统帐号oauth鉴权
 */
public class AccountOauth extends BaseOauth implements OnAccountsUpdateListener {
    /**
     * The token and openid are re-read on every fetchAccountData and used both by the status
     * request and by the authorize screen extras.
     */
    private String vivoToken;
    private String openid;
    /**
     * Counts the status requests started since the last setResponseType, which resets it so that
     * each new flow gets its own three tries.
     */
    private int requestCount = 0;
    private AccountManager systemAccountManager;
    private BBKAccountManager accountManager;

    public AccountOauth(Oauth.OauthConfig config) {
        super(config);
        accountManager = BBKAccountManager.getInstance(context);
        systemAccountManager = AccountManager.get(context);
    }

    /**
     * The callback can be null after clearCallback, so it is checked before use.
     */
    private void startOauth() {
        VLog.d("VivoOauth", "startOauth begin...");
        if (callback != null) {
            callback.onStartLoading();
        }
        fetchAccountData();
        VLog.d("VivoOauth", "startOauth end...");
    }

    /**
     * There are two ways to get the same data. With direct access it reads the manager's getters
     * synchronously and continues at once. Otherwise it asks asynchronously through getAccountData
     * and continues in the listener, which removes itself on its first answer.
     */
    private void fetchAccountData() {
        if (isSystemSignatureApp()) {
            vivoToken = accountManager.getvivoToken();
            openid = accountManager.getOpenid();
            requestOauthStatus();
        } else {
            VLog.d("VivoOauth", "nonSystemSignature app, start aidl service");
            accountManager.getAccountData(new OnAccountDataListener() {
                @Override
                public void onAccountInfo(String name, String openId, String vivoToken, boolean isAuthtoken) {
                    VLog.d("VivoOauth", "aidl return, openId: " + openId);
                    accountManager.unRegisterOnAccountDataListener();
                    AccountOauth.this.vivoToken = vivoToken;
                    openid = openId;
                    requestOauthStatus();
                }
            });
        }
    }

    /**
     * Probes by calling getOpenid and treats any exception as no direct access; the returned value
     * is discarded, and fetchAccountData reads it again.
     */
    private boolean isSystemSignatureApp() {
        boolean isSystemSignatureAPP = false;
        try {
            accountManager.getOpenid();
            isSystemSignatureAPP = true;
        } catch (Exception e) {
        }
        VLog.d("VivoOauth", "isSystemSignatureapp: " + isSystemSignatureAPP);
        return isSystemSignatureAPP;
    }

    private void requestOauthStatus() {
        // The count is checked before it is raised, so requests 0, 1 and 2 go out. A fourth
        // attempt, for example after repeated password checks, ends the flow with an other error.
        if (requestCount > 2) {
            // 限制请求次数
            notifyOtherError("unknown error, exceed max request times");
            return;
        }
        VLog.d("VivoOauth", "requetOauthStatus...");
        // The HTTP call runs on a new thread; the counter below is raised on the calling thread
        // right after start, not when the request finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpConnect httpConnect = new HttpConnect(context, null, null);
                HashMap<String, String> params = new HashMap<String, String>();

                // Token and openid are sent only when non-empty, so a missing value is left out of
                // the query instead of being sent blank.
                if (!TextUtils.isEmpty(vivoToken)) {
                    params.put("vivotoken", vivoToken);
                }
                if (!TextUtils.isEmpty(openid)) {
                    params.put("openid", openid);
                }
                params.put("client_id", config.mAppID);
                params.put("response_type", responseType);
                if (!TextUtils.isEmpty(config.mScope)) {
                    params.put("scope", config.mScope);
                }
                try {
                    // Only the redirect is encoded here. If encoding throws, for example on a null
                    // redirect URL, the redirect_uri key is left out.
                    params.put("redirect_uri", URLEncoder.encode(config.mRedirectUrl, "UTF-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                params.put("slient_authorized", config.mSilentAuth ? "1" : "0");
                httpConnect.connect("https://passport.vivo.com.cn/oauth/2.0/authorized", null, params, HttpConnect.CONNECT_TYPE_HTTPCONNECTION_GET,
                        1, null, new OauthStatusResponder());
            }
        }).start();
        requestCount++;
    }

    /**
     * Receives the status answer. Code 300 is treated as a reply with a body to parse, 202 as a
     * network failure, and any other code as an other error that carries the code.
     */
    public class OauthStatusResponder implements HttpResponed {
        private OauthStatusResponder() {
        }

        @Override
        public void respond(HttpConnect urlConnect, Object o, int responeCode, String respone) {
            if (responeCode == 300) {
                int state = 0;
                try {
                    JSONObject resultJson = new JSONObject(respone);
                    state = Integer.valueOf(resultJson.optString("state"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                VLog.d("VivoOauth", "OauthStatusResponed status: " + state);
                // Any other state, including 0 when "state" is missing or not numeric, is an other
                // error with the state in the message.
                switch (state) {
                    case Constant.STATUS.STATUS_SUCCESS: {
                        // 已经授权，可以直接进行操作
                        handleTokenResponse(respone);
                    }
                    break;
                    case 4001: {
                        // 需要授权，启动授权界面
                        launchAuthorizeActivity(respone);
                    }
                    break;
                    // State 20002 asks the user to verify the password again; on success the flow
                    // restarts from fetchAccountData and issues another counted status request.
                    case 20002: {
                        verifyPasswordAndRetry();
                    }
                    break;
                    default: {
                        notifyOtherError("unknown error, state " + state);
                    }
                    break;
                }
            } else if (responeCode == 202) {
                notifyNetworkError();
            } else {
                notifyOtherError("unknown error, resoncode " + responeCode);
            }
        }

        @Override
        public void respond(HttpConnect urlConnect, Object o, int responeCode, Bitmap bitmap) {

        }
    }

    /**
     * The listener is removed and added again before verifying, and it removes itself when its
     * result arrives; the check is shown over the caller's activity.
     */
    private void verifyPasswordAndRetry() {
        accountManager.unRegistOnPasswordInfoVerifyListener(passwordVerifyListener);
        accountManager.registeOnPasswordInfoVerifyListener(passwordVerifyListener);
        accountManager.verifyPasswordInfo(1, context.getPackageName(), activity, null);
    }

    /**
     * Ends loading, then reports success when access_token or code is non-empty, and an other
     * error with the server's error text when both are empty. For example {"code":"x1"} gives
     * success with code x1 and an empty token. If the body is not JSON, the result keeps its
     * default status 0 and null fields.
     */
    private void handleTokenResponse(String respone) {
        if (callback != null) {
            callback.onEndLoading();
        }
        OauthResult authResult = new OauthResult();
        try {
            JSONObject resultJson = new JSONObject(respone);
            String accesstoken = resultJson.optString("access_token");
            String code = resultJson.optString("code");
            authResult.setAccesstoken(accesstoken);
            authResult.setCode(code);
            if (TextUtils.isEmpty(accesstoken) && TextUtils.isEmpty(code)) {
                authResult.setStatusCode(Constant.STATUS.STATUS_OTHER_ERROR);
                authResult.setStatusMsg(resultJson.optString("error"));
            } else {
                authResult.setStatusCode(Constant.STATUS.STATUS_SUCCESS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (callback != null) {
            callback.onResult(authResult);
        }
    }

    /**
     * Hands the callback to the activity through a static setter before starting it, since the
     * intent carries no reference to this object; the openid and token go along as extras.
     */
    private void launchAuthorizeActivity(String oauthStatusResultJson) {
        Intent intentActivity = new Intent(activity, AuthorizeActivity.class);
        intentActivity.putExtra("url", buildAuthorizeUrl(config));
        intentActivity.putExtra("redirect_uri", config.mRedirectUrl);
        intentActivity.putExtra("vvc_openid", openid);
        intentActivity.putExtra("vvc_r", vivoToken);
        AuthorizeActivity.setOauthCallback(callback);
        activity.startActivity(intentActivity);

    }

    /**
     * A stat of -1 counts as passed and re-reads account data for a new status request, and 13
     * means no network. Any other stat, or a body that is not JSON, ends the flow with
     * STATUS_USER_ABORT and a message, which is the exception's message in the parse case.
     */
    private OnPasswordInfoVerifyListener passwordVerifyListener = new OnPasswordInfoVerifyListener() {

        @Override
        public void onPasswordInfoVerifyResult(String jsonContent) {
            accountManager.unRegistOnPasswordInfoVerifyListener(passwordVerifyListener);
            String errorMsg = "verify password for token failed";
            try {
                JSONObject json = new JSONObject(jsonContent);
                int state = json.optInt("stat");
                if (state == -1) {//success
                    fetchAccountData();
                    return;
                } else if (state == 13) {
                    errorMsg = "verify password for token no net";
                }
            } catch (Exception e) {
                e.printStackTrace();
                errorMsg = e.getMessage();
            }
            notifyError(errorMsg, Constant.STATUS.STATUS_USER_ABORT);
        }
    };

    /**
     * Besides dropping the callback, it detaches from account updates and password results so that
     * a login or check finishing later does not restart the flow.
     */
    @Override
    public void clearCallback() {
        super.clearCallback();
        systemAccountManager.removeOnAccountsUpdatedListener(this);
        accountManager.unRegistOnPasswordInfoVerifyListener(passwordVerifyListener);
    }

    /**
     * Starts a flow; Oauth sets the callback first and then calls this. When logged out it listens
     * for account changes and opens login. Removing before adding keeps the listener from piling
     * up. With updateImmediately true, the listener is called at once with the current accounts,
     * which does nothing while still logged out.
     */
    @Override
    public void setResponseType(String responseType) {
        requestCount = 0;
        super.setResponseType(responseType);
        if (accountManager.isLogin()) {
            VLog.d("VivoOauth", "account already ##login##");
            startOauth();
        } else {
            VLog.d("VivoOauth", "account not login, start LoginActivity");
            systemAccountManager.removeOnAccountsUpdatedListener(this);
            systemAccountManager.addOnAccountsUpdatedListener(this, null, true);
            accountManager.accountLogin(context.getPackageName(), "Oauth_login", "2", activity);
        }
    }

    /**
     * With no handler given, this runs on the main thread. Once the manager reports a login, it
     * stops listening before starting, so later account changes do not start the flow again.
     */
    @Override
    public void onAccountsUpdated(Account[] accounts) {
        if (accountManager.isLogin()) {
            VLog.d("VivoOauth", "onAccountsUpdated, user login success");
            systemAccountManager.removeOnAccountsUpdatedListener(this);
            startOauth();
        }
    }
}
