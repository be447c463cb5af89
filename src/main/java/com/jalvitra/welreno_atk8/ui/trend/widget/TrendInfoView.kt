/*
 * Shows one trend card: title, content with an optional hashtag-wrapped topic, up to four
 * thumbnails, author, time, like count, comment count and a preview of the first comment. initView
 * runs once to inflate the layout and set margins. setData can then be called again for each trend
 * and rebinds every view, resetting visibility in both branches so nothing from an earlier trend
 * remains. showImage and createDefaultImage build the thumbnail row. likeClick sends a like
 * request and, on the main thread, writes the server's result back into the same bean and onto the
 * count view.
 */
package com.jalvitra.welreno_atk8.ui.trend.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.tool.GlideCircleTransform
import com.jalvitra.welreno_atk8.tool.LoginHelper
import com.jalvitra.welreno_atk8.ui.trend.BrowsePicturesActivity
import com.jalvitra.welreno_atk8.ui.trend.TrendsDetailActivity
import com.jalvitra.welreno_atk8.ui.trend.bean.TrendsListBean
import com.jalvitra.welreno_atk8.ui.trend.bean.ZanResultBean
import com.jalvitra.welreno_atk8.ui.trend.http.TrendInfoHttpUtil
import com.jalvitra.welreno_atk8.ui.trend.http.param.ZanAction
import com.welreno.ydlcommon.utils.MoonUtil
import com.netease.nim.uikit.ToastUtil
import com.welreno.ydlcommon.GlideApp
import com.welreno.ydlcommon.http.BaseResponse
import com.welreno.ydlcommon.utils.ScreenUtil
import com.welreno.ydlcommon.utils.tools.RxImageTool

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

/**
 * Image taps start an activity with FLAG_ACTIVITY_NEW_TASK, so the context does not have to be an
 * Activity for them.
 */
class TrendInfoView(activity: Context) : LinearLayout(activity) {
    private var activity: Context? = activity
    /**
     * Each thumbnail is a square whose side is a quarter of the screen width left after 85dp. For
     * example, on a 1080px screen at density 3, (1080 - 255) / 4 = 206px, using integer division.
     */
    private val realWidth: Int = ((ScreenUtil.screenWidth - RxImageTool.dp2px(85f)) / 4)

    init {
        initView()
    }

    private fun initView() {
        View.inflate(activity, R.layout.view_trend_info, this)
        // The card fills the width and has a top margin of 18dp and left and right margins of
        // 20dp, set through FrameLayout params.
        val param = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        //设置margin
        param.topMargin = RxImageTool.dp2px(18f)
        param.leftMargin = RxImageTool.dp2px(20f)
        param.rightMargin = RxImageTool.dp2px(20f)
        layoutParams = param
        setBackgroundResource(R.drawable.line_card_bg)
    }

    /**
     * Every visual state and click listener is set again on each call, and the listeners capture
     * this call's bean.
     */
    @SuppressLint("SetTextI18n")
    fun setData(bean: TrendsListBean.Trend, position: Int) {
        if (TextUtils.isEmpty(bean.title)) {
            findViewById<TextView>(R.id.tv_title).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_title).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_title).text = bean.title
        }
        if (TextUtils.isEmpty(bean.content)) {
            findViewById<TextView>(R.id.text_content).visibility = View.GONE
        } else {

            findViewById<TextView>(R.id.text_content).visibility = View.VISIBLE
            var topicStr = bean.topicTitle
            if (!TextUtils.isEmpty(topicStr)) {
                // The topic is wrapped in # only when it neither starts nor ends with one. For
                // example, "run" becomes "#run#", while "#run" is left as it is.
                if (!topicStr!!.startsWith("#") && !topicStr.endsWith("#")) {
                    topicStr = "#$topicStr#"
                }
                MoonUtil.identifyFaceExpression(activity, findViewById<TextView>(R.id.text_content), topicStr + bean.content, 0)
            } else {
                // Here the topic is null or empty, so only the content is shown, with an empty
                // prefix in place of a null topic.
                findViewById<TextView>(R.id.text_content).text = (topicStr ?: "") + bean.content
            }
        }
        // Thumbnails appear only when multitextType is not 1 and smallAttach has entries. Old
        // thumbnails are removed first, because setData may be called again on this view.
        // bigAttach must be an ArrayList and id must be non-null, or this line throws.
        if (bean.multitextType != 1 && bean.smallAttach != null && bean.smallAttach.size != 0) {
            findViewById<LinearLayout>(R.id.ll_image).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_image).removeAllViews()
            showImage(bean.smallAttach!!, bean.bigAttach as ArrayList<String>, bean.id!!)
        } else {
            findViewById<LinearLayout>(R.id.ll_image).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tv_user_name).text = bean.name
        findViewById<TextView>(R.id.tv_time).text = bean.timeStr
        findViewById<TextView>(R.id.item_recommend_trend_zannum_tv).text = bean.zanCount.toString()
        // An isZan of 1 shows the selected like icon; any other value shows the plain one.
        if (bean.isZan == 1) {
            findViewById<TextView>(R.id.item_recommend_trend_zannum_tv).setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.trend_icon_warm_sel), null, null, null)
        } else {
            findViewById<TextView>(R.id.item_recommend_trend_zannum_tv).setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.trend_icon_warm), null, null, null)
        }
        findViewById<TextView>(R.id.item_recommend_trend_zannum_tv).setOnClickListener {
            likeClick(findViewById<TextView>(R.id.item_recommend_trend_zannum_tv), bean.id!!, bean)
        }
        findViewById<TextView>(R.id.item_recommend_trend_readed_tv).text = bean.commentsCount.toString()
        // Only the first comment is previewed, and an isDoctor of 1 adds a trailing certification
        // icon to the commenter's name.
        if (bean.comments != null && bean.comments.size != 0) {
            findViewById<RelativeLayout>(R.id.rl_comment_info).visibility = View.VISIBLE
            val commentBean = bean.comments[0]
            GlideApp.with(activity)
                    .load(commentBean.header)
                    .transform(GlideCircleTransform(activity))
                    .placeholder(R.drawable.head_place_hold_pic)
                    .into(findViewById<ImageView>(R.id.iv_comment_head))
            findViewById<TextView>(R.id.tv_comment_name).text = commentBean.name
            if (commentBean.isDoctor == 1) {
                findViewById<TextView>(R.id.tv_comment_name).setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.drawable.trend_icon_certification), null)
            } else {
                findViewById<TextView>(R.id.tv_comment_name).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
            MoonUtil.identifyFaceExpression(activity, findViewById<TextView>(R.id.tv_comment_content), commentBean.content, 0)
        } else {
            findViewById<RelativeLayout>(R.id.rl_comment_info).visibility = View.GONE
        }
        setOnClickListener {
            // The id must parse as an Int to open the detail screen; an empty id makes the card
            // tap do nothing.
            if (!TextUtils.isEmpty(bean.id)) {
                TrendsDetailActivity.start(activity!!, bean.id!!.toInt())
            }
        }
    }


    /**
     * Shows at most four tiles. With four or fewer images, every image is shown. With more, the
     * loop stops after indices 0 to 2 and a count tile takes the fourth slot; for example, 7
     * images give 3 thumbnails plus a tile reading 7. Every tile after the first gets a 3dp left
     * gap.
     */
    private fun showImage(smallAttach: List<String>, bigAttach: ArrayList<String>, id: String) {
        if (smallAttach.isNotEmpty()) {
            for (i in smallAttach.indices) {
                if (smallAttach.size > 4 && i > 2) {
                    break
                }
                val imageView = ImageView(activity)
                val param = LinearLayout.LayoutParams(realWidth, realWidth)
                if (i != 0) {
                    param.leftMargin = RxImageTool.dp2px(3f)
                }
                imageView.layoutParams = param
                GlideApp.with(activity).load(smallAttach[i]).into(imageView)
                findViewById<LinearLayout>(R.id.ll_image).addView(imageView)
                imageView.setOnClickListener {
                    val intent = Intent()
                    intent.setClass(activity, BrowsePicturesActivity::class.java)
                    // The tapped index and the full bigAttach list are passed on, so the viewer
                    // opens at the matching large image even when some thumbnails are hidden.
                    intent.putExtra("position", i)
                    intent.putExtra("browse_type", "browse")
                    intent.putStringArrayListExtra("allTrendImages", bigAttach)
                    intent.putExtra("trend_id", id)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    activity!!.startActivity(intent)
                }
            }
            if (smallAttach.size > 4) {
                val relativeLayout = createDefaultImage(smallAttach.size)
                findViewById<LinearLayout>(R.id.ll_image).addView(relativeLayout)
            }
        }
    }

    /*
    * 点赞、取消点赞
    * @param trendId
    */
    private fun likeClick(view: TextView, trendId: String, bean: TrendsListBean.Trend) {
        //未登录
        if (!LoginHelper.getInstance().isLogin) {
            // A user who is not logged in gets a toast and no request is sent.
            ToastUtil.toastShort(activity, "请先登录！")
            return
        }

        //登录情况
        TrendInfoHttpUtil.doLikeAction(ZanAction("2", trendId)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<BaseResponse<ZanResultBean>> {
                    // The server's status decides the direction, not the current isZan value.
                    // Status 1 adds one, so a count of 5 becomes 6, and sets isZan to 1. Status 2
                    // subtracts one and sets isZan to 2. Changes are written to the bean so a
                    // later setData shows them.
                    if (it.code == 0) {
                        if (it.data.status == 1) {
                            //设置点赞数量
                            bean.zanCount++
                            bean.isZan = 1
                            view.text = bean.zanCount.toString()
                        }
                        if (it.data.status == 2) {
                            //设置点赞数量
                            bean.zanCount--
                            bean.isZan = 2
                            view.text = bean.zanCount.toString()
                        }

                        // The icon is refreshed from bean.isZan even when the status is neither 1
                        // nor 2, in which case it simply reflects the unchanged state.
                        if (bean.isZan == 1) {
                            findViewById<TextView>(R.id.item_recommend_trend_zannum_tv).setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.trend_icon_warm_sel), null, null, null)
                        } else {
                            findViewById<TextView>(R.id.item_recommend_trend_zannum_tv).setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.trend_icon_warm), null, null, null)
                        }
                    } else {
                        // A non-zero code shows the server's message; a request error shows the
                        // throwable's message through the second consumer.
                        ToastUtil.toastShort(activity, it.msg)
                    }
                }, Consumer { ToastUtil.toastShort(activity, it.message) })
    }


    /**
     * Builds a realWidth square tile with a grey background, a 3dp left gap and weight 1. It holds
     * centred 11sp text showing the total image count.
     */
    @SuppressLint("SetTextI18n")
    private fun createDefaultImage(size: Int): RelativeLayout {
        val relativeLayout = RelativeLayout(activity)
        val param = LinearLayout.LayoutParams(realWidth, realWidth)
        param.weight = 1f
        param.leftMargin = RxImageTool.dp2px(3f)
        relativeLayout.layoutParams = param
        relativeLayout.setBackgroundColor(Color.parseColor("#F0F0F0"))

        val textView = TextView(activity)
        val tvParam = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        tvParam.addRule(RelativeLayout.CENTER_IN_PARENT)
        textView.text = "共" + size + "张 >"
        textView.layoutParams = tvParam
        textView.setTextColor(Color.parseColor("#B3B3B3"))
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        textView.compoundDrawablePadding = RxImageTool.dp2px(2f)
        relativeLayout.addView(textView)
        return relativeLayout
    }
}
