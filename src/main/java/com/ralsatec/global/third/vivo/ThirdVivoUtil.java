/*
 * Wraps VivoUnionSDK.initSdk so that an exception during SDK setup is logged under a
 * hgsdk-prefixed tag instead of reaching the caller.
 */
package com.ralsatec.global.third.vivo;

import android.content.Context;

import com.ralsatec.global.utils.Logger;
import com.vivo.unionpay.sdk.open.VivoUnionSDK;

public class ThirdVivoUtil {

    private static final String TAG = "hgsdk." + ThirdVivoUtil.class.getSimpleName();

    public static void initVivoSdk(Context applicationContext, String appId) {
        try {
            VivoUnionSDK.initSdk(applicationContext, appId);
        } catch (Exception ex) {
            Logger.d(TAG, "vivi init exception:" + ex.getMessage());
        }
    }

}
