/*
 * Loads the trend feed and likes the first post. It then ends a scroll gesture to pull in the
 * remaining posts, and pulls to refresh, checking the like count survives the reload.
 */
package com.jalvitra.welreno_atk8.trend;

import static org.junit.Assert.assertEquals;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.backend.TrendEndpoints;
import com.jalvitra.welreno_atk8.ui.trend.TrendHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class TrendFeedTest extends TrendScreens {

    @Test
    public void theFeedPagesThroughThePostsAndALikeIsCounted() {
        TrendHomeActivity home = open(TrendHomeActivity.class);
        RecyclerView list = home.findViewById(R.id.recyclerview);
        // a page of posts and the load-more row
        waitFor("the first page", () -> list.getAdapter().getItemCount() == TrendEndpoints.PAGE + 1);
        View first = rows(list).get(0);
        assertEquals("今天看到的晚霞", text(first, R.id.tv_title));

        TextView like = first.findViewById(R.id.item_recommend_trend_zannum_tv);
        assertEquals("0", like.getText().toString());
        click(like);
        // The count changes only after the like request completes, so the test waits for the text
        // to read 1.
        waitFor("the like", () -> "1".contentEquals(like.getText()));

        // the user scrolls to the end of the list: the rest of the posts come
        rows(list);
        // Stepping the private scroll state from dragging to idle fires the list's scroll-state
        // listeners as a real drag ending would. The test relies on this to request the next page.
        ReflectionHelpers.callInstanceMethod(list, "setScrollState", ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_DRAGGING));
        ReflectionHelpers.callInstanceMethod(list, "setScrollState", ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_IDLE));
        // All posts are FILLER plus three, and the adapter adds one trailing item; with FILLER of
        // 10 the wait is for 14 items.
        int all = TrendEndpoints.FILLER + 3;
        waitFor("the second page", () -> list.getAdapter().getItemCount() == all + 1);
        // Reads the last post row, index all - 1.
        assertEquals("最近总是睡不好", text(rows(list).get(all - 1), R.id.tv_title));

        // pulling down loads the first page again, with the like kept
        SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(home.findViewById(R.id.swipe), "mListener");
        refresh.onRefresh();
        waitFor("the refreshed page", () -> list.getAdapter().getItemCount() == TrendEndpoints.PAGE + 1);
        assertEquals("1", text(rows(list).get(0), R.id.item_recommend_trend_zannum_tv));
    }
}
