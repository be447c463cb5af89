/*
 * Shows one radio entry as a 38dp row with its name, listen count and a play or pause icon chosen
 * from voiceIsPlay. Tapping the row calls fmPause(position) when the bean is marked playing, and
 * fmPlay with its URL, image and position otherwise. The IHomeEvent comes only from the first
 * constructor; rows built from XML keep it null and ignore taps.
 */
package com.jalvitra.welreno_atk8.ui.homepager.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.ui.homepager.bean.HomepagerBodyBean
import com.jalvitra.welreno_atk8.ui.homepager.event.IHomeEvent
import com.welreno.ydlcommon.utils.tools.RxImageTool

/**
*     描             述：  展示 电台 里面 item 数据
 */
class HomeFmItemView : RelativeLayout{

    private var homeEvent: IHomeEvent? = null

    constructor(context: Context, homeEvent: IHomeEvent?) : super(context) {
        this.homeEvent = homeEvent
        initView()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context,attributeSet){
        initView()
    }

    private fun initView(){
        // 设置布局参数
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RxImageTool.dip2px(38F))
        setLayoutParams(layoutParams)
        // 注入布局
        View.inflate(context, R.layout.home_fm_item_view,this)
    }

    fun initData(bean: HomepagerBodyBean?, position: Int){
        // A null bean leaves the row's previous text, icon and listener unchanged.
        if (bean == null){
            return
        }
        findViewById<TextView>(R.id.tv_FmName).text = bean.fmName
        findViewById<TextView>(R.id.tv_FmHits).text = bean.fmHits
        if (bean.voiceIsPlay){
            findViewById<ImageView>(R.id.img_play).setImageResource(R.drawable.home_icon_fm_pause)
        }else {
            findViewById<ImageView>(R.id.img_play).setImageResource(R.drawable.home_icon_fm_play)
        }
        // The playing flag is checked when the row is clicked, not when the listener is set.
        setOnClickListener {
            if (bean.voiceIsPlay){
                homeEvent?.fmPause(position)
            }else{
                homeEvent?.fmPlay(bean.fmUrl, bean.fmImage, position)
            }
        }
    }


}
