package com.vivo.unionpay.aidl;

import com.vivo.unionpay.aidl.IClientCallback;

/**
 * The command service of the plug-in app com.vivo.unionpay.
 */
interface ICommandService {
    void registerClient(IClientCallback callback, String clientPkg, int sdkVersion);

    void registerProcessDeath(IBinder token, String clientPkg);

    void doCommand(int commandId, String commandData, String clientPkg, int sdkVersion);
}
