/*
 * Supplies a tabbed pager: the page count follows the fragment list, and page i shows fragments[i]
 * under the tab titles[i].
 */
package com.jalvitra.welreno_atk8.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 顶部带标签的页面：第 i 页是 fragments[i]，标题 titles[i]。
 */
public class FragmentWithTabPagerAdapter extends FragmentPagerAdapter {
    private List<String> titles;
    private List<Fragment> fragments;

    public FragmentWithTabPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must be at least as long as fragments, or asking for a later page's title throws
        // an index exception.
        return titles.get(position);
    }
}
