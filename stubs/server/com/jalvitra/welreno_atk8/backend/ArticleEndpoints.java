// Stand-in for the app's backend server: the articles and the expert lookup the H5 bridge's actions use.
package com.jalvitra.welreno_atk8.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * <ul>
 * <li>article/list {limit, page (from 1), tag_id (0 = all)}: {articles: [Article]}, the page-th
 * run of limit articles of the tag, newest first.</li>
 * <li>consult/get-expert {toUid}: ExpertBuild {shareData: {toUid, name, cover, user_type,
 * order_url, doctor_name}} of the expert (the seed's experts list) or account with that id.</li>
 * </ul>
 * The articles are {@link #ARTICLES} made up from {@link #TOPICS}, each under tag 1 or 2.
 */
class ArticleEndpoints {
    static final int ARTICLES = 25;
    private static final String[] TOPICS = {"情绪", "睡眠", "亲密关系", "压力", "成长"};

    private final State s;
    private final JsonArray articles = new JsonArray();

    private ArticleEndpoints(State s) {
        this.s = s;
        for (int id = ARTICLES; id >= 1; id--) {
            String topic = TOPICS[id % TOPICS.length];
            JsonObject a = new JsonObject();
            a.addProperty("id", id);
            a.addProperty("tag_id", id % 2 + 1);
            a.addProperty("title", "聊聊" + topic + "（" + id + "）");
            a.addProperty("desc", "关于" + topic + "的一点建议");
            a.addProperty("author", "李老师");
            a.addProperty("avatar", "");
            a.addProperty("img_url", "");
            a.addProperty("h_url", "https://h2.mindcare.example/article/detail/" + id + "?");
            a.addProperty("m_url", "http://m.mindshare.example/article/" + id);
            a.addProperty("read_num", id * 10);
            articles.add(a);
        }
    }

    static void register(Backend b) {
        ArticleEndpoints e = new ArticleEndpoints(b.state);
        b.on("article/list", e::list);
        b.on("consult/get-expert", e::expert);
    }

    private JsonObject list(Request req) {
        int limit = Math.max(1, req.getInt("limit", 20));
        int page = Math.max(1, req.getInt("page", 1));
        int tag = req.getInt("tag_id", 0);
        JsonArray ofTag = new JsonArray();
        for (JsonElement a : articles) {
            if (tag == 0 || a.getAsJsonObject().get("tag_id").getAsInt() == tag) ofTag.add(a);
        }
        JsonArray pageOf = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(ofTag.size(), page * limit); i++) pageOf.add(ofTag.get(i));
        JsonObject data = new JsonObject();
        data.add("articles", pageOf);
        return data;
    }

    private JsonObject expert(Request req) throws ApiError {
        String toUid = req.need("toUid");
        JsonObject share = new JsonObject();
        synchronized (s) {
            for (JsonElement e : s.list("experts")) {
                JsonObject x = e.getAsJsonObject();
                if (toUid.equals(x.get("id").getAsString())) {
                    share.addProperty("name", x.get("name").getAsString());
                    share.addProperty("cover", x.get("head").getAsString());
                    share.addProperty("user_type", 2);
                }
            }
            if (share.size() == 0) {
                JsonObject u;
                try {
                    u = s.users.get(Integer.parseInt(toUid));
                } catch (NumberFormatException ex) {
                    u = null;
                }
                if (u == null) throw new ApiError(ApiError.BAD_REQUEST, "没有这位专家");
                share.addProperty("name", u.get("nick_name").getAsString());
                share.addProperty("cover", u.get("head").getAsString());
                share.addProperty("user_type", u.get("user_type").getAsInt());
            }
        }
        share.addProperty("toUid", toUid);
        share.addProperty("doctor_name", share.get("name").getAsString());
        share.addProperty("order_url", "https://h2.mindcare.example/experts/" + toUid);
        JsonObject data = new JsonObject();
        data.add("shareData", share);
        return data;
    }
}
