package com.evmerel.account.aidl;

/**
 * Answers of the account app's service to a registered client.
 */
interface IAccountCallBack {
    void onAccountInfoResult(String name, String openId, String vivoToken, boolean isAuthtoken);

    void onAccountVerifyResult(int stat, String message, String fromContext);

    void onAccountsChange(int stat, String message, String fromContext);
}
