// Stand-in for the app's backend server: the "My" tab's account endpoints, feedback and the app's newest version.
package com.jalvitra.welreno_atk8.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * <ul>
 * <li>user/confirm-pwd {uid, accessToken, passwd}: accepts the account's own password (md5, as the
 * app sends it), refuses any other.</li>
 * <li>user/replace-mob {uid, accessToken, country_code, userName, vcode}: moves the account to the
 * new phone with the code last sent to it (user/chk-code); refuses a phone of another account.</li>
 * <li>user/logout {accessToken}: forgets the token, if it is one (the app clears its own session
 * first, so it often sends none).</li>
 * <li>user/bind-wx {uid, accessToken, openid, unionid}, user/bind-qq {uid, accessToken, openid}:
 * ties the WeChat/QQ id to the account (one no other account holds).</li>
 * <li>uc/feedback {uid, accessToken, content}: keeps the user's text.</li>
 * <li>site/version {platform, ver}: the newest version of the app {ver, content, url}
 * ({@link #INITIAL_VERSION} until a test publishes another with {@link #publishVersionForTest}).</li>
 * </ul>
 */
public class MineEndpoints {
    public static final String INITIAL_VERSION = "1.0.0";
    private static final Map<Backend, MineEndpoints> OF = Collections.synchronizedMap(new WeakHashMap<>());

    private final Backend b;
    private final State s;
    /** feedback texts: {uid, content} */
    private final List<JsonObject> feedbacks = new ArrayList<>();
    private final JsonObject version = new JsonObject();

    private MineEndpoints(Backend b) {
        this.b = b;
        this.s = b.state;
        version.addProperty("ver", INITIAL_VERSION);
        version.addProperty("content", "");
    }

    static void register(Backend b) {
        MineEndpoints e = new MineEndpoints(b);
        OF.put(b, e);
        b.on("user/confirm-pwd", e::confirmPwd);
        b.on("user/replace-mob", e::replaceMob);
        b.on("user/logout", req -> {
            String token = req.get("accessToken");
            if (token != null) e.s.signOut(token);
            return new JsonObject();
        });
        b.on("user/bind-wx", req -> e.bind(req, "openid", "bind_weixin"));
        b.on("user/bind-qq", req -> e.bind(req, "qq_openid", "bind_qq"));
        b.on("uc/feedback", e::feedback);
        b.on("site/version", req -> {
            synchronized (e.s) {
                return e.version.deepCopy();
            }
        });
    }

    /** makes ver the newest version of the app, with its release notes */
    public static void publishVersionForTest(Backend b, String ver, String content) {
        MineEndpoints e = OF.get(b);
        synchronized (e.s) {
            e.version.addProperty("ver", ver);
            e.version.addProperty("content", content);
        }
    }

    /** the feedback texts the user sent, oldest first */
    public static List<String> feedbacks(Backend b, int uid) {
        MineEndpoints e = OF.get(b);
        List<String> texts = new ArrayList<>();
        synchronized (e.s) {
            for (JsonObject f : e.feedbacks) {
                if (f.get("uid").getAsInt() == uid) texts.add(f.get("content").getAsString());
            }
        }
        return texts;
    }

    private static String string(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static String norm(String countryCode) {
        return countryCode == null ? "86" : countryCode.replaceFirst("^[+0]+", "");
    }

    private Object confirmPwd(Request req) throws ApiError {
        int uid = req.user();
        String passwd = req.need("passwd");
        synchronized (s) {
            if (!passwd.equals(string(s.users.get(uid), "passwd"))) {
                throw new ApiError(ApiError.BAD_REQUEST, "密码错误");
            }
        }
        return new JsonObject();
    }

    private Object replaceMob(Request req) throws ApiError {
        int uid = req.user();
        String phone = req.need("userName");
        String countryCode = req.get("country_code");
        synchronized (s) {
            for (JsonObject u : s.users.values()) {
                if (u.get("uid").getAsInt() != uid && phone.equals(string(u, "user_name"))
                        && norm(countryCode).equals(norm(string(u, "country_code")))) {
                    throw new ApiError(ApiError.BAD_REQUEST, "该手机号已绑定其他账号");
                }
            }
            String sent = SignInEndpoints.sentCode(b, countryCode, phone);
            if (sent == null || !sent.equals(req.get("vcode"))) {
                throw new ApiError(ApiError.BAD_REQUEST, "验证码错误");
            }
            JsonObject u = s.users.get(uid);
            u.addProperty("user_name", phone);
            u.addProperty("phone", phone);
            u.addProperty("country_code", countryCode);
        }
        return new JsonObject();
    }

    private Object bind(Request req, String idField, String flag) throws ApiError {
        int uid = req.user();
        String openid = req.need("openid");
        synchronized (s) {
            for (JsonObject u : s.users.values()) {
                if (u.get("uid").getAsInt() != uid && openid.equals(string(u, idField))) {
                    throw new ApiError(ApiError.BAD_REQUEST, "该账号已绑定其他用户");
                }
            }
            JsonObject u = s.users.get(uid);
            u.addProperty(idField, openid);
            u.addProperty(flag, 1);
        }
        return new JsonObject();
    }

    private Object feedback(Request req) throws ApiError {
        int uid = req.user();
        String content = req.need("content");
        JsonObject f = new JsonObject();
        f.addProperty("uid", uid);
        f.addProperty("content", content);
        synchronized (s) {
            feedbacks.add(f);
        }
        Backend.log("feedback from " + uid + ": " + content);
        return new JsonObject();
    }
}
