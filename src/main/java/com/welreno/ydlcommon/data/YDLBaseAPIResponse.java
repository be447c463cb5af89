/*
 * A generic API response wrapper holding a code, a message and typed data.
 */
package com.welreno.ydlcommon.data;

public class YDLBaseAPIResponse<T> {
    public String code;
    public String msg;
    public T data;
}
