/*
 * Supplies one pager page per TestCategory, using the category name as the title (null shows as
 * empty text) and building each page's fragment from that category's tab and name.
 */
package com.jalvitra.welreno_atk8.test.list.view.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import com.jalvitra.welreno_atk8.list.model.bean.TestCategory
import com.jalvitra.welreno_atk8.test.list.view.TestListFragment

class TestListPagerAdapter(fm: FragmentManager, private val testCategoryList: List<TestCategory>) : FragmentPagerAdapter(fm) {
    override fun getPageTitle(position: Int): CharSequence = testCategoryList[position].name.orEmpty()

    override fun getItem(position: Int): Fragment {
        return TestListFragment.newInstance(testCategoryList[position].tab, testCategoryList[position].name)
    }

    /**
     * The page count follows the list size, so an empty list gives no pages.
     */
    override fun getCount(): Int = testCategoryList.size


}
