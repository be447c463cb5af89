/*
 * Runs the expert search screen: a search bar, a flex layout of hot keywords, and a search
 * fragment container that replaces the keyword area once a search runs. Keywords are first read
 * from a JSON cache in SharedPreferences and shown, then fetched from the server on an IO thread.
 * On success the list is replaced, redrawn and written back to the cache. Tapping a keyword copies
 * it into the search bar, and edits and submitted text are passed on to the fragment.
 */
package com.jalvitra.welreno_atk8.ui.search.expertservice

import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.retrofit.exception.CoustomThrowableAction
import com.jalvitra.welreno_atk8.tool.SharedPreferencesEditor
import com.jalvitra.welreno_atk8.ui.search.expertservice.bean.ExpertServiceKeyWordBean
import com.jalvitra.welreno_atk8.ui.search.expertservice.http.ExpertServiceHttpImpl
import com.example.base_module.widget.CommonSearchBar
import com.example.base_module.widget.CustomFlexLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.netease.nim.uikit.ToastUtil
import com.welreno.ydlcommon.base.BaseActivity
import com.welreno.ydlcommon.data.YDLBaseAPIResponse

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

@Route(path = "/expert/search")
class ExpertServiceSearchActivity : BaseActivity(), CustomFlexLayout.OnFlexClickListener, CommonSearchBar.CommonSearchBarListener {


    /**
     * Feeds the flex layout, and the indexes that onClickBack receives point into it. listGetCache
     * reassigns it, and the network result clears and refills it.
     */
    private var list: ArrayList<String> = ArrayList()

    /**
     * Kept so that onDestroy can dispose of the keyword request if it is still running.
     */
    private var keyWordDisposable: Disposable? = null

    override fun onDestroy() {
        keyWordDisposable?.dispose()
        super.onDestroy()
    }

    override fun onBack() {
        finish()
    }

    override fun onEditChanged(text: String) {
        val fragment: ExpertServiceSearchFragment = supportFragmentManager.findFragmentById(R.id.search_fragment) as ExpertServiceSearchFragment
        fragment.updateEditSearchWord(text)
    }

    override fun onSearch(text: String) {
        // Empty text only shows a short toast. Non-empty text starts the search in the fragment
        // and swaps the keyword area for the results container.
        if (text.isNotEmpty()) {
            val fragment: ExpertServiceSearchFragment = supportFragmentManager.findFragmentById(R.id.search_fragment) as ExpertServiceSearchFragment
            fragment.initSearch(text)
            showFragment()
        } else {
            ToastUtil.toastShort(this, "搜索内容不能为空")
        }

    }

    private fun showFragment() {
        findViewById<FrameLayout>(R.id.search_fragment_layout).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.common_search_flex_global_layout).visibility = View.GONE
    }

     /**
      * Reverses showFragment and brings the keyword area back.
      */
     fun hideFragment() {
        findViewById<FrameLayout>(R.id.search_fragment_layout).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.common_search_flex_global_layout).visibility = View.VISIBLE
    }

    override fun onClickBack(index: Int) {
        findViewById<CommonSearchBar>(R.id.common_search_bar).setEditText(list[index])
    }

    override fun layoutResId(): Int = R.layout.activity_expert_service_search

    /**
     * The cache is read and shown before the request starts, so cached keywords appear at once and
     * the response later overwrites them.
     */
    override fun initDataAndEvent() {
        findViewById<CommonSearchBar>(R.id.common_search_bar).setListener(this)
        listGetCache()
        listSet()
        initKeyWordList()
    }

    private fun initKeyWordList() {
        keyWordDisposable = ExpertServiceHttpImpl
            .instance
            .expertServiceKeyWordSearch()
            .map { request -> request }
            .filter { t -> t != null }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: YDLBaseAPIResponse<List<ExpertServiceKeyWordBean>> ->
                list.clear()
                // Keeps the server's keyword order, then redraws the flex layout and caches the
                // new list.
                response.data.forEachIndexed { _, it -> run { list.add(it.keyword) } }
                listSet()
                listPutCache()
            }, object : CoustomThrowableAction() {
                // Errors are ignored, so the cached keywords stay on screen.
                override fun call(msg: String) {
                }
            })
    }

    fun listPutCache() {
        // Stored as a JSON array of strings under the same key that listGetCache reads.
        SharedPreferencesEditor.putString("hotSearchList", Gson().toJson(list))
    }

    fun listGetCache() {
        var cacheList: String? = SharedPreferencesEditor.getString("hotSearchList")
        // A missing or empty entry falls back to an empty JSON array, so fromJson parses an array
        // instead of getting no text.
        if (cacheList.isNullOrEmpty()) {
            cacheList = "[]"
        }
        list = Gson().fromJson(cacheList, object : TypeToken<ArrayList<String>>() {}.type)
    }

    fun listSet() {
        // This also re-registers the search bar listener that initDataAndEvent already set, so
        // each call rebinds both views to the current list.
        findViewById<CommonSearchBar>(R.id.common_search_bar).setListener(this)
        findViewById<CustomFlexLayout>(R.id.common_search_flex_layout).let {
            it.setListener(this)
            it.setList(list)
        }
    }
}
