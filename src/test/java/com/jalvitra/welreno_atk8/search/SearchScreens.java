package com.jalvitra.welreno_atk8.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalvitra.welreno_atk8.Screens;

import java.util.function.BooleanSupplier;

/** The backend stand-in, a user who may sign in, and the moves a user makes on the expert lists. */
abstract class SearchScreens extends Screens {
    /** waits letting the main thread's clock run on (the lists' delayed posts) */
    public static void waitFor(String what, BooleanSupplier condition) {
        waitFor(what, 20, condition);
    }

    /** lays out a view that is not in the activity's window (a popup's content) */
    static void layOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    /** the row at the position, laid out */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        layOut(list.getRootView());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 1280);
            holder = list.findViewHolderForAdapterPosition(position);
        }
        return holder.itemView;
    }
}
