/*
 * Initialises the OPPO GameCenterSDK with the given app id and context; any exception is caught
 * and only logged, so a failed init never reaches the caller.
 */
package com.ralsatec.global.third.oppo;

import android.content.Context;
import android.util.Log;

import com.nearme.game.sdk.GameCenterSDK;
import com.ralsatec.global.utils.Logger;

public class ThirdOPPOUtil {
    private static final String TAG = "hgsdk.plugin." + ThirdOPPOUtil.class.getSimpleName();


    public static void initOPPO(Context context, String appId) {


        try {
            Log.d(TAG, "ThirdOPPOUtil...initOPPO");
            GameCenterSDK.init(appId, context);

        } catch (Exception ex) {
            Logger.d(TAG, "OPPO init exception:" + ex.getMessage());
        }
    }

}
