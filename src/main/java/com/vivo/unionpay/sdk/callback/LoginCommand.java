package com.vivo.unionpay.sdk.callback;

/**
 * Asks the plug-in to log in for the game's appId; the answer comes back under key 10001.
 */
public class LoginCommand extends BaseCommand {

    public LoginCommand() {
        super(3);
    }

    public void setAppId(String appId) {
        putParam("appId", appId);
    }
}
