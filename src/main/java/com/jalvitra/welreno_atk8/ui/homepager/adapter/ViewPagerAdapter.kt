/*
 * Shows a fixed list of ready-made views as ViewPager pages, and each view also serves as its own
 * page key.
 */
package com.jalvitra.welreno_atk8.ui.homepager.adapter

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup

/**
 * desc   : Banner适配器
 */

class ViewPagerAdapter(var list: List<View>) : PagerAdapter() {


    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val v = list[position]
        // addView throws if the view still has a parent, so destroyItem must remove it before it
        // is shown again.
        container.addView(v)
        return v
    }

    override fun isViewFromObject(view: View?, `object`: Any?): Boolean {
        return view === `object`
    }

    override fun getCount(): Int {
        return list.size
    }

    override fun destroyItem(container: ViewGroup?, position: Int, `object`: Any?) {

        container?.removeView(`object` as View)
    }
}
