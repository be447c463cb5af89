/*
 * Hosts a title bar and a two-tab pager, each tab holding an FMListViewFragment. init() wires the
 * back image to finish the screen and the right image to a popup menu. initTags() builds the tabs:
 * one title and one fragment per tab, handed to a pager adapter that a sliding tab strip follows.
 * The first tab, index 0, is selected at start.
 */
package com.jalvitra.welreno_atk8.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevia.lib.base.BaseActivity;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.adapter.FragmentWithTabPagerAdapter;
import com.jalvitra.welreno_atk8.fragment.FMListViewFragment;
import com.jalvitra.welreno_atk8.tool.PopUtils;
import com.jalvitra.welreno_atk8.view.SlidingTabLayout;
import com.jalvitra.welreno_atk8.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class FMActivity extends BaseActivity {
    @BindView(R.id.tb_title)
    TitleBar tbTitle;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.stl_tab)
    SlidingTabLayout stlTab;

    /**
     * Titles and fragments are paired by index, so both lists must have the same length and order.
     */
    private List<String> titleList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    private FragmentWithTabPagerAdapter adapter;
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fm);
        ButterKnife.bind(this);
        init();
    }

    void init() {
        tbTitle.setImage(getResources().getDrawable(R.mipmap.backydl2x));
        tbTitle.setImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initTags();
        tbTitle.setRightImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is anchored at the title bar's root view with zero offsets, and the
                // returned window is kept in popupWindow.
                popupWindow = PopUtils.showMoreItem(mContext, tbTitle.getRootView(), 0, 0);
            }
        });
        tbTitle.setRightImageIfShouldSee();
    }
    private void initTags() {

        titleList.add("全部");
        titleList.add("我喜欢的");
        // The loop count must match the two titles above. Fragment i gets index i, so index 0
        // backs "全部" and index 1 backs "我喜欢的".
        for (int i = 0; i < 2; i++) {
            fragmentList.add(FMListViewFragment.newInstance(i));
        }

        // getSupportFragmentManager is used because the fragments come from the support library.
        adapter = new FragmentWithTabPagerAdapter(getSupportFragmentManager(), titleList, fragmentList);
        stlTab.setBackgroundColor(Color.WHITE);
        vpContent.setAdapter(adapter);
        stlTab.setIsDoubleTab(true);
        stlTab.setSelectedIndicatorColors(getResources().getColor(R.color.orange));
        stlTab.setDividerColors(Color.TRANSPARENT);
        stlTab.setViewPager(vpContent);
        vpContent.setCurrentItem(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
