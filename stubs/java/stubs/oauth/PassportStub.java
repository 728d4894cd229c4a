/*
 * Stand-in for passport.vivo.com.cn's OAuth paths, on the HTTPS stand-in StubServer. It is not the
 * real service. It answers from the request and the users the harness gave it (start):
 * - /oauth/2.0/authorized (openid, vivotoken, client_id, response_type): state 20002 for a token
 *   it does not know, 4001 until that user has authorized client_id, then 200 with an
 *   access_token (response_type token) or a code issued for that user and client;
 * - /oauth/2.0/authorize, the page: the user is the one its cookies vvc_openid and vvc_r name; the
 *   page records the user's authorization of client_id and redirects to redirect_uri carrying what
 *   it issued (#access_token=..&expires_in=..&scope=.. or ?code=..); with no known user it shows
 *   a sign-in form (name and password) posted back to this path with the page's query: the right
 *   password signs that user in and is answered as the cookies are, a wrong one shows the form
 *   again with a message;
 * - /oauth/2.0/resourceOfUncheck (access_token, client_id): the user's openid, nickname and
 *   avatar for a token it issued to that client, state 20002 for any other.
 * grant(user, clientId) records an authorization made earlier, as the page does.
 */
package stubs.oauth;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import stubs.StubServer;
import stubs.StubServer.Request;
import stubs.StubServer.Response;
import stubs.account.AccountStub;

public final class PassportStub {
    private static final Map<String, AccountStub.User> USERS = new ConcurrentHashMap<>();
    /** openid + " " + client_id of each authorization. */
    private static final Set<String> GRANTS = ConcurrentHashMap.newKeySet();
    /** Issued access tokens: token -> {openid, client_id}. */
    private static final Map<String, String[]> TOKENS = new ConcurrentHashMap<>();

    private PassportStub() {
    }

    /** Registers the paths; passport knows these users and nothing else. */
    public static void start(AccountStub.User... users) throws Exception {
        USERS.clear();
        GRANTS.clear();
        TOKENS.clear();
        for (AccountStub.User u : users) {
            USERS.put(u.openid, u);
        }
        StubServer server = StubServer.start();
        server.route("/oauth/2.0/authorized", PassportStub::authorized);
        server.route("/oauth/2.0/authorize", PassportStub::authorizePage);
        server.route("/oauth/2.0/resourceOfUncheck", PassportStub::resource);
    }

    public static void grant(AccountStub.User user, String clientId) {
        GRANTS.add(user.openid + " " + clientId);
    }

    private static AccountStub.User user(String openid, String vivoToken) {
        AccountStub.User u = openid == null ? null : USERS.get(openid);
        return u != null && u.vivoToken.equals(vivoToken) ? u : null;
    }

    private static Response authorized(Request r) throws Exception {
        Map<String, String> p = r.params;
        AccountStub.User u = user(p.get("openid"), p.get("vivotoken"));
        if (u == null) {
            return state(20002, "vivotoken invalid");
        }
        String clientId = p.get("client_id");
        if (!GRANTS.contains(u.openid + " " + clientId)) {
            return state(4001, "need authorize");
        }
        JSONObject json = new JSONObject().put("state", "200");
        if ("token".equals(p.get("response_type"))) {
            json.put("access_token", issueToken(u, clientId)).put("expires_in", "7200");
        } else {
            json.put("code", UUID.randomUUID().toString().replace("-", ""));
        }
        return Response.json(json.toString());
    }

    private static Response authorizePage(Request r) throws Exception {
        Map<String, String> p = r.params;
        String openid = null;
        String vivoToken = null;
        String cookies = r.header("Cookie");
        for (String c : cookies == null ? new String[0] : cookies.split(";")) {
            String[] kv = c.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals("vvc_openid")) {
                openid = kv[1];
            } else if (kv.length == 2 && kv[0].equals("vvc_r")) {
                vivoToken = kv[1];
            }
        }
        AccountStub.User u = user(openid, vivoToken);
        if (u == null && p.containsKey("name")) {
            u = signIn(p.get("name"), p.get("password"));
            if (u == null) {
                return signInForm(p, "Wrong name or password.");
            }
        } else if (u == null) {
            return signInForm(p, "");
        }
        String clientId = p.get("client_id");
        grant(u, clientId);
        String redirect = p.get("redirect_uri");
        if ("token".equals(p.get("response_type"))) {
            String scope = p.get("scope") == null ? "" : p.get("scope");
            return Response.redirect(redirect + "#access_token=" + issueToken(u, clientId)
                    + "&expires_in=7200&scope=" + URLEncoder.encode(scope, StandardCharsets.UTF_8));
        }
        return Response.redirect(redirect + (redirect.contains("?") ? "&" : "?") + "code="
                + UUID.randomUUID().toString().replace("-", ""));
    }

    private static AccountStub.User signIn(String name, String password) {
        for (AccountStub.User u : USERS.values()) {
            if (u.name.equals(name) && u.password.equals(password)) {
                return u;
            }
        }
        return null;
    }

    /** The sign-in page: a form posted back to the authorize path with the page's own query. */
    private static Response signInForm(Map<String, String> params, String message) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (!e.getKey().equals("name") && !e.getKey().equals("password")) {
                query.append(query.length() == 0 ? "" : "&amp;").append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8))
                        .append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
            }
        }
        Response page = new Response(200, "<html><body><h1>Sign in to authorize</h1><p>" + message + "</p>"
                + "<form method=\"post\" action=\"/oauth/2.0/authorize?" + query + "\">"
                + "<input type=\"text\" name=\"name\"><input type=\"password\" name=\"password\">"
                + "<input type=\"submit\" value=\"Sign in\"></form></body></html>");
        page.headers.put("Content-Type", "text/html;charset=utf-8");
        return page;
    }

    private static Response resource(Request r) throws Exception {
        String[] owner = TOKENS.get(String.valueOf(r.params.get("access_token")));
        if (owner == null || !owner[1].equals(r.params.get("client_id"))) {
            return state(20002, "access_token invalid");
        }
        AccountStub.User u = USERS.get(owner[0]);
        return Response.json(new JSONObject().put("state", "200").put("openid", u.openid)
                .put("nickname", u.name).put("avatar", u.avatarUrl == null ? "" : u.avatarUrl).toString());
    }

    private static String issueToken(AccountStub.User u, String clientId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(token, new String[]{u.openid, clientId});
        return token;
    }

    private static Response state(int state, String msg) throws Exception {
        return Response.json(new JSONObject().put("state", String.valueOf(state)).put("msg", msg).toString());
    }
}
