/*
 * Shows a refreshable, paged list of trends in a RecyclerView; the presenter fetches the data and
 * calls back into the view methods. Opening the screen or pulling to refresh resets paging and
 * hands a fresh list to the adapter. Scrolling to the end through SwipeToLoadHelper asks for the
 * next page, using the id and topicId of the last item received as a cursor. Pull-to-refresh is
 * disabled while a load-more request runs and enabled again when its response arrives. initAdapter
 * must run before any response, because responses dereference the adapter and the helper with !!.
 */
package com.jalvitra.welreno_atk8.ui.trend

import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.test.home.adapter.AdapterWrapper
import com.jalvitra.welreno_atk8.ui.trend.adapter.TrendHomeAdapter
import com.jalvitra.welreno_atk8.ui.trend.bean.TrendsListBean
import com.jalvitra.welreno_atk8.ui.trend.contract.ITrendHomePagerContract
import com.jalvitra.welreno_atk8.ui.trend.presenter.TrendHomePresenterImpl
import com.welreno.tests.home.widget.SwipeToLoadHelper
import com.welreno.ydlcommon.mvp.MVPFragment
import com.welreno.ydlcommon.utils.tools.RxImageTool
import kotlinx.android.synthetic.main.fragment_trend_home.*

class TrendHomeFragment : MVPFragment<ITrendHomePagerContract.Presenter>(),
        ITrendHomePagerContract.View,
        SwipeToLoadHelper.LoadMoreListener {


    // The RecyclerView and the load-more helper both work through this wrapper around
    // TrendHomeAdapter, so change notifications go to it.
    private var mAdapterWrapper: AdapterWrapper? = null
    private var mLoadMoreHelper: SwipeToLoadHelper? = null
    private var mTrendHomeAdapter: TrendHomeAdapter? = null

    // The page number sent with load-more requests; it is reset to 1 on refresh and increased
    // before each load.
    private var page = 1
    // topicId and lastId form the cursor for the next page, taken from the last item of the latest
    // non-empty response.
    private var topicId = ""
    private var lastId = ""
    // A load-more page with fewer items than this is treated as the last page.
    private val EACH_PAGE_SIZE = 20

    override fun layoutResId(): Int {
        return R.layout.fragment_trend_home
    }

    override fun createPresenter(): ITrendHomePagerContract.Presenter {
        return TrendHomePresenterImpl(this)
    }

    override fun initDataAndEventLazy() {

    }

    private var dp10 = RxImageTool.dip2px(10f)
    private var dp30 = RxImageTool.dip2px(30f)
    private var dp48 = RxImageTool.dip2px(48f)
    private var dp78 = RxImageTool.dip2px(78f)

    override fun initDataAndEvent() {

        swipe.setOnRefreshListener {
            newHomeRequest()
        }

        publish_trend_btn.setOnClickListener {
            startActivity(Intent(activity,PublishTrendActivity::class.java))
        }

        initAdapter()
        newHomeRequest()
    }


    private fun initAdapter() {
        swipe.setColorSchemeColors(ContextCompat.getColor(context, R.color.haoshi_main_theme_color))
        val mLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        recyclerview.layoutManager = mLayoutManager

        // The adapter and wrapper are reused if they already exist; the helper is created again on
        // each call and bound to the current recyclerview.
        if (mTrendHomeAdapter == null) {
            mTrendHomeAdapter = TrendHomeAdapter(activity, ArrayList())
        }

        if (mAdapterWrapper == null) {
            mAdapterWrapper = AdapterWrapper(mTrendHomeAdapter!!)
        }

        mLoadMoreHelper = SwipeToLoadHelper(recyclerview, mAdapterWrapper!!)
        mLoadMoreHelper!!.setLoadMoreListener(this)
        recyclerview.adapter = mAdapterWrapper
    }

    override fun newHomeRequest() {

        // Only the page counter is reset here; topicId and lastId keep their old values until a
        // non-empty response replaces them.
        page = 1

        presenter.newHomeRequest()

    }

    override fun newHomeResponse(datalist: List<TrendsListBean.Trend>) {

        // An empty list keeps the previous cursor.
        if (datalist.isNotEmpty()) {
            lastId = datalist[datalist.size - 1].id
            topicId = datalist[datalist.size - 1].topicId
        }

        // Hands the list to the adapter, stops the refresh spinner and turns load-more back on
        // before notifying the wrapper.
        mTrendHomeAdapter!!.updateItems(datalist)

        swipe.isRefreshing = false
        mLoadMoreHelper!!.setSwipeToLoadEnabled(true)
        mAdapterWrapper!!.notifyDataSetChanged()

    }

    override fun newHomeRequestFail() {
    }

    override fun loadMoreResponse(datalist: List<TrendsListBean.Trend>) {
        // Turns pull-to-refresh back on after onLoad disabled it.
        swipe.isEnabled = true
        if (datalist.isNotEmpty()) {
            lastId = datalist[datalist.size - 1].id
            topicId = datalist[datalist.size - 1].topicId
        }
        mTrendHomeAdapter!!.addItems(datalist)

        // With EACH_PAGE_SIZE at 20, a page of 20 items ends this load and notifies the wrapper,
        // while a page of 7 or 0 items marks that there is no more data.
        if (datalist.isNotEmpty() && datalist.size >= EACH_PAGE_SIZE) {
            mLoadMoreHelper!!.setLoadMoreFinish()
            mAdapterWrapper!!.notifyDataSetChanged()
        } else {
            mLoadMoreHelper!!.setNoMoreData()
        }
    }

    override fun showError(msg: String?) {
    }

    override fun onLoad() {
        // Refresh is blocked during the load so a reset to page 1 cannot overlap this request;
        // after the first page, page becomes 2 and the cursor from that page's last item is sent.
        swipe.isEnabled = false
        page++
        presenter.onLoadMore(page,topicId,lastId)
    }

    override fun selectAll() {

    }


    fun setUnreadMsgNum(num: Int) {

    }
}
