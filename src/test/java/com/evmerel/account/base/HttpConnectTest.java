/*
 * Calls HttpConnect.connect directly against HOST, which the test's StubServer answers, and
 * records each status code with its response, plus each tag, that the HttpResponed callback
 * receives. Only /v2/echo is routed, so other paths give the non-200 outcome. Removing the shadow
 * ConnectivityManager's active network simulates the no-network case. The signature test rebuilds
 * the signed URL from what the server received and compares it with Wave.getM2.
 */
package com.evmerel.account.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;

import com.vivo.md5.Wave;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.StubServer;

/** HttpConnect's outcomes: no network, a non-200 status, a GET's query and its signature "s". */
@RunWith(RobolectricTestRunner.class)
public class HttpConnectTest {
    private static final String HOST = "https://asia-usrsys-api.vivoglobal.com";

    /**
     * Both lists are read right after connect returns, with no wait, so the callback runs before
     * connect returns.
     */
    private final List<String> outcomes = new ArrayList<>();
    private final List<Object> tags = new ArrayList<>();
    private final HttpResponed responder = new HttpResponed() {
        @Override
        public void respond(HttpConnect connection, Object tag, int statusCode, String response) {
            outcomes.add(statusCode + " " + response);
            tags.add(tag);
        }

        // Bitmap responses are not exercised here.
        @Override
        public void respond(HttpConnect connection, Object tag, int statusCode, Bitmap bitmap) {
        }
    };
    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StubServer.start();
        // reset runs before the route is added, so each test's request lists start empty.
        server.reset();
        server.route("/v2/echo", r -> StubServer.Response.json("{\"stat\":200}"));
    }

    @Test
    public void noNetworkGives202AndANon200StatusGives205() {
        // A path with no route gives 205 and a null response; the arguments 2, 0 and the tag "t"
        // stay the same across the tests.
        new HttpConnect(app, null, null).connect(HOST + "/v2/missing", null, new HashMap<>(), 2, 0, "t", responder);
        assertEquals("205 null", outcomes.get(0));

        // With no active network the result is 202, and no request reaches the server.
        Shadows.shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        new HttpConnect(app, null, null).connect(HOST + "/v2/echo", null, new HashMap<>(), 2, 0, "t", responder);
        assertEquals("202 null", outcomes.get(1));
        assertTrue(server.requests("/v2/echo").isEmpty());
    }

    @Test
    public void noNetworkAnswersWithTheConnectionIdPassedIn() {
        // A single HttpConnect is reused: each answer carries the tag of its own connect call,
        // including the no-network one.
        HttpConnect connect = new HttpConnect(app, null, null);
        connect.connect(HOST + "/v2/echo", null, new HashMap<>(), 2, 0, "first", responder);
        Shadows.shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        connect.connect(HOST + "/v2/echo", null, new HashMap<>(), 2, 0, "second", responder);
        assertEquals(List.of("first", "second"), tags);
    }

    @Test
    public void getSendsItsQueryAndSignsTheWholeUrl() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("a", "1");
        params.put("b", "x y");
        new HttpConnect(app, null, null).connect(HOST + "/v2/echo", null, params, 2, 0, "t", responder);
        // A successful request reports 300, not the HTTP 200, and passes the body as the response.
        assertEquals("300 {\"stat\":200}", outcomes.get(0));

        StubServer.Request sent = server.requests("/v2/echo").get(0);
        assertEquals("GET", sent.method);
        // The space in b arrives decoded, and connect adds from (the package name plus _game) and
        // cs=0 to the query.
        assertEquals("x y", sent.params.get("b"));
        assertEquals(app.getPackageName() + "_game", sent.params.get("from"));
        assertEquals("0", sent.params.get("cs"));
        // Rebuilds the URL the signature covers: every sent parameter except s, in the order
        // sent.params iterates them, each key and value form-encoded in UTF-8 and joined first
        // with ? and then with &, so b=x y becomes b=x+y.
        StringBuilder url = new StringBuilder(HOST + "/v2/echo");
        for (Map.Entry<String, String> e : sent.params.entrySet()) {
            if (!e.getKey().equals("s")) {
                url.append(url.indexOf("?") < 0 ? '?' : '&').append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8))
                        .append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
            }
        }
        assertEquals(Wave.getM2(app, url.toString()), sent.params.get("s"));
        // The caller's map is left without s; the signature goes only on the request.
        assertNull(params.get("s"));
    }
}
