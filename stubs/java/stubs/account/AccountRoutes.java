/*
 * Stand-in for the account API server (the account host of Contants): its routes on StubServer.
 * Each answer comes from the request's own parameters and the users AccountStub signed in: a
 * wrong password is refused, an unknown token gets stat 441, a good one gets the user's values.
 */
package stubs.account;

import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import stubs.StubServer;
import stubs.StubServer.Request;
import stubs.StubServer.Response;

final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(StubServer server) {
        server.route("/login/user/getOpenToken", AccountRoutes::openToken);
        server.route("/login/validateVivoToken", r -> profile(r, AccountStub.userByToken(r.params.get("vivotoken"), false), false));
        server.route("/login/user/validateSDKToken", r -> profile(r, AccountStub.userByToken(r.params.get("access_token"), true), true));
        server.route("/v2/main/verifyPwd", AccountRoutes::verifyPwd);
        server.route("/v2/main/user/show", AccountRoutes::userShow);
        server.route("/v2/main/getAvatar", AccountRoutes::avatar);
    }

    /** token (vivotoken, or auth token when isAuthToken=1), openid, appId. */
    private static Response openToken(Request r) throws Exception {
        Map<String, String> p = r.params;
        AccountStub.User u = AccountStub.userByToken(p.get("token"), "1".equals(p.get("isAuthToken")));
        if (u == null || (p.containsKey("openid") && !u.openid.equals(p.get("openid")))) {
            return stat(441, "token invalid");
        }
        String appId = p.containsKey("appId") ? p.get("appId") : "";
        JSONObject data = new JSONObject().put("partnerOpenid", u.partnerOpenid(appId))
                .put("openToken", u.openToken(appId));
        return Response.json(new JSONObject().put("stat", 200).put("msg", "success").put("data", data).toString());
    }

    private static Response profile(Request r, AccountStub.User u, boolean withUid) throws Exception {
        String openid = r.params.get("openid");
        if (u == null || (openid != null && !u.openid.equals(openid))) {
            return stat(441, "token invalid");
        }
        JSONObject json = new JSONObject().put("stat", 200).put("name", u.name).put("email", u.email)
                .put("phonenum", u.phonenum).put("openid", u.openid).put("sk", u.sk)
                .put("opentoken", u.openToken(String.valueOf(r.params.get("from"))));
        if (withUid) {
            json.put("uid", u.openid);
        }
        return Response.json(json.toString());
    }

    /** uuid and the plain pwd, as multipart. */
    private static Response verifyPwd(Request r) throws Exception {
        Map<String, String> p = multipart(r);
        AccountStub.User u = AccountStub.userByUuid(p.get("uuid"));
        if (u == null || !u.password.equals(p.get("pwd"))) {
            return stat(522, "password wrong");
        }
        return Response.json(new JSONObject().put("stat", 200).put("msg", "success")
                .put("authtoken", u.authToken).toString());
    }

    /** uuid with the vivotoken and/or the password's MD5 (e=1), as multipart. */
    private static Response userShow(Request r) throws Exception {
        Map<String, String> p = multipart(r);
        AccountStub.User u = AccountStub.userByUuid(p.get("uuid"));
        String token = p.get("vivotoken");
        String pwd = p.get("pwd");
        if (u == null || (token == null && pwd == null) || (token != null && !token.equals(u.vivoToken))) {
            return stat(441, "token invalid");
        }
        if (pwd != null && !pwd.equals(com.evmerel.account.base.MD5.encode32(u.password))) {
            return stat(400, "password wrong");
        }
        return Response.json(new JSONObject().put("stat", 200).put("question", "")
                .put("upemail", u.email.isEmpty() ? "0" : "1").put("email", u.email).toString());
    }

    private static Response avatar(Request r) throws Exception {
        AccountStub.User u = AccountStub.userByUuid(r.params.get("uuid"));
        if (u == null) {
            return stat(441, "account invalid");
        }
        if (u.avatarUrl == null) {
            return stat(400, "no photo");
        }
        return Response.json(new JSONObject().put("stat", 200).put("avatarURL", u.avatarUrl).toString());
    }

    private static Response stat(int stat, String msg) throws Exception {
        return Response.json(new JSONObject().put("stat", stat).put("msg", msg).toString());
    }

    /** The fields of a multipart/form-data body; HttpConnect URL-encodes each value. */
    static Map<String, String> multipart(Request r) {
        Map<String, String> fields = new HashMap<>();
        String type = r.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return fields;
        }
        String boundary = "--" + type.substring(at + "boundary=".length());
        for (String part : r.body.split(java.util.regex.Pattern.quote(boundary))) {
            int name = part.indexOf("name=\"");
            int start = part.indexOf("\r\n\r\n");
            if (name < 0 || start < 0) {
                continue;
            }
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(start + 4, part.lastIndexOf("\r\n"));
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }
}
