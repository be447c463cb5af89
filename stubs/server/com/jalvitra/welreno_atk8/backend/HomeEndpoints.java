// Stand-in for the app's backend server: the home page's sections and the customer-service entry.
package com.jalvitra.welreno_atk8.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * <ul>
 * <li>haoshi/homepager: the home page, a list of sections {type, divLine, header {title, subTitle},
 * body [HomepagerBodyBean]}: banners (1), categories (2), confide voices (11, the seed's listeners),
 * courses (7), experts (8), tests (5), posts (10), FM (6, the seed's fms), articles (9). Banners,
 * categories, articles, posts and the listeners' voices come from home-seed.json.</li>
 * <li>sms/home-new: the signed-in user's message-home entries (ResponseStruct.MsgHome); the first is
 * the customer-service account the home page's chat button opens.</li>
 * </ul>
 */
class HomeEndpoints {
    private final State s;
    private final JsonObject seed;

    private HomeEndpoints(State s) {
        this.s = s;
        try (Reader r = new InputStreamReader(HomeEndpoints.class.getResourceAsStream("home-seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("home-seed.json", e);
        }
    }

    static void register(Backend b) {
        HomeEndpoints h = new HomeEndpoints(b.state);
        b.on("haoshi/homepager", req -> h.homePage(b));
        b.on("sms/home-new", h::msgHome);
    }

    private JsonArray homePage(Backend b) throws ApiError {
        JsonArray sections = new JsonArray();
        synchronized (s) {
            sections.add(section(1, seed.getAsJsonArray("banners")));
            sections.add(section(2, seed.getAsJsonArray("categories")));
            sections.add(section(11, confides()));
            sections.add(section(7, courses(b)));
            sections.add(section(8, experts()));
            sections.add(section(5, tests()));
            sections.add(section(10, seed.getAsJsonArray("trends")));
            sections.add(section(6, fms()));
            sections.add(section(9, seed.getAsJsonArray("articles")));
        }
        return sections;
    }

    private JsonObject section(int type, JsonArray body) {
        JsonObject section = new JsonObject();
        section.addProperty("type", type);
        section.addProperty("divLine", 1);
        JsonArray title = seed.getAsJsonObject("headers").getAsJsonArray(String.valueOf(type));
        if (title != null) {
            JsonObject header = new JsonObject();
            header.addProperty("title", title.get(0).getAsString());
            header.addProperty("subTitle", title.get(1).getAsString());
            section.add("header", header);
        }
        section.add("body", body.deepCopy());
        return section;
    }

    private JsonArray confides() {
        JsonArray body = new JsonArray();
        JsonObject extras = seed.getAsJsonObject("confide");
        for (JsonElement e : s.list("listeners")) {
            JsonObject l = e.getAsJsonObject();
            String id = l.get("id").getAsString();
            JsonObject extra = extras.has(id) ? extras.getAsJsonObject(id) : new JsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("confidedId", id);
            item.addProperty("uid", id);
            item.addProperty("confidedName", l.get("real_name").getAsString());
            item.addProperty("confidedIcon", l.get("head").getAsString());
            item.addProperty("confideContent", l.get("desc").getAsString());
            JsonArray tags = new JsonArray();
            for (String tag : l.get("tags").getAsString().split(",")) tags.add(tag);
            item.add("confidedTag", tags);
            item.addProperty("confideHearNum", l.get("listen_nums").getAsString());
            item.addProperty("confideLine", l.get("status").getAsInt());
            item.addProperty("confideFee", l.get("listen_fee").getAsString());
            String voice = l.get("voice_url").getAsString();
            item.addProperty("confideVoice", voice.isEmpty() && extra.has("voice") ? extra.get("voice").getAsString() : voice);
            if (extra.has("sex")) item.addProperty("confideSex", extra.get("sex").getAsInt());
            item.addProperty("confideConnection", extra.has("connection") ? extra.get("connection").getAsString() : "0%接通率");
            body.add(item);
        }
        return body;
    }

    /** the seed's courses, each with its fee from course-seed.json */
    private JsonArray courses(Backend b) throws ApiError {
        JsonArray body = new JsonArray();
        for (JsonElement e : s.list("courses")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("courseId", c.get("id").getAsString());
            item.addProperty("courseTitle", c.get("title").getAsString());
            item.addProperty("courseImageUrl", c.get("cover").getAsString());
            item.addProperty("courseLinkUrl", "haoshi://h5/h5?url=https://h2.mindcare.example/course/" + c.get("id").getAsString());
            item.addProperty("courseBuyNum", c.has("buy_num") ? c.get("buy_num").getAsString() : "0");
            item.addProperty("courseApplyFee", CourseEndpoints.fee(b, c.get("id").getAsInt()));
            body.add(item);
        }
        return body;
    }

    private JsonArray experts() {
        JsonArray body = new JsonArray();
        for (JsonElement e : s.list("experts")) {
            JsonObject x = e.getAsJsonObject();
            String id = x.get("id").getAsString();
            JsonObject item = new JsonObject();
            item.addProperty("expertId", id);
            item.addProperty("expertName", x.get("name").getAsString());
            item.addProperty("expertHeadUrl", x.get("head").getAsString());
            item.addProperty("expertGoodAt", x.get("title").getAsString() + "，从业" + x.get("work_years").getAsString() + "年");
            JsonArray tags = new JsonArray();
            tags.add(x.get("tag_1").getAsString());
            item.add("expertTag", tags);
            item.addProperty("expertMinPrice", x.get("min_price").getAsString());
            item.addProperty("expertConsultativeNum", x.get("zixun_count").getAsString());
            item.addProperty("expertEvaluationRate", x.get("feedback_rate").getAsString());
            item.addProperty("expertHomeUrl", "haoshi://h5/h5?url=https://h2.mindcare.example/experts/" + id);
            body.add(item);
        }
        return body;
    }

    private JsonArray tests() {
        JsonArray body = new JsonArray();
        for (JsonElement e : s.list("tests")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("testId", t.get("id").getAsString());
            item.addProperty("testTitle", t.get("name").getAsString());
            item.addProperty("testNum", t.get("test_num").getAsString());
            item.addProperty("testImageUrl", t.get("cover").getAsString());
            body.add(item);
        }
        return body;
    }

    private JsonArray fms() {
        JsonArray body = new JsonArray();
        for (JsonElement e : s.list("fms")) {
            JsonObject f = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("id", f.get("id").getAsString());
            item.addProperty("FmName", f.get("name").getAsString());
            item.addProperty("FmAuthor", f.get("author").getAsString());
            item.addProperty("FmImage", f.get("image_url").getAsString());
            item.addProperty("FmHits", f.get("hits").getAsString());
            item.addProperty("FmUrl", f.get("fm_url").getAsString());
            body.add(item);
        }
        return body;
    }

    private JsonArray msgHome(Request req) throws ApiError {
        req.user();
        JsonObject service = seed.getAsJsonObject("service").deepCopy();
        service.addProperty("time", "");
        service.addProperty("is_top", "1");
        service.addProperty("num", "0");
        JsonArray data = new JsonArray();
        data.add(service);
        return data;
    }
}
