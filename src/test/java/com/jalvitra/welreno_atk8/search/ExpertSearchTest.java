package com.jalvitra.welreno_atk8.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvitra.welreno_atk8.IM.session.P2PMessageActivity;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.activity.Login_hsActivity;
import com.jalvitra.welreno_atk8.h5.H5Activity;
import com.jalvitra.welreno_atk8.ui.search.expertservice.ExpertServiceSearchActivity;
import com.jalvitra.welreno_atk8.ui.search.expertservice.ExpertServiceSearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExpertSearchTest extends SearchScreens {

    /** rows of the result list (its last item is the load-more footer) */
    private static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount() - 1;
    }

    /** the user flings to the end of the list and it comes to rest there (the load-more helper listens for the rest) */
    private static void flingToEnd(RecyclerView list) {
        row(list, rows(list));
        list.fling(0, 8000);
        list.stopScroll();
    }

    @Test
    public void hotKeywordSearchFilterAndLoadMore() {
        signIn();
        ExpertServiceSearchActivity search = open(ExpertServiceSearchActivity.class);
        click(search.findViewById(R.id.base_module_common_search_text_btn));
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());

        // the hot keywords come from the stand-in: "情感", "婚姻", "焦虑", "老师"; tapping one searches it
        waitFor("hot keywords", () -> String.valueOf(com.jalvitra.welreno_atk8.tool.SharedPreferencesEditor
                .getString("hotSearchList")).contains("老师"));
        search.onClickBack(3);
        assertEquals("老师", ((EditText) search.findViewById(R.id.base_module_common_title_edit_text)).getText().toString());
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_fragment_layout).getVisibility());
        RecyclerView list = search.findViewById(R.id.rv_list);
        waitFor("first page", () -> rows(list) == 10);
        assertEquals("情感咨询(视频)", ((TextView) row(list, 0).findViewById(R.id.list_item_service_name)).getText().toString());

        // reaching the end loads page 2 (the list's load-more listener is the fragment): the last 2 of the 12 services
        row(list, 10);
        ((ExpertServiceSearchFragment) search.getSupportFragmentManager().findFragmentById(R.id.search_fragment)).onLoad();
        waitFor("second page", () -> rows(list) == 12);

        // a new keyword starts again at page 1, with load-more open again after the short page above
        search.onClickBack(1);
        waitFor("婚姻 page 1", () -> rows(list) == 10);
        flingToEnd(list);
        waitFor("婚姻 page 2", () -> rows(list) == 12);

        // the area filter: 上海 / 上海 leaves the 6 services of the expert there
        click(search.findViewById(R.id.tvArea));
        PopupWindow area = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        layOut(area.getContentView());
        RecyclerView regions = area.getContentView().findViewById(R.id.rvRegion);
        click(regions.findViewHolderForAdapterPosition(2).itemView);
        RecyclerView cities = area.getContentView().findViewById(R.id.rvSub);
        layOut(area.getContentView());
        click(cities.findViewHolderForAdapterPosition(1).itemView);
        waitFor("上海 results", () -> rows(list) == 6);
        assertEquals("上海", ((TextView) search.findViewById(R.id.tvArea)).getHint().toString());
        assertEquals("王老师", ((TextView) row(list, 0).findViewById(R.id.list_item_expert_name)).getText().toString());

        // a row opens the expert's page; "chat" opens the IM session with the expert
        click(row(list, 0));
        assertTrue(next(search, H5Activity.class).getStringExtra("url").contains("hs-doctor-home/2002"));
        click(row(list, 0).findViewById(R.id.list_item_expert_chat_btn));
        assertEquals("2002", next(search, P2PMessageActivity.class).getStringExtra("account"));
    }

    @Test
    public void chatWhenSignedOutOpensSignIn() {
        ExpertServiceSearchActivity search = open(ExpertServiceSearchActivity.class);
        waitFor("hot keywords", () -> String.valueOf(com.jalvitra.welreno_atk8.tool.SharedPreferencesEditor
                .getString("hotSearchList")).contains("焦虑"));
        search.onClickBack(2);
        RecyclerView list = search.findViewById(R.id.rv_list);
        waitFor("results", () -> rows(list) > 0);
        click(row(list, 0).findViewById(R.id.list_item_expert_chat_btn));
        next(search, Login_hsActivity.class);
    }
}
