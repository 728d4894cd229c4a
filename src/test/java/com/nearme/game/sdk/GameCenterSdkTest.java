/*
 * Runs GameCenterSDK against the ApiPluginService that Robolectric really binds, with
 * PluginHarness.await running the main looper so that requests and replies can cross the
 * messengers. Each case checks one or both of two things. The first is the callback outcomes,
 * which are stored as strings in events. The second is the list of request codes that
 * ApiPluginService received. Cases that need a ready SDK first wait for PluginHarness.initDone,
 * because Robolectric creates the app and the app starts the init by itself.
 */
package com.nearme.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.common.model.ApiResult;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.component.proxy.ProxyApiService;
import com.nearme.game.service.ui.service.ApiPluginService;
import com.ralsatec.global.third.oppo.ThirdOPPO;
import com.ralsatec.global.third.oppo.ThirdOPPOUtil;
import com.ralsatec.global.third.ThirdChannel;
import com.ralsatec.global.third.domain.LoginResult;
import com.ralsatec.global.third.interfaces.OnLoginListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameCenterSdkTest {
    /**
     * Outcomes in the order they arrive. Successes start with "ok" and failures start with the
     * result code, so one list checks both the kind of outcome and its order.
     */
    private final List<String> events = new ArrayList<>();
    private final PluginHarness device = new PluginHarness();
    private Application app;

    /**
     * Shared by the cases that call the SDK directly. Each invocation adds one entry to events.
     */
    private final ApiCallback callback = new ApiCallback() {
        public void onSuccess(String resultMsg) {
            events.add("ok " + resultMsg);
        }

        public void onFailure(String resultMsg, int resultCode) {
            events.add(resultCode + " " + resultMsg);
        }
    };

    @Before
    public void setUp() {
        // Asking for the application makes Robolectric create it, and creating it starts the SDK
        // init that the later waits depend on.
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void pauseAndResumeBeforeInitAreDeferredAndOnlyTheLatestIsSentAfterIt() throws Exception {
        // The app's SDK is bound but not connected until the main looper runs; these steps don't run it.
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).create().start().resume();
        // The lifecycle ends on a pause, so of the calls deferred before init, the test expects
        // only 7017 to follow init's 7001.
        game.pause().resume().pause();
        // Proves that the lifecycle calls above happened before init, since the main looper has
        // not run yet.
        assertFalse(GameCenterSDK.getInstance().initialized);

        // Two codes are expected: init plus the one deferred call that is kept.
        device.await(() -> ApiPluginService.receivedCodes().size() == 2);
        // The sleep and the extra idle give any further request time to arrive, so the exact-list
        // check below shows that none was sent.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(7001, 7017), ApiPluginService.receivedCodes());
    }

    @Test
    public void loginWaitingForAnInitThatNeverComesEndsWith1010() throws Exception {
        // Waits for the app's own SDK first, so the failure below comes from the SDK that initOPPO
        // starts.
        device.await(PluginHarness::initDone);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // A second SDK whose service can't be bound: its init is never sent.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, ProxyApiService.class));
        ThirdOPPOUtil.initOPPO(app, "200000001");

        new ThirdOPPO(game).login(new OnLoginListener() {
            public void onLoginSucceed(ThirdChannel channel, LoginResult result) {
                events.add("login " + result.getOpenId());
            }

            public void onLoginFailed(ThirdChannel channel, String msg) {
                events.add(msg);
            }
        });
        // Each round advances the main looper clock by one second, which lets the login's wait for
        // init time out. A plain idle() would not move time forward.
        device.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return !events.isEmpty();
        });

        assertEquals(Arrays.asList("code:1010,msg:start LoginActivity failed, for init not accomplished."), events);
        // The empty list shows the login screen was never started.
        assertEquals(Arrays.asList(), device.opened);
    }

    @Test
    public void singleGameThrowsOutsideItsCodesButStillPays() throws Exception {
        device.await(PluginHarness::initDone);
        // With an account added and signed in, the token request succeeds.
        ApiPluginService.addAccount("ssoid-7", "token-7");
        ApiPluginService.signIn();
        GameCenterSDK sdk = GameCenterSDK.getInstance();
        // Set directly on the settings to put the SDK into single-game mode.
        sdk.mGameCenterSettings.isSingleGame = true;

        // In single-game mode, request 7002 is refused on the calling thread with a
        // RuntimeException, while the token and pay calls below still reach the service.
        assertThrows(RuntimeException.class, () -> sdk.doApiRequest(7002, callback));
        sdk.doGetTokenAndSsoid(callback);
        // Waiting for each reply before the next call keeps the order of events fixed.
        device.await(() -> events.size() == 1);
        sdk.doPay(null, new PayInfo("HG-1", "HG-1", 600), callback);
        device.await(() -> events.size() == 2);

        // No payOrder was registered for HG-1, so the service answers 1004.
        assertEquals(Arrays.asList("ok {\"token\":\"token-7\",\"ssoid\":\"ssoid-7\"}", "1004 not paid HG-1"), events);
    }

    @Test
    public void replyForASeqWithNoCallbackIsDropped() throws Exception {
        device.await(PluginHarness::initDone);
        GameCenterSDK sdk = GameCenterSDK.getInstance();
        // No account has been added, so this reply is the 1002 failure.
        sdk.doGetTokenAndSsoid(callback);
        device.await(() -> events.size() == 1);

        // The same reply again: its callback was removed with the first one.
        ApiResult again = new ApiResult();
        // Copies the token request's code (7008) and its seq. Index 1 is used because index 0 is
        // the init request.
        again.requestCode = 7008;
        again.seq = ApiPluginService.received().get(1).seq;
        // 1001 differs from the first reply's 1002, so a delivered duplicate would add a second,
        // different entry.
        again.resultCode = 1001;
        Bundle bundle = new Bundle();
        bundle.putSerializable("result", again);
        Message message = Message.obtain();
        message.obj = bundle;
        // Sent straight to the SDK's reply messenger, without going through the service.
        sdk.replyMessenger.send(message);
        // Runs the handler so the message is processed before the check.
        shadowOf(Looper.getMainLooper()).idle();

        // Only the first reply reached the callback.
        assertEquals(Arrays.asList("1002 not signed in"), events);
    }
}
