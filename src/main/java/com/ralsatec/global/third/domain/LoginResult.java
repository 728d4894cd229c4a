/*
 * Carries a successful channel login to OnLoginListener.onLoginSucceed. The channel is fixed at
 * construction, while the access token and open id start as null and are set afterwards.
 */
package com.ralsatec.global.third.domain;

import com.ralsatec.global.third.ThirdChannel;

public class LoginResult {
    private final ThirdChannel channel;
    private String accessToken;
    private String openId;

    public LoginResult(ThirdChannel channel) {
        this.channel = channel;
    }

    public ThirdChannel getChannel() {
        return channel;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
