/*
 * Builds a dialog that shows either a vertical list of strings or a caller-supplied view, and
 * forwards item clicks to a listener together with the dialog. The Builder collects the data, text
 * color, optional content view and listener, and create() inflates the layout and picks one of
 * three cases in order. A non-empty list fills the RecyclerView; failing that, a content view
 * replaces the message area; failing both, the list is hidden.
 */
package com.welreno.ydlcommon.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.welreno.ydlcommon.R;
import com.welreno.ydlcommon.adapter.DialogListAdapter;

import java.util.List;

public class ListNoCancelDialog extends Dialog {

    public ListNoCancelDialog(Context context) {
        super(context);
    }

    /**
     * Used by Builder.create with the normaldialog_style theme.
     */
    public ListNoCancelDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private List<String> mDatas;
        private OnItemClickLister mOnItemClickLister;
        private int itemTextColor;
        private View contentView;
        private DialogListAdapter adapter;

        /**
         * mDatas is only checked for null or empty inside create, so its state at that moment
         * decides which layout is shown.
         */
        public Builder(Context context, List<String> mDatas, int itemTextColor) {
            this.context = context;
            this.mDatas = mDatas;
            this.itemTextColor = itemTextColor;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }
        /**
         * Returns the builder for chaining; if no listener is ever set, item clicks are ignored.
         */
        public Builder SetOnItemClickLister(OnItemClickLister lister) {
            this.mOnItemClickLister = lister;
            return this;
        }

        public ListNoCancelDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final ListNoCancelDialog dialog = new ListNoCancelDialog(context, R
                    .style.normaldialog_style);
            final android.view.View layout = inflater.inflate(R.layout
                    .dialog_list_no_cancle_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(android
                    .view.ViewGroup.LayoutParams.MATCH_PARENT, android.view
                    .ViewGroup.LayoutParams.WRAP_CONTENT));
            // A non-empty list takes precedence: with two strings and a content view both set,
            // only the list is shown and the content view is never added.
            if(mDatas != null && mDatas.size()>0){
                RecyclerView dialog_list_rcv = (RecyclerView) layout.findViewById(R.id.dialog_list_rcv);
                // The adapter is built on the first create; a later create on the same Builder
                // reuses it and calls notifyDataSetChanged instead of passing mDatas again.
                if(adapter == null){
                    adapter = new DialogListAdapter(mDatas, itemTextColor, context);
                }else {
                    adapter.notifyDataSetChanged();
                }
                FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                dialog_list_rcv.setLayoutManager(linearLayoutManager);
                dialog_list_rcv.setAdapter(adapter);
                // The wrapper reads mOnItemClickLister at click time, so a listener set on the
                // builder after create still receives clicks, along with the dialog so it can
                // dismiss it.
                adapter.setOnItemClickLister(new DialogListAdapter.OnItemClickLister() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if(mOnItemClickLister != null)
                            mOnItemClickLister.onItemClick(dialog, view, position);
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                        if(mOnItemClickLister != null)
                            mOnItemClickLister.onItemLongClick(dialog, view, position);
                    }
                });
            }else if(contentView != null){
                // Adding a view that already has a parent throws IllegalStateException, so it is
                // detached first; message_layout is cleared so this view is its only child.
                if(contentView.getParent() instanceof ViewGroup){
                    ((ViewGroup)contentView.getParent()).removeView(contentView);
                }
                ((RelativeLayout)layout.findViewById(R.id.message_layout)).removeAllViews();
                ((RelativeLayout)layout.findViewById(R.id.message_layout)).addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }else{
                ((RecyclerView)layout.findViewById(R.id.dialog_list_rcv)).setVisibility(View.GONE);
            }
            dialog.setContentView(layout);
            // Touching outside the dialog closes it.
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }

        /**
         * Both callbacks receive the dialog as well as the clicked item view and its adapter
         * position.
         */
        public interface OnItemClickLister{
            void onItemClick(Dialog dialog, View view,int position);
            void onItemLongClick(Dialog dialog, View view,int position);
        }
    }
}
