/*
 * Builds a dialog in normaldialog_style that shows either a vertical list of strings or a view
 * supplied by the caller. The Builder collects the context, the strings, an item text color, an
 * optional content view and a click listener. create inflates the layout and shows the list when
 * the strings are non-empty; otherwise it shows the content view, and failing that it hides the
 * list. Item clicks and long clicks from DialogListAdapter reach the caller's listener along with
 * the created dialog, and an outside touch closes the dialog.
 */
package com.jalvitra.welreno_atk8.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jalvitra.welreno_atk8.R;
import com.welreno.ydlcommon.adapter.DialogListAdapter;

import java.util.List;

public class ListNoCancelDialog extends Dialog {
    public ListNoCancelDialog(Context context) {
        super(context);
    }

    public ListNoCancelDialog(Context context, int theme) {
        super(context, theme);
    }


    public static class Builder {
        private Context context;
        /**
         * Kept across create calls: the first call builds it from mDatas, and later calls reuse it
         * and only notify it.
         */
        private DialogListAdapter adapter;
        private OnItemClickLister mOnItemClickLister;
        private List<String> mDatas;
        private View contentView;
        private int itemTextColor;

        public Builder(Context context,List<String> datas,int itemTextColor) {
            this.context = context;
            mDatas = datas;
            this.itemTextColor = itemTextColor;
        }
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }
        public Builder SetOnItemClickLister(OnItemClickLister lister){
            this.mOnItemClickLister = lister;
            return this;
        }
        public ListNoCancelDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final ListNoCancelDialog dialog = new ListNoCancelDialog(context, R.style.normaldialog_style);
            View layout = inflater.inflate(R.layout.dialog_list_no_cancle_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // A null or empty list falls through to the content-view branch.
            if(mDatas != null && mDatas.size() > 0){
                RecyclerView dialog_list_rcv = (RecyclerView) layout.findViewById(R.id.dialog_list_rcv);
                if(adapter == null) {
                    adapter = new DialogListAdapter(mDatas, itemTextColor,context);
                }else{
                    adapter.notifyDataSetChanged();
                }
                FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
                dialog_list_rcv.setLayoutManager(linearLayoutManager);
                dialog_list_rcv.setAdapter(adapter);
                // The wrapper hands the caller's listener the dialog, captured as final, so the
                // listener can act on it. With no listener set, clicks do nothing.
                adapter.setOnItemClickLister(new DialogListAdapter.OnItemClickLister() {
                    @Override
                    public void onItemClick(View view, int pos) {
                        if(mOnItemClickLister != null){
                            mOnItemClickLister.onItemClick(dialog,view,pos);
                        }
                    }

                    @Override
                    public void onItemLongClick(View view, int pos) {
                        if(mOnItemClickLister != null){
                            mOnItemClickLister.onItemLongClick(dialog,view,pos);
                        }
                    }
                });
            }else{
                if(contentView != null){
                    ((RelativeLayout) layout.findViewById(R.id.message_layout)).removeAllViews();
                    // A view can have only one parent, so it is detached from any earlier one
                    // before being added. That earlier parent can be the message_layout of a
                    // previous dialog from this builder.
                    if(contentView.getParent() instanceof ViewGroup){
                        ((ViewGroup) contentView.getParent()).removeView(contentView);
                    }
                    ((RelativeLayout) layout.findViewById(R.id.message_layout)).addView(contentView,new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                }else{
                    // With neither strings nor a content view, the list is hidden and only the
                    // rest of the layout shows.
                    layout.findViewById(R.id.dialog_list_rcv).setVisibility(View.GONE);
                }
            }
            dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }
        /**
         * Item callback; pos is the position DialogListAdapter reports for the touched item.
         */
        public interface OnItemClickLister{
            public void onItemClick(Dialog dialog,View view, int pos);
            public void onItemLongClick(Dialog dialog,View view, int pos);
        }
    }
}
