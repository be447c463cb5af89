/*
 * A two-tab screen for adding an account, with each tab backed by a fragment in a ViewPager. A tab
 * click moves the pager, and a page swipe moves the tab highlight, so the two stay in step either
 * way. The tab bar and pager are reached through synthetic view properties, so the layout must be
 * set before they are used.
 */
package com.jalvitra.welreno.mine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View

import com.evbevia.lib.base.BaseActivity
import com.jalvitra.welreno.mine.fragment.AddAliAccountFragment
import com.jalvitra.welreno.mine.fragment.AddBankAccountFragment
import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.adapter.FragmentWithTabPagerAdapter
import com.jalvitra.welreno_atk8.view.TopTabSelectLayout

import kotlinx.android.synthetic.main.activity_add_account.*

import java.util.ArrayList

class AddAccountActivity : BaseActivity() {
    fun initDataAndEvent() {
        // Titles and fragments are matched by index, so both lists must keep the same order.
        val title: MutableList<String> = ArrayList()
        title.add("支付宝")
        title.add("银行卡")
        val fragments: MutableList<Fragment> = ArrayList()
        fragments.add(AddAliAccountFragment())
        fragments.add(AddBankAccountFragment())
        val adapter = FragmentWithTabPagerAdapter(supportFragmentManager, title, fragments)
        top_layout.setButtonTitle("支付宝", "银行卡")
        top_layout.setSelectIndex(0)
        top_layout.setLineViewVisible(View.GONE)
        top_layout.setOnSelectTabClickListener(object : TopTabSelectLayout.OnSelectTabClickListener {
            override fun selectTabClickListener(index: Int) {
                viewpager.setCurrentItem(index)
            }

            // The return click is left empty, so it does nothing on this screen.
            override fun onReturnClickListener() {

            }

        })

        // This is called before an adapter is set, and index 0 matches the tab selected above.
        viewpager.setCurrentItem(0)
        viewpager.setAdapter(adapter)
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                top_layout.setSelectIndex(position)
            }

        })
    }

    companion object {
        /**
         * The result comes back to the caller's onActivityResult with this request code, but this
         * class never calls setResult.
         */
        fun startForResult(activity: Activity, request: Int) {
            val intent = Intent(activity, AddAccountActivity::class.java)
            activity.startActivityForResult(intent, request)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before initDataAndEvent, or top_layout and viewpager cannot be found.
        setContentView(R.layout.activity_add_account)
        initDataAndEvent()
    }
}
