/*
 * Stand-in for the game-service plug-in's login screen, hosted by ProxyActivity: it signs in the
 * account on the device (the one the test added to ApiPluginService), or fails when there is none.
 */
package com.nearme.game.service.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.nearme.game.sdk.component.proxy.ProxyActivity;
import com.nearme.game.service.ui.service.ApiPluginService;

public class LoginActivity {

    public void onCreate(Activity host, Bundle savedInstanceState) {
        if (ApiPluginService.signIn()) {
            ((ProxyActivity) host).finishWithResult(ApiPluginService.RESULT_OK, "login success");
        } else {
            ((ProxyActivity) host).finishWithResult(ApiPluginService.RESULT_FAILED, "no account on this device");
        }
    }
}
