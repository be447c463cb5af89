/*
 * Carries an order id and a schedule slot, copied from a page command's params, as a chat
 * attachment of type TYPE_MODIFY_TIME; the base class's toJson serialises it by calling packData.
 */
package com.jalvitra.welreno_atk8.IM.session.extension;

import com.jalvitra.welreno_atk8.h5.H5JsBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请专家修改预约时间的消息(页面传来的订单与排期)。
 */
public class CustomAttachModifyTime extends CustomAttachment {

    private String orderid;
    private String schedule_id;
    private String schedule_time;
    private String title;

    public CustomAttachModifyTime(H5JsBean.H5JsCmd.Params params) {
        super(TYPE_MODIFY_TIME);
        // With null params all four fields stay null.
        if (params != null) {
            orderid = params.getOrderid();
            schedule_id = params.getSchedule_id();
            schedule_time = params.getSchedule_time();
            title = params.getTitle();
        }
    }

    @Override
    protected void packData(JSONObject data) throws JSONException {
        // A put with a null value removes the key in org.json, so any field left null is missing
        // from data rather than sent as null.
        data.put("orderid", orderid);
        data.put("schedule_id", schedule_id);
        data.put("schedule_time", schedule_time);
        data.put("title", title);
    }
}
