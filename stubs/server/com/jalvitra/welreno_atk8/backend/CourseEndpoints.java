// Stand-in for the app's backend server: course playback (play data, likes, comments, enrolment orders).
package com.jalvitra.welreno_atk8.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The courses of course-seed.json, their teacher from the seed's experts/accounts.
 * <ul>
 * <li>course/play {course_id, type}: CoursePlayBean {id, title, pic, is_buy, apply_fee,
 * button_status, attachmentTitle, attachmentDemo, attachmentMedia, attachmentIndex, doctor,
 * comments (all, newest first), zan_count, is_zan, share, host_uid}; is_buy and is_zan are the
 * signed-in user's (0 when nobody is signed in).</li>
 * <li>course/zan {course_id}: likes the course, or takes the like back; answers status 1 (liked)
 * or 0.</li>
 * <li>course/comments {course_id, page (from 1)}: the page-th run of page_size comments, newest
 * first; past the end an empty list.</li>
 * <li>course/create-comment {course_id, content}: adds the user's comment; an empty one is
 * refused.</li>
 * <li>course/add-order {course_id}: a free course is enrolled at once (payId "", succ page); a paid
 * one gets an order {type 2, uid, payId, title, orderId, money, succ} in the wallet's orders
 * (WalletEndpoints); the course is bought once the order is paid.</li>
 * </ul>
 */
class CourseEndpoints {
    private static final Map<Backend, CourseEndpoints> OF = Collections.synchronizedMap(new WeakHashMap<>());
    private final State s;
    private final JsonObject seed;
    private final int pageSize;
    /** comments by course id, newest first */
    private final Map<Integer, List<JsonObject>> comments = new HashMap<>();
    private final Map<Integer, Set<Integer>> likes = new HashMap<>();
    private final Map<Integer, Set<Integer>> bought = new HashMap<>();

    private CourseEndpoints(State s) {
        this.s = s;
        try (Reader r = new InputStreamReader(CourseEndpoints.class.getResourceAsStream("course-seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("course-seed.json", e);
        }
        pageSize = seed.get("page_size").getAsInt();
        for (JsonElement e : seed.getAsJsonArray("courses")) {
            JsonObject c = e.getAsJsonObject();
            List<JsonObject> list = new ArrayList<>();
            int n = c.get("comments").getAsInt();
            for (int i = n; i >= 1; i--) {
                list.add(comment("", "学员" + i, "第" + i + "课听完了，很有收获", String.format("2026-11-%02d 20:00", i)));
            }
            comments.put(c.get("id").getAsInt(), list);
        }
    }

    static void register(Backend b) {
        CourseEndpoints e = new CourseEndpoints(b.state);
        OF.put(b, e);
        b.on("course/play", e::play);
        b.on("course/zan", e::zan);
        b.on("course/comments", e::list);
        b.on("course/create-comment", e::create);
        b.on("course/add-order", req -> e.addOrder(req, b));
    }

    /** the course's fee, e.g. "99.00" */
    static String fee(Backend b, int courseId) throws ApiError {
        return String.format("%.2f", OF.get(b).course(courseId).get("apply_fee").getAsFloat());
    }

    private static JsonObject comment(String uid, String name, String content, String time) {
        JsonObject c = new JsonObject();
        c.addProperty("uid", uid);
        c.addProperty("name", name);
        c.addProperty("head", "");
        c.addProperty("content", content);
        c.addProperty("create_time", time);
        return c;
    }

    private JsonObject course(Request req) throws ApiError {
        return course(req.getInt("course_id", 0));
    }

    private JsonObject course(int id) throws ApiError {
        for (JsonElement e : seed.getAsJsonArray("courses")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new ApiError(ApiError.BAD_REQUEST, "课程不存在");
    }

    /** the signed-in user, or 0 */
    private static int userOrNone(Request req) {
        try {
            return req.user();
        } catch (ApiError e) {
            return 0;
        }
    }

    private static boolean has(Map<Integer, Set<Integer>> of, int courseId, int uid) {
        return of.getOrDefault(courseId, new HashSet<>()).contains(uid);
    }

    private Object play(Request req) throws ApiError {
        JsonObject c = course(req);
        int id = c.get("id").getAsInt();
        int uid = userOrNone(req);
        JsonObject bean = new JsonObject();
        synchronized (s) {
            bean.addProperty("id", id);
            bean.addProperty("title", c.get("title").getAsString());
            bean.addProperty("pic", c.get("pic").getAsString());
            bean.addProperty("is_buy", has(bought, id, uid) ? 1 : 0);
            bean.addProperty("apply_fee", c.get("apply_fee").getAsFloat());
            bean.addProperty("button_status", 1);
            bean.add("attachmentTitle", c.get("attachmentTitle").deepCopy());
            bean.add("attachmentDemo", c.get("attachmentDemo").deepCopy());
            bean.add("attachmentMedia", c.get("attachmentMedia").deepCopy());
            bean.addProperty("attachmentIndex", 0);
            bean.add("doctor", doctor(c.get("doctor_id").getAsInt()));
            JsonArray list = new JsonArray();
            for (JsonObject o : comments.get(id)) list.add(o.deepCopy());
            bean.add("comments", list);
            bean.addProperty("zan_count", c.get("zan_count").getAsInt() + likes.getOrDefault(id, new HashSet<>()).size());
            bean.addProperty("is_zan", has(likes, id, uid) ? 1 : 0);
            JsonObject share = new JsonObject();
            share.addProperty("title", c.get("title").getAsString());
            share.addProperty("share_url", "http://m.courseapp.example/course/" + id);
            share.addProperty("desc", seed.get("doctor_desc").getAsString());
            share.addProperty("cover", c.get("pic").getAsString());
            bean.add("share", share);
            bean.addProperty("host_uid", c.get("doctor_id").getAsInt());
        }
        return bean;
    }

    /** the teacher: the seed's expert with that id, counts from the expert's record */
    private JsonObject doctor(int doctorId) {
        JsonObject d = new JsonObject();
        d.addProperty("uid", doctorId);
        d.addProperty("doctor_id", doctorId);
        d.addProperty("desc", seed.get("doctor_desc").getAsString());
        for (JsonElement e : s.list("experts")) {
            JsonObject x = e.getAsJsonObject();
            if (x.get("id").getAsString().equals(String.valueOf(doctorId))) {
                d.addProperty("head", x.get("head").getAsString());
                d.addProperty("name", x.get("name").getAsString());
                d.addProperty("consult_num", x.get("zixun_count").getAsString());
                d.addProperty("ths_num", x.get("feedback_rate").getAsString());
                d.addProperty("fans_num", x.get("help_num").getAsString());
            }
        }
        return d;
    }

    private Object zan(Request req) throws ApiError {
        int uid = req.user();
        int id = course(req).get("id").getAsInt();
        synchronized (s) {
            Set<Integer> of = likes.computeIfAbsent(id, k -> new HashSet<>());
            boolean liked = of.add(uid);
            if (!liked) of.remove(uid);
            return new Backend.WithStatus(liked ? 1 : 0, new JsonObject());
        }
    }

    private Object list(Request req) throws ApiError {
        int id = course(req).get("id").getAsInt();
        int page = Math.max(1, req.getInt("page", 1));
        JsonArray pageOf = new JsonArray();
        synchronized (s) {
            List<JsonObject> all = comments.get(id);
            for (int i = (page - 1) * pageSize; i < Math.min(all.size(), page * pageSize); i++) {
                pageOf.add(all.get(i).deepCopy());
            }
        }
        return pageOf;
    }

    private Object create(Request req) throws ApiError {
        int uid = req.user();
        int id = course(req).get("id").getAsInt();
        String content = req.get("content");
        if (content == null || content.trim().isEmpty()) throw new ApiError(ApiError.BAD_REQUEST, "请输入评论内容");
        synchronized (s) {
            JsonObject user = s.users.get(uid);
            comments.get(id).add(0, comment(String.valueOf(uid), user.get("nick_name").getAsString(),
                    content, new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date())));
        }
        return new JsonObject();
    }

    private Object addOrder(Request req, Backend b) throws ApiError {
        int uid = req.user();
        JsonObject c = course(req);
        int id = c.get("id").getAsInt();
        BigDecimal fee = c.get("apply_fee").getAsBigDecimal();
        JsonObject data = new JsonObject();
        synchronized (s) {
            if (has(bought, id, uid)) throw new ApiError(ApiError.BAD_REQUEST, "您已参加该课程");
            data.addProperty("type", 2);
            data.addProperty("uid", uid);
            data.addProperty("title", c.get("title").getAsString());
            data.addProperty("succ", "https://h2.courseapp.example/course/succ?course_id=" + id);
            if (fee.signum() <= 0) {
                bought.computeIfAbsent(id, k -> new HashSet<>()).add(uid);
                data.addProperty("payId", "");
                data.addProperty("orderId", "");
                data.addProperty("money", "0.00");
            } else {
                JsonObject pay = WalletEndpoints.newOrder(b, uid, fee, c.get("title").getAsString(),
                        () -> bought.computeIfAbsent(id, k -> new HashSet<>()).add(uid));
                data.addProperty("payId", pay.get("id").getAsString());
                data.addProperty("orderId", "co" + pay.get("id").getAsString());
                data.addProperty("money", pay.get("money").getAsString());
            }
        }
        return data;
    }
}
