// Stand-in for the app's backend server: its data, in memory, starting from backend-seed.json.
package com.jalvitra.welreno_atk8.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in's state: the site settings, the accounts and their tokens, and the seed's lists
 * (experts, listeners, tests, fms, courses, topics). Endpoints change it under its lock.
 */
public class State {
    /** the site's settings (site/global-info) */
    public final JsonObject global;
    /** accounts by uid; "passwd" holds the md5 of the password, as the app sends it */
    public final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    /** the seed's lists, by name */
    public final JsonObject lists;
    private final Map<String, Integer> tokens = new HashMap<>();

    State() {
        try (Reader r = new InputStreamReader(State.class.getResourceAsStream("backend-seed.json"), StandardCharsets.UTF_8)) {
            JsonObject seed = JsonParser.parseReader(r).getAsJsonObject();
            global = seed.getAsJsonObject("global");
            for (JsonElement u : seed.getAsJsonArray("users")) {
                users.put(u.getAsJsonObject().get("uid").getAsInt(), u.getAsJsonObject());
            }
            lists = seed.getAsJsonObject("lists");
        } catch (Exception e) {
            throw new IllegalStateException("backend-seed.json", e);
        }
    }

    /** a list of the seed, e.g. "experts" */
    public JsonArray list(String name) {
        return lists.getAsJsonArray(name);
    }

    /** signs the user in: a new access token */
    public synchronized String signIn(int uid) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, uid);
        return token;
    }

    public synchronized void signOut(String token) {
        tokens.remove(token);
    }

    public synchronized Integer uidOfToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** the user's profile as the app reads it (ResponseStruct.UserInfo): the account without its secrets */
    public synchronized JsonObject userInfo(int uid) {
        JsonObject info = users.get(uid).deepCopy();
        info.remove("passwd");
        info.remove("hxpwd");
        info.addProperty("uid", String.valueOf(uid));
        return info;
    }
}
