package com.jalvitra.welreno_atk8.trend;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalvitra.welreno_atk8.Screens;

import org.junit.Before;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The backend stand-in, its signed-in user 1001, and the moves a user makes on the posts' screens. */
public abstract class TrendScreens extends Screens {
    @Before
    public void signedIn() {
        signIn();
    }

    /** waits letting the main thread's clock run on (the lists' delayed posts) */
    public static void waitFor(String what, BooleanSupplier condition) {
        waitFor(what, 10, condition);
    }

    /** lays the view out tall enough to hold all its rows */
    static View laidOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 100000);
        return view;
    }

    /** the list's rows, laid out */
    static List<View> rows(RecyclerView list) {
        laidOut(list);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }
}
