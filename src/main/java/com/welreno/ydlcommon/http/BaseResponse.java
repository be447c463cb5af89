package com.welreno.ydlcommon.http;

/**
 * The common library's name for the server's answer {code, msg, data}: the same shape as the base
 * library's com.evbevia.lib.net.BaseResponse, which it extends. A code of 0 means success (see
 * RxUtils.resultData()).
 */
public class BaseResponse<T> extends com.evbevia.lib.net.BaseResponse<T> {
}
