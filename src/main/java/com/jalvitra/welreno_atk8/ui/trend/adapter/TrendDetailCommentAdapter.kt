/*
 * Fills each row of a post's comment list with the author's avatar, name, time, gender icon, like
 * state, emoji-parsed text and an optional quoted reply, and wires the row's clicks.
 * onCreateViewHolder inflates one layout; onBindViewHolder fills it and attaches three listeners:
 * the like icon calls doLike, the chat button calls chat, and the whole row asks contractView to
 * open the reply input for that comment. Both network actions need a logged-in user first. They
 * show contractView's dialog, run the request on the io scheduler and stop the dialog on the main
 * thread in both the success and error branches. doLike also writes the new like state back into
 * the shared mDataList, so a later rebind shows it.
 */
package com.jalvitra.welreno_atk8.ui.trend.adapter

import android.app.Activity
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.jalvitra.welreno_atk8.IM.session.MyP2PMoreListener
import com.jalvitra.welreno_atk8.IM.session.SessionHelper
import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.UserInfoCache
import com.jalvitra.welreno_atk8.application.YDLApplication
import com.jalvitra.welreno_atk8.retrofit.Command
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils
import com.jalvitra.welreno_atk8.tool.GlideCircleTransform
import com.jalvitra.welreno_atk8.tool.LoginHelper
import com.jalvitra.welreno_atk8.ui.trend.bean.CommentBean
import com.jalvitra.welreno_atk8.ui.trend.contract.ITrendDetailContract
import com.jalvitra.welreno_atk8.ui.trend.http.TrendInfoHttpUtil
import com.jalvitra.welreno_atk8.ui.trend.http.param.ZanAction
import com.welreno.ydlcommon.utils.MoonUtil
import com.netease.nim.uikit.ToastUtil
import com.welreno.ydlcommon.GlideApp

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 动态详情中的评论列表条目adapter
 */
class TrendDetailCommentAdapter(var activity: Activity, var mDataList: List<CommentBean>, var contractView: ITrendDetailContract.View) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every row uses the same layout and holder type, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(activity).inflate(R.layout.item_trend_detail_comment_view, parent, false)
        return CommentViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    /**
     * Looks up each child view once per inflated row, so rebinding a recycled row does not repeat
     * findViewById.
     */
    inner class CommentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var headImage: ImageView? = view.findViewById(R.id.item_recommend_trend_user_head_iv)
        var doctorTv: TextView? = view.findViewById(R.id.text_zixunshi)
        var officialTv: TextView? = view.findViewById(R.id.text_official)
        var userNameTv: TextView? = view.findViewById(R.id.text_userName)
        var sexIamge: ImageView? = view.findViewById(R.id.img_comment_sex)
        var timeTv: TextView? = view.findViewById(R.id.text_time)
        var chatTv: TextView? = view.findViewById(R.id.text_chat)
        var commentTv: TextView? = view.findViewById(R.id.text_comment_content)
        var replyTv: TextView? = view.findViewById(R.id.text_reply)
        var zanTv: TextView? = view.findViewById(R.id.item_recommend_trend_zannum_tv)
        var commentNumTv: TextView? = view.findViewById(R.id.item_recommend_trend_readed_tv)
        var lin_reply:LinearLayout? = view.findViewById(R.id.lin_reply)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val bean = mDataList[position]
        // The cast also smart-casts holder for the rest of the method. It holds because
        // onCreateViewHolder only ever returns CommentViewHolder.
        GlideApp.with(activity).load(bean.header).transform(GlideCircleTransform(activity)).placeholder(R.drawable.head_place_hold_pic).into((holder as CommentViewHolder).headImage)
        holder.userNameTv!!.text = bean.name
        holder.timeTv!!.text = bean.time_str
        // Each branch sets visibility both ways, because a recycled holder may still carry the
        // previous comment's state. The badge and chat button appear only when user_type is
        // exactly 2.
        if (bean.user_type == 2) {
            holder.doctorTv!!.visibility = View.VISIBLE
            holder.chatTv!!.visibility = View.VISIBLE
        } else {
            holder.doctorTv!!.visibility = View.GONE
            holder.chatTv!!.visibility = View.GONE
        }

        // Only gender 1 gets the boy icon; every other value, including 0, falls through to the
        // girl icon.
        if (bean.gender == 1) {
            holder.sexIamge!!.setImageResource(R.drawable.dynamic_home_boy)
        } else {
            holder.sexIamge!!.setImageResource(R.drawable.dynamic_home_girl)
        }

        // The like icon comes from is_zan, which doLike later rewrites as 1 or 2.
        if (bean.is_zan == 1) {
            holder.zanTv!!.setCompoundDrawablesWithIntrinsicBounds(activity.resources.getDrawable(R.drawable.trend_icon_warm_sel), null, null, null)
        } else {
            holder.zanTv!!.setCompoundDrawablesWithIntrinsicBounds(activity.resources.getDrawable(R.drawable.trend_icon_warm), null, null, null)
        }

        if (!TextUtils.isEmpty(bean.content)) {
            MoonUtil.identifyFaceExpression(activity, holder.commentTv!!, bean.content, ImageSpan.ALIGN_BOTTOM)
        } else {
            // The text is cleared explicitly so a recycled row never keeps the previous comment's
            // text.
            holder.commentTv!!.text = ""
        }

         // With no quoted content the reply block is hidden. Otherwise the span colours only the
         // name and full-width colon; for to_name "A" and to_content "hi" the text is "A：hi" and
         // the span covers 0 to 2.
         if (TextUtils.isEmpty(bean.to_content)) {
            holder.lin_reply!!.visibility = View.GONE
        } else {
            holder.lin_reply!!.visibility = View.VISIBLE
            val toName = bean.to_name+"："
            val toContent = bean.to_content
            val spannableString = SpannableString(toName + toContent)
            spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#79A0FF")), 0, toName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            holder.replyTv!!.text = spannableString
        }

        // The tag records which comment this view currently shows, so doLike's callback can tell
        // whether the view has since been recycled for another row.
        holder.zanTv!!.tag = bean.id.toString()
        holder.zanTv!!.setOnClickListener {
            doLike(holder.zanTv!!, bean.id.toString())
        }

        holder.chatTv!!.setOnClickListener {
            chat(bean.uid.toInt())
        }

        holder.itemView.setOnClickListener {
            // Tapping the row opens the input with a prefixed label and this comment's id, passing
            // 2 as the third argument.
            contractView.showInputLayout("回复：" + bean.name, bean.id, 2)
        }

    }


    /**
     * Sends a like request for one comment id and updates both the data list and, if it still
     * matches, the icon. Only the main-thread callback touches views.
     */
    private fun doLike(view: TextView, trendId: String) {
        if (!LoginHelper.getInstance().isLogin()) {
            ToastUtil.toastShort(activity, "请先登录！")
            return
        }
        contractView.showDialogView()
        val cmd = ZanAction("3", trendId)
        TrendInfoHttpUtil.doLikeAction(cmd).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            contractView.stopDialogView()
            if (it.code == 0) {
                // The lookup by id may find nothing if the list no longer holds that comment. A
                // status of 1 stores 1, and any other status stores 2.
                mDataList.firstOrNull { c -> c.id.toString() == trendId }?.is_zan = if (it.data.status == 1) 1 else 2
                // The icon is updated only when the tag still equals this id. A recycled view now
                // showing another comment is left alone and gets correct state from mDataList on
                // its next bind.
                if (view.tag == trendId) {
                    if (it.data.status == 1) {
                        view.setCompoundDrawablesWithIntrinsicBounds(activity.resources.getDrawable(R.drawable.trend_icon_warm_sel), null, null, null)
                    } else {
                        view.setCompoundDrawablesWithIntrinsicBounds(activity.resources.getDrawable(R.drawable.trend_icon_warm), null, null, null)
                    }
                }

            } else {
                com.welreno.ydlcommon.utils.tools.ToastUtil.toastShort(activity, it.msg)
            }

        }, {
            contractView.stopDialogView()
            com.welreno.ydlcommon.utils.tools.ToastUtil.toastShort(activity, it.message)

        })
    }

    /**
     * Asks the server for the target user's data, then opens a peer-to-peer chat with the returned
     * uid.
     */
    private fun chat(toUid: Int) {
        if (!LoginHelper.getInstance().isLogin()) {
            ToastUtil.toastShort(activity, "请先登录！")
            return
        }
        contractView.showDialogView()
        RetrofitUtils.getExpert(Command.GetExpert(LoginHelper.getInstance().getUid(), toUid, 0, LoginHelper.getInstance().getAccessToken()))
                .subscribeOn(Schedulers.io()) // 设置被观察者的线程，说明：被观察者是请求网络 网络请求一定要在子线程中执行
                .observeOn(AndroidSchedulers.mainThread()) // 请求完成后，在主线程更新UI
                .subscribe({ resp ->
                    contractView.stopDialogView()
                    // On a non-zero code the message is shown and no session starts. The dialog
                    // has already been stopped above.
                    if (resp.code != 0) {
                        ToastUtil.toastShort(YDLApplication.getInstance(), resp.msg)
                        return@subscribe
                    }
                    val expert = resp.data
                    // The returned uid, name and cover are stored in UserInfoCache before the
                    // session is opened with that same uid.
                    UserInfoCache.getInstance().saveYDLUser(expert.shareData.toUid, expert.shareData.name, expert.shareData.cover)
                    SessionHelper.startP2PSession(activity, expert.shareData.user_type, expert.shareData.toUid, null, MyP2PMoreListener(expert.shareData.toUid, expert))
                }, { e ->
                    ToastUtil.toastShort(YDLApplication.getInstance(), e.message)
                    // The error path also stops the dialog, so it never stays up after a failed
                    // request.
                    contractView.stopDialogView()
                })
    }

}
