/*
 * Binds a list of strings to rows inflated from dialog_list_item, all in one text colour. Clicks
 * and long clicks go to a single optional OnItemClickLister, together with the holder's current
 * adapter position. Without a listener a click does nothing, but a long click is still consumed.
 */
package com.welreno.ydlcommon.adapter;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welreno.ydlcommon.R;

import java.util.List;

/**
 * The text rows of a list dialog, in one text colour; clicks and long clicks go to the OnItemClickLister.
 */
public class DialogListAdapter extends RecyclerView.Adapter<DialogListAdapter.ViewHolder> {
    /**
     * Held by reference, so the caller's later changes appear after a notify call; a null list
     * counts as empty.
     */
    private final List<String> datas;
    private final int itemTextColor;
    private final Context context;
    private OnItemClickLister onItemClickLister;

    public DialogListAdapter(List<String> datas, @ColorInt int itemTextColor, Context context) {
        this.datas = datas;
        this.itemTextColor = itemTextColor;
        this.context = context;
    }

    public void setOnItemClickLister(OnItemClickLister lister) {
        this.onItemClickLister = lister;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.dialog_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.text.setText(datas.get(position));
        holder.text.setTextColor(itemTextColor);
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickLister != null) {
                // The position is read from the holder at click time rather than captured at bind
                // time, so it stays correct after moves; it is RecyclerView.NO_POSITION (-1) while
                // the row is being removed.
                onItemClickLister.onItemClick(v, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (onItemClickLister != null) {
                onItemClickLister.onItemLongClick(v, holder.getAdapterPosition());
            }
            // Always returns true, so a long press never also fires the normal click.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ViewHolder(View itemView) {
            super(itemView);
            // The row layout must contain a TextView with id dialog_list_item_text; otherwise text
            // is null and binding fails.
            text = itemView.findViewById(R.id.dialog_list_item_text);
        }
    }

    public interface OnItemClickLister {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
