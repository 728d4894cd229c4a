/*
 * BaseThird.pay takes this listener, whose three methods report success with a PayResult, a
 * cancellation, or a failure with a message.
 */
package com.ralsatec.global.third.interfaces;

import com.ralsatec.global.third.ThirdChannel;
import com.ralsatec.global.third.domain.PayResult;

/** The game's pay callback. */
public interface OnPayListener {
    void onPaySucceed(ThirdChannel channel, PayResult result);

    void onPayCancel(ThirdChannel channel);

    void onPayFailed(ThirdChannel channel, String msg);
}
