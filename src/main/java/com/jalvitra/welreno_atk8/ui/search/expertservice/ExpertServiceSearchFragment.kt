/*
 * Runs a paged search for expert services and shows the results in a RecyclerView with
 * pull-to-refresh and load-more. initDataAndEvent builds the default filter state, wires the views
 * and asks for header data, which is cached for the filter popups. Searches, refreshes and
 * load-more all build request parameters from page, allFilterBean and searchWord through
 * ExpertServiceSearchUtils and send them to the presenter. The presenter's callbacks then replace
 * or append list items, or swap the list for an error view. The page counter is reset to 1 by a
 * new search or refresh, incremented by load-more, and can be set from outside through setPage.
 */
package com.jalvitra.welreno_atk8.ui.search.expertservice

import android.content.Context
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.evbevia.lib.net.BaseCommand
import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.ui.search.expertservice.adapter.ExpertSearchAdapter
import com.jalvitra.welreno_atk8.ui.search.expertservice.bean.ExpertServiceAllFiltersBean
import com.jalvitra.welreno_atk8.ui.search.expertservice.bean.ExpertServiceHeadBean
import com.jalvitra.welreno_atk8.ui.search.expertservice.bean.ExpertServiceHeadBean.Companion.RegionItem
import com.jalvitra.welreno_atk8.ui.search.expertservice.bean.ExpertServiceHeadBean.Companion.ReorderItem
import com.jalvitra.welreno_atk8.ui.search.expertservice.bean.ExpertServiceHeadBean.Companion.SubItem
import com.jalvitra.welreno_atk8.ui.search.expertservice.bean.ExpertServiceHeadFiltersBean.Companion.ShowTypeItem
import com.jalvitra.welreno_atk8.ui.search.expertservice.bean.ExpertServiceItemBean
import com.jalvitra.welreno_atk8.ui.search.expertservice.contract.IExpertServiceSearchContract
import com.jalvitra.welreno_atk8.ui.search.expertservice.event.ExpertServiceEventImpl
import com.jalvitra.welreno_atk8.ui.search.expertservice.event.IExpertServiceEvent
import com.jalvitra.welreno_atk8.ui.search.expertservice.http.ExpertServiceParam
import com.jalvitra.welreno_atk8.ui.search.expertservice.presenter.ExpertServiceSearchPresenterImpl
import com.jalvitra.welreno_atk8.ui.search.expertservice.util.ExpertServiceSearchUtils
import com.welreno.ydlcommon.mvp.MVPFragment
import com.welreno.ydlcommon.view.swapelayout.HaoShiAdapterWrapper
import com.welreno.ydlcommon.view.swapelayout.HaoShiSwipeToLoadHelper
import kotlinx.android.synthetic.main.expertservice_fragment.*

class ExpertServiceSearchFragment : MVPFragment<IExpertServiceSearchContract.Presenter>(),
        IExpertServiceSearchContract.View,
        HaoShiSwipeToLoadHelper.LoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener{
    // Supplies the contract's viewContext from the fragment's own context.
    override val viewContext: Context get() = context
    companion object {
        /**
         * These codes pick the image and text in showErrorPage; showError and noNetWork pass the
         * literals 2 and 1, which match them.
         */
        private const val NO_NET = 1;
        private const val NO_MORE_DATA = 2;
    }
    // Contract getter for the current word, which is set by updateEditSearchWord or initSearch.
    override val eidtSearchWord: String get() = searchWord

    // Only stores the word and starts no request; the next initSearch, onRefresh or onLoad sends
    // it.
    fun updateEditSearchWord(text: String) {
        searchWord = text
    }

    override fun createPresenter(): IExpertServiceSearchContract.Presenter {
        return ExpertServiceSearchPresenterImpl(this)
    }

    // initParam has to run first because every request builder and onClick dereference
    // allFilterBean with !!, and initView creates the adapter and load-more helper that the
    // response callbacks also use with !!.
    override fun initDataAndEvent() {
        initParam()
        initView()
        listHeadRequest()//初始化头部
    }
    fun initSearch(searchText: String) {
        searchWord = searchText
        // A new search starts again from page 1.
        page = 1
        // Throws if initSearch is called before initDataAndEvent has run initParam.
        expertServiceSearch(ExpertServiceSearchUtils.createParam(page,allFilterBean!!,searchWord))
    }
    override fun initDataAndEventLazy() {
    }
    // Created in initView and used to open the four filter popups; it stays null until then, which
    // onClick checks for.
    private var expertServiceEvent : IExpertServiceEvent? = null;
    private var mAdapterWrapper : HaoShiAdapterWrapper? = null;
    private var mLoadMoreHelper : HaoShiSwipeToLoadHelper? = null;
    private var showType = 0
    private var mLayoutManager : android.support.v7.widget.RecyclerView.LayoutManager? = null;
    private var mExpertSearchAdapter: ExpertSearchAdapter? = null
    private var headBeanCache: ExpertServiceHeadBean? = null;
    private var allFilterBean: ExpertServiceAllFiltersBean? = null
    // One-based page index sent with every search request.
    private var page : Int = 1
    private var searchWord = ""
    private fun initParam(){
        // Default filters: sort "综合排序" with key "default", region "全国", sub item "不限", show type
        // "按服务显示" with value 1, and empty strings and lists for the rest; the same object is
        // handed to every popup and request.
        allFilterBean = ExpertServiceAllFiltersBean("", ArrayList(),
                ReorderItem("综合排序", "default"),
                RegionItem("全国", null, ArrayList()),
                SubItem("不限", null), ShowTypeItem("按服务显示", 1), ArrayList(), ArrayList(), ArrayList())

    }
    private fun initView() {
        expertServiceEvent = ExpertServiceEventImpl(activity, this);
        //SwipeRefreshLayout设置数据
        swipe_refresh_layout.setProgressViewOffset(false, 0, 52)//设置偏移量
        swipe_refresh_layout.setOnRefreshListener(this)
        swipe_refresh_layout.setColorSchemeResources(R.color.haoshi_main_theme_color)//下拉刷新颜色

        //RecyclerView设置数据
        mLayoutManager = LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
        rv_list.layoutManager = mLayoutManager//设置布局管理器

        // The null checks keep the adapter and wrapper if initView runs again, while the layout
        // manager and load-more helper are rebuilt on each run.
        if(mExpertSearchAdapter == null){//设置适配器
            mExpertSearchAdapter = ExpertSearchAdapter(expertServiceEvent!!)
        }
       if(mAdapterWrapper == null){//设置适配器包装器,有了它后才能设置多余的item
           mAdapterWrapper = HaoShiAdapterWrapper(mExpertSearchAdapter!!)
       }
        // The helper watches rv_list through the wrapper and calls onLoad when more items are
        // wanted.
        mLoadMoreHelper = HaoShiSwipeToLoadHelper(rv_list, mAdapterWrapper!!)
        mLoadMoreHelper!!.setLoadMoreListener(this)//设置加载更多的监听
        rv_list.adapter = mAdapterWrapper

        //事件处理
        tvTheme.setOnClickListener(this)
        tvArea.setOnClickListener(this)
        tvSort.setOnClickListener(this)
        tvFilter.setOnClickListener(this)
    }

    override fun layoutResId(): Int {
        return R.layout.expertservice_fragment
    }

    override fun listHeadRequest() {
        presenter.listHeadRequest(BaseCommand())
    }

    override fun listHeadResponse(bean: ExpertServiceHeadBean) {
        // The cached header goes to each popup in onClick; before this response arrives, the
        // popups receive null.
        headBeanCache = bean
    }

    override fun expertServiceSearch(param: ExpertServiceParam) {
        showProgressDialog("")
        // Overwrites whatever searchWord the caller's param carried, so every request sent here
        // uses the fragment's current word.
        param.searchWord = searchWord
        presenter.expertServiceSearch(param)
    }

    // Replaces the list content, then turns swipe-to-load back on and marks loading finished so
    // that a further scroll can trigger onLoad again.
    override fun expertServiceSearchResponse(list: MutableList<ExpertServiceItemBean>, type: Int) {
        dismissProgressDialog()
        swipe_refresh_layout.isRefreshing = false
        hideErrorPage()//正常了隐藏错误页
        mExpertSearchAdapter!!.updataItems(list, type)
        mLoadMoreHelper!!.setSwipeToLoadEnabled(true)
        mLoadMoreHelper!!.setLoadMoreFinish()
        mAdapterWrapper!!.notifyDataSetChanged()
    }

    override fun expertServiceSearchFail() {
        dismissProgressDialog()
        swipe_refresh_layout.isRefreshing = false
        // Turns refresh back on, since onLoad turns it off while a page is loading.
        swipe_refresh_layout.isEnabled = true
        showErrorPage(NO_MORE_DATA)
    }

    // Appends the next page to the items already in the adapter instead of replacing them.
    override fun loadMoreResponse(list: MutableList<ExpertServiceItemBean>) {
        swipe_refresh_layout.isRefreshing = false
        swipe_refresh_layout.isEnabled = true
        hideErrorPage()//正常了隐藏错误页
        mExpertSearchAdapter!!.addItems(list)
        mAdapterWrapper!!.notifyDataSetChanged()
        // Treats 10 as the page size: 7 items gives setNoMoreData and stops further loading, 10
        // gives setLoadMoreFinish so that another onLoad can fire. An empty list is already
        // covered by size < 10.
        if (list.isEmpty() || list.size < 10) {
            mLoadMoreHelper!!.setNoMoreData()//无数据了
        } else {
            mLoadMoreHelper!!.setLoadMoreFinish()//还有更多数据
        }

    }

    // Hides the list and shows v_error; any code other than 1 or 2 shows the error view without
    // changing its image or text.
    private fun showErrorPage(statu : Int){
        rv_list.visibility = View.GONE
        v_error.visibility = View.VISIBLE
        when(statu){
            NO_NET -> {
                //网络异常
                v_error.findViewById<ImageView>(R.id.iv_network).setImageResource(R.drawable.no_net)
                (v_error.findViewById<TextView>(com.netease.nim.uikit.R.id.tv_title)).text = resources.getString(R.string.no_network)
            }
            NO_MORE_DATA -> {
                //无列表数据
                v_error.findViewById<ImageView>(R.id.iv_network).setImageResource(R.mipmap.ydlcommon_blank)
                (v_error.findViewById<TextView>(com.netease.nim.uikit.R.id.tv_title)).text = resources.getString(R.string.expertservice_no_more_data)
            }
        }
    }

    // The next onLoad increments from the value set here.
    override fun setPage(page: Int) {
        this.page = page
    }

    private fun hideErrorPage(){
        rv_list.visibility = View.VISIBLE
        v_error.visibility = View.GONE
    }

    override fun onLoad() {
        // The page is advanced before the request goes out, so it stays advanced after a failed
        // load unless setPage resets it. Refresh is turned off so the two kinds of request don't
        // overlap.
        page++
        swipe_refresh_layout.isEnabled = false
        presenter.expertServiceSearchLoadMore(ExpertServiceSearchUtils.createParam(page, allFilterBean!!, searchWord))
    }

    override fun onRefresh() {
        // Calls the presenter directly, skipping expertServiceSearch, so no progress dialog is
        // shown; the word still reaches the request through createParam.
        swipe_refresh_layout.isRefreshing = true
        page = 1
        presenter.expertServiceSearch(ExpertServiceSearchUtils.createParam(page,allFilterBean!!,searchWord))
    }

    override fun onClick(v: View?) {
        // Each tab opens its own popup anchored at v_line_top with viewDim, passing the cached
        // header and the shared filter state; a click before initView has run is ignored.
        if (v == tvTheme) {
            if (expertServiceEvent == null) return
            expertServiceEvent!!.showThemePopupWindow(v_line_top, viewDim, tvTheme, headBeanCache, allFilterBean!!)
        } else if (v == tvArea) {
            if (expertServiceEvent == null) return
            expertServiceEvent!!.showAreaPopupWindow(v_line_top, viewDim, tvArea, headBeanCache, allFilterBean!!)
        } else if (v == tvSort) {
            if (expertServiceEvent == null) return
            expertServiceEvent!!.showSortPopupWindow(v_line_top, viewDim, tvSort, headBeanCache, allFilterBean!!)
        } else if (v == tvFilter) {
            if (expertServiceEvent == null) return
            expertServiceEvent!!.showFilterPopupWindow(v_line_top, viewDim, tvFilter, headBeanCache, allFilterBean!!)
        }

    }

    // msg is ignored; any error shows the no-data page.
    override fun showError(msg: String?) {
        dismissProgressDialog()
        swipe_refresh_layout.isRefreshing = false
        showErrorPage(2)
    }

    // Shows the no-network page; the list stays hidden until a later successful response calls
    // hideErrorPage.
    override fun noNetWork() {
        showErrorPage(1)
    }
}
