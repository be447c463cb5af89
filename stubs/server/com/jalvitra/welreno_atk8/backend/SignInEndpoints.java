// Stand-in for the app's backend server: sign-in, registration, SMS codes, password recovery, phone binding, profile.
package com.jalvitra.welreno_atk8.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * Accounts are found by phone ("user_name") and country code; codes compare without leading
 * zeros or "+", so "0086" and "86" are the same. Passwords arrive as md5, as the app sends them.
 * <ul>
 * <li>user/chk-code {country_code, userName, smsAction}: sends a 4-digit code (to the log; the withdraw screen takes exactly 4) valid
 * for {@link #CODE_TTL_MS}; "register" refuses a phone that has an account. A code is used once.</li>
 * <li>user/phone-exist {country_code, userName}: {is_exist 0|1}.</li>
 * <li>user/user {country_code, userName, login_type 1 passwd | 2 vcode}: LoginUser.</li>
 * <li>user/reg {country_code, userName, passwd, vcode}: a new account without a profile.</li>
 * <li>user/forget {country_code, userName, passwd, vcode}: sets a new password.</li>
 * <li>user/user-q-w {openid, unionid, ...}: signs in the account of a WeChat/QQ id, made on first use
 * (no phone, no profile yet).</li>
 * <li>user/bind-phone {uid, accessToken, country_code, userName, vcode, passwd}: gives the signed-in
 * account a phone (one no other account has) and a password; LoginUser.</li>
 * <li>user/set-info {uid, accessToken, type, value} (type nickName, gender, birthday, marriage,
 * profession), or multipart with type "head" and the image file: {url}, where the stand-in serves the file back.</li>
 * <li>user/set-channel-id {uid, accessToken, channelId, type}: the device's push channel.</li>
 * <li>user/country-list: {list: [{code, name, en_name}]}.</li>
 * </ul>
 */
public class SignInEndpoints {
    public static final long CODE_TTL_MS = 5 * 60 * 1000;
    private static final Map<Backend, SignInEndpoints> OF = Collections.synchronizedMap(new WeakHashMap<>());
    private static final String[][] COUNTRIES = {
            {"0086", "中国", "China"}, {"00852", "中国香港", "Hong Kong"}, {"00853", "中国澳门", "Macao"},
            {"00886", "中国台湾", "Taiwan"}, {"001", "美国", "United States"}, {"0044", "英国", "United Kingdom"},
            {"0081", "日本", "Japan"}, {"0065", "新加坡", "Singapore"}};

    private final Backend b;
    private final State s;
    private final Random random = new Random();
    /** sent codes by "country code phone": {code, time sent} */
    private final Map<String, String[]> codes = new HashMap<>();
    private int uploads;

    private SignInEndpoints(Backend b) {
        this.b = b;
        this.s = b.state;
    }

    /** the code last sent to the phone and not used yet, or null (what the user reads in the SMS) */
    public static String sentCode(Backend b, String countryCode, String phone) {
        SignInEndpoints e = OF.get(b);
        synchronized (e.s) {
            String[] sent = e.codes.get(key(countryCode, phone));
            return sent == null ? null : sent[0];
        }
    }

    static void register(Backend b) {
        SignInEndpoints e = new SignInEndpoints(b);
        OF.put(b, e);
        b.on("user/chk-code", e::sendCode);
        b.on("user/phone-exist", req -> {
            JsonObject data = new JsonObject();
            data.addProperty("is_exist", e.find(req.get("country_code"), req.need("userName")) == null ? 0 : 1);
            return data;
        });
        b.on("user/user", e::login);
        b.on("user/reg", e::reg);
        b.on("user/forget", e::forget);
        b.on("user/user-q-w", e::otherLogin);
        b.on("user/bind-phone", e::bindPhone);
        b.on("user/set-info", e::setInfo);
        b.on("user/set-channel-id", req -> {
            int uid = req.user();
            synchronized (e.s) {
                e.s.users.get(uid).addProperty("channel_id", req.get("channelId"));
            }
            return new JsonObject();
        });
        b.on("user/country-list", req -> {
            JsonArray list = new JsonArray();
            for (String[] c : COUNTRIES) {
                JsonObject country = new JsonObject();
                country.addProperty("code", c[0]);
                country.addProperty("name", c[1]);
                country.addProperty("en_name", c[2]);
                list.add(country);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });
    }

    private static String key(String countryCode, String phone) {
        return norm(countryCode) + " " + phone;
    }

    private static String norm(String countryCode) {
        return countryCode == null ? "86" : countryCode.replaceFirst("^[+0]+", "");
    }

    /** the account of the phone, or null */
    private JsonObject find(String countryCode, String phone) {
        synchronized (s) {
            for (JsonObject u : s.users.values()) {
                if (phone.equals(string(u, "user_name")) && norm(countryCode).equals(norm(string(u, "country_code")))) {
                    return u;
                }
            }
            return null;
        }
    }

    private static String string(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private Object sendCode(Request req) throws ApiError {
        String phone = req.need("userName");
        if ("register".equals(req.get("smsAction")) && find(req.get("country_code"), phone) != null) {
            throw new ApiError(ApiError.BAD_REQUEST, "该手机号已注册");
        }
        String code = String.format("%04d", random.nextInt(10000));
        synchronized (s) {
            codes.put(key(req.get("country_code"), phone), new String[]{code, String.valueOf(System.currentTimeMillis())});
        }
        Backend.log("SMS to +" + norm(req.get("country_code")) + " " + phone + ": 验证码 " + code);
        return new JsonObject();
    }

    /** uses up the phone's code: refuses a wrong, missing or expired one */
    private void useCode(String countryCode, String phone, String vcode) throws ApiError {
        synchronized (s) {
            String[] sent = codes.get(key(countryCode, phone));
            if (sent == null || vcode == null || !sent[0].equals(vcode)) {
                throw new ApiError(ApiError.BAD_REQUEST, "验证码错误");
            }
            codes.remove(key(countryCode, phone));
            if (System.currentTimeMillis() - Long.parseLong(sent[1]) > CODE_TTL_MS) {
                throw new ApiError(ApiError.BAD_REQUEST, "验证码已过期，请重新获取");
            }
        }
    }

    /** LoginUser: uid, a new access token, the IM password and the profile */
    private JsonObject signIn(JsonObject u) {
        int uid = u.get("uid").getAsInt();
        JsonObject data = new JsonObject();
        data.addProperty("uid", uid);
        data.addProperty("accessToken", s.signIn(uid));
        data.addProperty("hxpwd", string(u, "hxpwd"));
        data.add("userInfo", s.userInfo(uid));
        return data;
    }

    private Object login(Request req) throws ApiError {
        String phone = req.need("userName");
        JsonObject u = find(req.get("country_code"), phone);
        if (u == null) {
            throw new ApiError(ApiError.BAD_REQUEST, "该手机号还未注册");
        }
        if (req.getInt("login_type", 1) == 2) {
            useCode(req.get("country_code"), phone, req.get("vcode"));
        } else if (!string(u, "passwd").equals(req.get("passwd"))) {
            throw new ApiError(ApiError.BAD_REQUEST, "账号或密码错误");
        }
        return signIn(u);
    }

    /** a new account, holding only what the app sent; the profile comes later (user/set-info) */
    private JsonObject newUser() {
        synchronized (s) {
            int uid = 1;
            for (int id : s.users.keySet()) uid = Math.max(uid, id + 1);
            JsonObject u = new JsonObject();
            u.addProperty("uid", uid);
            u.addProperty("user_name", "");
            u.addProperty("phone", "");
            u.addProperty("country_code", "");
            u.addProperty("passwd", "");
            u.addProperty("hxpwd", UUID.randomUUID().toString().substring(0, 8));
            u.addProperty("nick_name", "");
            u.addProperty("head", "");
            u.addProperty("gender", 0);
            u.addProperty("birthday", "");
            u.addProperty("marriage", 0);
            u.addProperty("profession", 0);
            u.addProperty("bind_qq", 0);
            u.addProperty("bind_weixin", 0);
            u.addProperty("available_money", "0.00");
            u.addProperty("user_type", 1);
            s.users.put(uid, u);
            return u;
        }
    }

    private void setPhone(JsonObject u, Request req, String phone) {
        synchronized (s) {
            u.addProperty("user_name", phone);
            u.addProperty("phone", phone);
            u.addProperty("country_code", req.get("country_code"));
            u.addProperty("passwd", req.get("passwd"));
        }
    }

    private Object reg(Request req) throws ApiError {
        String phone = req.need("userName");
        req.need("passwd");
        synchronized (s) {
            if (find(req.get("country_code"), phone) != null) {
                throw new ApiError(ApiError.BAD_REQUEST, "该手机号已注册");
            }
            useCode(req.get("country_code"), phone, req.get("vcode"));
            setPhone(newUser(), req, phone);
        }
        return new JsonObject();
    }

    private Object forget(Request req) throws ApiError {
        String phone = req.need("userName");
        String passwd = req.need("passwd");
        JsonObject u = find(req.get("country_code"), phone);
        if (u == null) {
            throw new ApiError(ApiError.BAD_REQUEST, "该手机号还未注册");
        }
        useCode(req.get("country_code"), phone, req.get("vcode"));
        synchronized (s) {
            u.addProperty("passwd", passwd);
        }
        return new JsonObject();
    }

    private Object otherLogin(Request req) throws ApiError {
        String openid = req.need("openid");
        synchronized (s) {
            for (JsonObject u : s.users.values()) {
                if (openid.equals(string(u, "openid"))) {
                    return signIn(u);
                }
            }
            JsonObject u = newUser();
            u.addProperty("openid", openid);
            u.addProperty("bind_weixin", 1);
            return signIn(u);
        }
    }

    private Object bindPhone(Request req) throws ApiError {
        int uid = req.user();
        String phone = req.need("userName");
        req.need("passwd");
        synchronized (s) {
            JsonObject other = find(req.get("country_code"), phone);
            if (other != null && other.get("uid").getAsInt() != uid) {
                throw new ApiError(ApiError.BAD_REQUEST, "该手机号已绑定其他账号");
            }
            useCode(req.get("country_code"), phone, req.get("vcode"));
            JsonObject u = s.users.get(uid);
            setPhone(u, req, phone);
            JsonObject data = new JsonObject();
            data.addProperty("uid", uid);
            data.addProperty("accessToken", req.get("accessToken"));
            data.addProperty("hxpwd", string(u, "hxpwd"));
            data.add("userInfo", s.userInfo(uid));
            return data;
        }
    }

    private Object setInfo(Request req) throws ApiError {
        int uid = req.user();
        String type = req.need("type");
        JsonObject data = new JsonObject();
        synchronized (s) {
            JsonObject u = s.users.get(uid);
            switch (type) {
                case "head":
                    if (req.files.isEmpty()) {
                        throw new ApiError(ApiError.BAD_REQUEST, "缺少头像图片");
                    }
                    String file = req.files.keySet().iterator().next();
                    String url = b.url(b.keep(req, file, "upload/head/" + uid + "-" + (++uploads) + ".jpg"));
                    u.addProperty("head", url);
                    data.addProperty("url", url);
                    break;
                case "nickName":
                    u.addProperty("nick_name", req.need("value"));
                    break;
                case "gender":
                case "marriage":
                case "profession":
                    u.addProperty(type, req.getInt("value", 0));
                    break;
                case "birthday":
                    u.addProperty(type, req.need("value"));
                    break;
                default:
                    throw new ApiError(ApiError.BAD_REQUEST, "未知的资料项" + type);
            }
        }
        return data;
    }
}
