package com.jalvitra.welreno_atk8.adapter;

import android.view.View;

/**
 * Row clicks of the service lists and the region/filter popups go through OnItemClickListener.
 */
public abstract class MyBaseAdapter {
    public interface OnItemClickListener<T> {
        void onItemClickListener(View v, int position, T data);
    }
}
