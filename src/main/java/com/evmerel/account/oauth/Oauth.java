/*
 * Public entry to authorization. A Builder collects app ID, redirect URL, scope and the
 * silent-auth flag, and the built Oauth picks its strategy once, in the constructor, from the
 * system account version. requestAccesstoken and requestCode both set the callback and then the
 * response type, and setting the type starts the chosen flow. User info requests go to a separate
 * requester that uses the same app ID.
 */
package com.evmerel.account.oauth;

import android.app.Activity;
import android.content.Context;

import com.evmerel.account.base.BBKAccountManager;
import com.evmerel.account.oauth.userinfo.UserInfoRequester;

public class Oauth {
    private Context mContext;
    private BaseOauth mAbsOauth;
    private OauthConfig mOauthConfig;
    private UserInfoRequester mUserInfoPresenter;

    /**
     * mState has no setter and is set only by direct field access.
     */
    public static class Builder {
        private Activity mActivity;
        private String mAppID;
        private String mRedirectUrl;
        private String mScope;
        private boolean mSilentAuth;
        public String mState;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Oauth build() {
            return new Oauth(this);
        }

        /**
         * Copies the builder's current values into a new config on each call, so later builder
         * changes do not reach an Oauth that is already built.
         */
        public OauthConfig getOauthConfig() {
            return new OauthConfig(this);
        }

        public Builder setAppID(String appID) {
            mAppID = appID;
            return this;
        }

        public Builder setRedirectUrl(String redirectUrl) {
            mRedirectUrl = redirectUrl;
            return this;
        }

        public Builder setScope(String scope) {
            mScope = scope;
            return this;
        }

        public Builder setSilentAuth(boolean silentAuth) {
            mSilentAuth = silentAuth;
            return this;
        }
    }

    public static class OauthConfig {
        public String mAppID;
        public String mRedirectUrl;
        public String mScope;
        public Activity mActivity;
        public String mState;
        public boolean mSilentAuth;

        public OauthConfig(Builder builder) {
            mAppID = builder.mAppID;
            mRedirectUrl = builder.mRedirectUrl;
            mScope = builder.mScope;
            mState = builder.mState;
            mActivity = builder.mActivity;
            mSilentAuth = builder.mSilentAuth;
        }
    }

    private Oauth(Builder builder) {
        mContext = builder.mActivity.getApplicationContext();
        mOauthConfig = builder.getOauthConfig();
        // Version 24 or above uses the system account flow; anything lower uses the web page flow,
        // and the choice is fixed for this instance.
        if (BBKAccountManager.getInstance(mContext).getVersion(mContext) >= 24) {
            // 支持通过手机系统帐号鉴权
            mAbsOauth = new AccountOauth(mOauthConfig);
        } else {
            // 通过web鉴权
            mAbsOauth = new WebOauth(mOauthConfig);
        }
        mUserInfoPresenter = new UserInfoRequester(mContext);
    }

    /**
     * The callback must be set before the response type, because setting the type starts the flow,
     * which may call the callback right away.
     */
    private void requestCodeOrAccesstoken(OauthCallback callback, String responseType) {
        mAbsOauth.setCallback(callback);
        mAbsOauth.setResponseType(responseType);
    }

    public void requestAccesstoken(OauthCallback callback) {
        requestCodeOrAccesstoken(callback, "token");
    }

    public void requestCode(OauthCallback callback) {
        requestCodeOrAccesstoken(callback, "code");
    }

    public void requestUserInfo(String accesstoken, UserInfoCallback uiCallback) {
        mUserInfoPresenter.requestUserInfo(mOauthConfig.mAppID, accesstoken, uiCallback);
    }

    public void unRegisterOauthCallback() {
        mAbsOauth.clearCallback();
    }

    public void unRegisterUserInfoCallback() {
        mUserInfoPresenter.clearCallback();
    }
}
