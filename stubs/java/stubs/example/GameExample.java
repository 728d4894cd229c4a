/*
 * The example: the app run as a game runs it, under Robolectric, which creates
 * SdkApplication from the manifest with the shipped package config. The stand-ins play the device,
 * the plug-ins and the servers; the game makes the public calls below and each result is printed.
 * Not a test (its name does not end in Test): run it with -Dtest=GameExample.
 */
package stubs.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.evmerel.account.base.BBKAccountManager;
import com.evmerel.account.oauth.Oauth;
import com.evmerel.account.oauth.OauthCallback;
import com.evmerel.account.oauth.OauthResult;
import com.evmerel.account.oauth.activity.AuthorizeActivity;
import com.nearme.game.service.ui.service.ApiPluginService;
import com.ralsatec.MarketSdk;
import com.ralsatec.SdkApplication;
import com.ralsatec.global.domain.OrderResult;
import com.ralsatec.global.third.ThirdChannel;
import com.ralsatec.global.third.domain.LoginResult;
import com.ralsatec.global.third.domain.PayResult;
import com.ralsatec.global.third.interfaces.OnLoginListener;
import com.ralsatec.global.third.interfaces.OnPayListener;
import com.ralsatec.global.third.oppo.ThirdOPPO;
import com.ralsatec.global.third.vivo.ThirdVivo;
import com.vivo.frameworksupportLib.widget.MessageDialogBuilder;
import com.vivo.unionpay.sdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stubs.account.AccountStub;
import stubs.oauth.PassportStub;
import stubs.vivo.UnionPayStub;

@RunWith(RobolectricTestRunner.class)
public class GameExample {
    /** The vivo app id of the shipped config (res/raw/app_sdk_config.properties). */
    private static final String VIVO_APP_ID = "100000001";

    /** What the game's callbacks heard, in order; awaited: how many of them were waited for. */
    private final List<String> heard = new CopyOnWriteArrayList<>();
    private int awaited;
    /** The app's activity the device opened last. */
    private Activity opened;

    private final OnLoginListener login = new OnLoginListener() {
        public void onLoginSucceed(ThirdChannel channel, LoginResult r) {
            heard(channel + " login: success, token " + r.getAccessToken() + ", open id " + r.getOpenId());
        }

        public void onLoginFailed(ThirdChannel channel, String msg) {
            heard(channel + " login: failed, " + msg);
        }
    };

    private final OnPayListener pay = new OnPayListener() {
        public void onPaySucceed(ThirdChannel channel, PayResult r) {
            heard(channel + " pay: paid " + r.getHgOrderNum());
        }

        public void onPayCancel(ThirdChannel channel) {
            heard(channel + " pay: not paid (cancelled)");
        }

        public void onPayFailed(ThirdChannel channel, String msg) {
            heard(channel + " pay: not paid, " + msg);
        }
    };

    @Test
    public void playTheGame() throws Exception {
        // The host has created SdkApplication, which inited the vivo and OPPO SDKs and AppsFlyer.
        Application app = RuntimeEnvironment.getApplication();
        AccountStub.User user = AccountStub.signIn(app, "player1", "secret-1");
        UnionPayStub.install(app);
        PassportStub.start(user);
        // The OPPO plug-in has started and answered the app's init: the player's game-center account.
        await(() -> ApiPluginService.receivedCodes().contains(7001));
        ApiPluginService.addAccount("oppo-ssoid-1", "oppo-token-1");
        say("app started: " + (app instanceof SdkApplication) + " (" + app.getClass().getName()
                + "); signed in on the account app: " + user.name);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();

        Bundle values = new Bundle();
        values.putString("level", "2");
        MarketSdk.getInstance().sendEvent("level_up", values);
        say("market event: AppsFlyer sent " + appsFlyerSent(app, "level_up"));
        MarketSdk.getInstance().logPurchase("HG-100", 4.99, "USD");
        say("market purchase: AppsFlyer sent " + appsFlyerSent(app, "af_purchase"));

        VivoUnionSDK.login(game, (code, token, openId) -> heard("vivo login: status " + code + ", token " + token + ", open id " + openId));
        awaitHeard();
        new ThirdVivo(game).pay(order("HG-101"), pay);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        UnionPayStub.openJump(game); // the plug-in's pay page opens and answers
        awaitHeard();

        ThirdOPPO oppo = new ThirdOPPO(game);
        oppo.login(login);
        awaitHeard();
        oppo.pay(order("HG-102"), pay);
        awaitHeard();

        Oauth oauth = new Oauth.Builder(game).setAppID(VIVO_APP_ID).setRedirectUrl("https://game.example/oauth").setScope("base")
                .setSilentAuth(false).build();
        OauthResult[] token = new OauthResult[1];
        oauth.requestAccesstoken(new OauthCallback() {
            public void onStartLoading() {
            }

            public void onEndLoading() {
            }

            public void onResult(OauthResult r) {
                token[0] = r;
                heard("oauth access token: status " + r.getStatusCode() + ", token " + r.getAccesstoken() + ", scope " + r.getScope());
            }
        });
        await(() -> opened instanceof AuthorizeActivity);
        browse((AuthorizeActivity) opened);
        awaitHeard();
        oauth.requestUserInfo(token[0].getAccesstoken(), r -> heard("oauth user info: status " + r.getStatusCode()
                + ", open id " + r.getOpenid() + ", nickname " + r.getNickname()));
        awaitHeard();

        BBKAccountManager accounts = BBKAccountManager.getInstance(app);
        say("account: signed in " + accounts.isLogin() + ", name " + accounts.getUserName() + ", open id " + accounts.getOpenid());
        accounts.registerOnOpentokenResultListener(r -> heard("account open token: " + r));
        accounts.getAccountInfoForOpentoken(false, null, VIVO_APP_ID);
        awaitHeard();

        MessageDialogBuilder dialog = new MessageDialogBuilder(game).setTitle("Notice").setMessage("Leave the game?")
                .setPositiveButton("Yes").setNegativeButton("No").create();
        dialog.show();
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        say("dialog shown: " + shadowOf(shown).getTitle() + " / " + shadowOf(shown).getMessage());
        shown.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        say("dialog button pressed: result " + dialog.getResult() + " (0 positive, 1 negative), showing " + shown.isShowing());
    }

    private static OrderResult order(String number) {
        OrderResult order = new OrderResult();
        order.setHgOrderNum(number);
        order.setAppId(VIVO_APP_ID);
        order.setGoodsId("gem_60");
        order.setAmount(600);
        order.setCurrency("JPY");
        order.setNotifyUrl("https://game.example/notify");
        order.setSign("order-sign");
        return order;
    }

    private static void say(String line) {
        System.out.println("[example] " + line);
    }

    private void heard(String line) {
        heard.add(line);
        say(line);
    }

    /** The browser's part of the authorize page: loads it with the page's cookies, hands over the redirect. */
    private static void browse(AuthorizeActivity page) throws Exception {
        ViewGroup container = page.findViewById(page.getResources().getIdentifier("container", "id",
                page.getPackageName()));
        WebView web = (WebView) container.getChildAt(container.getChildCount() - 1);
        String url = shadowOf(web).getLastLoadedUrl();
        say("oauth authorize page opened: " + url.substring(0, url.indexOf('?')));
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setInstanceFollowRedirects(false);
        conn.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(url));
        conn.getResponseCode();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, conn.getHeaderField("Location"));
    }

    /** AppsFlyer's own record of the last event it sent (its name and values), once it names event. */
    private String appsFlyerSent(Application app, String event) throws Exception {
        SharedPreferences record = app.getSharedPreferences("appsflyer-data", 0);
        await(() -> event.equals(record.getString("prev_event_name", null)));
        return event + " " + record.getString("prev_event_value", null);
    }

    /** Waits for the next result a game callback hears. */
    private void awaitHeard() throws Exception {
        int count = ++awaited;
        await(() -> heard.size() >= count);
    }

    /**
     * Runs the main looper and opens the app's own activities as they are started, until done, for
     * at most 20 s. Other apps' screens (the plug-in's pull-up page) are left to their stand-ins.
     */
    private void await(BooleanSupplier done) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        boolean ok;
        for (int i = 0; !(ok = done.getAsBoolean()) && i < 2000; i++) {
            ShadowLooper.idleMainLooper();
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && app.getPackageName().equals(intent.getComponent().getPackageName())) {
                    Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                    opened = Robolectric.buildActivity(cls, intent).setup().get();
                }
            }
            Thread.sleep(10);
        }
        if (!ok) {
            throw new AssertionError("timed out; heard so far: " + heard);
        }
    }
}
