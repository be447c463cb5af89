/*
 * Checks the balance history list against records the test backend holds. Twenty-five top-ups of 1
 * to 25 are added after sign-in, and the screen is opened. The test waits for the first page of 20
 * rows, newest first, with a running balance on each row. Scrolling to the last row and releasing
 * it must then fetch the remaining 5. Row counts are read from the adapter wrapped inside the
 * list's footer adapter.
 */
package com.jalvitra.welreno_atk8.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.activity.AccountHistoryActivity;
import com.jalvitra.welreno_atk8.backend.Backend;
import com.jalvitra.welreno_atk8.backend.WalletEndpoints;
import com.jalvitra.welreno_atk8.data.ResponseStruct;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The balance history: the stand-in's records, newest first, 20 a page, the next page on reaching the end. */
@RunWith(RobolectricTestRunner.class)
public class AccountHistoryTest {
    /**
     * A fresh backend per test as a JUnit rule, so records from one test never appear in another.
     */
    @Rule
    public final Backend backend = new Backend();

    /** the list's rows without the load-more footer */
    private static Adapter rows(ListView list) {
        // The list carries a load-more footer, so its adapter is a HeaderViewListAdapter; counting
        // that wrapper would include the footer row.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void listsRecordsPageByPage() {
        Wallet.signIn(backend);
        // Amounts 1 to 25 in order, so the last gift is the newest row and the balance after it is
        // 1+2+…+25 = 325.
        for (int i = 1; i <= 25; i++) {
            WalletEndpoints.giveMoneyForTest(backend, Wallet.UID, String.valueOf(i));
        }
        AccountHistoryActivity history = Robolectric.buildActivity(AccountHistoryActivity.class).setup().get();
        ListView list = history.findViewById(R.id.lv_content);
        // Waits rather than asserts, because the page arrives from the backend off the UI thread.
        Wallet.await("the first page", () -> list.getAdapter() != null && rows(list).getCount() == 20);
        ResponseStruct.Fund newest = (ResponseStruct.Fund) rows(list).getItem(0);
        // Row 0 is the newest gift, 25, and its balance is the full 325.00.
        assertEquals("+25.00", newest.deal_money);
        assertEquals("325.00", newest.available);

        // both page-1 requests (onCreate and onResume) have answered before the list is scrolled
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) ShadowLooper.idleMainLooper();
        // the user scrolls to the last row and lets go
        list.setSelection(19);
        // Idling applies the selection before the scroll listener asks which rows are visible.
        ShadowLooper.idleMainLooper();
        // The listener is called by hand with the idle state, which is what lifting a finger after
        // a scroll reports; it triggers the page-2 request.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Page 2 adds the five oldest records: 20 + 5 = 25 rows.
        Wallet.await("the second page", () -> rows(list).getCount() == 25);
        // The last row is the first gift, 1, made on an empty balance, so its balance is also
        // 1.00.
        ResponseStruct.Fund oldest = (ResponseStruct.Fund) rows(list).getItem(24);
        assertEquals("+1.00", oldest.deal_money);
        assertEquals("1.00", oldest.available);
    }
}
