/*
 * Shows a paged list of recently listened items in a pull-to-refresh RecyclerView, with data
 * fetched through the presenter made in createPresenter. initDataAndEvent builds the item event
 * callback, wires the views and requests page 1. A pull-to-refresh resets the page to 1, while
 * reaching the list end raises the page and asks the presenter for more. The response callbacks
 * fill or extend the adapter and end paging when a page brings fewer than ten items. The shared
 * page counter and the swipe layout's enabled state together tell a pending load-more apart from a
 * refresh.
 */
package com.jalvitra.welreno_atk8.ui.listen.listenlately

import android.content.Context
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.ui.listen.listenlately.adapter.ListenLatelyItemAdapter
import com.jalvitra.welreno_atk8.ui.listen.listenlately.constract.IListenLatelyContract
import com.jalvitra.welreno_atk8.ui.listen.listenlately.http.ListenLatelyParam
import com.jalvitra.welreno_atk8.ui.listen.listenlately.presenter.ListenLatelyPresenterImpl
import com.jalvitra.welreno_atk8.ui.listen.listenlist.bean.ListenListBean
import com.jalvitra.welreno_atk8.ui.listen.listenlist.listenlistitem.event.IListenListItemEvent
import com.jalvitra.welreno_atk8.ui.listen.listenlist.listenlistitem.event.ListenListItemEventImpl
import com.welreno.ydlcommon.mvp.MVPFragment
import com.welreno.ydlcommon.view.swapelayout.HaoShiAdapterWrapper
import com.welreno.ydlcommon.view.swapelayout.HaoShiSwipeToLoadHelper
import kotlinx.android.synthetic.main.listen_lately_fragment.*

/**
 * @description:我最近在听的fragment
 */
class ListenLatelyListFragment : MVPFragment<IListenLatelyContract.Presenter>(), IListenLatelyContract.View, HaoShiSwipeToLoadHelper.LoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private var listenListItemEvent: IListenListItemEvent? = null
    private var mLoadMoreHelper: HaoShiSwipeToLoadHelper? = null
    private var mLayoutManager: RecyclerView.LayoutManager? = null
    private var mAdapterWrapper: HaoShiAdapterWrapper? = null
    private var mListenLatelyItemAdapter: ListenLatelyItemAdapter? = null
    // Page number sent to the presenter, starting at 1: onRefresh resets it, onLoad raises it and
    // showError takes back a failed load-more.
    private var page = 1
    // Codes for showErrorPage that pick the image and title of the error view.
    private val NO_NET = 1
    private val NO_MORE_DATA = 2

    override fun createPresenter(): IListenLatelyContract.Presenter {
        return ListenLatelyPresenterImpl(this)
    }

    override fun layoutResId(): Int {
        return R.layout.listen_lately_fragment
    }

    override fun initDataAndEvent() {
        // Must be set before initView, which builds the item adapter with it; item taps come back
        // through resetPlayIndex.
        listenListItemEvent = ListenListItemEventImpl(context, object: ListenListItemEventImpl.ISelectVoiceIndexCallBack{
            override fun callback(index: Int) {
                resetPlayIndex(index)
            }

        })
        initView()
        listenLateLyRequest()
    }

    override fun getViewContext(): Context {
        return context
    }

    private fun initView() {
        swipe_refresh_layout.setProgressViewOffset(false, 0, 52)
        // The spinner shows at once because initDataAndEvent requests page 1 right after initView.
        swipe_refresh_layout.isRefreshing = true
        swipe_refresh_layout.setOnRefreshListener(this)
        swipe_refresh_layout.setColorSchemeResources(R.color.haoshi_main_theme_color)
        mLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rv_list.layoutManager = mLayoutManager
        // The adapter and wrapper are made only once, so existing items survive a repeated
        // initView, while the load-more helper is rebuilt each time.
        if (mListenLatelyItemAdapter == null) {
            mListenLatelyItemAdapter = ListenLatelyItemAdapter(context, listenListItemEvent!!)
        }
        if (mAdapterWrapper == null) {
            mAdapterWrapper = HaoShiAdapterWrapper(
                mListenLatelyItemAdapter!!
            )
        }
        mLoadMoreHelper = HaoShiSwipeToLoadHelper(rv_list, mAdapterWrapper!!)
        mLoadMoreHelper!!.setLoadMoreListener(this)
        // The RecyclerView holds the wrapper rather than the item adapter, so every change is
        // notified through mAdapterWrapper.
        rv_list.adapter = mAdapterWrapper
    }

    override fun initDataAndEventLazy() {

    }

    override fun listenLateLyRequest() {
        presenter.listenLateLyRequest(ListenLatelyParam(page.toString()))
    }

    override fun loadMoreRequest() {
        presenter.loadMore(ListenLatelyParam(page.toString()))
    }

    override fun listenLateLyResponse(listBean: ListenListBean) {
        swipe_refresh_layout.isRefreshing = false
        hideErrorPage()
        // A null list is shown as an empty one.
        mListenLatelyItemAdapter!!.updataItems(listBean.listeners ?: emptyList())
        // Fewer than ten items is taken as the last page: 7 items stops load-more, while 10 items
        // turns it on.
        if (listBean.listeners == null || listBean.listeners.size < 10) {
            mLoadMoreHelper!!.setNoMoreData()
        } else {
            mLoadMoreHelper!!.setSwipeToLoadEnabled(true)
        }
        mAdapterWrapper!!.notifyDataSetChanged()
    }

    override fun loadMoreResponse(listBean: ListenListBean) {
        swipe_refresh_layout.isRefreshing = false
        // Refresh was disabled by onLoad while this load-more was pending.
        swipe_refresh_layout.isEnabled = true
        hideErrorPage()
        // A null page ends paging and leaves the current items untouched.
        if (listBean.listeners == null) {
            mLoadMoreHelper!!.setNoMoreData()
        } else {
            mListenLatelyItemAdapter!!.addItems(listBean.listeners)
            if (listBean.listeners.size < 10) {
                mLoadMoreHelper!!.setNoMoreData()
            } else {
                mLoadMoreHelper!!.setLoadMoreFinish()
            }
            mAdapterWrapper!!.notifyDataSetChanged()
        }
    }

    override fun listenLateLyRequestFail() {
        swipe_refresh_layout.isRefreshing = false
        swipe_refresh_layout.isEnabled = true
        // A failed first-page request always shows the no-more-data view, not the no-network one.
        showErrorPage(NO_MORE_DATA)
    }

    // Toggles the tapped item and clears all others. With item 2 selected, index 2 leaves nothing
    // selected, and index 0 selects item 0 and clears item 2.
    override fun resetPlayIndex(index: Int) {
        mListenLatelyItemAdapter!!.getList().forEachIndexed { i, listsBean ->
            if (index == i) {
                listsBean.voiceSelect = !listsBean.voiceSelect
            } else {
                listsBean.voiceSelect = false
            }
        }
        mAdapterWrapper!!.notifyDataSetChanged()
    }

    private fun showErrorPage(statu: Int) {
        rv_list.visibility = View.GONE
        v_error.visibility = View.VISIBLE
        // Any other code leaves the error view's image and title as they were.
        if (statu == NO_NET) {
            v_error.findViewById<ImageView>(R.id.iv_network).setImageResource(R.drawable.no_net)
            (v_error.findViewById<View>(com.netease.nim.uikit.R.id.tv_title) as TextView).text = resources.getString(R.string.no_network)
        } else if (statu == NO_MORE_DATA) {
            v_error.findViewById<ImageView>(R.id.iv_network).setImageResource(R.drawable.listen_call_gray)
            (v_error.findViewById<View>(com.netease.nim.uikit.R.id.tv_title) as TextView).text = resources.getString(R.string.listen_no_more_data)
        }
    }

    private fun hideErrorPage() {
        rv_list.visibility = View.VISIBLE
        v_error.visibility = View.GONE
    }

    override fun onLoad() {
        // The page is raised before the request, and the disabled refresh layout marks the
        // load-more as pending for showError.
        page++
        swipe_refresh_layout.isEnabled = false
        loadMoreRequest()
    }

    override fun onRefresh() {
        // Refreshing always restarts from page 1, and listenLateLyResponse then replaces the items
        // rather than adding to them.
        page = 1
        listenLateLyRequest()
    }

    override fun showNoNetWork() {
        // Only swaps the list for the no-network view; the page and spinner state are left as they
        // are.
        showErrorPage(NO_NET)
    }

    override fun showError(msg: String) {
        swipe_refresh_layout.isRefreshing = false
        // Refresh is disabled only while a load-more is pending, so its page is taken back.
        if (!swipe_refresh_layout.isEnabled && page > 1) {
            page--
        }
        // Refresh is re-enabled in every case, so a later pull starts again from page 1.
        swipe_refresh_layout.isEnabled = true
    }
}
