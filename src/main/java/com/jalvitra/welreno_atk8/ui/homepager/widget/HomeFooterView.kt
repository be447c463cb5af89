/*
 * Builds the home page footer: it inflates its layout and sizes itself full width and 46dp tall
 * through RecyclerView.LayoutParams, with no data binding.
 */
package com.jalvitra.welreno_atk8.ui.homepager.widget

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.jalvitra.welreno_atk8.R
import com.welreno.ydlcommon.utils.tools.RxImageTool

/**
*     描             述：  主页 页脚
 */
class HomeFooterView : RelativeLayout{

    constructor(context: Context) : super(context) {
        initView()

    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context,attributeSet){
        initView()
    }

    private val dp8 = RxImageTool.dip2px(8F)

    /**
     * Both constructors call this, so XML and code instances get the same size.
     */
    private fun initView(){
        val layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RxImageTool.dip2px(46F))
        setLayoutParams(layoutParams)
        // 引入布局
        View.inflate(context, R.layout.home_footer_view,this)
    }
}
