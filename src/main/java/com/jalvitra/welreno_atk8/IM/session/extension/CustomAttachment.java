/*
 * Base class for chat attachments: each subclass passes a type code to the constructor and fills a
 * data object in packData, and toJson wraps that object together with the code.
 */
package com.jalvitra.welreno_atk8.IM.session.extension;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义消息的附件：以 {"type": 类型, "data": {...}} 的 JSON 发给对方。
 */
public abstract class CustomAttachment implements MsgAttachment {

    /**
     * These are the values written under the "type" key; CustomAttachmentTest takes its code from
     * the caller instead of using one of these.
     */
    public static final int TYPE_SUBSCRIPT_TIME = 10;
    public static final int TYPE_MODIFY_TIME = 11;

    protected final int type;

    protected CustomAttachment(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    protected abstract void packData(JSONObject data) throws JSONException;

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            // packData runs before type is put, so if it throws, the exception is caught and
            // toJson returns "{}" with neither type nor data.
            packData(data);
            json.put("type", type);
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
