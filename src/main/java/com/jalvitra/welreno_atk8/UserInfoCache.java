/*
 * Keeps one in-memory map per process from uid to a YDLUser holding a name and avatar, reached
 * through a lazily created singleton whose methods lock on the instance. It also exposes a static
 * session list that callers assign and read directly, apart from the instance.
 */
package com.jalvitra.welreno_atk8;

import com.jalvitra.welreno_atk8.data.ResponseStruct;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天对象(及自己)的昵称与头像，按 uid 缓存在内存中；另存一份最近拉到的会话列表。
 */
public class UserInfoCache {

    /**
     * 最近一次从服务器取到的会话列表(消息页、选择会话页共用)。
     */
    public static List<ResponseStruct.MsgHome> msgDatas;

    private static UserInfoCache instance;

    private final Map<String, YDLUser> users = new HashMap<>();

    /**
     * The class-level lock stops two first calls from creating two instances.
     */
    public static synchronized UserInfoCache getInstance() {
        if (instance == null) {
            instance = new UserInfoCache();
        }
        return instance;
    }

    public synchronized void saveYDLUser(String uid, String name, String avatar) {
        if (uid == null) {
            return;
        }
        // A later save for the same uid replaces the whole entry, including any fields passed as
        // null.
        users.put(uid, new YDLUser(uid, name, avatar));
    }

    /**
     * 未缓存的 uid 得到一个昵称、头像为空的用户。
     */
    public synchronized YDLUser getUser(String uid) {
        // Never returns null; a null uid gives a user whose uid, name and avatar are all null, and
        // the fallback user is never stored in the map.
        YDLUser user = uid == null ? null : users.get(uid);
        return user != null ? user : new YDLUser(uid, null, null);
    }

    public static class YDLUser {
        private final String uid;
        private final String name;
        private final String avatar;

        public YDLUser(String uid, String name, String avatar) {
            this.uid = uid;
            this.name = name;
            this.avatar = avatar;
        }

        public String getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
