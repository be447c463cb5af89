/*
 * A list footer that shows a loading, finished or error state by switching a progress bar and a
 * text label taken from an inflated layout. The two setters store text that onLoading and onFinish
 * show later, and they also show it at once without touching visibility.
 */
package com.jalvitra.welreno.common.view

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.welreno.ydlcommon.R

class FootViewLoadMore(context: Context) : RelativeLayout(context) {
    private var circle_progress: ProgressBar? = null
    private var tv_content: TextView? = null
    private var loadingStr: String = "加载中..."
    private var loadFinishStr: String = "没有更多了"
    private var loadErrorStr: String = "加载错误，请重试"

    /**
     * Inflating must come before initView, because findViewById only finds the inflated children.
     */
    init {
        View.inflate(context, R.layout.view_footview_loadmore, this)
        initView()
    }

    private fun initView() {
        circle_progress = findViewById(R.id.circle_progress) as ProgressBar
        tv_content = findViewById(R.id.tv_content) as TextView
    }

    /**
     * The progress bar's visibility is left as it is, so a spinner that is already showing stays.
     */
    fun setLoadingText(str: String) {
        loadingStr = str
        tv_content?.text = str
    }

    fun setLoadFinished(str: String) {
        loadFinishStr = str
        tv_content?.text = str
    }

    /**
     * No setter changes the error text, so it is always the default string.
     */
    fun onError() {
        circle_progress?.visibility = View.GONE
        tv_content?.visibility = View.VISIBLE
        tv_content?.text = loadErrorStr
    }

    fun onLoading() {
        circle_progress?.visibility = View.VISIBLE
        tv_content?.visibility = View.VISIBLE
        tv_content?.text = loadingStr
    }

    fun onFinish() {
        circle_progress?.visibility = View.GONE
        tv_content?.visibility = View.VISIBLE
        tv_content?.text = loadFinishStr
    }
}
