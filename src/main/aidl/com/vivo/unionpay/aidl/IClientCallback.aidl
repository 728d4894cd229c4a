package com.vivo.unionpay.aidl;

/**
 * The client's callback, registered with the plug-in's command service; the plug-in answers each
 * command through it under a command key.
 */
interface IClientCallback {
    void doCommandCallback(int commandType, String commandData);
}
