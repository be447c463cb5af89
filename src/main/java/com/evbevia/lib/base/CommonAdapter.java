package com.evbevia.lib.base;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over mDataList; subclasses write getView.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    public List<T> mDataList = new ArrayList<>();

    public CommonAdapter() {
    }

    /**
     * Replaces the data (null empties it) and redraws.
     */
    public void setDataList(List<T> dataList) {
        mDataList = dataList == null ? new ArrayList<T>() : dataList;
        notifyDataSetChanged();
    }

    /**
     * Appends to the data and redraws.
     */
    public void addDataList(List<T> dataList) {
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
