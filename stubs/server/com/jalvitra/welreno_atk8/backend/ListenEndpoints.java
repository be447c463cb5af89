// Stand-in for the app's backend server: confide by phone ("listen": listeners, calls, recently listened).
package com.jalvitra.welreno_atk8.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The listeners are the seed's (backend-seed.json) followed by listen-seed.json's; a listener is of
 * a type when its tags name the type ("全部", type_val 0, holds all). 10 a page.
 * <ul>
 * <li>listen/list2 {page, type, name?}: {listeners, types} (ListenListBean / NewCallDoctor), the
 * listeners of the type whose name holds name.</li>
 * <li>listen/list {page}: all listeners (List&lt;TellData&gt;).</li>
 * <li>listen/connect {id, isAxb}: needs a signed-in user, an online listener not in a call, a phone
 * bound to the account (else 100008) and a balance of at least the listener's fee (else 100007 with
 * {coupon_money, needRecharge}: what the balance lacks, rounded up). Connected: the call
 * {call_id, type, onePhone}; type 1 (isAxb=1) has the user dial onePhone, type 2 has the platform
 * ring the user. The fee is due when the call ends, which the stand-in never sees, so nothing is
 * charged. The listener goes to the head of the user's recently listened.</li>
 * <li>listen/cancel {call_id}: ends the user's call.</li>
 * <li>listen/lately {page}: the user's recently listened, newest first ({listeners, types []}).</li>
 * </ul>
 */
class ListenEndpoints {
    static final int PAGE_SIZE = 10;
    static final int NOT_ONLINE = 100005;
    static final int BUSY = 100006;
    static final int NEED_RECHARGE = 100007;
    static final int NO_PHONE = 100008;

    private final Backend b;
    private final State s;
    private final JsonArray types;
    private final List<JsonObject> listeners = new ArrayList<>();
    /** the user's recently listened, listener ids newest first */
    private final Map<Integer, List<String>> lately = new HashMap<>();
    /** calls by call_id: {uid, listener, state (connecting|ended)} */
    private final Map<String, JsonObject> calls = new LinkedHashMap<>();

    private ListenEndpoints(Backend b) {
        this.b = b;
        this.s = b.state;
        JsonObject seed;
        try (Reader r = new InputStreamReader(ListenEndpoints.class.getResourceAsStream("listen-seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("listen-seed.json", e);
        }
        types = seed.getAsJsonArray("types");
        for (JsonElement e : s.list("listeners")) listeners.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("listeners")) listeners.add(e.getAsJsonObject());
    }

    static void register(Backend b) {
        ListenEndpoints l = new ListenEndpoints(b);
        b.on("listen/list2", l::list2);
        b.on("listen/list", req -> {
            synchronized (l.s) {
                return l.page(l.listeners, req.getInt("page", 1));
            }
        });
        b.on("listen/connect", l::connect);
        b.on("listen/cancel", l::cancel);
        b.on("listen/lately", l::lately);
    }

    private JsonObject list2(Request req) {
        String type = req.get("type") == null ? "0" : req.get("type");
        String name = req.get("name");
        String typeName = null;
        for (JsonElement t : types) {
            JsonObject o = t.getAsJsonObject();
            if (o.get("type_val").getAsString().equals(type) && !"0".equals(type)) typeName = o.get("type_name").getAsString();
        }
        List<JsonObject> found = new ArrayList<>();
        synchronized (s) {
            for (JsonObject l : listeners) {
                if (typeName != null && !tagsOf(l).contains(typeName)) continue;
                if (name != null && !name.isEmpty() && !l.get("real_name").getAsString().contains(name)) continue;
                found.add(l);
            }
        }
        JsonObject data = new JsonObject();
        data.add("listeners", page(found, req.getInt("page", 1)));
        data.add("types", types.deepCopy());
        return data;
    }

    private JsonObject connect(Request req) throws ApiError {
        int uid = req.user();
        synchronized (s) {
            JsonObject l = listener(req.need("id"));
            if (l.get("online").getAsInt() != 1) throw new ApiError(NOT_ONLINE, "聆听者不在线哦");
            if ("2".equals(l.get("status").getAsString())) throw new ApiError(BUSY, "TA正在通话哦");
            JsonElement phone = s.users.get(uid).get("phone");
            if (phone == null || phone.getAsString().isEmpty()) throw new ApiError(NO_PHONE, "请先绑定手机号");
            BigDecimal lack = new BigDecimal(l.get("listen_fee").getAsString())
                    .subtract(new BigDecimal(WalletEndpoints.balance(b, uid)));
            if (lack.signum() > 0) {
                JsonObject data = new JsonObject();
                data.addProperty("coupon_money", "0元");
                data.addProperty("needRecharge", lack.setScale(0, RoundingMode.UP).intValue());
                throw new ApiError(NEED_RECHARGE, "余额不足", data);
            }
            String callId = "call" + (calls.size() + 1);
            JsonObject call = new JsonObject();
            call.addProperty("uid", uid);
            call.addProperty("listener", l.get("id").getAsString());
            call.addProperty("state", "connecting");
            calls.put(callId, call);
            List<String> mine = lately.computeIfAbsent(uid, k -> new ArrayList<>());
            mine.remove(l.get("id").getAsString());
            mine.add(0, l.get("id").getAsString());
            JsonObject data = new JsonObject();
            data.addProperty("call_id", callId);
            data.addProperty("coupon_money", "0元");
            data.addProperty("needRecharge", 0);
            data.addProperty("type", "1".equals(req.get("isAxb")) ? 1 : 2);
            data.addProperty("onePhone", l.get("phone").getAsString());
            return data;
        }
    }

    private JsonObject cancel(Request req) throws ApiError {
        int uid = req.user();
        synchronized (s) {
            JsonObject call = calls.get(req.need("call_id"));
            if (call == null || call.get("uid").getAsInt() != uid) throw new ApiError(ApiError.BAD_REQUEST, "没有这次通话");
            call.addProperty("state", "ended");
        }
        return new JsonObject();
    }

    private JsonObject lately(Request req) throws ApiError {
        int uid = req.user();
        List<JsonObject> mine = new ArrayList<>();
        synchronized (s) {
            for (String id : lately.getOrDefault(uid, new ArrayList<>())) mine.add(listener(id));
        }
        JsonObject data = new JsonObject();
        data.add("listeners", page(mine, req.getInt("page", 1)));
        data.add("types", new JsonArray());
        return data;
    }

    private JsonObject listener(String id) throws ApiError {
        for (JsonObject l : listeners) {
            if (l.get("id").getAsString().equals(id)) return l;
        }
        throw new ApiError(ApiError.BAD_REQUEST, "没有这位聆听者");
    }

    private static List<String> tagsOf(JsonObject l) {
        List<String> tags = new ArrayList<>();
        for (String t : l.get("tags").getAsString().split(",")) tags.add(t.trim());
        return tags;
    }

    private JsonArray page(List<JsonObject> all, int page) {
        JsonArray rows = new JsonArray();
        for (int i = (Math.max(page, 1) - 1) * PAGE_SIZE; i < Math.min(all.size(), Math.max(page, 1) * PAGE_SIZE); i++) {
            rows.add(all.get(i).deepCopy());
        }
        return rows;
    }
}
