// Stand-in for the app's backend server: the accounts' endpoints.
package com.jalvitra.welreno_atk8.backend;

import com.google.gson.JsonObject;

/**
 * user/user-info: the signed-in user's profile (ResponseStruct.UserInfoData, {userInfo: {...}}).
 */
class UserEndpoints {
    static void register(Backend b) {
        State s = b.state;
        b.on("user/user-info", req -> {
            JsonObject data = new JsonObject();
            data.add("userInfo", s.userInfo(req.user()));
            return data;
        });
    }
}
