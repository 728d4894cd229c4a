/*
 * Runs the Oauth flows end to end, with Oauth.Builder on a plain Activity, a signed-in AccountStub
 * user, and PassportStub answering the passport requests on the StubServer. Recorder keeps the
 * order of onStartLoading, onEndLoading and onResult, and assertHeard requires exactly start, end
 * and result with the given status. When a flow opens AuthorizeActivity, the test builds the
 * activity from the started Intent and takes the WebView last added to its container. It then
 * plays the browser's part with HttpURLConnection and passes the resulting redirect to the
 * WebViewClient's shouldOverrideUrlLoading. Waits go through await, which runs the main looper
 * between polls.
 */
package com.evmerel.account.oauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.evmerel.account.base.AccountTestSupport.await;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evmerel.account.oauth.activity.AuthorizeActivity;
import com.evmerel.account.oauth.constant.Constant;
import com.evmerel.account.oauth.util.RedirectUrlParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.StubServer;
import stubs.account.AccountStub;
import stubs.oauth.PassportStub;

@RunWith(RobolectricTestRunner.class)
public class OauthTest {
    /**
     * CLIENT is the app id set on the Builder and the client_id the status request carries; every
     * successful redirect starts with REDIRECT; STATUS_PATH is the request path the tests count.
     */
    private static final String CLIENT = "1001";
    private static final String REDIRECT = "https://game.example/oauth";
    private static final String STATUS_PATH = "/oauth/2.0/authorized";

    private Context app;
    private StubServer server;
    private Activity game;
    /**
     * Used by each test's first flow; a test that needs a second flow creates its own Recorder.
     */
    private final Recorder callback = new Recorder();

    /** The game's OauthCallback: what it heard, in order. */
    static class Recorder implements OauthCallback {
        final List<String> events = new CopyOnWriteArrayList<>();
        /**
         * volatile so a result written on another thread is seen by the test thread polling it in
         * await.
         */
        volatile OauthResult result;

        @Override
        public void onStartLoading() {
            events.add("start");
        }

        @Override
        public void onEndLoading() {
            events.add("end");
        }

        @Override
        public void onResult(OauthResult r) {
            result = r;
            events.add("result");
        }

        void assertHeard(int status) {
            assertNotNull("no result", result);
            // The result's toString is the failure message, so a wrong status shows the whole
            // result.
            assertEquals(result.toString(), status, result.getStatusCode());
            // The list must hold exactly these three events in order, so a second onResult or a
            // missing loading call also fails.
            assertEquals(Arrays.asList("start", "end", "result"), events);
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StubServer.start();
        server.reset();
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private AccountStub.User signIn() throws Exception {
        AccountStub.User user = AccountStub.signIn(app, "taro", "secret");
        // This is the avatar that requestUserInfo's getAvatar must return for the user.
        user.avatarUrl = "https://img.example/taro.png";
        PassportStub.start(user);
        return user;
    }

    private Oauth oauth() {
        // Every flow here uses app id CLIENT, REDIRECT, scope base and silent auth turned off.
        return new Oauth.Builder(game).setAppID(CLIENT).setRedirectUrl(REDIRECT).setScope("base")
                .setSilentAuth(false).build();
    }

    /** Waits up to 1500 rounds of 10 ms, running what reached the main thread. */
    private Intent awaitStarted(Activity from) throws InterruptedException {
        Intent[] started = new Intent[1];
        // The array carries the intent out of the lambda and keeps it once found, because
        // getNextStartedActivity hands each intent out only once.
        await(() -> started[0] != null || (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    private static WebView webView(Activity page) {
        ViewGroup container = page.findViewById(page.getResources().getIdentifier("container", "id",
                page.getPackageName()));
        // The WebView is taken as the container's last child.
        return (WebView) container.getChildAt(container.getChildCount() - 1);
    }

    @Test
    public void tokenForAuthorizedClientComesFromTheStatusRequest() throws Exception {
        AccountStub.User user = signIn();
        // grant leaves CLIENT already authorized for this user, so the token comes from the status
        // request alone.
        PassportStub.grant(user, CLIENT);

        oauth().requestAccesstoken(callback);
        await(() -> callback.result != null);

        callback.assertHeard(Constant.STATUS.STATUS_SUCCESS);
        assertFalse(callback.result.getAccesstoken().isEmpty());
        // The status request carries the user's openid and vivotoken, response_type token, and the
        // client id.
        StubServer.Request sent = server.requests(STATUS_PATH).get(0);
        assertEquals(user.openid, sent.params.get("openid"));
        assertEquals(user.vivoToken, sent.params.get("vivotoken"));
        assertEquals("token", sent.params.get("response_type"));
        assertEquals(CLIENT, sent.params.get("client_id"));
    }

    @Test
    public void codeComesThroughTheAuthorizePageAfter4001() throws Exception {
        signIn();
        oauth().requestCode(callback);
        Intent intent = awaitStarted(game);
        assertEquals(AuthorizeActivity.class.getName(), intent.getComponent().getClassName());

        AuthorizeActivity page = Robolectric.buildActivity(AuthorizeActivity.class, intent).setup().get();
        WebView web = webView(page);
        String url = shadowOf(web).getLastLoadedUrl();
        // The page's WebView has loaded exactly the url extra of the intent that started it.
        assertEquals(intent.getStringExtra("url"), url);

        // The browser's part: load the page with the cookies the activity set, then hand over
        // the redirect.
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setInstanceFollowRedirects(false);
        conn.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(url));
        assertEquals(302, conn.getResponseCode());
        String location = conn.getHeaderField("Location");
        assertTrue(location, location.startsWith(REDIRECT + "?code="));
        // true means the client handles the redirect itself; by then the callback holds the result
        // and the page is finishing.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, location));

        callback.assertHeard(Constant.STATUS.STATUS_SUCCESS);
        // Everything after the first = is the code, so REDIRECT?code=abc gives abc, because
        // REDIRECT itself contains no =.
        assertEquals(location.substring(location.indexOf('=') + 1), callback.result.getCode());
        assertTrue(page.isFinishing());
    }

    @Test
    public void userInfoForTheIssuedToken() throws Exception {
        AccountStub.User user = signIn();
        PassportStub.grant(user, CLIENT);
        Oauth oauth = oauth();
        oauth.requestAccesstoken(callback);
        await(() -> callback.result != null);

        UserInfoResult[] info = new UserInfoResult[1];
        // The token issued by requestAccesstoken is passed to requestUserInfo, which returns the
        // openid, the nickname taro and the avatar.
        oauth.requestUserInfo(callback.result.getAccesstoken(), r -> info[0] = r);
        await(() -> info[0] != null);

        assertEquals(info[0].toString(), Constant.STATUS.STATUS_SUCCESS, info[0].getStatusCode());
        assertEquals(user.openid, info[0].getOpenid());
        assertEquals("taro", info[0].getNickname());
        assertEquals(user.avatarUrl, info[0].getAvatar());
    }

    @Test
    public void backAndTheTitleBarBackButtonAbort() throws Exception {
        // No account app: the web flow opens the page at once.
        Oauth oauth = oauth();
        oauth.requestCode(callback);
        // The intent is read at once without await, so in this case requestCode starts the page
        // before it returns.
        AuthorizeActivity page = Robolectric.buildActivity(AuthorizeActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        // Back on the page ends the flow with STATUS_USER_ABORT and finishes the activity.
        page.onBackPressed();
        callback.assertHeard(Constant.STATUS.STATUS_USER_ABORT);
        assertTrue(page.isFinishing());

        // A new Recorder is needed because the first one already holds its three events.
        Recorder second = new Recorder();
        oauth.requestAccesstoken(second);
        page = Robolectric.buildActivity(AuthorizeActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        View back = page.findViewById(page.getResources().getIdentifier("left_button", "id",
                page.getPackageName()));
        // A tap at the button's centre, through the window as a finger gives it.
        int[] at = new int[2];
        back.getLocationInWindow(at);
        // The button's centre, for example a button at (0, 100) measuring 200 by 80 gives (100,
        // 140).
        float x = at[0] + back.getWidth() / 2f;
        float y = at[1] + back.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A DOWN and then an UP at the same point, 50 ms apart, make up a tap that the button's
        // click handling sees.
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idles the looper so that work posted by the tap runs before the assertion.
        ShadowLooper.idleMainLooper();
        second.assertHeard(Constant.STATUS.STATUS_USER_ABORT);
    }

    @Test
    public void authorizePageLoadsNoMixedContent() throws Exception {
        oauth().requestCode(callback);
        AuthorizeActivity page = Robolectric.buildActivity(AuthorizeActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        // The authorize page's WebView never allows mixed content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView(page).getSettings().getMixedContentMode());
    }

    @Test
    public void withAnOldAccountAppTheUserSignsInOnTheWebPage() throws Exception {
        AccountStub.User user = signIn();
        AccountStub.setAccountAppVersion(app, 23);
        Oauth oauth = oauth();
        oauth.requestAccesstoken(callback);
        // With the account app at version 23, requestAccesstoken opens the web page right away,
        // and the page is read without waiting.
        AuthorizeActivity page = Robolectric.buildActivity(AuthorizeActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        WebView web = webView(page);
        String url = shadowOf(web).getLastLoadedUrl();

        // The browser's part: the page comes without cookies; the user fills in its form.
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // The page's HTML must contain a post form; its action, with &amp; turned back into &, is
        // resolved against the page URL.
        String html = new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        Matcher action = Pattern.compile("<form method=\"post\" action=\"([^\"]+)\"").matcher(html);
        assertTrue(html, action.find());
        conn = (HttpURLConnection) new URL(new URL(url), action.group(1).replace("&amp;", "&")).openConnection();
        conn.setInstanceFollowRedirects(false);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Posts the form-encoded name and the user's password; the 302's Location goes to the
        // WebViewClient, which must take it.
        conn.getOutputStream().write(("name=taro&password=" + user.password).getBytes(StandardCharsets.UTF_8));
        assertEquals(302, conn.getResponseCode());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, conn.getHeaderField("Location")));

        callback.assertHeard(Constant.STATUS.STATUS_SUCCESS);
        UserInfoResult[] info = new UserInfoResult[1];
        // The token from this web sign-in also works for requestUserInfo.
        oauth.requestUserInfo(callback.result.getAccesstoken(), r -> info[0] = r);
        await(() -> info[0] != null);
        assertEquals(info[0].toString(), Constant.STATUS.STATUS_SUCCESS, info[0].getStatusCode());
        assertEquals(user.openid, info[0].getOpenid());
    }

    @Test
    public void aFourthStatusRequestInOneRunExceedsTheLimit() throws Exception {
        AccountStub.User user = signIn();
        // The device holds a token passport no longer knows; verifying the password leaves it so.
        AccountManager am = AccountManager.get(app);
        Account account = am.getAccountsByType(AccountStub.ACCOUNT_TYPE)[0];
        am.setUserData(account, "vivotoken", "stale");

        oauth().requestAccesstoken(callback);
        // Each round waits until i status requests have been sent, then answers the verify screen
        // with the right password; the token stays stale, so another status request follows.
        for (int i = 1; i <= 3; i++) {
            final int sent = i;
            // The alternative callback.result != null stops the wait early, so assertNull reports
            // an early end instead of a timeout.
            await(() -> server.requests(STATUS_PATH).size() == sent || callback.result != null);
            assertNull("ended early", callback.result);
            Intent screen = awaitStarted(game);
            AccountStub.answerVerifyScreen(screen, user.password);
        }
        await(() -> callback.result != null);

        // After the third round the flow ends with STATUS_OTHER_ERROR and this message, and the
        // server saw exactly three status requests, so no fourth one was sent.
        callback.assertHeard(Constant.STATUS.STATUS_OTHER_ERROR);
        assertEquals("unknown error, exceed max request times", callback.result.getStatusMsg());
        assertEquals(3, server.requests(STATUS_PATH).size());
    }

    @Test
    public void withoutANetworkTokenAndUserInfoGiveNetError() throws Exception {
        signIn();
        // Without an active network both calls answer STATUS_NET_ERROR, and neither the status
        // path nor resourceOfUncheck receives a request.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        Oauth oauth = oauth();
        oauth.requestAccesstoken(callback);
        UserInfoResult[] info = new UserInfoResult[1];
        oauth.requestUserInfo("any", r -> info[0] = r);
        // Both calls are in flight together, and the wait needs both answers.
        await(() -> callback.result != null && info[0] != null);

        callback.assertHeard(Constant.STATUS.STATUS_NET_ERROR);
        assertEquals(Constant.STATUS.STATUS_NET_ERROR, info[0].getStatusCode());
        assertTrue(server.requests(STATUS_PATH).isEmpty());
        assertTrue(server.requests("/oauth/2.0/resourceOfUncheck").isEmpty());
    }

    @Test
    public void aClearedCallbackHearsNothing() throws Exception {
        signIn();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        Oauth oauth = oauth();
        // Idles first, so nothing earlier is pending and the error post is the only thing that can
        // make the looper busy.
        ShadowLooper.idleMainLooper();
        oauth.requestAccesstoken(callback);
        // The worker has posted the error to the main thread; clear before it runs.
        for (int i = 0; i < 1500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        // Unregistering before the looper runs the post drops the result, so only the start event
        // heard earlier remains.
        oauth.unRegisterOauthCallback();
        ShadowLooper.idleMainLooper();

        assertNull(callback.result);
        assertEquals(Arrays.asList("start"), callback.events);
    }

    @Test
    public void redirectUrlParserReadsFragmentOrQuery() {
        // A fragment is parsed into its URL-decoded parameters, so t%2B1 gives t+1.
        Bundle token = RedirectUrlParser.parse(REDIRECT + "#access_token=t%2B1&expires_in=7200&scope=base");
        assertEquals("t+1", token.getString("access_token"));
        assertEquals("7200", token.getString("expires_in"));
        assertEquals("base", token.getString("scope"));

        // A query holding code is parsed as well; keys that are not present come back null.
        Bundle code = RedirectUrlParser.parse(REDIRECT + "?code=c1&state=x");
        assertEquals("c1", code.getString("code"));
        assertNull(code.getString("access_token"));

        // A URL with no fragment or query gives null, and so does a query holding only from=game.
        assertNull(RedirectUrlParser.parse(REDIRECT));
        assertNull(RedirectUrlParser.parse(REDIRECT + "?from=game"));
    }
}
