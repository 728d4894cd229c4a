/*
 * Gives the game loading start and end signals and the final OauthResult.
 */
package com.evmerel.account.oauth;

/**
 * 鉴权回调, 由游戏实现
 */
public interface OauthCallback {
    void onStartLoading();

    void onEndLoading();

    void onResult(OauthResult result);
}
