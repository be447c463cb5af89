/*
 * Supplies a pager with fragments and titles paired by index: page i shows fragmentList[i] under
 * the title types[i].type_name.
 */
package com.jalvitra.welreno_atk8.ui.listen.listenlist.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.jalvitra.welreno_atk8.ui.listen.listenlist.bean.ListenListTypes

class ListenListPageAdapter(
        fm: FragmentManager,
        private var fragmentList: List<Fragment>?,
        private val types: List<ListenListTypes>
) : FragmentPagerAdapter(fm){

    override fun getItem(position: Int): Fragment {
        return fragmentList!![position]
    }

    override fun getCount(): Int {
        // The page count comes from fragmentList alone, so types needs at least this many entries
        // or getPageTitle throws.
        return fragmentList!!.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return types[position].type_name!!
    }

}
