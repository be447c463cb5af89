/*
 * Shows one category of listeners as a paged list with pull-to-refresh and load-more. The category
 * comes from either a ListenListTypes or a preloaded ListenListBean passed in the arguments.
 * initDataAndEvent reads the argument, builds the item event callback, wires the RecyclerView
 * (adapter inside HaoShiAdapterWrapper, driven by HaoShiSwipeToLoadHelper), then shows the bean or
 * asks the presenter for the first page. The presenter answers through the View methods, which
 * stop the spinner and switch between the list and the error view. The swipe layout's enabled flag
 * doubles as the marker that a load-more is in flight.
 */
package com.jalvitra.welreno_atk8.ui.listen.listenlist.listenlistitem

import android.content.Context
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.ui.listen.listenlist.bean.ListenListBean
import com.jalvitra.welreno_atk8.ui.listen.listenlist.bean.ListenListItemBean
import com.jalvitra.welreno_atk8.ui.listen.listenlist.bean.ListenListTypes
import com.jalvitra.welreno_atk8.ui.listen.listenlist.http.ListenListParam
import com.jalvitra.welreno_atk8.ui.listen.listenlist.listenlistitem.adapter.ListenListItemAdapter
import com.jalvitra.welreno_atk8.ui.listen.listenlist.listenlistitem.contract.IListenListItemContract
import com.jalvitra.welreno_atk8.ui.listen.listenlist.listenlistitem.event.IListenListItemEvent
import com.jalvitra.welreno_atk8.ui.listen.listenlist.listenlistitem.event.ListenListItemEventImpl
import com.jalvitra.welreno_atk8.ui.listen.listenlist.listenlistitem.presenter.ListenListItemPresenterImpl
import com.welreno.ydlcommon.mvp.MVPFragment
import com.welreno.ydlcommon.view.swapelayout.HaoShiAdapterWrapper
import com.welreno.ydlcommon.view.swapelayout.HaoShiSwipeToLoadHelper

class ListenListItemFragment : MVPFragment<IListenListItemContract.Presenter>(), IListenListItemContract.View, HaoShiSwipeToLoadHelper.LoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    companion object {
        /**
         * Both factories store their value under the same key, and getParam tells them apart by
         * runtime type.
         */
        fun newInstance(types : ListenListTypes): ListenListItemFragment {
            val fragment = ListenListItemFragment();
            val args = Bundle();
            args.putSerializable("listItemFragmentType", types);
            fragment.arguments = args;
            return fragment;
        }
        /**
         * With a null bean neither field gets set, so listenListRequest and loadMoreRequest send
         * nothing.
         */
        fun newInstance(firstBean : ListenListBean?) : ListenListItemFragment{
            val fragment = ListenListItemFragment();
            val args = Bundle();
            args.putSerializable("listItemFragmentType", firstBean);
            fragment.arguments = args;
            return fragment;
        }
        /**
         * Codes passed to showErrorPage to choose the error image and text.
         */
        private const val NO_NET = 1;
        private const val NO_MORE_DATA = 2;
    }

    /**
     * At most one of types and listBean is set, because getParam assigns only the one whose type
     * matches the argument.
     */
    private var types : ListenListTypes? = null;
    private var listBean : ListenListBean? = null;
    /**
     * Page number sent to the server, starting at 1; onRefresh resets it, onLoad raises it and
     * showError rolls a failed load-more back.
     */
    private var page = 1;
    private var mLoadMoreHelper: HaoShiSwipeToLoadHelper? = null;
    private var mLayoutManager: RecyclerView.LayoutManager? = null;
    private var mAdapterWrapper: HaoShiAdapterWrapper? = null;
    private var mListenListItemAdapter: ListenListItemAdapter?=null;
    /**
     * getParam must run first so the load below knows its source, and listenListItemEvent must
     * exist before initView because the adapter is built with it.
     */
    override fun initDataAndEvent() {
        getParam();
        listenListItemEvent = ListenListItemEventImpl(context, object : ListenListItemEventImpl.ISelectVoiceIndexCallBack{
            override fun callback(index: Int) {
                resetPlayIndex(index);
            }
        });
        initView();
        // A preloaded bean is shown without a network call; page stays 1, so the first load-more
        // asks for page 2.
        if(listBean != null)
            listenListResponse(listBean!!);
        else
            listenListRequest();
    }

    private fun getParam() {
        // The serializable is read once for each check; a value of any other type leaves both
        // fields null.
        if(arguments.getSerializable("listItemFragmentType") != null){
            if(arguments.getSerializable("listItemFragmentType") is ListenListTypes){
                types = arguments.getSerializable("listItemFragmentType") as ListenListTypes;
            }
            else if(arguments.getSerializable("listItemFragmentType") is ListenListBean){
                listBean = arguments.getSerializable("listItemFragmentType") as ListenListBean;
            }
        }
    }

    override fun initDataAndEventLazy() {

    }

    /**
     * 初始化View
     */
    private fun initView() {
        //下拉刷新
        view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setProgressViewOffset(false, 0, 52);
        // The spinner starts on and is cleared by whichever response or error callback arrives
        // first.
        view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = true;
        view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener(this);
        view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setColorSchemeResources(R.color.haoshi_main_theme_color);
        //初始化rec
        mLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        view.findViewById<RecyclerView>(R.id.rv_list).layoutManager = mLayoutManager;
        // The adapter and wrapper are kept if initView runs again, while the load-more helper is
        // rebuilt for the current RecyclerView.
        if(mListenListItemAdapter == null)
            mListenListItemAdapter =
                    ListenListItemAdapter(context, listenListItemEvent!!);
        if(mAdapterWrapper == null)
            mAdapterWrapper = HaoShiAdapterWrapper(mListenListItemAdapter!!);
        mLoadMoreHelper = HaoShiSwipeToLoadHelper(view.findViewById<RecyclerView>(R.id.rv_list), mAdapterWrapper!!);
        mLoadMoreHelper!!.setLoadMoreListener(this);
        view.findViewById<RecyclerView>(R.id.rv_list).adapter = mAdapterWrapper;
    }
    override fun getViewContext(): Context {
        return context;
    }

    override fun createPresenter(): IListenListItemContract.Presenter {
        return ListenListItemPresenterImpl(this);
    }

    override fun layoutResId(): Int {
        return R.layout.listen_list_item_fragment;
    }

    /**
     * The category value comes from the bean's first type entry when a bean was given, otherwise
     * from types; a bean with a null or empty types list sends nothing.
     */
    override fun listenListRequest() {
        if(listBean != null){
            if(listBean!!.types != null && !listBean!!.types.isEmpty()){
                presenter.listenListRequest(
                    ListenListParam(page.toString(), listBean!!.types[0].type_val.toString()));
            }
        }
        else if (types != null) {
            presenter.listenListRequest(
                ListenListParam(page.toString(), types!!.type_val.toString()));
        }
    }
    /**
     * Same category choice as listenListRequest, but routed to presenter.loadMore with the page
     * already raised by onLoad.
     */
    override fun loadMoreRequest() {
        if(listBean != null){
            if(listBean!!.types != null && !listBean!!.types.isEmpty()){
                presenter.loadMore(
                    ListenListParam(page.toString(), listBean!!.types[0].type_val.toString()));
            }
        }
        else if (types != null) {
            presenter.loadMore(
                ListenListParam(page.toString(), types!!.type_val.toString()));
        }
    }

    /**
     * Replaces the whole list, which suits both the first load and a refresh, then re-enables
     * load-more in case an earlier page set no-more-data.
     */
    override fun listenListResponse(listBean: ListenListBean) {
        view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false;
        hideErrorPage();
        // A null list is shown as an empty one.
        mListenListItemAdapter!!.updataItems(listBean.listeners ?: emptyList());
        mLoadMoreHelper!!.setSwipeToLoadEnabled(true);
        mAdapterWrapper!!.notifyDataSetChanged();
    }

    /**
     * Re-enabling the swipe layout here ends the in-flight marker set by onLoad.
     */
    override fun loadMoreResponse(listBean : ListenListBean) {
        view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false;
        view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isEnabled = true;
        hideErrorPage();
        // A null list stops load-more without touching the adapter or notifying the wrapper.
        if(listBean.listeners == null){
            mLoadMoreHelper!!.setNoMoreData();
        }
        else {
            mListenListItemAdapter!!.addItems(listBean.listeners);
            // A page under 10 rows is taken as the last one: 7 rows sets no-more-data, while 10
            // rows lets the next scroll call onLoad again.
            if (listBean.listeners.size < 10) {
                mLoadMoreHelper!!.setNoMoreData();
            } else {
                mLoadMoreHelper!!.setLoadMoreFinish();
            }
            mAdapterWrapper!!.notifyDataSetChanged();
        }
    }

    /**
     * The empty-state page is shown even if earlier pages are loaded, because the list is hidden
     * whatever its contents.
     */
    override fun listenListRequestFail() {
        view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false;
        view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isEnabled = true;
        showErrorPage(NO_MORE_DATA);
    }

    /**
     * 切换选中项的播放状态，其余项全部取消选中
     */
    override fun resetPlayIndex(index: Int) {
        // Every entry is cast to ListenListItemBean, so the adapter must hold only that type. With
        // item 2 playing, tapping 3 clears 2 and selects 3, and tapping 2 again deselects it.
        for ((i, data) in mListenListItemAdapter!!.getList().withIndex()) {
            val item = data as ListenListItemBean;
            if (index == i) {
                item.voiceSelect = !item.voiceSelect;
                continue;
            }
            item.voiceSelect = false;
        }
        mAdapterWrapper!!.notifyDataSetChanged();
    }

    /**
     * 显示错误页面
     */
    private fun showErrorPage(statu: Int) {
        // A status other than the two codes still swaps to the error view but keeps whatever image
        // and text it showed before.
        view.findViewById<RecyclerView>(R.id.rv_list).visibility = View.GONE;
        view.findViewById<View>(R.id.v_error).visibility = View.VISIBLE;
        when(statu){
            NO_NET ->{
                view.findViewById<View>(R.id.v_error).findViewById<ImageView>(R.id.iv_network).setImageResource(R.drawable.no_net);
                view.findViewById<View>(R.id.v_error).findViewById<TextView>(com.netease.nim.uikit.R.id.tv_title).text = resources.getString(R.string.no_network);
            }
            NO_MORE_DATA ->{
                view.findViewById<View>(R.id.v_error).findViewById<ImageView>(R.id.iv_network).setImageResource(R.drawable.listen_call_gray);
                view.findViewById<View>(R.id.v_error).findViewById<TextView>(com.netease.nim.uikit.R.id.tv_title).text = resources.getString(R.string.listen_no_more_data);
            }
        }

    }
    /**
     * Built in initDataAndEvent; its callback routes item taps to resetPlayIndex.
     */
    private var listenListItemEvent : IListenListItemEvent? = null;
    private fun hideErrorPage() {
        view.findViewById<RecyclerView>(R.id.rv_list).visibility = View.VISIBLE;
        view.findViewById<View>(R.id.v_error).visibility = View.GONE;
    }
    /**
     * Disabling pull-to-refresh while the next page loads keeps a refresh from resetting page
     * mid-request, and showError reads this flag.
     */
    override fun onLoad() {
        page++;
        view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isEnabled = false;
        loadMoreRequest();
    }

    override fun onRefresh() {
        page = 1;
        listenListRequest();
    }

    override fun showError(msg: String) {
        view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false;
        // A disabled layout means a load-more failed, so the page goes back: failing on page 3
        // returns it to 2, and the next onLoad asks for 3 again.
        if(!view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isEnabled) page--;
        view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isEnabled = true;
        // Rows already loaded stay visible; the empty-state page appears only when nothing has
        // loaded.
        if(mListenListItemAdapter!!.getList().isEmpty())
            showErrorPage(NO_MORE_DATA);
    }

    /**
     * Unlike showError, this leaves the swipe layout's enabled state and page unchanged.
     */
    override fun showNoNetWork() {
        view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false;
        showErrorPage(NO_NET);
    }
}
