/*
 * Runs authorization only through the web authorize page. Setting the response type shows loading
 * and opens the authorize activity with the built URL. The callback is handed over first through
 * the activity's static setter, since the intent carries no reference to this object.
 */
package com.evmerel.account.oauth;

import android.content.Intent;

import com.evmerel.account.oauth.activity.AuthorizeActivity;

/**
 * 按照手机系统帐号版本来
 * 版本小于24,传统web方式
 */
public class WebOauth extends BaseOauth {

    public WebOauth(Oauth.OauthConfig config) {
        super(config);
    }

    @Override
    public void setResponseType(String responseType) {
        super.setResponseType(responseType);
        if (callback != null) {
            callback.onStartLoading();
        }
        Intent intentActivity = new Intent(activity, AuthorizeActivity.class);
        intentActivity.putExtra("url", buildAuthorizeUrl(config));
        intentActivity.putExtra("redirect_uri", config.mRedirectUrl);
        AuthorizeActivity.setOauthCallback(callback);
        activity.startActivity(intentActivity);
    }
}
