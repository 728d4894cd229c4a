/*
 * Tracks the device account's login state and, for each calling package, an app id, a pending
 * LoginCallback and the partner credentials returned by that package's open-token request. init()
 * must run first, since it creates the account manager link, the maps and the token updater.
 * login() either asks for an open token at once or opens the account login page. When the account
 * listener sees a switch to logged in, it rebuilds the account and re-requests tokens for every
 * package still waiting. Results go to the package's callback, which is removed on success or a
 * general failure.
 */
package com.vivo.unionpay.account.apk;

import android.accounts.Account;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.evmerel.account.base.BBKAccountManager;
import com.evmerel.account.base.OnBBKAccountsUpdateListener;
import com.vivo.unionpay.account.callback.LoginCallback;
import com.vivo.unionpay.account.callback.TokenCallback;
import com.vivo.unionpay.account.model.CpAccountInfo;
import com.vivo.unionpay.utils.DisplayUtils;
import com.vivo.unionpay.utils.UnionLogger;

import java.util.HashMap;
import java.util.Map;

public class ApkAccountManager {

	private static final String TAG = "ApkAccountManager";
	private static final String ACCOUNT_PKG_NAME = "com.evmerel.account";
	private static final String FROM_DETAIL_PREFIX = "VivoUnionApk_Game_";
	private static final String LOGIN_PAGE = "2"; // 登录的账号引导页
	private static ApkAccountManager sManagerInstance;
	private BBKAccountManager mAccountManager;
	private ApkTokenUpdater mTokenUpdater;
	private CpAccountInfo mVivoAccount;
	/**
	 * Keyed by package name; an entry appears on that package's first token success.
	 */
	private Map<String, CpAccountInfo> mCpAccounts;
	private Map<String, String> mCpAppId;
	/**
	 * Callbacks still awaiting a result, keyed by package; a new login for the same package
	 * replaces the old one.
	 */
	private Map<String, LoginCallback> mCallbacks;
	private Context mAppContext;

	private OnBBKAccountsUpdateListener mAccountUpdateListener = new OnBBKAccountsUpdateListener() {

		@Override
		public void onAccountsUpdated(Account[] accounts) {
			// A non-null mVivoAccount is the cached login state; only a change against the account
			// manager is acted on, so repeated updates with the same state do nothing.
			boolean isLogin = mAccountManager.isLogin();
			if (isVivoLogin() != isLogin) {
				UnionLogger.debug(TAG, "login state changed");
				if (!isLogin) {
					// Logout clears only the cached account; per-package entries in mCpAccounts
					// keep their old values.
					mVivoAccount = null;
				} else {
					initAccount();
					onAccountChanged();
				}
			}
		}
	};

	private ApkAccountManager() {
	}

	/**
	 * Synchronized so concurrent first calls create only one instance.
	 */
	public static synchronized ApkAccountManager getInstance() {
		if (sManagerInstance == null) {
			sManagerInstance = new ApkAccountManager();
		}
		return sManagerInstance;
	}

	private void initAccount() {
		mVivoAccount = new CpAccountInfo();
		mVivoAccount.setOpenid(mAccountManager.getOpenid());
		mVivoAccount.setSecretKey(mAccountManager.getSk());
		mVivoAccount.setVivoToken(mAccountManager.getvivoToken());
		mVivoAccount.setEmail(mAccountManager.getEmail());
		mVivoAccount.setPhoneNum(mAccountManager.getPhonenum());
	}

	private boolean isLowVersionAccount(Context context) {
		String accountVersion = DisplayUtils.getVersionName(context,
                ACCOUNT_PKG_NAME);
		// A null or empty version counts as not low. Example: "1.8" and "2.0" are low, but "2.0.1"
		// and "3.1" are not, since only an exact "2.0" matches.
		return !TextUtils.isEmpty(accountVersion)
				&& (accountVersion.startsWith("1.") || accountVersion
						.equals("2.0"));
	}

	private void onAccountChanged() {
		refreshCpAccounts();
		for (String pkgName : mCallbacks.keySet()) {
			updateOpenToken(pkgName);
		}
	}

	private void refreshCpAccounts() {
		String openid = mAccountManager.getOpenid();
		String token = mAccountManager.getvivoToken();
		String sck = mAccountManager.getSk();
		// Copies the current account-wide open id, secret key and token into every package entry,
		// keeping each package's partner id and open token.
		for (CpAccountInfo cpAccount : mCpAccounts.values()) {
			cpAccount.setOpenid(openid);
			cpAccount.setSecretKey(sck);
			cpAccount.setVivoToken(token);
		}
	}

	public CpAccountInfo getAccountInfo(String pkgName) {
		return mCpAccounts.get(pkgName);
	}

	public String getEmail() {
		return mAccountManager.getEmail();
	}

    public String getOpenId() {
        return mAccountManager.getOpenid();
    }

	public String getPhoneNum() {
		return mAccountManager.getPhonenum();
	}

	public String getToken() {
		return mAccountManager.getvivoToken();
	}

    public CpAccountInfo getVivoAccount() {
        return mVivoAccount;
    }

    public void init(Application app) {
		mAccountManager = BBKAccountManager
				.getInstance(app.getApplicationContext());
		mAccountManager.registBBKAccountsUpdateListener(mAccountUpdateListener);
		mTokenUpdater = new ApkTokenUpdater();
		mCpAccounts = new HashMap<String, CpAccountInfo>();
		mCpAppId = new HashMap<String, String>();
		mCallbacks = new HashMap<String, LoginCallback>();
		mAppContext = app;

		if (mAccountManager.isLogin()) {
			initAccount();
		}
	}

	public boolean isVivoLogin() {
		return mVivoAccount != null;
	}

	public void login(Activity activity, String appId, String pkgName,
			LoginCallback callback) {
        // Invalid input is only logged; the callback is not told.
        if (activity == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(pkgName) || callback == null) {
            UnionLogger.error(TAG, "login params error");
            return;
        }
		mCpAppId.put(pkgName, appId);
		mCallbacks.put(pkgName, callback);

		if (isVivoLogin()) {
			updateOpenToken(pkgName);
		} else {
			// After the login page, the flow resumes in the account listener, which calls
			// updateOpenToken for every package in mCallbacks.
			toVivoAccount(activity, pkgName);
		}
	}

	public void onLoginCancel(String pkgName) {
		mCallbacks.remove(pkgName);
	}

	public void toVivoAccount(Activity activity, String pkgName) {
        mAccountManager.accountLogin(activity.getPackageName(), FROM_DETAIL_PREFIX + pkgName, LOGIN_PAGE, activity);
        LoginCallback callback = mCallbacks.get(pkgName);
        if (callback != null) {
            callback.onLoginStarted();
        }
	}

	public void updateOpenToken(final String pkgName) {
		String appId = mCpAppId.get(pkgName);
		if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(pkgName)) {
			UnionLogger.debug(TAG, "appId or clientPkg is null");
			return;
		}
		mTokenUpdater.refreshOpenToken(mAccountManager, appId,
				new TokenCallback() {

					@Override
					public void onFailure(int errid, String errMsg) {
						UnionLogger.debug(TAG,
								"onFailure, get open token failure, code = "
										+ errid + ", msg = " + errMsg);
						LoginCallback callback = mCallbacks.get(pkgName);
						if (callback != null) {
							// Code 2 is what ApkTokenUpdater reports when the result has no
							// partnerOpenid and its stat is 441. The callback is kept, so the
							// package stays in mCallbacks and is asked again on the next login
							// change. Any other code ends the login with failure 4.
							if (errid == 2) {
								callback.onLowVersionChecked(isLowVersionAccount(mAppContext));
							} else {
								callback.onLoginFailed(4);
								mCallbacks.remove(pkgName);
							}
						}
					}

					@Override
					public void onSuccess(String partnerOpenid,
							String openToken) {
						UnionLogger.debug(TAG, "onSuccess, get open token success");
						CpAccountInfo cpAccount = mCpAccounts.get(pkgName);
						LoginCallback callback = mCallbacks.get(pkgName);
						if (cpAccount == null) {
							// The package's first token makes its entry, with the account's credentials.
							cpAccount = new CpAccountInfo();
							mCpAccounts.put(pkgName, cpAccount);
							refreshCpAccounts();
						}
						cpAccount.setPartnerOpenid(partnerOpenid);
						cpAccount.setOpenToken(openToken);
						if (callback != null) {
							callback.onLoginSucceeded(partnerOpenid, openToken);
							mCallbacks.remove(pkgName);
						}
					}
				});
	}
}
