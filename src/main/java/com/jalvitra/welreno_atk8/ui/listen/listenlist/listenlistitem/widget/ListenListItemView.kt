/*
 * Renders one row of the listen list: a RelativeLayout that inflates listen_list_item_view and
 * fills it from a ListenListItemBean. The owner creates it with an IListenListItemEvent and must
 * call initData before any tap, since the click handlers set up in the constructor read itemBean
 * with !!. initData stores the position and bean, then sets the fee, voice button and its
 * animation, online badge and call icon, avatar, texts and tag chips. The handlers read position
 * and itemBean at tap time, so a reused view reports the data from its latest initData call.
 */
package com.jalvitra.welreno_atk8.ui.listen.listenlist.listenlistitem.widget

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.request.RequestOptions
import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.ui.listen.listenlist.bean.ListenListItemBean
import com.jalvitra.welreno_atk8.ui.listen.listenlist.listenlistitem.event.IListenListItemEvent
import com.netease.nim.uikit.ToastUtil
import com.welreno.ydlcommon.GlideApp
import com.welreno.ydlcommon.utils.tools.RxImageTool

import jp.wasabeef.glide.transformations.CropCircleTransformation

import kotlinx.android.synthetic.main.listen_list_item_view.view.*

class ListenListItemView : RelativeLayout {
    var listenListEvent: IListenListItemEvent
    // Starts at -1 until initData sets it; the voice click passes it to playVoice with !!.
    private var position: Int? = -1
    private var itemBean: ListenListItemBean? = null
    constructor(mContext: Context, listenListEvent: IListenListItemEvent) : super(mContext) {
        this.listenListEvent = listenListEvent
        initView()
    }
    private fun initView() {
        // The 14dp value becomes the row's bottom padding, separating consecutive rows.
        val padding = RxImageTool.dip2px(14F)
        val heightpadding = RxImageTool.dip2px(10F)
        setPadding(0, 0, 0, padding)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Inflated with this view as root, so the synthetic references such as iv_voice and
        // tv_name resolve to its children; bindListener must run after this line.
        View.inflate(context, R.layout.listen_list_item_view, this)
        bindListener()
    }
    private fun bindListener() {
        iv_voice.setOnClickListener {
            // A null or empty voice_url shows a toast and nothing is played.
            if (TextUtils.isEmpty(itemBean!!.voice_url)) {
                ToastUtil.toastShort(context, "不能试听")
            } else {
                // voiceSelect is the same flag initVoice uses to start the animation, so tapping a
                // row showing the playing animation pauses, and any other row asks to play its own
                // URL.
                if (itemBean!!.voiceSelect) {
                    listenListEvent.pauceVoice()
                } else {
                    listenListEvent.playVoice(position!!, itemBean!!.voice_url!!)
                }
            }
        }
        this.setOnClickListener { listenListEvent.toDetail(itemBean!!) }
        iv_online.setOnClickListener { listenListEvent.phoneCall(itemBean!!) }
    }
    fun initData(position: Int, bean: ListenListItemBean) {
        this.position = position
        itemBean = bean
        visibility = VISIBLE
        tv_money.text = bean.listen_fee
        initVoice(bean)
        initLine(bean)
        initHead(bean)
        tv_name.text = bean.real_name
        tv_desc.text = bean.desc
        val sb = StringBuffer()
        // For example, listen_nums 12 gives "已聆听12次".
        sb.append("已聆听").append(bean.listen_nums).append("次")
        tv_listen_num.text = sb.toString()
        tv_listen_connect_rate.text = bean.connect_rate
        setTags(bean.tags)
    }
    private fun initLine(bean: ListenListItemBean) {
        // online and status are compared as strings; online "1" shows the online badge, then
        // status "1" picks new_play and any other status state_call; any other online value, null
        // included, shows the offline badge and icon.
        if ("1" == bean.online) {
            iv_show_online.text = "在线"
            iv_show_online.setTextColor(resources.getColor(R.color.default_button_bg))
            iv_show_online.background = resources.getDrawable(R.drawable.show_online_tv)
            if ("1" == bean.status) {
                iv_online.setImageResource(R.drawable.new_play)
            } else {
                iv_online.setImageResource(R.drawable.state_call)
            }
        }else {
            iv_show_online.text = "离线"
            iv_show_online.setTextColor(resources.getColor(R.color.white))
            iv_show_online.background = resources.getDrawable(R.drawable.show_unonline_tv)
            iv_online.setImageResource(R.drawable.state_offline)
        }
    }
    private fun initHead(bean: ListenListItemBean) {
        // With no head URL, any pending load is cleared and img_head shows the layout's placeholder.
        if (!TextUtils.isEmpty(bean.head)) {
            GlideApp
                    .with(context)
                    .load(bean.head)
                    .apply(RequestOptions.bitmapTransform(CropCircleTransformation()))
                    .into(img_head)
        } else {
            GlideApp.with(context).clear(img_head)
            img_head.setImageResource(R.drawable.head_place_hold_pic)
        }
    }
    private fun initVoice(bean: ListenListItemBean) {
        val voiceUrl = bean.voice_url
        // The voice button and progress ring show only for a non-empty URL starting with "http",
        // so an "https:" URL passes while a relative path hides both.
        if (!TextUtils.isEmpty(voiceUrl) && voiceUrl!!.startsWith("http")) {
            iv_voice.visibility = View.VISIBLE
            circle_progress.visibility = View.VISIBLE
        } else {
            iv_voice.visibility = View.GONE
            circle_progress.visibility = View.GONE
        }
        // Runs on every bind so a reused view drops the animation state of the bean it showed
        // before.
        if (bean.voiceSelect) {
            playVoiceAnim()
        } else {
            pauseVoiceAnim()
        }
    }
    private fun setTags(sourceStr: String?) {
        // Old chips are removed first because the same view is rebound to different beans.
        fl_tags.removeAllViews()
        if (!TextUtils.isEmpty(sourceStr)) {
            // Only trailing empties are dropped: "a,b,,c," splits to a, b, "", c, "" and becomes
            // a, b, "", c, so four chips are added, one of them empty.
            val sourceStrArray = sourceStr!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val length = sourceStrArray.size
            for (i in 0..length - 1) {
                val textView = TextView(context)
                textView.setTextColor(resources.getColor(R.color.tag_text))
                textView.setSingleLine()
                textView.textSize = 12f
                textView.text = sourceStrArray[i]
                val paddingV = resources.getDimension(R.dimen.default_dis_size_nano).toInt()
                val paddingH = resources.getDimension(R.dimen.default_dis_size_small).toInt()
                textView.setPadding(paddingH, paddingV, paddingH, paddingV)
                textView.background = resources.getDrawable(R.drawable.shape_gray_round)
                val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                val marginLeft = resources.getDimension(R.dimen.default_dis_size_micro).toInt()
                // Left and bottom margins of default_dis_size_micro space the chips apart.
                lp.setMargins(marginLeft, 0, 0, marginLeft)//四个参数按顺序分别是左上右下
                textView.layoutParams = lp
                fl_tags.addView(textView)
            }
        }
    }
    private fun playVoiceAnim() {
        iv_voice.setImageDrawable(resources.getDrawable(R.drawable.listen_voice_anim))
        // The cast holds because listen_voice_anim was set on the line above.
        val animationDrawable = iv_voice.drawable as AnimationDrawable
        animationDrawable.start()
    }
    private fun pauseVoiceAnim() {
        // The type check guards the cast, since outside playback the drawable is the static
        // voice_3 image.
        if (iv_voice.drawable is AnimationDrawable) {
            val animationDrawable = iv_voice.drawable as AnimationDrawable
            animationDrawable.stop()
        }
        // Resets to the static voice_3 image whether or not an animation was running.
        iv_voice.setImageResource(R.drawable.voice_3)
    }
}
