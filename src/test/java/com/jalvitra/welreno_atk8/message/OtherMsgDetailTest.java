/*
 * Opens the order messages list (type 2) and loads its second page through the footer. It then
 * checks that the all-read button hides the unread dot on the rows.
 */
package com.jalvitra.welreno_atk8.message;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.activity.OtherMsgDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OtherMsgDetailTest extends MessageScreens {

    @Test
    public void pagesLoadOnAndAllReadClearsTheDots() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherMsgDetailActivity.class)
                .putExtra("title", "订单消息").putExtra("type", 2);
        OtherMsgDetailActivity orders = open(OtherMsgDetailActivity.class, intent);
        ListView rows = orders.findViewById(R.id.lv_content);
        // 20 is the first page, with footers left out of the count.
        waitFor("the first page", () -> messages(rows) == 20);

        HeaderViewListAdapter adapter = (HeaderViewListAdapter) rows.getAdapter();
        // The last adapter position is the load-more footer. Clicking it loads the remaining 3,
        // for 23 in all.
        click(adapter.getView(adapter.getCount() - 1, null, rows));
        waitFor("the second page", () -> messages(rows) == 23);

        click(orders.findViewById(R.id.title_bar).findViewById(R.id.tv_right_text));
        waitFor("all read", () -> "已全部标记为已读".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.INVISIBLE, rows.getChildAt(0).findViewById(R.id.iv_is_read).getVisibility());
    }

    /**
     * Returns 0 until the adapter is set, so waiting can start before the list has loaded.
     */
    private static int messages(ListView rows) {
        return rows.getAdapter() == null ? 0 : rows.getCount() - rows.getFooterViewsCount();
    }
}
