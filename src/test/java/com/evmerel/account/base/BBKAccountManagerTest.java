/*
 * Each test signs a user in, registers a listener that appends into a CopyOnWriteArrayList, makes
 * one of BBKAccountManager's calls and then blocks in await until the list grows, because answers
 * come back through the main looper. Results are read as JSON and compared with values the
 * signed-in AccountStub.User exposes, so expected openids and tokens never appear as literals.
 * Screens are checked through the Intents that the Activity or AccountManager shadows recorded.
 * Contants.isExport is a static flag some tests flip, so tearDown restores it after each test.
 */
package com.evmerel.account.base;

import static com.evmerel.account.base.AccountTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.account.AccountStub;

/** The jobs of BBKAccountManager, each from its public call, with a signed-in account. */
@RunWith(RobolectricTestRunner.class)
public class BBKAccountManagerTest {
    private Application app;
    /**
     * Supplies the expected openid, tokens, uuid, sk and per-app partner values that the
     * assertions compare against.
     */
    private AccountStub.User user;
    private BBKAccountManager manager;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The account is signed in fresh before each test; secret-1 is the password the checks
        // below treat as correct, and any other value is wrong.
        user = AccountStub.signIn(app, "alice", "secret-1");
        manager = BBKAccountManager.getInstance(app);
    }

    @After
    public void tearDown() {
        // isExport is static, so a test that sets it to false would otherwise send every later
        // test in the same run down the non-export path.
        Contants.isExport = true;
    }

    @Test
    public void openTokenRequestGivesPartnerOpenidAndOpenToken() throws Exception {
        // A CopyOnWriteArrayList lets a listener append while the test thread polls its size in
        // await, with no extra locking.
        List<String> results = new CopyOnWriteArrayList<>();
        // The listener is registered before the request, so the answer cannot arrive before anyone
        // is listening for it.
        manager.registerOnOpentokenResultListener(results::add);
        // app-7 is the app id from which user.partnerOpenid and user.openToken derive the two
        // values expected back.
        manager.getAccountInfoForOpentoken(false, null, "app-7");
        await(() -> !results.isEmpty());
        JSONObject json = new JSONObject(results.get(0));
        assertEquals(user.partnerOpenid("app-7"), json.getString("partnerOpenid"));
        assertEquals(user.openToken("app-7"), json.getString("openToken"));
    }

    @Test
    public void signedInAccountIsReadAndHeardComingAndGoing() throws Exception {
        List<Account[]> heard = new CopyOnWriteArrayList<>();
        manager.registBBKAccountsUpdateListener(heard::add);
        // Registering alone causes a first delivery of the current accounts, which is why the wait
        // is for exactly one entry before anything has changed.
        await(() -> heard.size() == 1);
        assertTrue(manager.isLogin());
        assertEquals("alice", manager.getUserName());
        assertEquals(user.openid, manager.getOpenid());
        assertEquals(user.vivoToken, manager.getvivoToken());
        assertEquals(user.authToken, manager.getToken());
        assertEquals(user.uuid, manager.getUuid());
        assertEquals(user.sk, manager.getSk());

        // accountLogin needs a real, set-up Activity; the options it passes to AccountManager's
        // add-account request are then read back from the shadow.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager.accountLogin("com.game.one", null, "2", activity);
        // getNextAddAccountOptions gives the Bundle of the latest addAccount call: the package
        // goes in both loginpkgName and fromDetail, and the argument "2" becomes loginJumpPage.
        Bundle options = Shadows.shadowOf(AccountManager.get(app)).getNextAddAccountOptions();
        assertEquals("com.game.one", options.getString("loginpkgName"));
        assertEquals("com.game.one", options.getString("fromDetail"));
        assertEquals("2", options.getString("loginJumpPage"));

        // Signing out triggers a second delivery with an empty array, after which the manager
        // reports logged out and a null openid.
        AccountStub.signOut(app);
        await(() -> heard.size() == 2);
        assertEquals(0, heard.get(1).length);
        assertFalse(manager.isLogin());
        assertNull(manager.getOpenid());
    }

    @Test
    public void passwordCheckAnswersAndRemovesTheAccountOnlyAfterAGoodCheck() throws Exception {
        List<String> results = new CopyOnWriteArrayList<>();
        manager.verifyPasswordInfo("wrong", results::add);
        await(() -> results.size() == 1);
        // 522 is the stat for a wrong password.
        assertEquals(522, new JSONObject(results.get(0)).getInt("stat"));

        // Only the ForRemoveAccount variant, given the right password, signs the user out, which
        // isLogin turning false shows.
        manager.verifyPasswordInfoForRemoveAccount("secret-1", results::add);
        await(() -> results.size() == 2);
        assertEquals(200, new JSONObject(results.get(1)).getInt("stat"));
        assertFalse(manager.isLogin());
    }

    @Test
    public void aFailedRemovalCheckLeavesALaterPasswordCheckAlone() throws Exception {
        List<String> results = new CopyOnWriteArrayList<>();
        // A failed removal check must leave nothing behind: the plain check that follows with the
        // right password answers 200, and the account stays signed in.
        manager.verifyPasswordInfoForRemoveAccount("wrong", results::add);
        await(() -> results.size() == 1);
        manager.verifyPasswordInfo("secret-1", results::add);
        await(() -> results.size() == 2);
        assertEquals(200, new JSONObject(results.get(1)).getInt("stat"));
        assertTrue(manager.isLogin());
    }

    @Test
    public void accountInfoRetrievedInfoAndPhoto() throws Exception {
        List<String> info = new CopyOnWriteArrayList<>();
        manager.registeonAccountInfoResultListeners(info::add);
        // The names after the first two arguments are the keys read back from the JSON answer.
        manager.getAccountInfoForResult(false, null, "openid", "username", "vivotoken");
        await(() -> !info.isEmpty());
        JSONObject json = new JSONObject(info.get(0));
        assertEquals(user.openid, json.getString("openid"));
        assertEquals("alice", json.getString("username"));
        assertEquals(user.vivoToken, json.getString("vivotoken"));

        // The email is set on the user before the call so there is one to fetch; the answer is the
        // fixed stat 34 body, and getEmail then returns the new address.
        user.email = "alice@mail.test";
        List<String> retrieved = new CopyOnWriteArrayList<>();
        manager.getRetrievedInfo(retrieved::add);
        await(() -> !retrieved.isEmpty());
        assertEquals("{\"stat\":34,\"msg\":\"true\"}", retrieved.get(0));
        assertEquals("alice@mail.test", manager.getEmail());

        // onPhotoLoad must report this URL as the path with code 200; onPhotoError also appends,
        // so a failure shows as a mismatch instead of a timeout.
        user.avatarUrl = "https://asia-usrsys-api.vivoglobal.com/avatar/alice.png";
        List<String> photos = new CopyOnWriteArrayList<>();
        manager.registeOnAccountPhotoDataListener(new OnAccountPhotoDataListener() {
            @Override
            public void onPhotoLoad(int errorCode, String photoPath) {
                photos.add(errorCode + " " + photoPath);
            }

            @Override
            public void onPhotoError(String errorMsg) {
                photos.add(errorMsg);
            }
        });
        manager.getAccountPhoto();
        await(() -> !photos.isEmpty());
        assertEquals("200 " + user.avatarUrl, photos.get(0));
    }

    @Test
    public void accountInfoForResultLeavesADomesticSetupDomestic() throws Exception {
        // With isExport false, the account-info call runs first and must leave the setup untouched
        // for the open-token call that follows.
        Contants.isExport = false;
        List<String> results = new CopyOnWriteArrayList<>();
        manager.registeonAccountInfoResultListeners(results::add);
        manager.getAccountInfoForResult(false, null, "openid");
        await(() -> results.size() == 1);
        // Both listeners append into the same list, so the open-token answer sits at index 1.
        manager.registerOnOpentokenResultListener(results::add);
        manager.getAccountInfoForOpentoken(false, null, "app-7");
        await(() -> results.size() == 2);
        // The key openid, unlike the export answer's partnerOpenid, shows that the open-token call
        // stayed on the domestic path.
        assertEquals(user.openid, new JSONObject(results.get(1)).getString("openid"));
    }

    @Test
    public void accountAppServiceGivesAccountDataAndExternalAppInfo() throws Exception {
        List<String> data = new CopyOnWriteArrayList<>();
        // The callback gets name, openid, vivoToken and an isAuthtoken flag, which is false for
        // this signed-in user.
        manager.getAccountData((name, openId, vivoToken, isAuthtoken) ->
                data.add(name + " " + openId + " " + vivoToken + " " + isAuthtoken));
        await(() -> !data.isEmpty());
        assertEquals("alice " + user.openid + " " + user.vivoToken + " false", data.get(0));

        List<String> remote = new CopyOnWriteArrayList<>();
        manager.registeonAccountInfoRemouteResultListeners(remote::add);
        // The answer to this external-app request carries the partner openid and open token
        // derived for app-9.
        manager.getAccountInfoForExternalApp(false, null, "app-9", "sign-key");
        await(() -> !remote.isEmpty());
        JSONObject json = new JSONObject(remote.get(0));
        assertEquals(user.partnerOpenid("app-9"), json.getString("partnerOpenid"));
        assertEquals(user.openToken("app-9"), json.getString("openToken"));
    }

    @Test
    public void accountAppScreensAndTheirAnswers() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> verified = new CopyOnWriteArrayList<>();
        manager.registeOnPasswordInfoVerifyListener(verified::add);
        // The package passed is this app's own; the verify screen must start with from set to
        // tokeninvalid.
        manager.verifyPasswordInfo(1, app.getPackageName(), activity, "tips");
        Intent screen = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountStub.VERIFY_SCREEN, screen.getComponent().getClassName());
        assertEquals("tokeninvalid", screen.getStringExtra("from"));
        ShadowLooper.idleMainLooper();
        // No await follows, so the listener has already been called by the time answerVerifyScreen
        // returns.
        AccountStub.answerVerifyScreen(screen, "secret-1");
        JSONObject answer = new JSONObject(verified.get(0));
        // Even with the right password, stat is the string -1, and fromcontext is the toString of
        // the activity the call was made with.
        assertEquals("-1", answer.getString("stat"));
        assertEquals(activity.toString(), answer.getString("fromcontext"));

        // The bind-phone screen is identified by its class name, and request code 6 comes back on
        // the find-password intent that was started for a result.
        manager.accountBindPhone(5, "bind", activity);
        assertEquals("com.evmerel.account.activity.BindPhoneActivity",
                Shadows.shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        manager.accountFindPwd(6, false, activity);
        assertEquals(6, Shadows.shadowOf(activity).getNextStartedActivityForResult().requestCode);
        List<String> changes = new CopyOnWriteArrayList<>();
        // The accounts-change listener, registered after the screens, hears the sign-out as stat 0
        // with this app's package name as fromcontext.
        manager.registeOnAccountsChangeListeners(changes::add);
        ShadowLooper.idleMainLooper();
        AccountStub.signOut(app);
        await(() -> !changes.isEmpty());
        JSONObject change = new JSONObject(changes.get(0));
        assertEquals("0", change.getString("stat"));
        assertEquals(app.getPackageName(), change.getString("fromcontext"));
    }
}
