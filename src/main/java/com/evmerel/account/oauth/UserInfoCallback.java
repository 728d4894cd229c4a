/*
 * Delivers the UserInfoResult of a user info request to the game.
 */
package com.evmerel.account.oauth;

/**
 * 用户信息回调, 由游戏实现
 */
public interface UserInfoCallback {
    void onUseInfoResult(UserInfoResult result);
}
