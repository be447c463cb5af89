// Stand-in for the app's backend server: the message centre (notices by type, recent chats, read state).
package com.jalvitra.welreno_atk8.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Each account's messages, by type: 1 system notices (each with an H5 link), 2 orders, 4
 * interactions, 5 wallet; the account's recent chats (type 3) with experts; the customer-service
 * chat (type 6). Every account starts with the notices of {@link #SEED} and a chat with the seed's
 * first expert; other endpoints add messages with {@link #add}.
 * <ul>
 * <li>sms/home-new {uid, accessToken}: ResponseStruct.MsgHome rows: customer service first, one
 * row per message type {type, title, content and time of the newest, num = unread count}, then the
 * recent chats (pinned first) {toUid, toName, head, is_top}.</li>
 * <li>sms/list {uid, accessToken, page (from 1), type}: the page-th {@link #PAGE} messages of the
 * type, newest first: MsgData {id, is_read (1 unread, 2 read), content, create_time, image_url, link}.</li>
 * <li>sms/detail {uid, accessToken, id}: marks the message read; MsgDetail {type, relation_id1}.</li>
 * <li>sms/update-read {uid, accessToken, type}: marks the type's messages (type 0: all) read;
 * {update_status: 1}.</li>
 * <li>sms/oper-talk {uid, accessToken, to_uid, act 1, val}: pins (val 1) or unpins (0) the chat.</li>
 * <li>sms/rm-talk {uid, accessToken, toUid}: drops the chat from the recent chats.</li>
 * <li>sms/recent {uid, accessToken}: the experts of the recent chats [{uid, name, head}].</li>
 * <li>sms/unread-num {uid, accessToken}: {num = the unread messages of all types}.</li>
 * </ul>
 */
public class MessageEndpoints {
    public static final int PAGE = 20;
    /** the customer-service account (type 6 row) */
    public static final String SERVICE_UID = "1000";
    private static final String[] TITLES = {"", "系统通知", "订单消息", "", "互动消息", "钱包消息"};
    /**
     * the messages every account starts with: {type, how many, content (%d = number), detail type}
     */
    private static final Object[][] SEED = {
            {1, 2, "平台公告%d：新功能上线", 0},
            {2, 23, "您的第%d个预约已确认", 501},
            {4, 1, "专家回复了您的第%d条评价", 507},
    };
    private static final Map<Backend, MessageEndpoints> OF = Collections.synchronizedMap(new WeakHashMap<>());

    private final State s;
    /** all messages, oldest first: {id, uid, type, is_read, content, create_time, image_url, link, detail_type, relation_id1} */
    private final List<JsonObject> messages = new ArrayList<>();
    /** recent chats by account: toUid → {toUid, toName, head, is_top, content, time} */
    private final Map<Integer, Map<String, JsonObject>> chats = new LinkedHashMap<>();
    private int nextId = 1;
    private int clock = 0;

    private MessageEndpoints(State s) {
        this.s = s;
        for (int uid : s.users.keySet()) {
            for (Object[] seed : SEED) {
                for (int n = 1; n <= (Integer) seed[1]; n++) {
                    add(uid, (Integer) seed[0], String.format((String) seed[2], n), (Integer) seed[3], String.valueOf(n));
                }
            }
            JsonObject expert = s.list("experts").get(0).getAsJsonObject();
            chat(uid, expert.get("id").getAsString(), expert.get("name").getAsString(), expert.get("head").getAsString());
        }
    }

    static void register(Backend b) {
        MessageEndpoints e = new MessageEndpoints(b.state);
        OF.put(b, e);
        b.on("sms/home-new", e::home);
        b.on("sms/list", e::list);
        b.on("sms/detail", e::detail);
        b.on("sms/update-read", e::updateRead);
        b.on("sms/oper-talk", e::operTalk);
        b.on("sms/rm-talk", e::rmTalk);
        b.on("sms/recent", e::recent);
        b.on("sms/unread-num", e::unreadNum);
    }

    /** adds an unread message of the type (1, 2, 4, 5) for the account; returns its id */
    public static int add(Backend b, int uid, int type, String content, int detailType, String relationId) {
        MessageEndpoints e = OF.get(b);
        synchronized (e.s) {
            return e.add(uid, type, content, detailType, relationId);
        }
    }

    private int add(int uid, int type, String content, int detailType, String relationId) {
        JsonObject m = new JsonObject();
        int id = nextId++;
        m.addProperty("id", id);
        m.addProperty("uid", uid);
        m.addProperty("type", type);
        m.addProperty("is_read", 1);
        m.addProperty("content", content);
        m.addProperty("create_time", time());
        m.addProperty("image_url", "");
        m.addProperty("link", type == 1 ? "https://h2.mindcare.example/notice/" + id + "?" : "");
        m.addProperty("detail_type", detailType);
        m.addProperty("relation_id1", relationId);
        messages.add(m);
        return id;
    }

    private void chat(int uid, String toUid, String name, String head) {
        JsonObject c = new JsonObject();
        c.addProperty("toUid", toUid);
        c.addProperty("toName", name);
        c.addProperty("head", head);
        c.addProperty("is_top", "0");
        c.addProperty("content", "");
        c.addProperty("time", time());
        chats.computeIfAbsent(uid, k -> new LinkedHashMap<>()).put(toUid, c);
    }

    /** a made-up clock: each message a minute after the last, on one day */
    private String time() {
        int t = clock++;
        return String.format("2026-12-%02d %02d:%02d", 1 + t / 1440, t / 60 % 24, t % 60);
    }

    private JsonObject unreadNum(Request req) throws ApiError {
        int uid = req.user();
        int unread = 0;
        synchronized (s) {
            for (int type = 1; type < TITLES.length; type++) {
                for (JsonObject m : mine(uid, type)) if (m.get("is_read").getAsInt() == 1) unread++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("num", unread);
        return data;
    }

    private JsonArray home(Request req) throws ApiError {
        int uid = req.user();
        JsonArray rows = new JsonArray();
        JsonObject service = new JsonObject();
        service.addProperty("type", "6");
        service.addProperty("toUid", SERVICE_UID);
        service.addProperty("toName", "客服小助手");
        service.addProperty("title", "客服小助手");
        service.addProperty("head", "");
        service.addProperty("content", "有问题随时找我");
        service.addProperty("time", "");
        service.addProperty("is_top", "1");
        service.addProperty("num", "0");
        service.addProperty("user_type", -1);
        rows.add(service);
        synchronized (s) {
            for (int type = 1; type < TITLES.length; type++) {
                if (TITLES[type].isEmpty()) continue;
                JsonObject newest = null;
                int unread = 0;
                for (JsonObject m : mine(uid, type)) {
                    newest = m;
                    if (m.get("is_read").getAsInt() == 1) unread++;
                }
                if (newest == null) continue;
                JsonObject row = new JsonObject();
                row.addProperty("type", String.valueOf(type));
                row.addProperty("title", TITLES[type]);
                row.addProperty("head", "");
                row.addProperty("content", newest.get("content").getAsString());
                row.addProperty("time", newest.get("create_time").getAsString());
                row.addProperty("is_top", "0");
                row.addProperty("num", String.valueOf(unread));
                rows.add(row);
            }
            List<JsonObject> recent = new ArrayList<>(chats.getOrDefault(uid, Collections.emptyMap()).values());
            recent.sort((a, b) -> b.get("is_top").getAsString().compareTo(a.get("is_top").getAsString()));
            for (JsonObject c : recent) {
                JsonObject row = c.deepCopy();
                row.addProperty("type", "3");
                row.addProperty("title", c.get("toName").getAsString());
                row.addProperty("num", "0");
                row.addProperty("user_type", 2);
                rows.add(row);
            }
        }
        return rows;
    }

    /** the account's messages of the type (0: all), oldest first */
    private List<JsonObject> mine(int uid, int type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : messages) {
            if (m.get("uid").getAsInt() == uid && (type == 0 || m.get("type").getAsInt() == type)) out.add(m);
        }
        return out;
    }

    private JsonArray list(Request req) throws ApiError {
        int uid = req.user();
        int page = Math.max(1, req.getInt("page", 1));
        int type = req.getInt("type", 0);
        JsonArray data = new JsonArray();
        synchronized (s) {
            List<JsonObject> all = mine(uid, type);
            Collections.reverse(all);
            for (int i = (page - 1) * PAGE; i < Math.min(all.size(), page * PAGE); i++) {
                JsonObject m = all.get(i);
                JsonObject row = new JsonObject();
                for (String k : new String[]{"id", "is_read", "content", "create_time", "image_url", "link"}) {
                    row.add(k, m.get(k));
                }
                data.add(row);
            }
        }
        return data;
    }

    private JsonObject detail(Request req) throws ApiError {
        int uid = req.user();
        int id = req.getInt("id", 0);
        synchronized (s) {
            for (JsonObject m : mine(uid, 0)) {
                if (m.get("id").getAsInt() == id) {
                    m.addProperty("is_read", 2);
                    JsonObject d = new JsonObject();
                    d.add("type", m.get("detail_type"));
                    d.add("relation_id1", m.get("relation_id1"));
                    return d;
                }
            }
        }
        throw new ApiError(ApiError.BAD_REQUEST, "没有这条消息");
    }

    private JsonObject updateRead(Request req) throws ApiError {
        int uid = req.user();
        synchronized (s) {
            for (JsonObject m : mine(uid, req.getInt("type", 0))) {
                m.addProperty("is_read", 2);
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("update_status", 1);
        return d;
    }

    private JsonObject operTalk(Request req) throws ApiError {
        int uid = req.user();
        String toUid = req.need("to_uid");
        synchronized (s) {
            JsonObject c = chats.getOrDefault(uid, Collections.emptyMap()).get(toUid);
            if (c == null) throw new ApiError(ApiError.BAD_REQUEST, "没有这个聊天");
            c.addProperty("is_top", "1".equals(req.get("val")) ? "1" : "0");
        }
        return new JsonObject();
    }

    private JsonObject rmTalk(Request req) throws ApiError {
        int uid = req.user();
        String toUid = req.need("toUid");
        synchronized (s) {
            chats.getOrDefault(uid, new LinkedHashMap<>()).remove(toUid);
        }
        return new JsonObject();
    }

    private JsonArray recent(Request req) throws ApiError {
        int uid = req.user();
        JsonArray data = new JsonArray();
        synchronized (s) {
            for (JsonObject c : chats.getOrDefault(uid, Collections.emptyMap()).values()) {
                JsonObject r = new JsonObject();
                r.addProperty("uid", Integer.parseInt(c.get("toUid").getAsString()));
                r.addProperty("name", c.get("toName").getAsString());
                r.addProperty("head", c.get("head").getAsString());
                data.add(r);
            }
        }
        return data;
    }
}
