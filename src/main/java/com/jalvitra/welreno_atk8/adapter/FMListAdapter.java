/*
 * Shows radio items in a list where each row is an FMListItemView filled from the item at its
 * position.
 */
package com.jalvitra.welreno_atk8.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evbevia.lib.base.CommonAdapter;
import com.jalvitra.welreno_atk8.data.ResponseStruct;
import com.jalvitra.welreno_atk8.item.FMListItemView;

/**
 * 电台列表的适配器，每行是一个 FMListItemView。
 */
public class FMListAdapter extends CommonAdapter<ResponseStruct.FM> {
    private Context context;

    public FMListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row view is made only when none is recycled; a recycled view is reused after being
        // cast back.
        if (convertView == null) {
            convertView = new FMListItemView(context);
        }
        ((FMListItemView) convertView).setData(mDataList.get(position));
        return convertView;
    }
}
