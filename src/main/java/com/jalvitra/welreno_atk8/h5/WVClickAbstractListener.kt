/*
 * Turns commands from H5 pages into Android navigation, dialer, clipboard, share and IM actions,
 * all started from the Activity given to the constructor. Most handlers copy fields of the
 * command's Params into Intent extras and start an activity. The two pay handlers use request code
 * 33, so the result goes back to the hosting activity. The chat handlers fetch expert data with
 * RetrofitUtils.getExpert on an IO thread, handle the reply on the main thread and then open a P2P
 * session. sendInfo chains a confirm dialog, a NIM custom message and, once that succeeds, the
 * same expert lookup.
 */
package com.jalvitra.welreno_atk8.h5

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import com.evbevia.lib.util.LogUtil
import com.jalvitra.welreno_atk8.IM.session.MyP2PMoreListener
import com.jalvitra.welreno_atk8.IM.session.SessionHelper
import com.jalvitra.welreno_atk8.IM.session.extension.CustomAttachModifyTime
import com.jalvitra.welreno_atk8.IM.session.extension.CustomAttachmentTest
import com.jalvitra.welreno_atk8.UserInfoCache
import com.jalvitra.welreno_atk8.activity.ArticleActivity
import com.jalvitra.welreno_atk8.activity.DownOrderActivity
import com.jalvitra.welreno_atk8.activity.FMActivity
import com.jalvitra.welreno_atk8.activity.FMDetailActivity
import com.jalvitra.welreno_atk8.activity.Login_hsActivity
import com.jalvitra.welreno_atk8.activity.MainActivity
import com.jalvitra.welreno_atk8.activity.PayActivity
import com.jalvitra.welreno_atk8.application.YDLApplication
import com.jalvitra.welreno_atk8.retrofit.Command
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils
import com.jalvitra.welreno_atk8.tool.LoginHelper
import com.jalvitra.welreno_atk8.tool.ShareUtils
import com.jalvitra.welreno_atk8.tool.UMEventUtils
import com.jalvitra.welreno_atk8.ui.course.CoursePlayActivity
import com.netease.nim.uikit.MsgHelper
import com.netease.nim.uikit.ToastUtil
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 根据cmd命令， 在H5页面的点击事件通道中，相应数据的提供。
 */
abstract class WVClickAbstractListener(val activity: Activity) : IWebViewClientClickListener {
    override fun touchEvent(params: H5JsBean.H5JsCmd.Params?) {
    }

    /**
     * 将用户的心理测试结果发送给当前咨询的专家
     */

    override fun sendInfo(jsData: H5JsBean) {
        LogUtil.D("TAG sendInfo")
        // Nothing is sent until the user confirms: the positive button passes jsData to
        // SendInfoClickListener, and the negative button only dismisses the dialog.
        val builder = AlertDialog.Builder(activity)
        builder.setMessage("确定将测试结果发送给咨询助理？")
        builder.setPositiveButton("确定", SendInfoClickListener(this, jsData))
        builder.setNegativeButton("取消", DismissClickListener)
        builder.show()
    }

    override fun login(jsData: H5JsBean) {
        LogUtil.D("TAG login")
        val loginHs = Intent(activity, Login_hsActivity::class.java)
        activity.startActivity(loginHs)
    }

    /**
     * 拨打电话
     */
    override fun callPhone(jsData: H5JsBean) {
        LogUtil.D("TAG callPhone")
        // tel wins when it is non-empty, and phoneNumber is only the fallback; for example tel ""
        // and phoneNumber "123" dials 123.
        var number = if (TextUtils.isEmpty(jsData.cmd?.params?.tel)) jsData.cmd?.params?.phoneNumber else jsData.cmd?.params?.tel
        // If both numbers are empty no intent is started; ACTION_DIAL opens the dialer with the
        // number filled in but does not place the call.
        if (!TextUtils.isEmpty(number)) {
            val phoneIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number))
            activity.startActivity(phoneIntent)
        }
    }

    /**
     * 与专家聊天
     */

    override fun chat(jsData: H5JsBean) {
        LogUtil.D("chat")
        // toUid goes through its string form and then to Int, so "1024" becomes 1024, while a
        // missing or non-numeric value returns before any request is made.
        val toUid = jsData.cmd?.params?.toUid?.toString()?.toIntOrNull() ?: return
        // The request runs on the IO scheduler, and its result is observed on the main thread
        // because the callbacks start activities and show toasts.
        RetrofitUtils.getExpert(Command.GetExpert(LoginHelper.getInstance().uid, toUid, 0,
                LoginHelper.getInstance().accessToken))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ resp->
                    if (resp.code == 0) {
                        val body = resp.data
                        // The expert's name and cover are cached under shareData.toUid before the
                        // session opens, and that same toUid is used for the session.
                        UserInfoCache.getInstance().saveYDLUser(body.shareData!!.toUid, body.shareData!!.name, body.shareData!!.cover)
                        SessionHelper.startP2PSession(activity, body.shareData!!.user_type, body.shareData!!.toUid,
                                null, MyP2PMoreListener(body.shareData!!.toUid, body))
                    } else {
                        // A non-zero code shows the server's message, and a request error shows
                        // the generic network toast instead.
                        ToastUtil.toastShort(YDLApplication.getInstance(), resp.msg)
                    }
                }, { ToastUtil.toastShort(YDLApplication.getInstance(), "网络请求失败") })
    }


    override fun openH5(jsData: H5JsBean) {
        val intent = Intent(activity, H5Activity::class.java)

        // url is passed as it is, even when it is null.
        intent.putExtra("url", jsData.cmd?.params?.url)
        // The share extras and the isShare flag are added only when the command carries a share
        // object; otherwise the new page gets url alone.
        if (null != jsData.cmd?.params?.share) {
            intent.putExtra("isShare", true)
            intent.putExtra("share_title", jsData.cmd?.params?.share?.title)
            intent.putExtra("share_head", jsData.cmd?.params?.share?.cover)
            intent.putExtra("share_url", jsData.cmd?.params?.share?.share_url)
            intent.putExtra("share_context", jsData.cmd?.params?.share?.desc)
        }
        activity.startActivity(intent)
    }

    /**
     * 支付问题
     */
    override fun pay(jsData: H5JsBean) {
        LogUtil.D("TAG pay")
        UMEventUtils.um_pay(activity)
        val intent = Intent(activity, PayActivity::class.java)
        // needPay is sent as the text form of money, not as a number.
        intent.putExtra("payId", jsData.cmd?.params?.payId).putExtra("needPay", jsData.cmd?.params?.money.toString() + "")
                .putExtra("type", PayActivity.ReceivedMoney)
        // Request code 33 sends the payment result to this activity's onActivityResult; payCourse
        // uses the same code.
        activity.startActivityForResult(intent, 33)
    }

    /**
     * 打开FMDetail
     */
    override fun openFmDetail(jsData: H5JsBean) {
        LogUtil.D("TAG openFmDetail")
        val fmDetail = Intent(activity, FMDetailActivity::class.java)
        fmDetail.putExtra("id", jsData.cmd?.params?.id)
        activity.startActivity(fmDetail)
    }

    /**
     * 打开FM列表
     */
    override fun openFmList(jsData: H5JsBean) {
        LogUtil.D("TAG openFmList")
        val fm = Intent(activity, FMActivity::class.java)
        activity.startActivity(fm)
    }

    /**
     * 打开文章页面
     */
    override fun openArticle(jsData: H5JsBean) {
        LogUtil.D("TAG openArticle")
        val articleIntent = Intent(activity, ArticleActivity::class.java)
        activity.startActivity(articleIntent)
    }

    /**
     * 跳转到专家列表
     */
    override fun jumpExpertsList(jsData: H5JsBean) {
        LogUtil.D("TAG jumpExpertsList")
        val intent = Intent(activity, MainActivity::class.java)
        // With CLEAR_TOP, if MainActivity is already on the stack, the activities above it are
        // removed instead of a second copy being stacked, and selectTab 1 picks the tab.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("selectTab", 1)
        activity.startActivity(intent)
    }

    /**
     * 开通服务列表
     */
    override fun openServiceList(jsData: H5JsBean) {
        LogUtil.D("TAG openServiceList")
        // Delegates to chat, so it parses toUid, looks up the expert and opens the session in
        // exactly the same way.
        chat(jsData)
    }

    override fun goWechat(jsData: H5JsBean) {
        LogUtil.D("TAG gowechat")
        try {
            // no launch intent means WeChat is not installed
            val intent = activity.packageManager.getLaunchIntentForPackage("com.tencent.mm") ?: throw ActivityNotFoundException()
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // This catch handles both the missing launch intent and a failed startActivity.
            ToastUtil.toastLong(activity, "您的手机尚未安装微信或者微信版本太低!")
        }
    }

    override fun copyWechat(jsData: H5JsBean) {
        LogUtil.D("TAG copyWechat")

        val weChat = jsData.cmd?.params?.weixin
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The WeChat ID serves as both the clip's label and its text.
        val clip = ClipData.newPlainText(weChat, weChat)
        clipboard.setPrimaryClip(clip)
    }


    override fun onorder_by_app(jsData: H5JsBean) {
        LogUtil.D("onorder_by_app")
        // product_id must be present, because the !! throws NullPointerException when it is null.
        DownOrderActivity.start(activity, jsData.cmd?.params?.product_id!!)
    }

    override fun payCourse(params: H5JsBean.H5JsCmd.Params?) {
        val intent = Intent(activity, PayActivity::class.java)
        intent.putExtra("payId", params!!.payId).putExtra("needPay", params!!.money.toString() + "")
                .putExtra("type", PayActivity.ReceivedMoney)

        // successPage is set on the H5Activity host before the pay screen starts, so it is already
        // in place when the result returns; other hosts skip this step.
        if (activity is H5Activity) {
            activity.successPage = params.succ
        }

        activity.startActivityForResult(intent, 33)
    }

    override fun shareAction(params: H5JsBean.H5JsCmd.Params?) {
        // Only an H5Activity host shows a share menu, and any other activity ignores the command.
        if (activity is H5Activity) {
            activity.showShareMenu(params)
        }
    }

    override fun tryCourse(params: H5JsBean.H5JsCmd.Params?) {
        val intent = Intent(activity, CoursePlayActivity::class.java)
        intent.putExtra("course_id", params!!.course_id)
        // course_type 2 marks the trial play; playCourse sends 1 and also adds play_type.
        intent.putExtra("course_type", 2)
        activity.startActivity(intent)
    }

    override fun playCourse(params: H5JsBean.H5JsCmd.Params?, playType: Int) {
        val intent = Intent(activity, CoursePlayActivity::class.java)
        intent.putExtra("course_id", params!!.course_id)
        intent.putExtra("course_type", 1)
        intent.putExtra("play_type", playType)
        activity.startActivity(intent)
    }

    override fun order_set_time(params: H5JsBean.H5JsCmd.Params) {
        LogUtil.D("order_set_time")

        // The activity's own launch intent is reused as the result data, so the caller gets back
        // its original extras plus schedule_id and schedule_time.
        val intent = activity.intent

        intent.putExtra("schedule_id", params.schedule_id)
        intent.putExtra("schedule_time", params.schedule_time)
        activity.setResult(Activity.RESULT_OK, intent)
        // finish closes this page, which hands the RESULT_OK data back to the caller.
        activity.finish()
    }

    override fun SendResultTrend(cover: String, title: String, purl: String, share_url: String) {
        LogUtil.D("SendResultTrend")
        // runOnUiThread runs the share at once when already on the main thread and posts it
        // otherwise; title fills both the title and text slots.
        activity.runOnUiThread { ->
            ShareUtils.getInstance().share(title, share_url, title, cover, activity)
        }
    }

    override fun sendSubSriptTimeMessage(to_uid: String) {
        LogUtil.D("sendSubSriptTimeMessage")
    }

    override fun chatSchedule(params: H5JsBean.H5JsCmd.Params?) {
        // toUid is parsed as in chat, and a missing or non-numeric value returns before the
        // message is built.
        val toUid = params?.toUid?.toString()?.toIntOrNull() ?: return
        val messageCustomCharged = CustomAttachModifyTime(params)
        val message = MessageBuilder.createCustomMessage(params?.toUid.toString(), SessionTypeEnum.P2P, messageCustomCharged)
        // The custom message is sent before the expert lookup, so it goes out even if the lookup
        // later fails.
        NIMClient.getService(MsgService::class.java).sendMessage(message, false)
        RetrofitUtils.getExpert(Command.GetExpert(LoginHelper.getInstance().uid, toUid, 0,
                LoginHelper.getInstance().accessToken))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ resp ->
                    if (resp.code == 0) {
                        val body = resp.data
                        UserInfoCache.getInstance().saveYDLUser(body.shareData!!.toUid, body.shareData!!.name, body.shareData!!.cover)
                        SessionHelper.startP2PSession(activity, body.shareData!!.user_type, body.shareData!!.toUid,
                                null, MyP2PMoreListener(body.shareData!!.toUid, body))
                        // MsgHelper.onMsgSend is told about the message only after a code 0 reply
                        // has opened the session.
                        MsgHelper.onMsgSend(message)

                    } else {
                        ToastUtil.toastShort(YDLApplication.getInstance(), resp.msg)
                    }
                }, { ToastUtil.toastShort(YDLApplication.getInstance(), "网络请求失败") })

    }

    /**
     * Holds the outer listener and jsData so that the NIM callback can still reach the activity
     * and the page parameters after the dialog click.
     */
    private class SendInfoClickListener(val listener: WVClickAbstractListener, val jsData: H5JsBean) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            // A missing id becomes 0, and the other fields are passed through even when they are
            // null.
            val customAttachmentTest = CustomAttachmentTest(2,
                    jsData.cmd?.params?.title, jsData.cmd?.params?.cover,
                    jsData.cmd?.params?.url, jsData.cmd?.params?.id ?: 0,
                    jsData.cmd?.params?.share_url)
            val message = MessageBuilder.createCustomMessage(jsData.cmd?.params?.toUid, SessionTypeEnum.P2P,
                    "测试结果", customAttachmentTest)

            // The callback receives the dialog so that each outcome (success, failure or
            // exception) dismisses it.
            NIMClient.getService(MsgService::class.java).sendMessage(message, true).setCallback(SendInfoCallback(this, dialog))

        }

        private class SendInfoCallback(val outer: SendInfoClickListener, val dialog: DialogInterface) : RequestCallback<Void> {
            override fun onSuccess(param: Void?) {
                ToastUtil.toastShort(outer.listener.activity, "发送成功")
                dialog.dismiss()
                // A chat with the expert is opened only after NIM reports the message as
                // delivered. A non-zero code, an error or a missing toUid leaves the user with just
                // the success toast.
                val toUid = outer.jsData.cmd?.params?.toUid?.toIntOrNull() ?: return
                // Here toUid is parsed straight from the string with toIntOrNull, not through
                // toString as chat does.
                RetrofitUtils.getExpert(Command.GetExpert(LoginHelper.getInstance().uid, toUid, 0, LoginHelper.getInstance().accessToken)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ it ->
                            if (it.code == 0) {
                                // A chat event is recorded only when the lookup succeeds, just
                                // before the session opens.
                                UMEventUtils.um_chat(outer.listener.activity)
                                val body = it.data
                                // Unlike chat, this path uses the page's toUid and not
                                // shareData.toUid, and it does not write to UserInfoCache.
                                SessionHelper.startP2PSession(outer.listener.activity, body.shareData!!.user_type, outer.jsData.cmd?.params?.toUid,
                                        null, MyP2PMoreListener(outer.jsData.cmd?.params?.toUid, body))
                            }
                        }, {})
            }

            /**
             * A NIM failure code and an exception give the user the same toast and dismissal.
             */
            override fun onFailed(code: Int) {
                ToastUtil.toastShort(outer.listener.activity, "发送失败")
                dialog.dismiss()

            }

            override fun onException(exception: Throwable?) {
                ToastUtil.toastShort(outer.listener.activity, "发送失败")
                dialog.dismiss()
            }
        }
    }

    /**
     * A single stateless object can serve every dialog, because it only dismisses the dialog it is
     * given.
     */
    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

    }
}
