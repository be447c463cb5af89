// Stand-in for the app's backend server: the expert search, the service list and the consult tab's expert list.
package com.jalvitra.welreno_atk8.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The experts are the seed's list "experts"; search-seed.json adds each one's search profile (region,
 * themes, consult ways, ages, other conditions, tags and service products), the hot keywords and the
 * filter heads.
 * <ul>
 * <li>home/keyWord: the hot keywords (ExpertServiceKeyWordBean).</li>
 * <li>product/list-head: the filter heads: themes (cates), sort orders, regions with their cities,
 * filters (show_type, enquiry, age, other), and for the older service list enquiry and condition.</li>
 * <li>doctor/feeling/search {searchWord, categorys, province, city, reorder, showType, enquirys, age,
 * other ("a-b" lists), page, limit}: {searchType, data {list}}: the experts (showType 0) or their
 * products (otherwise) that match every given filter, sorted, one page.</li>
 * <li>product/list {category, enquiry, reorder, province, city, condition, page}: the older service
 * list (ServiceBean {doc, prod}), filtered the same way, 10 a page.</li>
 * <li>doctor/list {page}: the experts (ConsultTeacher), 10 a page.</li>
 * </ul>
 */
class SearchEndpoints {
    private static final int PAGE_SIZE = 10;

    private final State s;
    private final JsonObject seed;

    private SearchEndpoints(State s) {
        this.s = s;
        try (Reader r = new InputStreamReader(SearchEndpoints.class.getResourceAsStream("search-seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("search-seed.json", e);
        }
    }

    static void register(Backend b) {
        SearchEndpoints e = new SearchEndpoints(b.state);
        b.on("home/keyWord", req -> e.seed.getAsJsonArray("keywords"));
        b.on("product/list-head", req -> e.seed.getAsJsonObject("head"));
        b.on("doctor/feeling/search", e::search);
        b.on("product/list", e::serviceList);
        b.on("doctor/list", e::doctorList);
    }

    /** one row: an expert, with its product when the row stands for a product */
    private static class Row {
        final JsonObject expert;
        final JsonObject profile;
        final JsonObject product;

        Row(JsonObject expert, JsonObject profile, JsonObject product) {
            this.expert = expert;
            this.profile = profile;
            this.product = product;
        }

        int price() {
            return product != null ? product.get("price").getAsInt() : expert.get("min_price").getAsInt();
        }

        int count() {
            return product != null ? product.get("sold").getAsInt() : expert.get("zixun_count").getAsInt();
        }
    }

    private JsonObject search(Request req) {
        boolean byExpert = "0".equals(req.get("showType"));
        List<Row> rows = rows(byExpert, req.get("searchWord"), ints(req.get("categorys")), req.get("province"),
                req.get("city"), ints(req.get("enquirys")), ints(req.get("age")), ints(req.get("other")));
        sort(rows, req.get("reorder"));
        JsonArray list = new JsonArray();
        for (Row row : page(rows, req.getInt("page", 1), req.getInt("limit", PAGE_SIZE))) {
            list.add(searchItem(row));
        }
        JsonObject inner = new JsonObject();
        inner.add("list", list);
        JsonObject data = new JsonObject();
        data.addProperty("searchType", byExpert ? "doctor" : "product");
        data.add("data", inner);
        return data;
    }

    private JsonArray serviceList(Request req) {
        Set<Integer> category = ints(req.get("category"));
        Set<Integer> enquiry = ints(req.get("enquiry"));
        List<Row> rows = rows(false, null, category, req.get("province"), req.get("city"), enquiry,
                new HashSet<>(), ints(req.get("condition")));
        sort(rows, req.get("reorder"));
        JsonArray list = new JsonArray();
        for (Row row : page(rows, req.getInt("page", 1), PAGE_SIZE)) {
            JsonObject doc = new JsonObject();
            doc.addProperty("uid", row.expert.get("id").getAsString());
            doc.addProperty("name", row.expert.get("name").getAsString());
            doc.addProperty("head", row.expert.get("head").getAsString());
            doc.addProperty("province", str(row.profile, "province_name"));
            doc.addProperty("city", str(row.profile, "city_name"));
            doc.addProperty("feedback_rate", row.expert.get("feedback_rate").getAsString());
            doc.addProperty("zixun_order_num", row.expert.get("zixun_count").getAsString());
            JsonObject prod = new JsonObject();
            prod.addProperty("id", row.product.get("id").getAsString());
            prod.addProperty("name", row.product.get("name").getAsString());
            prod.addProperty("product_price", row.product.get("price").getAsString());
            prod.addProperty("saleout_amount", row.product.get("sold").getAsString());
            prod.addProperty("uid", row.expert.get("id").getAsString());
            JsonObject bean = new JsonObject();
            bean.add("doc", doc);
            bean.add("prod", prod);
            list.add(bean);
        }
        return list;
    }

    private JsonArray doctorList(Request req) {
        List<Row> rows = rows(true, null, new HashSet<>(), null, null, new HashSet<>(), new HashSet<>(), new HashSet<>());
        JsonArray list = new JsonArray();
        for (Row row : page(rows, req.getInt("page", 1), PAGE_SIZE)) {
            JsonObject t = row.expert.deepCopy();
            t.addProperty("uid", row.expert.get("id").getAsString());
            t.addProperty("profes_back", row.expert.get("title").getAsString());
            JsonObject share = new JsonObject();
            share.addProperty("title", row.expert.get("name").getAsString());
            share.addProperty("desc", row.expert.get("title").getAsString());
            share.addProperty("cover", row.expert.get("head").getAsString());
            share.addProperty("share_url", "https://h2.mindcare.example/experts/" + row.expert.get("id").getAsString());
            t.add("shareData", share);
            list.add(t);
        }
        return list;
    }

    /** the experts (or their products) matching every filter that is given; an empty set or key filters nothing */
    private List<Row> rows(boolean byExpert, String word, Set<Integer> cates, String province, String city,
                           Set<Integer> enquiry, Set<Integer> age, Set<Integer> other) {
        cates.remove(0);
        List<Row> rows = new ArrayList<>();
        synchronized (s) {
            for (JsonElement e : s.list("experts")) {
                JsonObject expert = e.getAsJsonObject();
                JsonObject profile = seed.getAsJsonObject("profiles").getAsJsonObject(expert.get("id").getAsString());
                if (profile == null) profile = new JsonObject();
                if (!empty(province) && !province.equals(str(profile, "province"))) continue;
                if (!empty(city) && !city.equals(str(profile, "city"))) continue;
                if (!meets(profile, "cates", cates) || !meets(profile, "enquiry", enquiry)
                        || !meets(profile, "age", age) || !meets(profile, "other", other)) continue;
                String about = expert.get("name").getAsString() + " " + expert.get("title").getAsString() + " "
                        + expert.get("tag_1").getAsString() + " " + profile.getAsJsonArray("tags");
                if (byExpert) {
                    if (empty(word) || about.contains(word)) rows.add(new Row(expert, profile, null));
                    continue;
                }
                if (!profile.has("products")) continue;
                for (JsonElement p : profile.getAsJsonArray("products")) {
                    JsonObject product = p.getAsJsonObject();
                    if (empty(word) || about.contains(word) || product.get("name").getAsString().contains(word)) {
                        rows.add(new Row(expert, profile, product));
                    }
                }
            }
        }
        return rows;
    }

    private static void sort(List<Row> rows, String reorder) {
        if ("price_asc".equals(reorder)) {
            rows.sort(Comparator.comparingInt(Row::price));
        } else if ("price_desc".equals(reorder)) {
            rows.sort(Comparator.comparingInt(Row::price).reversed());
        } else if ("most".equals(reorder)) {
            rows.sort(Comparator.comparingInt(Row::count).reversed());
        }
    }

    private static List<Row> page(List<Row> rows, int page, int limit) {
        int from = Math.max(page - 1, 0) * limit;
        return from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(rows.size(), from + limit));
    }

    private static JsonObject searchItem(Row row) {
        JsonObject x = row.expert;
        JsonObject item = new JsonObject();
        item.addProperty("doctorUid", x.get("id").getAsInt());
        item.addProperty("doctorId", x.get("id").getAsInt());
        item.addProperty("doctorName", x.get("name").getAsString());
        item.addProperty("doctorHead", x.get("head").getAsString());
        item.addProperty("profesBack", x.get("title").getAsString());
        item.addProperty("province", str(row.profile, "province_name"));
        item.addProperty("city", str(row.profile, "city_name"));
        item.addProperty("serviceFee", x.get("min_price").getAsInt());
        item.addProperty("feedbackRate", x.get("feedback_rate").getAsString());
        item.addProperty("zixunOrderNum", x.get("zixun_count").getAsFloat());
        item.add("tags", row.profile.has("tags") ? row.profile.getAsJsonArray("tags") : new JsonArray());
        item.addProperty("isOnline", 1);
        item.addProperty("mUrl", "https://h2.mindcare.example/experts/" + x.get("id").getAsString());
        if (row.product != null) {
            item.addProperty("productName", row.product.get("name").getAsString());
            item.addProperty("productDesc", row.product.get("desc").getAsString());
            item.addProperty("productPrice", row.product.get("price").getAsFloat());
            item.addProperty("saleoutAmount", row.product.get("sold").getAsInt());
        }
        return item;
    }

    /** whether the profile's list under key shares a value with wanted (an empty wanted always does) */
    private static boolean meets(JsonObject profile, String key, Set<Integer> wanted) {
        if (wanted.isEmpty()) return true;
        if (!profile.has(key)) return false;
        for (JsonElement v : profile.getAsJsonArray(key)) {
            if (wanted.contains(v.getAsInt())) return true;
        }
        return false;
    }

    /** "1-3" as {1, 3}; blank or non-numeric parts are left out */
    private static Set<Integer> ints(String list) {
        Set<Integer> out = new HashSet<>();
        if (list == null) return out;
        for (String part : list.split("-")) {
            try {
                out.add(Integer.parseInt(part.trim()));
            } catch (NumberFormatException e) {
                // not a key
            }
        }
        return out;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    private static boolean empty(String v) {
        return v == null || v.isEmpty() || "null".equals(v);
    }
}
