/*
 * Generic reply envelope with code, msg, status and a payload of type T; the private Gson
 * registers IntegerTypeAdapter for int.
 */
package com.evbevia.lib.net;

import com.evbevia.lib.typeadapter.IntegerTypeAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class BaseResponse<T> {
    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(int.class,new IntegerTypeAdapter())
            .create();

    public int code;
    public String msg;
    public int status;
    public T data;
}
