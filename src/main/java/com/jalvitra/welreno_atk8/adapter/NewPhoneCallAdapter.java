/*
 * Lists listeners as PhoneCallListView rows and keeps one shared selected position that every row
 * gets when bound.
 */
package com.jalvitra.welreno_atk8.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evbevia.lib.base.CommonAdapter;
import com.jalvitra.welreno_atk8.data.ResponseStruct;
import com.jalvitra.welreno_atk8.item.PhoneCallListView;

/**
 * 倾听者列表的适配器，每行是一个 PhoneCallListView；记住正在试听的那一行。
 */
public class NewPhoneCallAdapter extends CommonAdapter<ResponseStruct.TellData> {
    private Context context;
    /**
     * -1 means no row is selected.
     */
    private int selectNum = -1;

    public NewPhoneCallAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            PhoneCallListView row = new PhoneCallListView(context);
            // A row reports a new selection through this callback; storing it and redrawing every
            // row lets each one compare its position with selectNum.
            row.setListener(new PhoneCallListView.SelectStateListener() {
                @Override
                public void selectNum(int x) {
                    selectNum = x;
                    notifyDataSetChanged();
                }
            });
            convertView = row;
        }
        ((PhoneCallListView) convertView).setData(mDataList.get(position), position, selectNum);
        return convertView;
    }
}
