/*
 * Stand-in for the account system app's AIDL service (action com.evmerel.account.aidlService),
 * answering from the account signed in on the device. It is not the real service:
 * - registerCallBack after a bind for "accountinforemote": onAccountInfoResult with the account's
 *   name, openid and vivotoken (or its auth token, isAuthtoken true, when it has no vivotoken);
 * - when accounts come or go: onAccountsChange(1 signed in / 0 signed out, account name, the
 *   client's package) to every registered client;
 * - the verify screen's answer (AccountStub.answerVerifyScreen): onAccountVerifyResult(-1, or 522
 *   for a wrong password, ..., the screen's fromcontext).
 */
package stubs.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.text.TextUtils;

import com.evmerel.account.aidl.ConnectServiceAIDL;
import com.evmerel.account.aidl.IAccountCallBack;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class AccountService extends ConnectServiceAIDL.Stub {
    private final Context context;
    private final Map<IAccountCallBack, String> clients = new ConcurrentHashMap<>();
    private Intent intent;

    AccountService(Context context) {
        this.context = context;
        AccountManager.get(context).addOnAccountsUpdatedListener(accounts -> accountsChanged(), null, false);
    }

    @Override
    public void updateIntent(Intent intent) {
        this.intent = intent;
    }

    @Override
    public void registerCallBack(String pkgName, String signKey, IAccountCallBack callBack) throws RemoteException {
        clients.put(callBack, pkgName);
        Account account = account();
        if (account == null || intent == null || !"accountinforemote".equals(intent.getStringExtra("aidlService"))) {
            return;
        }
        AccountManager am = AccountManager.get(context);
        String vivoToken = am.getUserData(account, "vivotoken");
        boolean isAuthtoken = TextUtils.isEmpty(vivoToken);
        String token = isAuthtoken ? am.peekAuthToken(account, AccountStub.AUTHTOKEN_TYPE) : vivoToken;
        callBack.onAccountInfoResult(account.name, am.getUserData(account, "openid"), token, isAuthtoken);
    }

    boolean hasClients() {
        return !clients.isEmpty();
    }

    void verifyScreenAnswered(String password, String fromContext) throws RemoteException {
        Account account = account();
        AccountStub.User user = account == null ? null : AccountStub.USERS.get(account.name);
        boolean good = user != null && user.password.equals(password);
        for (IAccountCallBack c : clients.keySet()) {
            // The account app answers -1 for a good password, as AccountOauth reads it.
            c.onAccountVerifyResult(good ? -1 : 522, good ? "success" : "password wrong", fromContext);
        }
    }

    private void accountsChanged() {
        Account account = account();
        for (Map.Entry<IAccountCallBack, String> c : clients.entrySet()) {
            try {
                c.getKey().onAccountsChange(account == null ? 0 : 1, account == null ? "" : account.name, c.getValue());
            } catch (RemoteException e) {
                clients.remove(c.getKey());
            }
        }
    }

    private Account account() {
        Account[] accounts = AccountManager.get(context).getAccountsByType(AccountStub.ACCOUNT_TYPE);
        return accounts.length > 0 ? accounts[0] : null;
    }
}
