/*
 * Backs the consult screen's expert list in a RecyclerView, with one row per expert followed by
 * one footer row. The footer sits at position list.size() and shows whether more can be loaded,
 * based on the flag set through isHasMoreData. Neither updateDate nor isHasMoreData refreshes the
 * view, so the caller must notify the adapter after either.
 */
package com.jalvitra.welreno_atk8.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.model.ConsultTeacher;

import java.util.List;

/**
 * 咨询页的专家列表：每位专家一行，最后一行是"加载更多/没有更多"的脚。
 * updateDate 换上新的列表(保留这个引用，之后对它的 addAll 也会显示出来)。
 */
public class ConsultTeacherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickLister {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);

        void onItemChatClick(View view, int position);
    }

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private List<ConsultTeacher> list;
    private Context context;
    private OnItemClickLister listener;
    /**
     * Until isHasMoreData(false) is called, the footer offers more items.
     */
    private boolean hasMore = true;

    public ConsultTeacherAdapter(List<ConsultTeacher> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setOnItemClickLister(OnItemClickLister listener) {
        this.listener = listener;
    }

    public void updateDate(List<ConsultTeacher> list) {
        this.list = list;
    }

    public void isHasMoreData(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 experts, getItemCount is 4 and position 3 is the footer; an empty list
        // gives a footer only, at position 0.
        return position == list.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return list.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_FOOTER) {
            return new FooterHolder(inflater.inflate(R.layout.item_consult_footer, parent, false));
        }
        return new TeacherHolder(inflater.inflate(R.layout.item_consult_teacher, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows are recognized by holder type, not position, and only get their text set.
        if (holder instanceof FooterHolder) {
            ((FooterHolder) holder).text.setText(hasMore ? "加载更多..." : "没有更多了");
            return;
        }
        TeacherHolder h = (TeacherHolder) holder;
        ConsultTeacher teacher = list.get(position);
        Glide.with(context).load(teacher.getHead()).into(h.head);
        h.name.setText(teacher.getName());
        h.title.setText(teacher.getTitle());
        h.address.setText(teacher.getAddress());
        // A min_price of 100 shows as ¥100起; the rating is shown as the raw value after the label.
        h.price.setText("¥" + teacher.getMin_price() + "起");
        h.rate.setText("好评率 " + teacher.getFeedback_rate());
    }

    class TeacherHolder extends RecyclerView.ViewHolder {
        ImageView head;
        TextView name, title, address, price, rate;

        TeacherHolder(final View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.consult_teacher_head);
            name = itemView.findViewById(R.id.consult_teacher_name);
            title = itemView.findViewById(R.id.consult_teacher_title);
            address = itemView.findViewById(R.id.consult_teacher_address);
            price = itemView.findViewById(R.id.consult_teacher_price);
            rate = itemView.findViewById(R.id.consult_teacher_rate);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, so it follows later moves of the
                    // row; while an update is pending it can be RecyclerView.NO_POSITION.
                    if (listener != null) listener.onItemClick(v, getAdapterPosition());
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) listener.onItemLongClick(v, getAdapterPosition());
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
            // The chat button has its own listener, so a tap on it goes to onItemChatClick and not
            // to the row's onItemClick.
            itemView.findViewById(R.id.consult_teacher_chat).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onItemChatClick(v, getAdapterPosition());
                }
            });
        }
    }

    /**
     * The footer holder needs no adapter state and so is static; TeacherHolder is an inner class
     * because its listeners read the adapter's listener field.
     */
    static class FooterHolder extends RecyclerView.ViewHolder {
        TextView text;

        FooterHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.consult_footer_text);
        }
    }
}
