/*
 * Attachment of type TYPE_SUBSCRIPT_TIME that holds one text; new CustomAttachSubScriptTime("hi")
 * serialises to {"type":10,"data":{"text":"hi"}}.
 */
package com.jalvitra.welreno_atk8.IM.session.extension;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提醒专家添加可预约时间的消息。
 */
public class CustomAttachSubScriptTime extends CustomAttachment {

    private final String text;

    public CustomAttachSubScriptTime(String text) {
        super(TYPE_SUBSCRIPT_TIME);
        this.text = text;
    }

    @Override
    protected void packData(JSONObject data) throws JSONException {
        // A null text leaves data as an empty object.
        data.put("text", text);
    }
}
