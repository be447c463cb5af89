/*
 * Shows system messages in a list where each row is a SystemItemView filled from the message at
 * its position.
 */
package com.jalvitra.welreno_atk8.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evbevia.lib.base.CommonAdapter;
import com.jalvitra.welreno_atk8.data.ResponseStruct;
import com.jalvitra.welreno_atk8.item.SystemItemView;

/**
 * 系统消息列表的适配器，每行是一个 SystemItemView。
 */
public class SystemMsgAdapter extends CommonAdapter<ResponseStruct.MsgData> {
    private Context context;

    public SystemMsgAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are created only when the list has none to recycle; reused rows are refilled with
        // the new message.
        if (convertView == null) {
            convertView = new SystemItemView(context);
        }
        ((SystemItemView) convertView).setData(mDataList.get(position));
        return convertView;
    }
}
