/*
 * Shows one radio item as a banner. initData loads the image with Glide, sets the name and a
 * host-and-listens line, and picks the pause or play icon from voiceIsPlay. It also makes the
 * whole view a play or pause toggle. Neither constructor takes an IHomeEvent, so taps reach
 * nothing until setHomeEvent is called.
 */
package com.jalvitra.welreno_atk8.ui.homepager.widget

import android.content.Context
import android.os.Build
import android.support.annotation.RequiresApi
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.ui.homepager.bean.HomepagerBodyBean
import com.jalvitra.welreno_atk8.ui.homepager.event.IHomeEvent
import com.welreno.ydlcommon.GlideApp
import com.welreno.ydlcommon.utils.tools.RxImageTool

/**
 * *    描             述：  用于展示电台板块的广告栏目
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class HomeFmBannerView : RelativeLayout{

    private var homeEvent: IHomeEvent? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet){
        initView()
    }

    private fun initView(){
        View.inflate(context, R.layout.home_fm_banner_view,this)
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RxImageTool.dip2px(140F))
        // The banner has a fixed 140dp height, with 106dp above it and 15dp below it.
        layoutParams.setMargins(0, RxImageTool.dip2px(106F),0,RxImageTool.dip2px(15F))
        setLayoutParams(layoutParams)
    }

    fun initData(bean: HomepagerBodyBean?, position: Int){
        // A null bean leaves the previous content and click listener in place.
        if (bean == null){
            return
        }
        GlideApp.with(context).load(bean.fmImage).into(findViewById<ImageView>(R.id.img_FmImage))
        findViewById<TextView>(R.id.tv_FmName).text = bean.fmName
        val sb = StringBuffer()
        sb.append("主播 / ").append(bean.fmAuthor).append("   收听 / ").append(bean.fmHits)
        findViewById<TextView>(R.id.tv_FmAuthor).text = sb.toString()
        if (bean.voiceIsPlay){
            findViewById<ImageView>(R.id.img_play).setImageResource(R.drawable.home_icon_banner_pause)
        }else {
            findViewById<ImageView>(R.id.img_play).setImageResource(R.drawable.home_icon_banner_player)
        }
        // voiceIsPlay is read again at click time, so the action follows the bean's current flag
        // while the icon shows it as of the last initData; position is passed through unchanged.
        setOnClickListener {
            if (bean.voiceIsPlay){
                homeEvent?.fmPause(position)
            }else{
                homeEvent?.fmPlay(bean.fmUrl, bean.fmImage, position)
            }
        }
    }

    //****************************************************设置属性**************************************************************

    fun setHomeEvent(homeEvent: IHomeEvent?) {
        // homeEvent is read only when the view is tapped, so it can be set before or after
        // initData.
        this.homeEvent = homeEvent
    }
}
