/*
 * Drives ThirdOPPO login, pay and exit against the ApiPluginService that Robolectric binds, while
 * PluginHarness runs the main looper and opens every activity the SDK starts. Each case first
 * waits for the app's own SDK init through startGame. It then scripts the service with addAccount,
 * payOrder, signIn or exitGame, and compares three things: the listener strings in events, the
 * request codes the service received, and the activities in device.opened.
 */
package com.ralsatec.global.third.oppo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.PluginHarness;
import com.nearme.game.sdk.common.model.biz.GameCenterSettings;
import com.nearme.game.sdk.component.proxy.ExitActivity;
import com.nearme.game.sdk.component.proxy.ProxyActivity;
import com.nearme.game.service.ui.service.ApiPluginService;
import com.ralsatec.global.domain.OrderResult;
import com.ralsatec.global.third.ThirdChannel;
import com.ralsatec.global.third.domain.LoginResult;
import com.ralsatec.global.third.domain.PayResult;
import com.ralsatec.global.third.interfaces.OnLoginListener;
import com.ralsatec.global.third.interfaces.OnPayListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThirdOPPOTest {
    private final List<String> events = new ArrayList<>();
    private final PluginHarness device = new PluginHarness();
    private Application app;

    private final OnLoginListener loginListener = new OnLoginListener() {
        public void onLoginSucceed(ThirdChannel channel, LoginResult result) {
            // The channel, token and open id are joined with spaces so that one string checks all
            // three.
            events.add("login " + channel + " " + result.getAccessToken() + " " + result.getOpenId());
        }

        public void onLoginFailed(ThirdChannel channel, String msg) {
            events.add("login failed " + channel + " " + msg);
        }
    };

    private final OnPayListener payListener = new OnPayListener() {
        public void onPaySucceed(ThirdChannel channel, PayResult result) {
            events.add("paid " + channel + " " + result.getAmount() + " " + result.getHgOrderNum() + " " + result.getCurrency());
        }

        public void onPayCancel(ThirdChannel channel) {
            events.add("cancelled " + channel);
        }

        public void onPayFailed(ThirdChannel channel, String msg) {
            events.add("failed " + channel + " " + msg);
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** The app has started the SDK; the game's first activity opens once init is done. */
    private Activity startGame() throws Exception {
        // The game activity is created only after init, so its resume is sent right away and not
        // deferred.
        device.await(PluginHarness::initDone);
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Currency and goods name are fixed, so pay cases differ only in order number and amount.
     */
    private static OrderResult order(String number, double amount) {
        OrderResult order = new OrderResult();
        order.setHgOrderNum(number);
        order.setAmount(amount);
        order.setCurrency("JPY");
        order.setGoodsName("gems");
        return order;
    }

    @Test
    public void initInstallsThePluginSendsInitThenTheGamesResumeAndPause() throws Exception {
        device.await(PluginHarness::initDone);
        // setup() creates, starts and resumes the activity, and the resume sends 7016 after init's
        // 7001.
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        device.await(() -> ApiPluginService.receivedCodes().size() == 2);
        // The pause adds 7017 as the third code.
        game.pause();
        device.await(() -> ApiPluginService.receivedCodes().size() == 3);

        assertEquals(Arrays.asList(7001, 7016, 7017), ApiPluginService.receivedCodes());
        byte[] init = ApiPluginService.received().get(0).params;
        // The init request's params deserialize to GameCenterSettings, and its appKey is the app
        // id configured for the channel.
        GameCenterSettings settings = (GameCenterSettings) new ObjectInputStream(new ByteArrayInputStream(init)).readObject();
        assertEquals("200000001", settings.appKey);
        // Init has written the plugin file into the app's private "plugins" directory.
        assertTrue(new File(app.getDir("plugins", 0), "oppo_game_service_203004.so").exists());
    }

    @Test
    public void loginOpensThePluginScreenThenReturnsTokenAndSsoid() throws Exception {
        Activity game = startGame();
        ApiPluginService.addAccount("ssoid-7", "token-7");

        new ThirdOPPO(game).login(loginListener);
        device.await(() -> !events.isEmpty());

        assertEquals(Arrays.asList("login OPPO_LOGIN token-7 ssoid-7"), events);
        // The first activity opened is ProxyActivity, so login went through the plugin screen.
        assertEquals(ProxyActivity.class, device.opened.get(0).getClass());
    }

    @Test
    public void loginWithNoAccountFailsWithCodeAndMessage() throws Exception {
        Activity game = startGame();

        new ThirdOPPO(game).login(loginListener);
        device.await(() -> !events.isEmpty());

        // No addAccount was called, so the service answers 1002 with its message.
        assertEquals(Arrays.asList("login failed OPPO_LOGIN code:1002,msg:no account on this device"), events);
    }

    @Test
    public void payWithoutTokenLogsInThenPaysTheOrder() throws Exception {
        Activity game = startGame();
        ApiPluginService.addAccount("ssoid-7", "token-7");
        // Makes HG-1 payable, so the pay request succeeds.
        ApiPluginService.payOrder("HG-1");

        // No token yet: ThirdOPPO asks for one, falls back to login, asks again and then pays.
        new ThirdOPPO(game).pay(order("HG-1", 600.9), payListener);
        device.await(() -> !events.isEmpty());

        assertEquals(Arrays.asList("paid OPPO 600.9 HG-1 JPY"), events);
        List<Integer> codes = new ArrayList<>(ApiPluginService.receivedCodes());
        // The 7016 resume codes are dropped because activity resumes add them between the other
        // requests.
        codes.removeIf(code -> code == 7016);
        // Init, then the failed token request, the token request after login, and pay.
        assertEquals(Arrays.asList(7001, 7008, 7008, 7009), codes);
    }

    @Test
    public void payWhoseTokenStillFailsAfterLoginFailsOnce() throws Exception {
        Activity game = startGame();
        // The player signs in, but the service issues no token for the account.
        ApiPluginService.addAccount("ssoid-7", null);

        new ThirdOPPO(game).pay(order("HG-1", 600), payListener);
        device.await(() -> !events.isEmpty());

        assertEquals(Arrays.asList("failed OPPO resultCode:1002"), events);
        // One opened screen means the login fallback ran only once.
        assertEquals(1, device.opened.size());
    }

    @Test
    public void unpaidOrderIsCancelledAndOtherFailuresFail() throws Exception {
        Activity game = startGame();
        ThirdOPPO oppo = new ThirdOPPO(game);

        // No account: the token fails, and so does the login it falls back to.
        oppo.pay(order("HG-1", 600), payListener);
        device.await(() -> events.size() == 1);
        // Adding an account and signing in makes the next token request succeed.
        ApiPluginService.addAccount("ssoid-7", "token-7");
        ApiPluginService.signIn();
        // Signed in, but the player does not pay: 1004.
        oppo.pay(order("HG-2", 600), payListener);
        device.await(() -> events.size() == 2);
        // The amount is cut to an int: 0.5 becomes 0, which the service refuses.
        oppo.pay(order("HG-3", 0.5), payListener);
        device.await(() -> events.size() == 3);

        // The three strings must match exactly, including the separators each failure path uses.
        assertEquals(Arrays.asList("failed OPPO resultCode:1002", "cancelled OPPO",
                "failed OPPO resultCode：1002，resultMsg：invalid amount 0"), events);
    }

    @Test
    public void exitReplyTearsDownFinishesTheGameAndCallsTheApp() throws Exception {
        Activity game = startGame();
        // The exit callback is set directly on the SDK.
        GameCenterSDK.getInstance().mAppExitCallback = () -> events.add("exit");

        // The exit starts from the service side, not from the game.
        ApiPluginService.exitGame();
        device.await(() -> !events.isEmpty());

        assertEquals(Arrays.asList("exit"), events);
        // The reply finishes the game activity, opens ExitActivity and unbinds exactly one service
        // connection.
        assertTrue(game.isFinishing());
        assertEquals(ExitActivity.class, device.opened.get(0).getClass());
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }
}
