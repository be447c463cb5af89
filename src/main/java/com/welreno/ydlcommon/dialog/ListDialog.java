/*
 * Builds a dialog that shows a vertical list of strings, or else a caller's own view, above an
 * optional last button. The Builder collects the data, item text color, listeners and last-button
 * text, then create() inflates the layout, fills it and returns a dialog that cancels on outside
 * touch. Item taps, long presses and last-button taps are forwarded with the dialog, so the caller
 * decides when to dismiss. No click path in this code dismisses the dialog.
 */
package com.welreno.ydlcommon.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.ColorInt;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welreno.ydlcommon.R;
import com.welreno.ydlcommon.adapter.DialogListAdapter;
import com.jalvitra.welreno_atk8.view.FullyLinearLayoutManager;

import java.util.List;

public class ListDialog extends Dialog {


    public ListDialog(Context context, int theme) {
        super(context, theme);
    }

    public ListDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private String last_str;
        private OnItemClickLister mOnItemClickLister;
        private View contentView;
        private DialogInterface.OnClickListener Last_btnClickListener;
        private List<String> mDatas;
        private DialogListAdapter adapter;
        private @ColorInt  int itemTextColor;

        public Builder(Context context, List<String> mDatas,@ColorInt int itemTextColor) {
            this.context = context;
            this.mDatas = mDatas;
            this.itemTextColor = itemTextColor;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder SetOnItemClickLister(OnItemClickLister lister) {
            mOnItemClickLister = lister;
            return this;
        }

        /**
         * Sets only the last button's text, so the button shows but does nothing on tap. The
         * resource overload resolves the text at call time.
         */
        public Builder SetLastStr(int bottom) {
            this.last_str = (String) context.getText(bottom);
            return this;
        }

        public Builder SetLastStr(String bottom) {
            this.last_str = bottom;
            return this;
        }

        /**
         * Shares last_str with SetLastStr, so whichever is called last decides the text. The
         * listener stays until another SetLastButton replaces it.
         */
        public Builder SetLastButton(int confirm_btnText, DialogInterface.OnClickListener listener) {
            this.last_str = (String) context.getText(confirm_btnText);
            this.Last_btnClickListener = listener;
            return this;
        }

        public Builder SetLastButton(String confirm_btnText, DialogInterface.OnClickListener listener) {
            this.last_str = confirm_btnText;
            this.Last_btnClickListener = listener;
            return this;
        }

        public ListDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ListDialog dialog = new ListDialog(context, R.style.normaldialog_style);
            View layout1 = inflater.inflate(R.layout.dialog_list_layout, null);
            dialog.addContentView(layout1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // With no text the last button is hidden entirely, even if a listener was set.
            if (last_str != null) {
                ((TextView) layout1.findViewById(R.id.last_btn)).setText(last_str);

                if (Last_btnClickListener != null) {
                    ((TextView) layout1.findViewById(R.id.last_btn)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Always reports BUTTON_POSITIVE and does not dismiss; the listener
                            // must call dialog.dismiss() itself.
                            Last_btnClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);

                        }
                    });
                }
            } else {
                layout1.findViewById(R.id.last_btn).setVisibility(View.GONE);
            }

            // A non-empty list takes priority, and contentView is then ignored. A null or empty
            // list falls through to contentView, and if that is also null the list view is hidden.
            if (mDatas != null && mDatas.size() > 0) {
                RecyclerView dialog_list_rcv = layout1.findViewById(R.id.dialog_list_rcv);
                // A second create() on the same Builder reuses the first adapter and its list,
                // only notifying it that the data changed.
                if (adapter == null) {
                    adapter = new DialogListAdapter(mDatas, itemTextColor, context);
                } else {
                    adapter.notifyDataSetChanged();
                }
                FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                dialog_list_rcv.setLayoutManager(linearLayoutManager);
                dialog_list_rcv.setAdapter(adapter);
                // The adapter's listener is reset on every create(), so a reused adapter forwards
                // clicks with the newest dialog.
                adapter.setOnItemClickLister(new DialogListAdapter.OnItemClickLister() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (mOnItemClickLister != null) {
                            mOnItemClickLister.onItemClick(dialog, view, position);
                        }

                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                        if (mOnItemClickLister != null) {
                            mOnItemClickLister.onItemLongClick(dialog, view, position);
                        }

                    }
                });
            }else if (contentView != null) {
                // A view can have only one parent, and addView throws IllegalStateException
                // otherwise. Detaching first lets the same contentView be passed to a later
                // create().
                if (contentView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                ((RelativeLayout) layout1.findViewById(R.id.message_layout)).removeAllViews();
                ((RelativeLayout) layout1.findViewById(R.id.message_layout)).addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                ((RecyclerView)layout1.findViewById(R.id.dialog_list_rcv)).setVisibility(View.GONE);
            }

            // Runs after the content has been filled in, so the dialog shows the finished layout.
            dialog.setContentView(layout1);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }


        public interface OnItemClickLister {

            void onItemClick(Dialog dialog, View view, int position);

            void onItemLongClick(Dialog dialog, View view, int position);
        }
    }


}
