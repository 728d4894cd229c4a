/*
 * Drives the payment SDK end to end under Robolectric, with stub servers and the plug-in service
 * that UnionPayStub installs or marks absent. The app starts and inits the SDK, the game activity
 * comes up, and pays and logins then go through ThirdVivo, VivoUnionSDK, CommandClient and
 * ApkAccountManager. Each step is followed by idle so that bound-service calls, dialogs and
 * started activities settle before the assertions. Outcomes are read from the commands the plug-in
 * service recorded, the tracking requests the stub server logged, the dialogs shown and the
 * callbacks collected in results.
 */
package com.vivo.unionpay.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.evmerel.account.base.AccountTestSupport;
import com.ralsatec.global.domain.OrderResult;
import com.ralsatec.global.third.ThirdChannel;
import com.ralsatec.global.third.domain.PayResult;
import com.ralsatec.global.third.interfaces.OnPayListener;
import com.ralsatec.global.third.vivo.ThirdVivo;
import com.vivo.unionpay.account.apk.ApkAccountManager;
import com.vivo.unionpay.account.callback.LoginCallback;
import com.vivo.unionpay.account.model.CpAccountInfo;
import com.vivo.unionpay.sdk.callback.InitCommand;
import com.vivo.unionpay.sdk.callback.LifecycleCommand;
import com.vivo.unionpay.sdk.callback.LoginCommand;
import com.vivo.unionpay.sdk.install.PermissionChecker;
import com.vivo.unionpay.sdk.open.VivoUnionSDK;
import com.vivo.unionpay.sdk.track.TrackUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubs.StubServer;
import stubs.account.AccountStub;
import stubs.vivo.UnionPayStub;

@RunWith(RobolectricTestRunner.class)
public class VivoUnionTest {
    /** The vivo app id in the app's own config (res/raw/app_sdk_config.properties). */
    private static final String APP_ID = "100000001";

    private Application app;
    /**
     * Every pay outcome the listener hears, in order, as "paid <order number>", "cancel" or
     * "failed <message>"; tests compare the whole list, so an extra or a missing callback breaks
     * them.
     */
    private final List<String> results = new ArrayList<>();
    private final OnPayListener payListener = new OnPayListener() {
        @Override
        public void onPaySucceed(ThirdChannel channel, PayResult result) {
            results.add("paid " + result.getHgOrderNum());
        }

        @Override
        public void onPayCancel(ThirdChannel channel) {
            results.add("cancel");
        }

        @Override
        public void onPayFailed(ThirdChannel channel, String msg) {
            results.add("failed " + msg);
        }
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Runs before each test on that test's own application, so the account stub is in place
        // before any login.
        AccountStub.install(app);
    }

    /** The tracking report for eventId with this status and user (null: any), waited for up to 10 s. */
    private static boolean reported(String eventId, String status, String userId) throws Exception {
        // Polls, because the reports go out from other threads: the stub server's log of
        // "/flyHeart" requests is scanned every 50 ms until one matches or 10 s pass. For example
        // reported("00004|036", "1", openid) needs eventId, status and userid all to match, while
        // null for status and user accepts any request with that eventId.
        long end = System.currentTimeMillis() + 10000;
        do {
            for (StubServer.Request r : StubServer.start().requests("/flyHeart")) {
                if (eventId.equals(r.params.get("eventId")) && (status == null || status.equals(r.params.get("status")))
                        && (userId == null || userId.equals(r.params.get("userid")))) {
                    return true;
                }
            }
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        return false;
    }

    private static void idle() {
        // Runs the main looper's tasks due within the next 200 ms of the shadow clock and advances
        // the clock, so posts delayed inside that window run too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** The app started and inited the SDK; the game's activity comes up. */
    private Activity start() {
        // Lets the app's start-up work queued on the main looper run before the game's activity is
        // created.
        idle();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // Runs what the activity's create, start and resume posted, so tests see their effects
        // right away.
        idle();
        return game;
    }

    private static OrderResult order(String number) {
        // An order for the app's own APP_ID; only the number changes between tests, so results
        // tell orders apart by it.
        OrderResult order = new OrderResult();
        order.setHgOrderNum(number);
        order.setAppId(APP_ID);
        order.setGoodsId("gem_60");
        order.setNotifyUrl("https://game.example/notify");
        order.setSign("s1");
        order.setSuid("u1");
        return order;
    }

    private static List<String> states(UnionPayStub.CommandService service) {
        List<String> states = new ArrayList<>();
        for (UnionPayStub.Command c : service.commands) {
            // A fresh LifecycleCommand is made only to read its command id; the "state" of each
            // matching command is kept in arrival order, and other commands, such as init, are
            // skipped.
            if (c.id == new LifecycleCommand().getCommandId()) {
                states.add(c.data.optString("state"));
            }
        }
        return states;
    }

    private static TextView findText(View view, String text) {
        // Depth-first search from view, returning the first TextView whose text equals text;
        // contentEquals compares any CharSequence, styled text included. The result is null when
        // nothing matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void initBindsSendsInitAndForwardsLifecycle() throws Exception {
        UnionPayStub.CommandService service = UnionPayStub.install(app);
        start();

        // What the bound service recorded on the client's first contact: its package name, its
        // reported version and a non-null death token.
        assertEquals(app.getPackageName(), service.clientPkg);
        assertEquals(1400, service.clientVersion);
        assertNotNull(service.deathToken);
        assertEquals(new InitCommand().getCommandId(), service.commands.get(0).id);
        // Only lifecycle commands count here, so the states must be "1" then "2" with no other
        // lifecycle state in between.
        assertEquals(Arrays.asList("1", "2"), states(service));
        assertTrue(reported("00007|036", null, null)); // the launch
    }

    @Test
    public void payThroughThirdVivoAnswersUnpaidUnlessTheTestPays() throws Exception {
        UnionPayStub.install(app);
        Activity game = start();
        ThirdVivo vivo = new ThirdVivo(game);

        // The first pay is left unpaid by the plug-in service and ends as "failed Payment
        // failure"; openJump is asserted true for each pay, with an idle after it so the answer
        // reaches payListener.
        vivo.pay(order("HG-1"), payListener);
        idle();
        assertTrue(UnionPayStub.openJump(game));
        idle();

        // From here on the plug-in service answers paid, so the second pay is reported with its
        // own number, HG-2.
        UnionPayStub.setPaid(true);
        vivo.pay(order("HG-2"), payListener);
        idle();
        assertTrue(UnionPayStub.openJump(game));
        idle();

        assertEquals(Arrays.asList("failed Payment failure", "paid HG-2"), results);
    }

    @Test
    public void loginThroughPluginGivesTheSignedInAccountAndReportsIt() throws Exception {
        AccountStub.User user = AccountStub.signIn(app, "alice", "pw");
        UnionPayStub.CommandService service = UnionPayStub.install(app);
        Activity game = start();
        List<String> login = new ArrayList<>();

        VivoUnionSDK.login(game, (code, token, openId) -> login.add(code + " " + token + " " + openId));
        idle();

        // The login must be the last command sent, after init and the lifecycle states, and must
        // carry the config's app id.
        UnionPayStub.Command command = service.commands.get(service.commands.size() - 1);
        assertEquals(new LoginCommand().getCommandId(), command.id);
        assertEquals(APP_ID, command.data.optString("appId"));
        // Code 100 arrives with the signed-in user's token and openid, and a tracking report with
        // status "1" names the same openid.
        assertEquals(Arrays.asList("100 " + user.vivoToken + " " + user.openid), login);
        assertTrue(reported("00004|036", "1", user.openid));
    }

    @Test
    public void withoutPluginPayShowsInstallPromptAndCancelFailsIt() throws Exception {
        // No plug-in app is on the device, so the pay shows the install prompt instead of reaching
        // a service.
        UnionPayStub.absent(app);
        Activity game = start();

        new ThirdVivo(game).pay(order("HG-3"), payListener);
        idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // The cancel button is found by its text from VivoValues, so the lookup does not depend on
        // the prompt's layout.
        TextView cancel = findText(prompt.getWindow().getDecorView(),
                VivoValues.getString("vivo_service_plugin_install_cancle"));
        cancel.performClick();
        idle();

        assertFalse(prompt.isShowing());
        // Cancelling ends the pay as a failure, and no jump to the plug-in is opened.
        assertEquals(Arrays.asList("failed Payment failure"), results);
        assertFalse(UnionPayStub.openJump(game));
    }

    /** No plug-in: a pay shows the install prompt, whose install button is tapped; the installer started (up to 10 s). */
    private Intent payAndInstall(String orderNumber) throws Exception {
        // A fresh process: FileProvider keeps no folders of an earlier test's application.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        UnionPayStub.absent(app);
        // Granting PermissionChecker's required permissions first keeps a permission dialog out of
        // the way, so the latest dialog is the install prompt.
        shadowOf(app).grantPermissions(PermissionChecker.REQUIRED_PERMISSIONS);
        Activity game = start();

        new ThirdVivo(game).pay(order(orderNumber), payListener);
        idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The install button is tapped by its text, like the cancel button in the test above.
        findText(prompt.getWindow().getDecorView(),
                VivoValues.getString("vivo_service_plugin_install_sure")).performClick();
        Intent installer = null;
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 s; each pass runs the looper and drains every started activity,
        // keeping the one whose type is the APK MIME type and skipping the rest. If none comes,
        // null is returned.
        while (installer == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
            Intent started;
            while ((started = shadowOf(app).getNextStartedActivity()) != null) {
                if ("application/vnd.android.package-archive".equals(started.getType())) {
                    installer = started;
                }
            }
        }
        return installer;
    }

    @Test
    public void installPromptCopiesThePluginApkAndStartsTheInstaller() throws Exception {
        Intent installer = payAndInstall("HG-7");

        // The installer's URI is served by the app's file provider, whose authority is the package
        // name plus ".VivoUnionFileProvider"; reading it back must give the same bytes as the
        // bundled asset.
        assertEquals(app.getPackageName() + ".VivoUnionFileProvider", installer.getData().getAuthority());
        byte[] copied = app.getContentResolver().openInputStream(installer.getData()).readAllBytes();
        assertArrayEquals(app.getAssets().open("vivounionsdk/unionpay.apk").readAllBytes(), copied);
        // Tapping install closes the prompt but leaves the pay open, with no callback yet.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(results.isEmpty());
    }

    @Test
    public void installPromptStagesTheApkInTheAppsOwnStorage() throws Exception {
        payAndInstall("HG-8");

        // The copy sits under the app's own files directory, and nothing is created on external
        // storage.
        assertTrue(new File(app.getFilesDir(), ".vivounionapk/unionpay.apk").isFile());
        assertFalse(new File(Environment.getExternalStorageDirectory(), ".vivounionapk").exists());
    }

    @Test
    public void permissionDeniedForGoodShowsItsDialogWhoseCancelFailsThePay() throws Exception {
        UnionPayStub.absent(app);
        Activity game = start();
        // The first check asks; from then on a refused permission counts as denied for good.
        assertFalse(PermissionChecker.checkAndRequestPermissions(game));

        new ThirdVivo(game).pay(order("HG-6"), payListener);
        idle();
        // The cast holds only if the dialog for the denied permission is an AlertDialog; its title
        // and negative button identify it.
        AlertDialog denied = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(VivoValues.getString("vivo_permission_deny_title"), shadowOf(denied).getTitle().toString());
        denied.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();

        assertEquals(Arrays.asList("failed Payment failure"), results);
    }

    @Test
    public void thirdVivoMapsEachPayStatus() throws Exception {
        UnionPayStub.install(app);
        Activity game = start();
        new ThirdVivo(game).pay(order("HG-4"), payListener);
        idle();

        // Seven statuses, 0 to 6, are sent after one pay, and the expected list holds six entries:
        // paid with the order's number, cancel, then four failure messages in this order.
        for (int status = 0; status <= 6; status++) {
            UnionManager.getInstance().notifyPayResult(status);
        }

        assertEquals(Arrays.asList("paid HG-4", "cancel", "failed Payment failure", "failed Payment error",
                "failed Payment parameters error", "failed Payment timeout"), results);
    }

    @Test
    public void thirdVivoPayThatThrowsFailsThePay() throws Exception {
        Activity game = start();

        // A null order makes the pay throw inside; no idle follows, so the failure must reach the
        // listener before pay returns.
        new ThirdVivo(game).pay(null, payListener);

        assertEquals(1, results.size());
        assertTrue(results.get(0).startsWith("failed "));
    }

    @Test
    public void serverCommandKeysReachTheirCallbacks() throws Exception {
        UnionPayStub.install(app);
        Activity game = start();
        List<String> login = new ArrayList<>();
        VivoUnionSDK.login(game, (code, token, openId) -> login.add(code + " " + token + " " + openId));
        new ThirdVivo(game).pay(order("HG-5"), payListener);
        idle();
        // Drains the pay page and any other started activity, so the checks below see only what
        // the server commands start.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drops the pay page the plug-in would open
        }
        // Drops any login answer heard so far, so only the answers the commands below cause are
        // counted.
        login.clear();
        CommandClient client = CommandClient.getInstance();

        // Four server commands with JSON payloads; together they are expected to give one login
        // answer with code 101 and no token or openid, one cancelled pay, and one started jump.
        client.onServerCommand(10001, "{\"status\":\"101\"}");
        client.onServerCommand(10002, "{\"status\":\"1\"}");
        client.onServerCommand(10005, "{\"jumpUri\":\"unionpay://unionpay.vivo.com/openjump?j_type=9\"}");
        client.onServerCommand(10009, "{\"status\":\"0\"}");
        idle();
        assertEquals(Arrays.asList("101 null null"), login);
        assertEquals(Arrays.asList("cancel"), results);
        Intent jump = shadowOf(app).getNextStartedActivity();
        assertEquals("9", jump.getData().getQueryParameter("j_type"));
        // The jump keeps the j_type from jumpUri and gains the app's package as clientPkg, and no
        // second activity is started.
        assertEquals(app.getPackageName(), jump.getData().getQueryParameter("clientPkg"));
        assertNull(shadowOf(app).getNextStartedActivity());

        // A further command with forceInstall "true" brings up the install prompt that shows the
        // specified-version message.
        client.onServerCommand(10003, "{\"code\":\"10002\",\"forceInstall\":\"true\"}");
        idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertNotNull(findText(prompt.getWindow().getDecorView(),
                VivoValues.getString("vivo_service_plugin_specified_version_install_message")));
    }

    @Test
    public void commandSentBeforeConnectingIsDeliveredOnceConnected() throws Exception {
        UnionPayStub.CommandService service = UnionPayStub.install(app);
        CommandClient client = CommandClient.getInstance();
        LifecycleCommand first = new LifecycleCommand();
        first.setState("1");
        LifecycleCommand latest = new LifecycleCommand();
        latest.setState("2");

        // Both are sent before the service connects, since no idle has run yet, and neither
        // reaches the service until the looper runs.
        client.sendCommandToServer(app.getPackageName(), first);
        client.sendCommandToServer(app.getPackageName(), latest);
        assertTrue(service.commands.isEmpty());
        idle();

        // Only the latest lifecycle state is delivered: the queued "1" gives way to "2".
        assertEquals(Arrays.asList("2"), states(service));
    }

    @Test
    public void initQueuedBeforeConnectingIsNotReplacedByALifecycleCommand() throws Exception {
        UnionPayStub.CommandService service = UnionPayStub.install(app);
        LifecycleCommand resumed = new LifecycleCommand();
        resumed.setState("2");

        // The same queueing with init first: the lifecycle command sent after it must not take its
        // place, so init is still the first command the service gets.
        CommandClient.getInstance().sendCommandToServer(app.getPackageName(), new InitCommand());
        CommandClient.getInstance().sendCommandToServer(app.getPackageName(), resumed);
        idle();

        assertEquals(new InitCommand().getCommandId(), service.commands.get(0).id);
    }

    /**
     * Packages log in at once through ApkAccountManager (inited as the app's start does), package
     * "com.example.game" + appId with each app id; what each one's callback heard, by app id.
     */
    private Map<String, String> logIn(String... appIds) throws Exception {
        ApkAccountManager accounts = ApkAccountManager.getInstance();
        accounts.init(app);
        Activity game = start();
        // One answer per app id; a later answer for the same id replaces the earlier one.
        Map<String, String> heard = new ConcurrentHashMap<>();
        for (String appId : appIds) {
            // Each package name is "com.example.game" plus its app id, for example
            // "com.example.game2001" for "2001".
            accounts.login(game, appId, "com.example.game" + appId, new LoginCallback() {
                public void onLoginStarted() {
                }

                public void onLoginFailed(int result) {
                    heard.put(appId, "failed " + result);
                }

                public void onLoginSucceeded(String openid, String openToken) {
                    heard.put(appId, openid);
                }

                public void onLowVersionChecked(boolean isShow) {
                    heard.put(appId, "low version " + isShow);
                }
            });
        }
        // Waits up to 15 s until every app id has an answer; the same app id given twice leaves
        // the map one entry short, so the wait times out.
        AccountTestSupport.await(() -> heard.size() == appIds.length);
        return heard;
    }

    @Test
    public void packagesLoggingInAtOnceGetEachTheirOwnOpenid() throws Exception {
        AccountStub.User user = AccountStub.signIn(app, "alice", "pw");

        Map<String, String> heard = logIn("2001", "2002");

        // Each package gets the partner openid of its own app id, not the one from the other
        // login.
        assertEquals(user.partnerOpenid("2001"), heard.get("2001"));
        assertEquals(user.partnerOpenid("2002"), heard.get("2002"));
    }

    @Test
    public void aPackageLoggedInFindsItsAccountInfo() throws Exception {
        AccountStub.User user = AccountStub.signIn(app, "alice", "pw");

        logIn("2001");

        // The account info is looked up by the package name that logIn built from the app id.
        CpAccountInfo info = ApkAccountManager.getInstance().getAccountInfo("com.example.game2001");
        assertEquals(user.partnerOpenid("2001"), info.getPartnerOpenid());
    }

    @Test
    public void addParamsStartsTheQueryEncodesValuesAndSendsNullEmpty() {
        Map<String, String> params = new LinkedHashMap<>();
        // LinkedHashMap keeps this insertion order, which the expected query string follows.
        params.put("eventId", "00007|036");
        params.put("model", "V 1&2");
        params.put("userid", null);
        params.put(null, "dropped");

        // Worked values: "|" becomes %7C, the space %20 and "&" %26; the null value gives an empty
        // "userid=", and the entry with a null key is left out.
        assertEquals("https://h/flyHeart?eventId=00007%7C036&model=V%201%262&userid=",
                TrackUtils.addParams("https://h/flyHeart", params));
        // A null map returns the URL unchanged, with no "?" added.
        assertEquals("https://h/flyHeart", TrackUtils.addParams("https://h/flyHeart", null));
    }
}
