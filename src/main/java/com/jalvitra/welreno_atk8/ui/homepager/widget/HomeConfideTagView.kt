/*
 * Lays out a confide entry's tags as one horizontal row of small TextViews and stops adding tags
 * once the row would reach its width limit. initData rebuilds the child views only when the list
 * size differs from the cached copy, measuring each tag as its view is added. It then writes the
 * text of every tag into whichever views exist.
 */
package com.jalvitra.welreno_atk8.ui.homepager.widget

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.view.ViewGroup

import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.ui.homepager.utils.HomeUtils
import com.welreno.ydlcommon.utils.tools.RxDeviceTool
import com.welreno.ydlcommon.utils.tools.RxImageTool

/**
 * 文件描述：倾诉标签view
 */

class HomeConfideTagView : LinearLayout {
    //view的最大宽度
    private var tagViewMaxWidth: Int = RxDeviceTool.getScreenWidth(context) - RxImageTool.dip2px(159f)
    //所有view相加宽度
    private var tagViewWidth: Int = 0
    /**
     * dp19 is added to each measured text width in isMaxWidth, and dp5 is the right margin between
     * tags.
     */
    private val dp19 = RxImageTool.dip2px(19f)
    private val dp5 = RxImageTool.dip2px(5f)
    //数据缓存，用于对比是否需要更新界面
    private var mCacheList: MutableList<String>? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView()
    }


    private fun initView() {
        orientation = HORIZONTAL
    }

    /**
     * 初始化数据
     */
    fun initData(list: List<String>?) {
        // A null or empty list hides the row with INVISIBLE, which keeps its space; the cache and
        // the children are left as they were.
        if (list == null || list.isEmpty()) {
            visibility = View.INVISIBLE
            return
        }
        visibility = View.VISIBLE
        // Only the size is compared: a list of the same size keeps the old views, gets its new
        // text from bindData, and is not measured again.
        if (mCacheList == null || mCacheList!!.size != list.size) {
            //初始化标签view
            tagViewWidth = 0
            if (mCacheList == null) mCacheList = ArrayList()
            else mCacheList!!.clear()
            mCacheList!!.addAll(list)
            removeAllViews()
            //绑定文本框，若其中某一个文本框超过最大宽度，停止绑定数据
            for (i in 0..list.size - 1) {
                bindView()
                // removeAllViews emptied the row, so the view that bindView just added sits at
                // index i.
                val childAt: TextView = getChildAt(i) as TextView
                // Example: with a 200px limit and tags measuring 60px text plus 19px each, the
                // totals are 79, 158 and 237. The third total reaches the limit, so its view is
                // removed and two tags show. The tag that crosses the limit is never shown, even
                // when it is the first.
                if (isMaxWidth(childAt, list[i])) {
                    //若超过最大宽度，停止绑定数据
                    removeViewAt(i)
                    break
                }
            }
        }
        //绑定数据
        for (i in 0..list.size - 1) bindData(i, list[i])
    }


    /**
     * 绑定文本框
     */
    private fun bindView() {
        // Each tag is a 10sp grey TextView with the tag background and a 5dp right margin,
        // appended at the end of the row.
        var textView = TextView(context)
        textView.textSize = 10f
        textView.setTextColor(Color.parseColor("#999999"))
        textView.setBackgroundResource(R.drawable.home_confide_tag_bg)
        var params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.setMargins(0, 0, dp5, 0)
        textView.layoutParams = params
        addView(textView)
    }

    /**
     * 绑定相应的数据数据
     */
    private fun bindData(index: Int, tagName: String) {
        // Indices past the kept views give null from getChildAt, which fails the is-check, so tags
        // cut off by the width limit are skipped.
        if (getChildAt(index) is TextView) (getChildAt(index) as TextView).text = tagName
    }

    /**
     * 处理是否到达最大宽度
     */
    private fun isMaxWidth(textView: TextView, tagName: String): Boolean {
        // Empty tags add nothing. The sum keeps growing within one rebuild and is reset only when
        // initData rebuilds.
        tagViewWidth += if (TextUtils.isEmpty(tagName)) 0 else (HomeUtils.getTextContentWidth(textView, tagName).toInt() + dp19)
        return tagViewWidth >= tagViewMaxWidth
    }
}
