/*
 * BaseThird.login takes this listener, which receives either a LoginResult or a failure message,
 * each tagged with its channel.
 */
package com.ralsatec.global.third.interfaces;

import com.ralsatec.global.third.ThirdChannel;
import com.ralsatec.global.third.domain.LoginResult;

/** The game's login callback. */
public interface OnLoginListener {
    void onLoginSucceed(ThirdChannel channel, LoginResult result);

    void onLoginFailed(ThirdChannel channel, String msg);
}
