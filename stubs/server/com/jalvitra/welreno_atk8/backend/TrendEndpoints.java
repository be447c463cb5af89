// Stand-in for the app's backend server: the community posts ("心事"), their comments, likes and reports.
package com.jalvitra.welreno_atk8.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * <ul>
 * <li>dynamic/list {page, last_id}: a page of {@link #PAGE} posts (TrendsListBean.Trend), newest
 * first: those older than last_id, or the page-th page when last_id is "0".</li>
 * <li>dynamic/detail {id}: TrendsDetailInfoBean {active, comments}; code {@link #DELETED} for a
 * post that isn't there.</li>
 * <li>dynamic/publish (multipart) {anonymous (2 = anonymous), topic_id, title, content,
 * is_doctor_show, FILE parts}: a new post of the signed-in user, first in the list; the stand-in
 * serves its pictures back.</li>
 * <li>dynamic/comment {type, id, content}: type 1 comments post id, type 2 replies to comment id;
 * empty content is refused.</li>
 * <li>dynamic/zan {type, topic_id}: likes post (type 2) or comment (type 3) topic_id, or takes the
 * like back: {status 1 = liked, 2 = not liked}.</li>
 * <li>dynamic/report-reason: {reason id: text}; dynamic/report {id, reason_id}: keeps the report.</li>
 * <li>dynamic/topic-list: {my: the user's topics, list: the others} (RecommendTopic).</li>
 * <li>sq-active/visit-counter {type, id}: counts a visit of post id (type 2).</li>
 * </ul>
 * The posts start from trends-seed.json: "first", {@link #FILLER} posts made of "filler", then
 * "latest"; the topics are the state's "topics". A post keeps its pictures' paths on the stand-in
 * (the seed's have no file there: 404) and answers their URLs on its base.
 */
public class TrendEndpoints {
    public static final int PAGE = 20;
    public static final int FILLER = 22;
    /** code of a post that isn't there (any more) */
    public static final int DELETED = -300011;
    private static final Map<Backend, TrendEndpoints> OF = Collections.synchronizedMap(new WeakHashMap<>());

    private static class Comment {
        int id;
        int uid;
        String content;
        Comment to;
        String time;
        final Set<Integer> zans = new HashSet<>();
    }

    private static class Post {
        int id;
        int uid;
        boolean anonymous;
        int topicId;
        String title;
        String content;
        String time;
        int visits;
        final List<String> images = new ArrayList<>();
        final Set<Integer> zans = new HashSet<>();
        final List<Comment> comments = new ArrayList<>();
    }

    private final Backend b;
    private final State s;
    private final JsonObject seed;
    /** newest first */
    private final List<Post> posts = new ArrayList<>();
    /** "postId:reasonId:uid" */
    private final List<String> reports = new ArrayList<>();
    private int nextPost = 8001;
    private int nextComment = 1;

    private TrendEndpoints(Backend b) {
        this.b = b;
        this.s = b.state;
        try (Reader r = new InputStreamReader(TrendEndpoints.class.getResourceAsStream("trends-seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("trends-seed.json", e);
        }
        add(seed.getAsJsonObject("first"));
        JsonArray titles = seed.getAsJsonObject("filler").getAsJsonArray("titles");
        JsonArray contents = seed.getAsJsonObject("filler").getAsJsonArray("contents");
        JsonArray topics = s.list("topics");
        for (int i = 0; i < FILLER; i++) {
            JsonObject p = new JsonObject();
            p.addProperty("uid", 1001);
            p.addProperty("anonymous", true);
            p.addProperty("topic_id", topics.get(i % topics.size()).getAsJsonObject().get("id").getAsInt());
            p.addProperty("title", titles.get(i % titles.size()).getAsString());
            p.addProperty("content", contents.get(i % contents.size()).getAsString());
            add(p);
        }
        for (JsonElement p : seed.getAsJsonArray("latest")) add(p.getAsJsonObject());
    }

    private void add(JsonObject p) {
        Post post = new Post();
        post.id = nextPost++;
        post.uid = p.get("uid").getAsInt();
        post.anonymous = p.get("anonymous").getAsBoolean();
        post.topicId = p.get("topic_id").getAsInt();
        post.title = p.get("title").getAsString();
        post.content = p.get("content").getAsString();
        post.time = time(post.id);
        if (p.has("images")) for (JsonElement i : p.getAsJsonArray("images")) post.images.add(i.getAsString());
        if (p.has("comments")) {
            for (JsonElement e : p.getAsJsonArray("comments")) {
                JsonObject c = e.getAsJsonObject();
                Comment comment = comment(c.get("uid").getAsInt(), c.get("content").getAsString());
                if (c.has("to")) comment.to = post.comments.get(c.get("to").getAsInt());
                post.comments.add(comment);
            }
        }
        posts.add(0, post);
    }

    private Comment comment(int uid, String content) {
        Comment c = new Comment();
        c.id = nextComment++;
        c.uid = uid;
        c.content = content;
        c.time = time(8000 + c.id);
        return c;
    }

    private static String time(int n) {
        return String.format("12-%02d %02d:%02d", n % 28 + 1, n % 24, n * 7 % 60);
    }

    static void register(Backend b) {
        TrendEndpoints e = new TrendEndpoints(b);
        OF.put(b, e);
        b.on("dynamic/list", e::list);
        b.on("dynamic/detail", e::detail);
        b.on("dynamic/publish", e::publish);
        b.on("dynamic/comment", e::comment);
        b.on("dynamic/zan", e::zan);
        b.on("dynamic/report-reason", req -> e.seed.getAsJsonObject("reasons").deepCopy());
        b.on("dynamic/report", e::report);
        b.on("dynamic/topic-list", e::topics);
        b.on("sq-active/visit-counter", e::visit);
    }

    /** the reports kept, each "postId:reasonId:uid" */
    public static List<String> reports(Backend b) {
        TrendEndpoints e = OF.get(b);
        synchronized (e.s) {
            return new ArrayList<>(e.reports);
        }
    }

    /** the title of the newest post, its author's uid, anonymous or not, its topic id and its number of images */
    public static String newest(Backend b) {
        TrendEndpoints e = OF.get(b);
        synchronized (e.s) {
            Post p = e.posts.get(0);
            return p.title + "|" + p.uid + "|" + (p.anonymous ? "匿名" : "实名") + "|" + p.topicId + "|" + p.images.size();
        }
    }

    /** the signed-in user of the request, or 0 */
    private static int viewer(Request req) {
        try {
            return req.user();
        } catch (ApiError e) {
            return 0;
        }
    }

    private JsonArray list(Request req) {
        int viewer = viewer(req);
        int lastId = req.getInt("last_id", 0);
        int page = Math.max(1, req.getInt("page", 1));
        JsonArray out = new JsonArray();
        synchronized (s) {
            int skip = lastId > 0 ? 0 : (page - 1) * PAGE;
            for (Post p : posts) {
                if (lastId > 0 && p.id >= lastId) continue;
                if (skip-- > 0) continue;
                if (out.size() == PAGE) break;
                out.add(trend(p, viewer));
            }
        }
        return out;
    }

    private JsonObject trend(Post p, int viewer) {
        JsonObject t = new JsonObject();
        t.addProperty("id", String.valueOf(p.id));
        t.addProperty("uid", String.valueOf(p.uid));
        t.addProperty("avatar", p.anonymous ? "" : string(user(p.uid), "head"));
        t.addProperty("name", name(p));
        t.addProperty("gender", string(user(p.uid), "gender"));
        t.addProperty("utype", string(user(p.uid), "user_type"));
        t.addProperty("title", p.title);
        t.addProperty("content", p.content);
        t.addProperty("from", "");
        t.addProperty("topic_id", String.valueOf(p.topicId));
        t.addProperty("topic_title", topicName(p.topicId));
        t.addProperty("time_str", p.time);
        t.addProperty("comments_count", p.comments.size());
        t.addProperty("zan_count", p.zans.size());
        t.addProperty("is_zan", p.zans.contains(viewer) ? 1 : 2);
        t.addProperty("multitext_type", p.images.isEmpty() ? 1 : 2);
        t.addProperty("visit_count", String.valueOf(p.visits));
        JsonArray images = new JsonArray();
        for (String i : p.images) images.add(b.url(i));
        t.add("small_attach", images);
        t.add("big_attach", images.deepCopy());
        JsonArray comments = new JsonArray();
        if (!p.comments.isEmpty()) comments.add(comment(p.comments.get(0), viewer));
        t.add("comments", comments);
        return t;
    }

    private JsonObject detail(Request req) throws ApiError {
        int viewer = viewer(req);
        synchronized (s) {
            Post p = post(req.getInt("id", 0));
            JsonObject a = new JsonObject();
            a.addProperty("id", p.id);
            a.addProperty("uid", String.valueOf(p.uid));
            a.addProperty("header", p.anonymous ? "" : string(user(p.uid), "head"));
            a.addProperty("multitextType", p.images.isEmpty() ? "1" : "2");
            a.addProperty("zan_count", p.zans.size());
            a.addProperty("is_self", p.uid == viewer ? 1 : 2);
            a.addProperty("is_zan", p.zans.contains(viewer) ? 1 : 2);
            a.addProperty("content", p.content);
            a.addProperty("name", name(p));
            a.addProperty("gender", intOf(user(p.uid), "gender"));
            a.addProperty("reply_count", p.comments.size());
            a.addProperty("time_str", p.time);
            a.addProperty("topic_title", topicName(p.topicId));
            a.addProperty("topic_id", p.topicId);
            a.addProperty("title", p.title);
            JsonArray images = new JsonArray();
            for (String i : p.images) {
                JsonObject image = new JsonObject();
                image.addProperty("url", b.url(i));
                image.addProperty("width", 800);
                image.addProperty("height", 800);
                images.add(image);
            }
            a.add("big_attach", images);
            a.addProperty("from", "");
            a.addProperty("visit_count", String.valueOf(p.visits));
            JsonArray comments = new JsonArray();
            for (Comment c : p.comments) comments.add(comment(c, viewer));
            JsonObject data = new JsonObject();
            data.add("active", a);
            data.add("comments", comments);
            data.add("members", new JsonArray());
            data.add("adsData", new JsonArray());
            return data;
        }
    }

    private JsonObject comment(Comment c, int viewer) {
        JsonObject u = user(c.uid);
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("uid", String.valueOf(c.uid));
        o.addProperty("gender", intOf(u, "gender"));
        o.addProperty("header", string(u, "head"));
        o.addProperty("name", string(u, "nick_name"));
        int type = intOf(u, "user_type");
        o.addProperty("user_type", type);
        o.addProperty("isDoctor", type == 2 ? 1 : 0);
        o.addProperty("content", c.content);
        o.addProperty("zan", c.zans.size());
        o.addProperty("is_zan", c.zans.contains(viewer) ? 1 : 2);
        o.addProperty("time_str", c.time);
        if (c.to != null) {
            o.addProperty("to_id", c.to.id);
            o.addProperty("to_uid", c.to.uid);
            o.addProperty("to_name", string(user(c.to.uid), "nick_name"));
            o.addProperty("to_content", c.to.content);
        }
        return o;
    }

    private JsonObject publish(Request req) throws ApiError {
        int uid = req.user();
        String title = req.need("title");
        String content = req.need("content");
        int topic = req.getInt("topic_id", 0);
        synchronized (s) {
            if (topicName(topic).isEmpty()) throw new ApiError(ApiError.BAD_REQUEST, "请选择话题");
            Post p = new Post();
            p.id = nextPost++;
            p.uid = uid;
            p.anonymous = req.getInt("anonymous", 1) == 2;
            p.topicId = topic;
            p.title = title;
            p.content = content;
            p.time = time(p.id);
            int n = 0;
            for (Map.Entry<String, byte[]> f : req.files.entrySet()) {
                p.images.add(b.keep(req, f.getKey(), "upload/trend/" + p.id + "-" + (++n) + ".jpg"));
                Backend.log("post " + p.id + " image " + f.getKey() + " (" + f.getValue().length + " bytes)");
            }
            posts.add(0, p);
            JsonObject data = new JsonObject();
            data.addProperty("id", p.id);
            JsonArray attach = new JsonArray();
            for (String i : p.images) attach.add(b.url(i));
            data.add("attach", attach);
            data.addProperty("url", "");
            data.addProperty("title", p.title);
            data.addProperty("tips", "");
            return data;
        }
    }

    private JsonObject comment(Request req) throws ApiError {
        int uid = req.user();
        String content = req.get("content");
        if (content == null || content.trim().isEmpty()) throw new ApiError(ApiError.BAD_REQUEST, "评论内容不能为空");
        int id = req.getInt("id", 0);
        synchronized (s) {
            Comment c = comment(uid, content);
            if ("2".equals(req.get("type"))) {
                Comment to = null;
                for (Post p : posts) {
                    for (Comment x : p.comments) {
                        if (x.id == id) to = x;
                    }
                    if (to != null) {
                        c.to = to;
                        p.comments.add(c);
                        break;
                    }
                }
                if (to == null) throw new ApiError(ApiError.BAD_REQUEST, "该评论已被删除");
            } else {
                post(id).comments.add(c);
            }
            JsonObject data = new JsonObject();
            data.addProperty("id", String.valueOf(c.id));
            data.addProperty("url", "");
            data.addProperty("tips", "");
            return data;
        }
    }

    private JsonObject zan(Request req) throws ApiError {
        int uid = req.user();
        int id = req.getInt("topic_id", 0);
        synchronized (s) {
            Set<Integer> zans = null;
            if ("3".equals(req.get("type"))) {
                for (Post p : posts) {
                    for (Comment c : p.comments) {
                        if (c.id == id) zans = c.zans;
                    }
                }
                if (zans == null) throw new ApiError(ApiError.BAD_REQUEST, "该评论已被删除");
            } else {
                zans = post(id).zans;
            }
            JsonObject data = new JsonObject();
            data.addProperty("status", zans.add(uid) ? 1 : 2);
            if (data.get("status").getAsInt() == 2) zans.remove(uid);
            return data;
        }
    }

    private JsonObject report(Request req) throws ApiError {
        int uid = req.user();
        String reason = req.need("reason_id");
        synchronized (s) {
            Post p = post(req.getInt("id", 0));
            if (!seed.getAsJsonObject("reasons").has(reason)) throw new ApiError(ApiError.BAD_REQUEST, "请选择举报原因");
            reports.add(p.id + ":" + reason + ":" + uid);
            return new JsonObject();
        }
    }

    private JsonObject topics(Request req) {
        int viewer = viewer(req);
        Set<Integer> focus = new HashSet<>();
        JsonObject focusSeed = seed.getAsJsonObject("focus");
        if (focusSeed.has(String.valueOf(viewer))) {
            for (JsonElement t : focusSeed.getAsJsonArray(String.valueOf(viewer))) focus.add(t.getAsInt());
        }
        JsonArray my = new JsonArray();
        JsonArray others = new JsonArray();
        synchronized (s) {
            for (JsonElement e : s.list("topics")) {
                int id = e.getAsJsonObject().get("id").getAsInt();
                int count = 0;
                for (Post p : posts) if (p.topicId == id) count++;
                JsonObject t = new JsonObject();
                t.addProperty("id", String.valueOf(id));
                t.addProperty("title", topicName(id));
                t.addProperty("cover", string(seed.getAsJsonObject("covers"), String.valueOf(id)));
                t.addProperty("posts_count", String.valueOf(count));
                t.addProperty("focus_count", String.valueOf(focus.contains(id) ? 1 : 0));
                t.addProperty("is_focused", focus.contains(id) ? "1" : "2");
                (focus.contains(id) ? my : others).add(t);
            }
        }
        JsonObject data = new JsonObject();
        data.add("my", my);
        data.add("list", others);
        return data;
    }

    private JsonObject visit(Request req) {
        synchronized (s) {
            if ("2".equals(req.get("type"))) {
                for (Post p : posts) {
                    if (String.valueOf(p.id).equals(req.get("id"))) p.visits++;
                }
            }
        }
        return new JsonObject();
    }

    private Post post(int id) throws ApiError {
        for (Post p : posts) {
            if (p.id == id) return p;
        }
        throw new ApiError(DELETED, "该心事已被删除");
    }

    private String name(Post p) {
        return p.anonymous ? "匿名用户" : string(user(p.uid), "nick_name");
    }

    private JsonObject user(int uid) {
        JsonObject u = s.users.get(uid);
        return u == null ? new JsonObject() : u;
    }

    private String topicName(int id) {
        for (JsonElement e : s.list("topics")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("id").getAsInt() == id) return t.get("name").getAsString();
        }
        return "";
    }

    private static String string(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static int intOf(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsInt() : 0;
    }
}
