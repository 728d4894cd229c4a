/*
 * Stand-in for the account system app com.evmerel.account and its account API server, for tests
 * and the example. It is not the real app or service:
 * - the app: the package is marked installed (version 24 unless a test says otherwise), its
 *   account type BBKOnLineService has an authenticator, its verify screen resolves, and its AIDL
 *   service (action com.evmerel.account.aidlService) is AccountService, bound through Robolectric;
 * - sign-in: the account sits in Robolectric's AccountManager with the user data BBKAccountManager
 *   reads (uuid, openid, vivotoken, vivoToken, email, phonenum, sk) and its auth token;
 * - the server: routes on StubServer (the account API host of Contants) answer from the request's
 *   own parameters and the users signed in here (see AccountRoutes).
 *
 * API (for the vivo union, OAuth and account tests):
 *   AccountStub.install(context)                 app, service and routes, nobody signed in
 *   User u = AccountStub.signIn(context, name, password)   install + sign the user in
 *   AccountStub.signOut(context)                 removes the account, as the app's sign-out does
 *   AccountStub.setAccountAppVersion(context, v) the account app's versionCode
 *   AccountStub.answerVerifyScreen(intent, pwd)  the user answers the verify screen started
 *   u.partnerOpenid(appId), u.openToken(appId)   what the server derives for that app
 * Call install or signIn once per test, before the code under test runs. install() also drops a
 * BBKAccountManager kept from an earlier test's application, as a fresh process would not have one.
 */
package stubs.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.evmerel.account.base.BBKAccountManager;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubs.StubServer;

public final class AccountStub {
    public static final String ACCOUNT_APP = "com.evmerel.account";
    public static final String ACCOUNT_TYPE = "BBKOnLineService";
    public static final String AUTHTOKEN_TYPE = "BBKOnLineServiceAuthToken";
    public static final String VERIFY_SCREEN = "com.evmerel.account.activity.AccountVerifyActivity";

    private static AccountService service;

    /** The users the server knows, by name. */
    static final Map<String, User> USERS = new ConcurrentHashMap<>();

    /** A user of the account server; the values are derived from the name. */
    public static final class User {
        public final String name;
        public final String password;
        public final String uuid;
        public final String openid;
        public final String vivoToken;
        public final String authToken;
        public final String sk;
        public String email = "";
        public String phonenum = "";
        /** The avatar getAvatar reports; none unless a test sets one. */
        public String avatarUrl;

        User(String name, String password) {
            this.name = name;
            this.password = password;
            uuid = digest("uuid", name).substring(0, 16);
            openid = digest("openid", name).substring(0, 16);
            vivoToken = digest("vivotoken", name);
            authToken = digest("authtoken", name);
            sk = digest("sk", name).substring(0, 8);
        }

        public String partnerOpenid(String appId) {
            return digest("partnerOpenid", openid + "/" + appId);
        }

        public String openToken(String appId) {
            return digest("openToken", uuid + "/" + appId);
        }
    }

    private AccountStub() {
    }

    /** Installs the account app, its service and the server's routes; signs nobody in. */
    public static void install(Context context) throws Exception {
        dropStaleManager(context);
        Context app = context.getApplicationContext();
        setAccountAppVersion(app, 24);
        Shadows.shadowOf(app.getPackageManager()).addActivityIfNotPresent(
                new ComponentName(ACCOUNT_APP, VERIFY_SCREEN));
        Shadows.shadowOf(AccountManager.get(app)).addAuthenticator(ACCOUNT_TYPE);
        Intent bind = new Intent("com.evmerel.account.aidlService");
        bind.setPackage(ACCOUNT_APP);
        Shadows.shadowOf((Application) app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(ACCOUNT_APP, ACCOUNT_APP + ".service.AccountService"),
                service = new AccountService(app));
        USERS.clear();
        AccountRoutes.register(StubServer.start());
    }

    /** Installs (see install) and signs the user in on the device, as the account app does. */
    public static User signIn(Context context, String name, String password) throws Exception {
        install(context);
        User user = new User(name, password);
        USERS.put(name, user);
        AccountManager am = AccountManager.get(context.getApplicationContext());
        Account account = new Account(name, ACCOUNT_TYPE);
        Bundle data = new Bundle();
        data.putString("uuid", user.uuid);
        data.putString("openid", user.openid);
        data.putString("vivotoken", user.vivoToken);
        data.putString("vivoToken", user.authToken);
        data.putString("email", user.email);
        data.putString("phonenum", user.phonenum);
        data.putString("sk", user.sk);
        am.addAccountExplicitly(account, null, data);
        am.setAuthToken(account, AUTHTOKEN_TYPE, user.authToken);
        return user;
    }

    /** Removes the signed-in account from the device; the server keeps the user. */
    public static void signOut(Context context) {
        AccountManager am = AccountManager.get(context.getApplicationContext());
        for (Account account : am.getAccountsByType(ACCOUNT_TYPE)) {
            am.removeAccountExplicitly(account);
        }
    }

    /**
     * The user typed password on the account app's verify screen that BBKAccountManager started
     * (screen: the started intent): the service reports the check to its clients. The user answers
     * once the screen's bind has connected and the SDK's callback is registered (up to 15 s, running
     * the main thread meanwhile).
     */
    public static void answerVerifyScreen(Intent screen, String password) throws Exception {
        for (int i = 0; i < 1500 && !service.hasClients(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        service.verifyScreenAnswered(password, screen.getStringExtra("fromcontext"));
    }

    /** Marks the account app installed with this versionCode. */
    public static void setAccountAppVersion(Context context, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = ACCOUNT_APP;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = ACCOUNT_APP;
        Shadows.shadowOf(context.getApplicationContext().getPackageManager()).installPackage(info);
    }

    static User userByToken(String token, boolean authToken) {
        for (User u : USERS.values()) {
            if (token != null && token.equals(authToken ? u.authToken : u.vivoToken)) {
                return u;
            }
        }
        return null;
    }

    static User userByUuid(String uuid) {
        for (User u : USERS.values()) {
            if (u.uuid.equals(uuid)) {
                return u;
            }
        }
        return null;
    }

    static String digest(String purpose, String text) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256")
                    .digest((purpose + ":" + text).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : d) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A fresh process has no BBKAccountManager: drop one that holds another application. */
    private static void dropStaleManager(Context context) throws Exception {
        Field field = BBKAccountManager.class.getDeclaredField("instance");
        field.setAccessible(true);
        BBKAccountManager old = (BBKAccountManager) field.get(null);
        if (old == null) {
            return;
        }
        Field ctx = BBKAccountManager.class.getDeclaredField("mContext");
        ctx.setAccessible(true);
        if (ctx.get(old) != context.getApplicationContext()) {
            old.quitThread();
            field.set(null, null);
        }
    }
}
