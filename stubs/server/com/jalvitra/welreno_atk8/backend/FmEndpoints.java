// Stand-in for the app's backend server: FM radio (track list, a user's favourites, track detail, likes).
package com.jalvitra.welreno_atk8.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The tracks: the seed's fms (backend-seed.json) followed by those of fm-seed.json.
 * <ul>
 * <li>fm/list {page (from 1)}: the page-th run of page_size tracks (FM {id, image_url, name,
 * author, hits}); past the end an empty list.</li>
 * <li>fm/my-list {page, uid, accessToken}: the same for the tracks the signed-in user likes, in the
 * order liked.</li>
 * <li>fm/detail {id}: FMDetail {id, title, author, count_favorite, fm_url, hits, image_url,
 * is_favorite, next_id, share_url}; each call is one listen (hits + 1); next_id is the following
 * track, after the last the first; is_favorite is the signed-in user's (0 when nobody is).</li>
 * <li>favorite/like {id, uid, accessToken}: likes the track, or takes the like back; data
 * {status: 1 liked, 0 not}.</li>
 * </ul>
 */
class FmEndpoints {
    private final State s;
    private final int pageSize;
    private final List<JsonObject> tracks = new ArrayList<>();
    private final Map<Integer, Integer> hits = new HashMap<>();
    /** track ids each user likes, in the order liked */
    private final Map<Integer, Set<Integer>> likes = new HashMap<>();

    private FmEndpoints(State s) {
        this.s = s;
        JsonObject seed;
        try (Reader r = new InputStreamReader(FmEndpoints.class.getResourceAsStream("fm-seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("fm-seed.json", e);
        }
        pageSize = seed.get("page_size").getAsInt();
        for (JsonElement e : s.list("fms")) tracks.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("fms")) tracks.add(e.getAsJsonObject());
        for (JsonObject t : tracks) hits.put(t.get("id").getAsInt(), t.get("hits").getAsInt());
    }

    static void register(Backend b) {
        FmEndpoints e = new FmEndpoints(b.state);
        b.on("fm/list", e::list);
        b.on("fm/my-list", e::myList);
        b.on("fm/detail", e::detail);
        b.on("favorite/like", e::like);
    }

    private synchronized JsonArray list(Request req) {
        return page(tracks, req.getInt("page", 1));
    }

    private synchronized JsonArray myList(Request req) throws ApiError {
        Set<Integer> mine = likes.get(req.user());
        List<JsonObject> liked = new ArrayList<>();
        if (mine != null) {
            for (int id : mine) liked.add(track(id));
        }
        return page(liked, req.getInt("page", 1));
    }

    private synchronized JsonObject detail(Request req) throws ApiError {
        int id = Integer.parseInt(req.need("id"));
        JsonObject t = track(id);
        if (t == null) throw new ApiError(ApiError.BAD_REQUEST, "节目不存在");
        hits.put(id, hits.get(id) + 1);
        Integer uid = signedIn(req);
        int next = tracks.get((tracks.indexOf(t) + 1) % tracks.size()).get("id").getAsInt();
        JsonObject d = new JsonObject();
        d.addProperty("id", id);
        d.addProperty("title", t.get("title") != null ? t.get("title").getAsString() : t.get("name").getAsString());
        d.addProperty("author", t.get("author").getAsString());
        d.addProperty("count_favorite", String.valueOf(likeCount(id)));
        d.addProperty("fm_url", t.get("fm_url").getAsString());
        d.addProperty("hits", String.valueOf(hits.get(id)));
        d.addProperty("image_url", t.get("image_url").getAsString());
        d.addProperty("is_favorite", uid != null && likes.containsKey(uid) && likes.get(uid).contains(id) ? 1 : 0);
        d.addProperty("next_id", next);
        d.addProperty("share_url", t.get("share_url").getAsString());
        return d;
    }

    private synchronized JsonObject like(Request req) throws ApiError {
        int uid = req.user();
        int id = Integer.parseInt(req.need("id"));
        if (track(id) == null) throw new ApiError(ApiError.BAD_REQUEST, "节目不存在");
        Set<Integer> mine = likes.computeIfAbsent(uid, k -> new LinkedHashSet<>());
        boolean liked = mine.add(id);
        if (!liked) mine.remove(id);
        JsonObject state = new JsonObject();
        state.addProperty("status", liked ? 1 : 0);
        return state;
    }

    /** the uid of a signed-in sender, or null when the request carries no valid sign-in */
    private Integer signedIn(Request req) {
        try {
            return req.user();
        } catch (ApiError e) {
            return null;
        }
    }

    private int likeCount(int id) {
        int n = 0;
        for (Set<Integer> mine : likes.values()) {
            if (mine.contains(id)) n++;
        }
        return n;
    }

    private JsonObject track(int id) {
        for (JsonObject t : tracks) {
            if (t.get("id").getAsInt() == id) return t;
        }
        return null;
    }

    /** the page-th (from 1) run of pageSize tracks as list rows */
    private JsonArray page(List<JsonObject> all, int page) {
        JsonArray data = new JsonArray();
        int from = Math.max(page - 1, 0) * pageSize;
        for (int i = from; i < Math.min(from + pageSize, all.size()); i++) {
            JsonObject t = all.get(i);
            int id = t.get("id").getAsInt();
            JsonObject row = new JsonObject();
            row.addProperty("id", id);
            row.addProperty("image_url", t.get("image_url").getAsString());
            row.addProperty("name", t.get("name").getAsString());
            row.addProperty("author", t.get("author").getAsString());
            row.addProperty("hits", String.valueOf(hits.get(id)));
            data.add(row);
        }
        return data;
    }
}
