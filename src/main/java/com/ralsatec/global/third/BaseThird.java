package com.ralsatec.global.third;

import android.app.Activity;

import com.ralsatec.global.domain.OrderResult;
import com.ralsatec.global.third.interfaces.OnLoginListener;
import com.ralsatec.global.third.interfaces.OnPayListener;

import java.util.Map;

/**
 * A channel's login and pay adapter. The game creates one with its Activity and calls login or pay;
 * the results come back through the listeners it hands in.
 */
public abstract class BaseThird {

    protected Activity mActivity;

    public BaseThird(Activity activity) {
        this.mActivity = activity;
    }

    public abstract void init(Map<String, Object> params);

    public void onDestroy() {
    }

    public abstract boolean isSessionValid();

    public abstract void login(OnLoginListener listener);

    public abstract void pay(OrderResult order, OnPayListener listener);

    public abstract ThirdChannel getChannel();
}
