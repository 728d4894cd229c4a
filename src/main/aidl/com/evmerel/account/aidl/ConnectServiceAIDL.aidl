package com.evmerel.account.aidl;

import android.content.Intent;
import com.evmerel.account.aidl.IAccountCallBack;

/**
 * The account app's service (action com.evmerel.account.aidlService).
 */
interface ConnectServiceAIDL {
    void registerCallBack(String pkgName, String signKey, IAccountCallBack callBack);

    void updateIntent(in Intent intent);
}
