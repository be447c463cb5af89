// Stand-in for the app's backend server: the psychological tests' endpoints.
package com.jalvitra.welreno_atk8.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The tests are the seed's list "tests" plus those of psytests-seed.json (which also holds the
 * categories and the home banner). Each test has questions with scored answers and result ranges;
 * ceshi/handle-result adds up the scores of the chosen answers and stores the result of the range
 * the sum falls in, for the signed-in user.
 * <ul>
 * <li>hs-ceshi/home {page}: the home list; page 0 is the banner plus the first tests, page n >= 2
 * the n-th page of tests (TestHomeDataBean: type 1 banner, type 2 recommended).</li>
 * <li>ceshi/cat: the categories (tab, name); tab "my" is the user's results.</li>
 * <li>ceshi/list {tab, page}: the tests of a category (list_type 1), or for "my" the signed-in
 * user's results, newest first (list_type 2).</li>
 * <li>ceshi/detail {id}: a test with its questions and answers (no scores); counts a view.</li>
 * <li>ceshi/handle-result {test_items_id, answer_id "id,id,…"}: computes and stores the result.</li>
 * <li>ceshi/result {id}: a stored result; is_tester_self is 1 for its owner.</li>
 * </ul>
 */
public class PsyTestEndpoints {
    private static final int HOME_PAGE_SIZE = 20;
    private static final int LIST_PAGE_SIZE = 10;
    private static final Map<Backend, PsyTestEndpoints> OF = Collections.synchronizedMap(new WeakHashMap<>());

    private final State s;
    private final JsonArray categories;
    private final JsonArray banners;
    /** stored results, in the order made; a result's id is its index + 1 */
    private final List<JsonObject> results = new ArrayList<>();
    /** views of a test's detail, by test id */
    private final Map<String, Integer> hits = new HashMap<>();

    private PsyTestEndpoints(State s) {
        this.s = s;
        try (Reader r = new InputStreamReader(PsyTestEndpoints.class.getResourceAsStream("psytests-seed.json"), StandardCharsets.UTF_8)) {
            JsonObject seed = JsonParser.parseReader(r).getAsJsonObject();
            categories = seed.getAsJsonArray("categories");
            banners = seed.getAsJsonArray("banners");
            synchronized (s) {
                s.list("tests").addAll(seed.getAsJsonArray("tests"));
            }
        } catch (Exception e) {
            throw new IllegalStateException("psytests-seed.json", e);
        }
    }

    static void register(Backend b) {
        PsyTestEndpoints t = new PsyTestEndpoints(b.state);
        OF.put(b, t);
        b.on("hs-ceshi/home", req -> t.home(page(req)));
        b.on("ceshi/cat", req -> t.categories());
        b.on("ceshi/list", t::list);
        b.on("ceshi/detail", req -> t.detail(req.need("id")));
        b.on("ceshi/handle-result", t::handleResult);
        b.on("ceshi/result", t::result);
    }

    private synchronized JsonArray home(int page) {
        JsonArray data = new JsonArray();
        JsonArray tests = s.list("tests");
        int from = page <= 1 ? 0 : (page - 1) * HOME_PAGE_SIZE;
        if (page <= 1) {
            JsonArray body = new JsonArray();
            for (JsonElement e : banners) {
                JsonObject banner = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("bannerId", banner.get("id").getAsString());
                item.addProperty("bannerName", banner.get("name").getAsString());
                item.addProperty("bannerImageUrl", banner.get("image").getAsString());
                item.addProperty("bannerLinkUrl", banner.get("link").getAsString());
                body.add(item);
            }
            data.add(homeItem(1, body, null));
        }
        JsonArray body = new JsonArray();
        for (int i = from; i < Math.min(from + HOME_PAGE_SIZE, tests.size()); i++) {
            JsonObject test = tests.get(i).getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("testId", str(test, "id"));
            item.addProperty("name", str(test, "name"));
            item.addProperty("desc", str(test, "desc"));
            item.addProperty("shareImage", str(test, "cover"));
            item.addProperty("price", test.has("price") ? str(test, "price") : "0");
            item.addProperty("testTimes", String.valueOf(testNum(test)));
            item.addProperty("hits", String.valueOf(hits.getOrDefault(str(test, "id"), 0)));
            body.add(item);
        }
        if (body.size() > 0) data.add(homeItem(2, body, page <= 1 ? "推荐测试" : null));
        return data;
    }

    private static JsonObject homeItem(int type, JsonArray body, String title) {
        JsonObject item = new JsonObject();
        item.addProperty("type", type);
        item.add("body", body);
        if (title != null) {
            JsonObject head = new JsonObject();
            head.addProperty("title", title);
            item.add("head", head);
        }
        return item;
    }

    private JsonArray categories() {
        JsonArray data = new JsonArray();
        for (JsonElement e : categories) {
            JsonObject c = new JsonObject();
            c.addProperty("tab", str(e.getAsJsonObject(), "tab"));
            c.addProperty("name", str(e.getAsJsonObject(), "name"));
            data.add(c);
        }
        return data;
    }

    private synchronized JsonObject list(Request req) throws ApiError {
        String tab = req.need("tab");
        int page = Math.max(1, req.getInt("page", 1));
        List<JsonObject> rows = new ArrayList<>();
        int listType;
        if ("my".equals(tab)) {
            listType = 2;
            int uid = req.user();
            for (int i = results.size() - 1; i >= 0; i--) {
                JsonObject r = results.get(i);
                if (r.get("uid").getAsInt() != uid) continue;
                JsonObject test = test(r.get("test_id").getAsString());
                JsonObject row = testRow(test);
                row.addProperty("test_result_id", i + 1);
                rows.add(row);
            }
        } else {
            listType = 1;
            JsonObject category = null;
            for (JsonElement e : categories) {
                if (tab.equals(str(e.getAsJsonObject(), "tab"))) category = e.getAsJsonObject();
            }
            if (category == null) throw new ApiError(ApiError.BAD_REQUEST, "没有这个分类");
            for (JsonElement id : category.getAsJsonArray("tests")) {
                rows.add(testRow(test(id.getAsString())));
            }
        }
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * LIST_PAGE_SIZE; i < Math.min(page * LIST_PAGE_SIZE, rows.size()); i++) {
            items.add(rows.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("test_items", items);
        data.addProperty("list_type", listType);
        JsonObject share = new JsonObject();
        share.addProperty("title", "心理测试");
        share.addProperty("share_url", "https://h2.testapp.example/ceshi/list?tab=" + tab);
        data.add("share", share);
        return data;
    }

    private JsonObject testRow(JsonObject test) {
        JsonObject row = new JsonObject();
        row.addProperty("id", Integer.parseInt(str(test, "id")));
        row.addProperty("name", str(test, "name"));
        row.addProperty("cover", str(test, "cover"));
        row.addProperty("test_num", testNum(test));
        return row;
    }

    private synchronized JsonObject detail(String id) throws ApiError {
        JsonObject test = test(id);
        hits.merge(id, 1, Integer::sum);
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("name", str(test, "name"));
        item.addProperty("desc", str(test, "desc"));
        item.addProperty("cover", str(test, "cover"));
        item.addProperty("test_num", testNum(test));
        item.addProperty("test_pattern", "1");
        item.addProperty("is_jump", test.has("is_jump") ? str(test, "is_jump") : "1");
        JsonArray questions = new JsonArray();
        for (JsonElement q : test.getAsJsonArray("questions")) {
            JsonObject question = q.getAsJsonObject();
            JsonObject out = new JsonObject();
            out.addProperty("id", str(question, "id"));
            out.addProperty("question_no", str(question, "question_no"));
            out.addProperty("content", str(question, "content"));
            JsonArray answers = new JsonArray();
            for (JsonElement a : question.getAsJsonArray("answers")) {
                JsonObject answer = a.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("id", str(answer, "id"));
                o.addProperty("question_id", str(question, "id"));
                o.addProperty("answer_no", str(answer, "answer_no"));
                o.addProperty("content", str(answer, "content"));
                o.addProperty("jump_ans_id", answer.has("jump_ans_id") ? str(answer, "jump_ans_id") : "");
                answers.add(o);
            }
            out.add("test_answer", answers);
            questions.add(out);
        }
        JsonObject data = new JsonObject();
        data.add("test_item", item);
        data.add("test_question", questions);
        data.add("share", share(test, "https://h2.testapp.example/ceshi/detail/" + id));
        return data;
    }

    /** the answers ("id,id,…") of the user's stored results, oldest first */
    public static List<String> answersSent(Backend b, int uid) {
        PsyTestEndpoints t = OF.get(b);
        List<String> sent = new ArrayList<>();
        synchronized (t) {
            for (JsonObject r : t.results) {
                if (r.get("uid").getAsInt() == uid) sent.add(r.get("answer_id").getAsString());
            }
        }
        return sent;
    }

    /** a test's own call: stores the user's result of these answers as ceshi/handle-result would; its id */
    public static int resultForTest(Backend b, int uid, String testId, String answerIds) throws ApiError {
        return OF.get(b).store(uid, testId, answerIds);
    }

    private JsonObject handleResult(Request req) throws ApiError {
        int id = store(req.user(), req.need("test_items_id"), req.need("answer_id"));
        JsonObject data = new JsonObject();
        data.addProperty("test_result_id", id);
        return data;
    }

    private synchronized int store(int uid, String testId, String answerIds) throws ApiError {
        JsonObject test = test(testId);
        JsonArray chosen = new JsonArray();
        List<String> answered = new ArrayList<>();
        int score = 0;
        for (String answerId : answerIds.split(",")) {
            JsonObject hit = null;
            for (JsonElement q : test.getAsJsonArray("questions")) {
                for (JsonElement a : q.getAsJsonObject().getAsJsonArray("answers")) {
                    if (answerId.equals(str(a.getAsJsonObject(), "id"))) {
                        hit = new JsonObject();
                        hit.add("question", q);
                        hit.add("answer", a);
                    }
                }
            }
            if (hit == null) throw new ApiError(ApiError.BAD_REQUEST, "答案不属于这个测试");
            String questionId = str(hit.getAsJsonObject("question"), "id");
            if (answered.contains(questionId)) throw new ApiError(ApiError.BAD_REQUEST, "一题只能选一个答案");
            answered.add(questionId);
            score += hit.getAsJsonObject("answer").get("score").getAsInt();
            chosen.add(hit);
        }
        JsonObject range = null;
        for (JsonElement e : test.getAsJsonArray("results")) {
            JsonObject r = e.getAsJsonObject();
            if (score >= r.get("min").getAsInt() && score <= r.get("max").getAsInt()) range = r;
        }
        if (range == null) throw new ApiError(ApiError.BAD_REQUEST, "得分" + score + "没有对应的结果");
        JsonObject stored = new JsonObject();
        stored.addProperty("uid", uid);
        stored.addProperty("test_id", testId);
        stored.addProperty("score", score);
        stored.add("range", range);
        stored.add("chosen", chosen);
        stored.addProperty("answer_id", answerIds);
        stored.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        results.add(stored);
        return results.size();
    }

    private synchronized JsonObject result(Request req) throws ApiError {
        int id = req.getInt("id", 0);
        if (id < 1 || id > results.size()) throw new ApiError(ApiError.BAD_REQUEST, "没有这个测试结果");
        JsonObject stored = results.get(id - 1);
        JsonObject test = test(stored.get("test_id").getAsString());
        JsonObject range = stored.getAsJsonObject("range");
        Integer viewer = s.uidOfToken(req.get("accessToken"));
        boolean self = viewer != null && String.valueOf(viewer).equals(req.get("uid"))
                && viewer == stored.get("uid").getAsInt();
        JsonArray userAnswer = new JsonArray();
        for (JsonElement e : stored.getAsJsonArray("chosen")) {
            JsonObject question = e.getAsJsonObject().getAsJsonObject("question");
            JsonObject answer = e.getAsJsonObject().getAsJsonObject("answer");
            JsonObject row = new JsonObject();
            row.addProperty("id", str(question, "id"));
            row.addProperty("question_no", str(question, "question_no"));
            row.addProperty("content", str(question, "content"));
            row.addProperty("answer", str(answer, "answer_no") + "、" + str(answer, "content"));
            userAnswer.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("test_result_id", String.valueOf(id));
        data.addProperty("test_items_id", stored.get("test_id").getAsString());
        data.addProperty("test_pattern", "1");
        data.addProperty("title", str(range, "title"));
        data.addProperty("desc", str(range, "content"));
        data.addProperty("result_analyse", "你的得分：" + stored.get("score").getAsInt() + "分");
        data.addProperty("cover", str(test, "cover"));
        data.addProperty("test_num", String.valueOf(testNum(test)));
        data.addProperty("create_time", stored.get("create_time").getAsString());
        data.addProperty("is_tester_self", self ? 1 : 0);
        data.add("user_answer", userAnswer);
        data.add("share", share(test, "https://h2.testapp.example/ceshi/result/" + id));
        return data;
    }

    private JsonObject test(String id) throws ApiError {
        synchronized (s) {
            for (JsonElement e : s.list("tests")) {
                if (id.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
            }
        }
        throw new ApiError(ApiError.BAD_REQUEST, "没有这个测试");
    }

    /** how often the test was taken: the seed's count plus the stored results */
    private int testNum(JsonObject test) {
        int n = test.has("test_num") ? test.get("test_num").getAsInt() : 0;
        for (JsonObject r : results) {
            if (str(test, "id").equals(r.get("test_id").getAsString())) n++;
        }
        return n;
    }

    private static JsonObject share(JsonObject test, String url) {
        JsonObject share = new JsonObject();
        share.addProperty("title", str(test, "name"));
        share.addProperty("desc", str(test, "desc"));
        share.addProperty("cover", str(test, "cover"));
        share.addProperty("share_url", url);
        return share;
    }

    /** the home's page; the app's form maps write numbers through Gson, so it comes as "2.0" */
    private static int page(Request req) throws ApiError {
        String page = req.get("page");
        try {
            return page == null ? 0 : (int) Double.parseDouble(page);
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_REQUEST, "page " + page);
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
