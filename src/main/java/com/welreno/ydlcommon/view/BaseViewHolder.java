/*
 * Wraps one RecyclerView row: getView finds a child by id and keeps it in a SparseArray, and each
 * setter looks up its view through getView and returns this so that calls can be chained.
 */
package com.welreno.ydlcommon.view;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * ViewHolder of CommonRecyclerAdapter; caches the child views it looks up.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        // A lookup that finds nothing stores null, and views.get returns null for that too, so
        // later calls for that id search again.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // The cast is unchecked, so a wrong type fails with ClassCastException where the result is
        // assigned, as in setText when the id is not a TextView.
        return (T) view;
    }

    public BaseViewHolder setText(int id, CharSequence text) {
        TextView view = getView(id);
        view.setText(text);
        return this;
    }

    public BaseViewHolder setTextColor(int id, int color) {
        TextView view = getView(id);
        view.setTextColor(color);
        return this;
    }

    public BaseViewHolder setOnClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
        return this;
    }
}
