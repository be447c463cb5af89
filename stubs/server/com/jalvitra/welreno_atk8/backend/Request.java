// Stand-in for the app's backend server: one request's form fields and uploaded files.
package com.jalvitra.welreno_atk8.backend;

import java.util.Map;

/**
 * A request to the stand-in: its path, its fields (query, url-encoded form or the text parts of a
 * multipart form) and its files (multipart parts with a file name, by file name) with their content types.
 */
public class Request {
    public final String path;
    public final Map<String, String> fields;
    public final Map<String, byte[]> files;
    /** the files' content types, by file name */
    public final Map<String, String> types;
    private final State state;

    Request(String path, Map<String, String> fields, Map<String, byte[]> files, Map<String, String> types, State state) {
        this.path = path;
        this.fields = fields;
        this.files = files;
        this.types = types;
        this.state = state;
    }

    /** a field, or null */
    public String get(String name) {
        return fields.get(name);
    }

    /** a field that must be there */
    public String need(String name) throws ApiError {
        String v = fields.get(name);
        if (v == null || v.isEmpty()) throw new ApiError(ApiError.BAD_REQUEST, "缺少参数" + name);
        return v;
    }

    public int getInt(String name, int def) {
        try {
            return Integer.parseInt(fields.get(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** the uid of the signed-in user sending this request (fields uid and accessToken) */
    public int user() throws ApiError {
        Integer uid = state.uidOfToken(fields.get("accessToken"));
        if (uid == null || !String.valueOf(uid).equals(fields.get("uid"))) {
            throw new ApiError(ApiError.NOT_SIGNED_IN, "请先登录");
        }
        return uid;
    }
}
