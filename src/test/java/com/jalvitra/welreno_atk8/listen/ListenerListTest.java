/*
 * Checks that the listen screen has one tab per listener type and that each tab's
 * ListenListItemFragment lists only its own type, loading further listeners page by page. Loading
 * is asynchronous, so each step waits through waitFor before it asserts.
 */
package com.jalvitra.welreno_atk8.listen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.ui.listen.ListenActivity;
import com.jalvitra.welreno_atk8.ui.listen.listenlist.listenlistitem.ListenListItemFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ListenerListTest extends ListenScreens {

    @Test
    public void typesAreTabsAndEachTypeListsItsListenersPageByPage() {
        ListenActivity a = openListen();
        TabLayout tabs = a.findViewById(R.id.tl_listen_list);
        // Four tabs; the texts at index 0 and index 2 are the ones checked.
        assertEquals(4, tabs.getTabCount());
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        assertEquals("家庭", tabs.getTabAt(2).getText().toString());

        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) a.findViewById(R.id.vp_listen_list)).getAdapter();
        ListenListItemFragment all = (ListenListItemFragment) pages.getItem(0);
        RecyclerView list = all.getView().findViewById(R.id.rv_list);
        // page 1 holds 10 of the 13 listeners; the list's end asks for page 2
        all.onLoad();
        // 13 is the 10 listeners from page 1 plus the 3 from page 2.
        waitFor("page 2", () -> list.getAdapter().getItemCount() >= 13);
        // Scrolls to the 13th item so that its row is laid out before find searches the view tree
        // for that listener.
        list.scrollToPosition(12);
        ShadowLooper.idleMainLooper();
        assertNotNull(find(all.getView(), "知秋", true));

        tabs.getTabAt(2).select();
        ListenListItemFragment family = (ListenListItemFragment) pages.getItem(2);
        // family.getView() stays null until the tab's page has been created, so it is checked
        // before the search.
        waitFor("the family listeners", () -> family.getView() != null && find(family.getView(), "暖阳", false) != null);
        // A listener shown on the first tab must be absent from this type.
        assertNull(find(family.getView(), "小林", false));
    }
}
