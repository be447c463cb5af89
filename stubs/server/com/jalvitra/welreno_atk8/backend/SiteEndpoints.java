// Stand-in for the app's backend server: the site's endpoints (global settings, home page).
package com.jalvitra.welreno_atk8.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * site/global-info: the site settings (ResponseStruct.GlobalInfo, {info: {...}}).
 * site/index: the home page's lists, the first items of each.
 */
class SiteEndpoints {
    static void register(Backend b) {
        State s = b.state;
        b.on("site/global-info", req -> {
            JsonObject data = new JsonObject();
            synchronized (s) {
                data.add("info", s.global.deepCopy());
            }
            return data;
        });
        b.on("site/index", req -> {
            JsonObject data = new JsonObject();
            for (String name : new String[]{"experts", "listeners", "fms", "courses", "tests"}) {
                JsonArray first = new JsonArray();
                JsonArray all = s.list(name);
                for (int i = 0; i < Math.min(3, all.size()); i++) first.add(all.get(i));
                data.add(name, first);
            }
            return data;
        });
    }
}
