/*
 * Signs bob in before each test and routes every listener into one shared results list. next(call)
 * records the list's size, runs the call, waits for one more entry and returns it, so calls made
 * in sequence read their answers in order. Three helpers force the branches: staleToken overwrites
 * the account's vivotoken so calls that send it answer 441, answer re-routes a server path to a
 * fixed JSON body, and noNetwork removes the active network. Contants.isExport is reset after each
 * test because some tests flip it.
 */
package com.evmerel.account.base;

import static com.evmerel.account.base.AccountTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.net.ConnectivityManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.StubServer;
import stubs.account.AccountStub;

/**
 * Each response class's branches (stat 200, 441, another stat, a failed request) as the
 * listeners of BBKAccountManager's public calls get them; and the account-app version rules.
 */
@RunWith(RobolectricTestRunner.class)
public class ResponsesTest {
    /**
     * This whole body, stat 13, is what listeners get when the request itself cannot be made.
     */
    private static final String NETWORK_ERROR = "{\"stat\":13,\"msg\":\"网络连接错误\"}";

    private Application app;
    private AccountStub.User user;
    private BBKAccountManager manager;
    /**
     * A single list for all listeners in a test; next() indexes into it by the size it had before
     * each call.
     */
    private final List<String> results = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        user = AccountStub.signIn(app, "bob", "secret-2");
        manager = BBKAccountManager.getInstance(app);
    }

    @After
    public void tearDown() {
        Contants.isExport = true;
    }

    /**
     * Overwrites the vivotoken user data on the first BBKOnLineService account; the value stays
     * for the rest of the test.
     */
    private void staleToken() {
        AccountManager am = AccountManager.get(app);
        Account account = am.getAccountsByType("BBKOnLineService")[0];
        am.setUserData(account, "vivotoken", "stale");
    }

    private void noNetwork() {
        Shadows.shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    private static void answer(String path, String json) throws Exception {
        // Replaces the route for the path, so every later call in the test gets this body.
        StubServer.start().route(path, r -> StubServer.Response.json(json));
    }

    /**
     * Returns the first entry added after call.run(), not the latest, so a call that delivers more
     * than once still yields its first answer.
     */
    private String next(Runnable call) throws Exception {
        int before = results.size();
        call.run();
        await(() -> results.size() > before);
        return results.get(before);
    }

    @Test
    public void openTokenInvalidOtherAndFailed() throws Exception {
        manager.registerOnOpentokenResultListener(results::add);
        Runnable call = () -> manager.getAccountInfoForOpentoken(false, null, "app-1");
        staleToken();
        // The stale token gives 441; after the route is changed, a stat of 10001 yields only its
        // msg, and with no network the answer is NETWORK_ERROR.
        assertEquals(441, new JSONObject(next(call)).getInt("stat"));
        answer("/login/user/getOpenToken", "{\"stat\":10001,\"msg\":\"no such app\"}");
        // For a stat other than 200 or 441 the listener gets the bare msg string, not JSON.
        assertEquals("no such app", next(call));
        noNetwork();
        assertEquals(NETWORK_ERROR, next(call));
    }

    @Test
    public void tokenCheckInvalidAndFailed() throws Exception {
        manager.registeonAccountInfoResultListeners(results::add);
        Runnable call = () -> manager.getAccountInfoForResult(false, null, "openid");
        staleToken();
        assertEquals(441, new JSONObject(next(call)).getInt("stat"));
        noNetwork();
        assertEquals(NETWORK_ERROR, next(call));
    }

    @Test
    public void nonExportTokenCheckThroughTheAccountApp() throws Exception {
        // On the non-export path, getAccountInfoRemote answers with username, openid and
        // vivotoken; a stale token then gives 441, and a routed stat of 10002 gives its msg.
        Contants.isExport = false;
        manager.registeonAccountInfoRemouteResultListeners(results::add);
        Runnable call = () -> manager.getAccountInfoRemote(false, null, "sign-key");
        JSONObject json = new JSONObject(next(call));
        assertEquals("bob", json.getString("username"));
        assertEquals(user.openid, json.getString("openid"));
        assertEquals(user.vivoToken, json.getString("vivotoken"));
        staleToken();
        assertEquals(441, new JSONObject(next(call)).getInt("stat"));
        answer("/login/validateVivoToken", "{\"stat\":10002,\"msg\":\"busy\"}");
        assertEquals("busy", next(call));
    }

    @Test
    public void nonExportOpenTokenByVivoTokenOrBelowVersion24ByAuthToken() throws Exception {
        Contants.isExport = false;
        manager.registerOnOpentokenResultListener(results::add);
        Runnable call = () -> manager.getAccountInfoForOpentoken(false, null, "app-1");
        // With the current account app, the vivotoken goes to /login/validateVivoToken, and the
        // opentoken returned is the one for this package plus _game.
        JSONObject json = new JSONObject(next(call));
        assertEquals(user.openid, json.getString("openid"));
        assertEquals(user.openToken(app.getPackageName() + "_game"), json.getString("opentoken"));
        assertEquals(user.vivoToken, StubServer.start().requests("/login/validateVivoToken").get(0).params.get("vivotoken"));

        // With the account app at version 23, the auth token goes instead as access_token to
        // /login/user/validateSDKToken, and getvivoToken afterwards returns the auth token.
        AccountStub.setAccountAppVersion(app, 23);
        assertEquals(user.openid, new JSONObject(next(call)).getString("openid"));
        assertEquals(user.authToken, StubServer.start().requests("/login/user/validateSDKToken").get(0).params.get("access_token"));
        assertEquals(user.authToken, manager.getvivoToken());

        // Stat 20002 comes back as JSON carrying its stat, while 10003 gives only the msg.
        answer("/login/user/validateSDKToken", "{\"stat\":20002,\"msg\":\"expired\"}");
        assertEquals(20002, new JSONObject(next(call)).getInt("stat"));
        answer("/login/user/validateSDKToken", "{\"stat\":10003,\"msg\":\"busy\"}");
        assertEquals("busy", next(call));
    }

    @Test
    public void externalAppInfoNeedsAccountAppVersion24() throws Exception {
        AccountStub.setAccountAppVersion(app, 23);
        manager.registeonAccountInfoRemouteResultListeners(results::add);
        manager.getAccountInfoForExternalApp(false, null, "app-1", "sign-key");
        // At version 23 the external-app call answers stat -4 at once; results is read without
        // await.
        assertEquals("{\"stat\":-4,\"msg\":\"版本不支持\"}", results.get(0));
    }

    @Test
    public void passwordRetrievedInfoAndPhotoFailures() throws Exception {
        // The listener object is kept so the same instance can be unregistered later.
        OnRetrievedInfoListener retrieved = results::add;
        staleToken();
        assertEquals(441, new JSONObject(next(() -> manager.getRetrievedInfo(retrieved))).getInt("stat"));
        answer("/v2/main/user/show", "{\"stat\":10004,\"msg\":\"busy\"}");
        // A failing /v2/main/user/show answer is rewrapped as stat 35 carrying the server's msg.
        assertEquals("{\"stat\":35,\"msg\":\"busy\"}", next(() -> manager.getRetrievedInfo(retrieved)));

        manager.registeOnAccountPhotoDataListener(new OnAccountPhotoDataListener() {
            @Override
            public void onPhotoLoad(int errorCode, String photoPath) {
                results.add(photoPath);
            }

            @Override
            public void onPhotoError(String errorMsg) {
                results.add(errorMsg);
            }
        });
        // The first photo request reports "no photo".
        assertEquals("no photo", next(manager::getAccountPhoto));

        noNetwork();
        // With no network the photo error is the bare message, while the password check below
        // still gives the full NETWORK_ERROR body in its own list.
        assertEquals("网络连接错误", next(manager::getAccountPhoto));
        manager.unRegistonRetrievedInfoListener(retrieved);
        List<String> verified = new CopyOnWriteArrayList<>();
        manager.verifyPasswordInfo("secret-2", verified::add);
        await(() -> !verified.isEmpty());
        assertEquals(NETWORK_ERROR, verified.get(0));
    }
}
