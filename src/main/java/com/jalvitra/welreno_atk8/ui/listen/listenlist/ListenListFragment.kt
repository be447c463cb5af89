/*
 * Shows the listen screen as a tab strip over a ViewPager, with one page per type returned by the
 * server. Setup creates the page list and sends the list and coupon requests through the
 * presenter. The presenter answers through the view callbacks, which close the progress dialog and
 * then build the tabs and pager, reveal the coupon banner, or just stop on failure. Views are
 * looked up from the fragment root on each use, so the callbacks rely on the view existing when
 * they run.
 */
package com.jalvitra.welreno_atk8.ui.listen.listenlist

import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.TextView

import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.data.ResponseStruct
import com.jalvitra.welreno_atk8.ui.listen.listenlist.adapter.ListenListPageAdapter
import com.jalvitra.welreno_atk8.ui.listen.listenlist.bean.ListenListBean
import com.jalvitra.welreno_atk8.ui.listen.listenlist.contract.IListenListContract
import com.jalvitra.welreno_atk8.ui.listen.listenlist.http.ListenListParam
import com.jalvitra.welreno_atk8.ui.listen.listenlist.presenter.ListenListPresenterImpl
import com.jalvitra.welreno_atk8.ui.listen.listenlist.util.ListenListUtils
import com.welreno.ydlcommon.mvp.MVPFragment

/**
 *@desc: 听
 */
class ListenListFragment : MVPFragment<IListenListContract.Presenter>(), IListenListContract.View {


    private var pageAdapter: ListenListPageAdapter? = null
    /**
     * Created once in initView and reused as the page container handed to
     * ListenListUtils.createFragment.
     */
    private var fragmentList: MutableList<Fragment>? = null


    override fun createPresenter(): IListenListContract.Presenter {
        return ListenListPresenterImpl(this)
    }

    override fun initDataAndEvent() {
        initView()
        listenListRequest()
    }

    override fun initDataAndEventLazy() {

    }

    private fun initView() {
        if (fragmentList == null) {
            fragmentList = mutableListOf()
        }
    }

    override fun layoutResId(): Int {
        return R.layout.listen_list_fragment
    }


    /**
     *@desc: 请求接口
     */
    override fun listenListRequest() {
        // The dialog opened here is closed by listenListResponse, listenListRequestFail or
        // showError. The coupon callback leaves it open.
        showProgressDialog("")
        presenter.listenListRequest(ListenListParam("1", "0"))
        presenter.initCoupon()
    }


    /**
     *@desc: 接口返回
     */
    override fun listenListResponse(listBean: ListenListBean) {

        dismissProgressDialog()
        initTab(listBean)
        pageAdapter = ListenListPageAdapter(childFragmentManager,
                ListenListUtils.createFragment(fragmentList, listBean),
                listBean.types)
        view!!.findViewById<ViewPager>(R.id.vp_listen_list).adapter = pageAdapter
        // Setting the offscreen limit to the number of types keeps every page alive. With 4 types,
        // all 4 fragments stay created while swiping.
        view!!.findViewById<ViewPager>(R.id.vp_listen_list).offscreenPageLimit = listBean.types.size
        view!!.findViewById<TabLayout>(R.id.tl_listen_list).setupWithViewPager(view!!.findViewById<ViewPager>(R.id.vp_listen_list))
        view!!.findViewById<TabLayout>(R.id.tl_listen_list).setTabsFromPagerAdapter(pageAdapter)
    }


    /**
     *@desc: 初始化tab列表
     *@params:listbean接口返回
     */

    private fun initTab(listBean: ListenListBean?) {

        // Skips the tab rebuild when types is null or empty. removeAllTabs runs first so that a
        // repeated response does not add a second set of tabs.
        if (listBean?.types != null && !listBean.types.isEmpty()) {
            view!!.findViewById<TabLayout>(R.id.tl_listen_list).removeAllTabs()
            listBean.types.mapTo(mutableListOf()) {
                view!!.findViewById<TabLayout>(R.id.tl_listen_list).newTab().apply {
                    text = it.type_name
                    this@ListenListFragment.view!!.findViewById<TabLayout>(R.id.tl_listen_list).addTab(this)
                }
            }
            //反射修改指示器宽度
            ListenListUtils.reflex(view!!.findViewById<TabLayout>(R.id.tl_listen_list))
        }
    }

    /**
     *@desc: 失败
     */
    override fun listenListRequestFail() {
        dismissProgressDialog()
    }



    override fun coupnResponse(coupn: ResponseStruct.Coupon) {
        view!!.findViewById<TextView>(R.id.tv_coupon).visibility = View.VISIBLE
        // The amount fills the %s slot, so a couponMoney of 5 appears as 5元 in the banner text.
        view!!.findViewById<TextView>(R.id.tv_coupon).setText(String.format("您有一个%s元红包还未使用，现在连接，享立减优惠！", coupn.couponMoney))
    }

    /**
     * Only the progress dialog is closed; the message is not shown.
     */
    override fun showError(msg: String?) {
        dismissProgressDialog()
    }
}
