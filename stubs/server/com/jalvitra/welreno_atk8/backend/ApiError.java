// Stand-in for the app's backend server: an answer with a non-zero code.
package com.jalvitra.welreno_atk8.backend;

/**
 * Thrown by an endpoint to answer {code, msg} with a non-zero code.
 */
public class ApiError extends Exception {
    /** the request needs a signed-in user and has no valid uid/accessToken */
    public static final int NOT_SIGNED_IN = 101;
    /** the request lacks a field or holds a wrong value */
    public static final int BAD_REQUEST = 102;

    public final int code;
    /** the answer's data beside the non-zero code, or null */
    public final Object data;

    public ApiError(int code, String msg) {
        this(code, msg, null);
    }

    public ApiError(int code, String msg, Object data) {
        super(msg);
        this.code = code;
        this.data = data;
    }
}
