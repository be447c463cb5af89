/*
 * Shows a paged list of tests for one category in a RecyclerView, loading each page through a
 * Retrofit and RxJava request and appending it to one shared list. initDataAndEvent reads the
 * category from the arguments, wires the adapter, the layout manager and an endless-scroll
 * listener, then starts the first request. onTestListFetched handles each response: on page 1 it
 * resets the list, share data, list type and scroll state, and on every response it advances
 * currentPage. An unfinished request is disposed in onStop and sent again in onStart, and clicks
 * open a detail or result screen depending on listType.
 */
package com.jalvitra.welreno_atk8.test.list.view

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.list.model.TestListCommand
import com.jalvitra.welreno_atk8.list.model.bean.Test
import com.jalvitra.welreno_atk8.list.model.bean.TestListData
import com.jalvitra.welreno_atk8.router.TestsIn
import com.jalvitra.welreno_atk8.test.TestRetrofitApi
import com.jalvitra.welreno_atk8.test.base.MyBaseAdapter
import com.jalvitra.welreno_atk8.test.detail.TestDetailActivity
import com.jalvitra.welreno_atk8.test.list.view.adapter.TestListRecyclerAdapter
import com.jalvitra.welreno_atk8.test.result.TestResultActivity
import com.welreno.ydlcommon.base.BaseFragment
import com.welreno.ydlcommon.data.ShareData
import com.welreno.ydlcommon.http.RxUtils
import com.welreno.ydlcommon.http.ThrowableConsumer
import com.welreno.ydlcommon.http.YdlRetrofitUtils
import com.welreno.ydlcommon.listener.EndlessRecyclerViewScrollListener
import com.welreno.ydlcommon.router.YdlCommonOut
import com.welreno.ydlcommon.tool.BuryPointUtils
import com.welreno.ydlcommon.utils.tools.LogUtil
import com.welreno.ydlcommon.utils.tools.ToastUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class TestListFragment : BaseFragment(), MyBaseAdapter.OnItemClickListener<Test> {
    /**
     * Records a "testClick" point, with empty strings standing in for a null name or category. It
     * then routes by the listType from the latest page-1 response: 1 opens the detail screen by
     * test id, and 2 opens the result screen by testResultId. A null view or item shows a
     * wrong-args toast instead.
     */
    override fun onItemClickListener(v: View?, position: Int, data: Test?) {
        BuryPointUtils.getInstance().createMap().put("test_id", data?.id.toString()).put("test_title", data?.name
                ?: "").put("test_type", categoryName ?: "").burryPoint("testClick")
        if (v != null && data != null) when (listType) {
            1 -> TestDetailActivity.start(activity, data.id)
            2 -> TestResultActivity.start(activity, data.testResultId)
            else -> LogUtil.d("参数异常")
        } else ToastUtil.toastShort(getString(R.string.wrong_args))
    }

    private var category: String? = null
    private var categoryName: String? = null
    private lateinit var adapter: TestListRecyclerAdapter
    private var disposable: Disposable? = null
    private lateinit var onScrollListener: EndlessRecyclerViewScrollListener
    private var share: ShareData? = null
    /**
     * Next page to request. It starts at 1 and rises after each response, so it also counts a page
     * that came back empty.
     */
    private var currentPage = 1
    /**
     * Set only when onStop disposes an unfinished request, so that onStart retries the same page.
     */
    private var requestCancelledOnStop = false

    companion object {
        private var ARG_CATEGORY: String = "category"
        private var ARG_NAME: String = "category_name"

        /**
         * Puts both values in the arguments Bundle, which initDataAndEvent reads back; either
         * value may be null.
         */
        fun newInstance(category: String?, categoryName: String?) = TestListFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_CATEGORY, category)
                putString(ARG_NAME, categoryName)
            }
        }
    }

    override fun layoutResId(): Int = R.layout.fragment_test_list

    override fun initDataAndEvent() {
        //获取参数
        arguments?.let {
            category = arguments?.getString(ARG_CATEGORY)
            categoryName = arguments?.getString(ARG_NAME)
        }
        // The adapter is given testList, which onTestListFetched clears and appends to before each
        // notifyDataSetChanged.
        adapter = TestListRecyclerAdapter(this@TestListFragment.activity, testList)
        adapter.onItemClickListener = this@TestListFragment
        view!!.findViewById<RecyclerView>(R.id.rvTestList).adapter = adapter
        //设置RecycleView
        val layoutManager = LinearLayoutManager(this@TestListFragment.context, LinearLayoutManager.VERTICAL, false)
        this@TestListFragment.view!!.findViewById<RecyclerView>(R.id.rvTestList).layoutManager = layoutManager
        //设置滚动监听分页加载
        onScrollListener = object : EndlessRecyclerViewScrollListener(layoutManager) {
            // Requests currentPage and ignores the listener's page argument, so paging follows the
            // fragment's counter.
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
                fetchTestList(category, currentPage)
            }
        }
        this@TestListFragment.view!!.findViewById<RecyclerView>(R.id.rvTestList).addOnScrollListener(onScrollListener)
        initData()
    }

    override fun initDataAndEventLazy() {
    }

    /**
     * The parameter shadows the field and is passed to onTestListFetched, which uses it to tell a
     * first page. Each call overwrites disposable, so onStop and onDestroy can only dispose the
     * latest request.
     */
    fun fetchTestList(type: String?, currentPage: Int) {
        val cmd = TestListCommand()
        cmd.tab = type
        cmd.page = currentPage
        disposable = TestRetrofitApi.instance.fetchTestList(YdlRetrofitUtils.getMaps(cmd))
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.resultData())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate {
                    dismissLoading()
                }
                .subscribe({
                    onTestListFetched(it, currentPage)
                }, object : ThrowableConsumer() {
                    // The overlay is hidden here on failure and also in doAfterTerminate.
                    override fun accept(msg: String) {
                        dismissLoading()
                        YdlCommonOut.showToast(msg)
                    }
                })
    }

    private fun dismissLoading() {
        view!!.findViewById<FrameLayout>(R.id.flLoading).visibility = View.GONE
    }

    private val testList = mutableListOf<Test>()
    //1=理测，2=测试结果
    private var listType: Int = 1
    /**
     * Example: page 1 returns 10 tests, so the list is cleared, 10 items are added and currentPage
     * becomes 2. If page 3 then returns an empty list, hasMore becomes false and currentPage still
     * rises, to 4.
     */
    private fun onTestListFetched(testListData: TestListData, page: Int) {
        val newTestList: List<Test>? = testListData.testList
        if (page == 1) {
            share = testListData.share
            listType = testListData.listType
            onScrollListener.resetState()
            testList.clear()
            // The empty-state view appears only when page 1 returns a non-null empty list and
            // listType is 2; a null list hides it.
            if (testListData.testList != null && testListData.testList?.size == 0 && listType == 2) {
                view!!.findViewById<LinearLayout>(R.id.llNoTest).visibility = View.VISIBLE
            } else {
                view!!.findViewById<LinearLayout>(R.id.llNoTest).visibility = View.GONE
            }
        }
        if (newTestList != null && newTestList.isNotEmpty()) {
            testList.addAll(newTestList)
            adapter.notifyDataSetChanged()
        } else {
            adapter.hasMore = false
            adapter.notifyDataSetChanged()
        }
        this.currentPage += 1
    }

    private fun initData() {
        // The "my" category needs a login. Without one, the empty-state view is shown and no
        // request is made.
        if (category == "my") {
            if (TestsIn.isLogin()) {
                fetchTestList(category, currentPage)
            } else {
                view!!.findViewById<LinearLayout>(R.id.llNoTest).visibility = View.VISIBLE
            }
        } else {
            fetchTestList(category, currentPage)
        }
    }

    override fun onStop() {
        super.onStop()
        // Only an unfinished request is disposed and flagged. Because no response arrived,
        // currentPage is unchanged and onStart asks for the same page again.
        if (disposable != null && !disposable!!.isDisposed) {
            requestCancelledOnStop = true
            disposable?.dispose()
        }
    }

    override fun onStart() {
        super.onStart()
        if (requestCancelledOnStop) {
            requestCancelledOnStop = false
            fetchTestList(category, currentPage)
        }
    }

    /**
     * Disposes any unfinished request without setting the retry flag, since no onStart follows.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (disposable != null && !disposable!!.isDisposed) {
            disposable?.dispose()
        }
    }
}
