/*
 * Displays a paged list of tests with pull-to-refresh and load-more, fed by the presenter through
 * the View callbacks newHomeResponse, loadMoreResponse, newHomeRequestFail and showError(msg). At
 * startup the last first-page reply, stored as JSON under "testHomeData" in SharedPreferences, is
 * read in the background and shown before the network request answers. Each first-page response
 * overwrites that cache. Refresh and load-more disable each other while a request runs. A header
 * background fades in as the list scrolls.
 */
package com.jalvitra.welreno_atk8.test.home

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.test.home.adapter.AdapterWrapper
import com.jalvitra.welreno_atk8.test.home.adapter.TestHomeAdapter
import com.jalvitra.welreno_atk8.test.home.bean.TestHomeDataBean
import com.jalvitra.welreno_atk8.test.home.contract.ITestHomeContract
import com.jalvitra.welreno_atk8.test.home.presenter.TestHomePresenterImpl
import com.jalvitra.welreno_atk8.test.utils.TestHomeUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welreno.tests.home.event.ITestHomeEvent
import com.welreno.tests.home.event.TestHomeEventImpl
import com.welreno.tests.home.utils.YDLAsyncUtils
import com.welreno.tests.home.widget.SwipeToLoadHelper
import com.welreno.ydlcommon.mvp.MVPActivity
import com.welreno.ydlcommon.utils.SharedPreferencesEditor
import com.welreno.ydlcommon.utils.tools.RxImageTool
import com.welreno.ydlcommon.utils.tools.ToastUtil
import kotlinx.android.synthetic.main.testhome_activity.*

/*
 * testhome 页面 activity
 */
@Route(path = "/ceshi/home")
class TestHomeActivity : MVPActivity<ITestHomeContract.Presenter>(), ITestHomeContract.View,
        SwipeToLoadHelper.LoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    override fun createPresenter(): ITestHomeContract.Presenter {
        return TestHomePresenterImpl(this)
    }

    override fun layoutResId(): Int = R.layout.testhome_activity

    private var testHomeEvent: ITestHomeEvent? = null
    // Reset to 1 by newHomeRequest before any load-more can run, so the first onLoad after a
    // refresh asks for page 2.
    private var page = 2
    private val EACH_PAGE_SIZE = 20
    private var mLoadMoreHelper: SwipeToLoadHelper? = null
    private var mLayoutManager: RecyclerView.LayoutManager? = null
    private var mTestHomeAdapter: TestHomeAdapter? = null
    private var mAdapterWrapper: AdapterWrapper? = null

    // Holds 150dp in pixels and is the divisor in setAlpha, so it must be set before the first
    // setAlpha call.
    private var dp150: Int? = 0

    override fun initDataAndEvent() {
        // Must come before setAlpha(0) below, which divides by this value.
        dp150 = RxImageTool.dip2px(150f)
        setAlpha(0)
        // Must precede initAdapter, whose adapter constructor dereferences testHomeEvent with !!.
        testHomeEvent = TestHomeEventImpl(this)
        initAdapter()
        // Runs asynchronously, so cached rows may appear before or after the network reply from
        // the next line.
        loadLocalData()
        newHomeRequest()
        // swallow clicks on the no-network placeholder
        ll_nonetwork.setOnClickListener { }
        img_back.setOnClickListener { finish() }
        recyclerview.addOnScrollListener(object :RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                setAlpha(getScollYDistance())
            }
        })
    }

    // Negative offsets are raised to 0, so the header starts transparent; for example, with dp150
    // = 450 px and y = 225, alpha becomes 0.5.
    private fun setAlpha(y: Int){
        var ydis = Math.max(y, 0)
        var ratio : Float = ydis/dp150!!.toFloat()
        v_bg.alpha = ratio
    }

    // Estimates the offset by assuming every row has the height of the first visible one; for
    // example, position 3, height 200 and top -50 give 3*200 - (-50) = 650.
    fun getScollYDistance(): Int {
        val layoutManager = recyclerview.layoutManager as LinearLayoutManager
        val position = layoutManager.findFirstVisibleItemPosition()
        val firstVisiableChildView = layoutManager.findViewByPosition(position)
        val itemHeight = firstVisiableChildView.getHeight()
        return position * itemHeight - firstVisiableChildView.getTop()
    }

    private fun initAdapter(){
        swipe_refresh_layout.setOnRefreshListener(this)
        swipe_refresh_layout.setColorSchemeColors(ContextCompat.getColor(this, R.color.haoshi_main_theme_color))
        mLayoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        recyclerview.layoutManager = mLayoutManager

        if (mTestHomeAdapter == null) {
            mTestHomeAdapter = TestHomeAdapter(this@TestHomeActivity, ArrayList(), testHomeEvent!!, this@TestHomeActivity)
        }
        if (mAdapterWrapper == null) {
            mAdapterWrapper = AdapterWrapper(mTestHomeAdapter!!)
        }
        // The helper drives load-more on the wrapper, which also serves as the RecyclerView
        // adapter, and reports back through onLoad.
        mLoadMoreHelper = SwipeToLoadHelper(recyclerview, mAdapterWrapper!!)
        mLoadMoreHelper!!.setLoadMoreListener(this)

        recyclerview.adapter = mAdapterWrapper
    }

    @SuppressLint("MissingSuperCall")
    override fun onResume() {
        super.onResume()
        if (mTestHomeAdapter != null) {
            // Banner auto-scrolling runs only between onResume and onStop.
            mTestHomeAdapter!!.starBanner()
        }
    }

    override fun onStop() {
        super.onStop()
        if (mTestHomeAdapter != null) {
            mTestHomeAdapter!!.stopBanner()
        }
    }


    private fun loadLocalData() {
        // The preference read runs in doAsyncAction, and the parse and display run in asyncResult.
        YDLAsyncUtils.asyncAsResult(object : YDLAsyncUtils.AsyncObjecyerResult {
            override fun doAsyncAction(): Any {
                val cachJsonString = SharedPreferencesEditor.getString("testHomeData")
                return cachJsonString
            }

            override fun asyncResult(obj: Any?) {
                // Only a non-empty parsed list is shown, so a missing or empty cache leaves the
                // list untouched for the network reply.
                if (obj is String) {
                    val gson = Gson()
                    var oldDataList: List<TestHomeDataBean>? = gson.fromJson(obj, object : TypeToken<List<TestHomeDataBean>>() {}.type)
                    if (oldDataList != null && !oldDataList.isEmpty()) {
                        newHomeResponse(oldDataList)
                    }
                }
            }
        })
    }

    override fun newHomeRequest() {
        page = 1
        presenter.newHomeRequest()
    }

    override fun newHomeResponse(datalist: List<TestHomeDataBean>) {
        // The raw list, before resetData, is cached, so replayed cache data is written back as
        // well.
        YDLAsyncUtils.async(object : YDLAsyncUtils.AsyncObjecyer {
            override fun doAsyncAction() {
                val gson = Gson()
                val json = gson.toJson(datalist)
                SharedPreferencesEditor.putString("testHomeData", json)
            }
        })
        hideError()
        recyclerview.setVisibility(View.VISIBLE)
        val newDataList = TestHomeUtils.resetData(datalist)
        mTestHomeAdapter!!.updataItems(newDataList)

        swipe_refresh_layout.setRefreshing(false)
        // Re-enables load-more, which onRefresh turned off while the refresh was pending.
        mLoadMoreHelper!!.setSwipeToLoadEnabled(true)
        mAdapterWrapper!!.notifyDataSetChanged()
    }

    override fun newHomeRequestFail() {
        swipe_refresh_layout.setRefreshing(false)
        showError()
    }

    private fun showError() {
        // The no-network placeholder replaces the list only when nothing is shown yet, so earlier
        // content stays visible after a failed refresh.
        if (mTestHomeAdapter == null || mTestHomeAdapter!!.getList() == null || mTestHomeAdapter!!.getList().isEmpty()) {
            recyclerview.setVisibility(View.GONE)
            ll_nonetwork.setVisibility(View.VISIBLE)
        }
    }

    private fun hideError() {
        ll_nonetwork.setVisibility(View.GONE)
        recyclerview.setVisibility(View.VISIBLE)
    }


    override fun loadMoreResponse(datalist: List<TestHomeDataBean>) {
        val newDataList = TestHomeUtils.resetData(datalist)
        mTestHomeAdapter!!.addItems(newDataList)
        // Re-enables pull-to-refresh, which onLoad turned off while the page was loading.
        swipe_refresh_layout.setEnabled(true)
        // More pages are expected only when the reply has at least EACH_PAGE_SIZE (20) tests
        // (counted after resetData splits each section into one item per test). A shorter reply
        // ends paging.
        if (!newDataList.isEmpty() && newDataList.size >= EACH_PAGE_SIZE) {
            mLoadMoreHelper!!.setLoadMoreFinish()
            mAdapterWrapper!!.notifyDataSetChanged()
        } else {
            mLoadMoreHelper!!.setNoMoreData()
        }

    }


    // Load-more stays off until newHomeResponse turns it back on, so both requests never run
    // together.
    override fun onRefresh() {
        mTestHomeAdapter!!.setBannerRefresh()
        newHomeRequest()
        mLoadMoreHelper!!.setSwipeToLoadEnabled(false)
    }

    // The page field is advanced first, and the local copy passes that value on; for example,
    // after a refresh (page 1) this requests page 2.
    override fun onLoad() {
        page = page + 1
        val page = page
        swipe_refresh_layout.setEnabled(false)
        presenter.onLoadMore(page)
    }


    override fun selectAll() {
        testHomeEvent!!.selectAll()
    }

    // Only stops the refresh spinner and shows the message as a short toast.
    override fun showError(msg: String?) {
        swipe_refresh_layout.setRefreshing(false)
        ToastUtil.showShortToast(this, msg)
    }

    @SuppressLint("MissingSuperCall")
    override fun onDestroy() {
        super.onDestroy()
        if (mTestHomeAdapter != null) {
            mTestHomeAdapter!!.onDestory()
        }
    }

    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK lets the activity be started from a context that is not an
         * Activity.
         */
        fun start(context: Context) {
            var intent = Intent(context, TestHomeActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

}
