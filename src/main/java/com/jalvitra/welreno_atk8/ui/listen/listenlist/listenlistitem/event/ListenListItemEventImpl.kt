/*
 * Handles list-row actions: audio playback through the shared MyPlayer, calls to a listener, and a
 * detail page. A call is checked on the client first (online, logged in, not busy), then a connect
 * request runs on the io scheduler and its result code picks the next screen. Playback changes are
 * reported through ISelectVoiceIndexCallBack as a row index, with -1 meaning nothing plays.
 * mContext must be an AppCompatActivity, because dialogs are shown by casting it.
 */
package com.jalvitra.welreno_atk8.ui.listen.listenlist.listenlistitem.event

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils

import com.evbevia.lib.net.BaseResponse
import com.evbevia.lib.util.LogUtil
import com.jalvitra.welreno_atk8.activity.InputPhoneActivity
import com.jalvitra.welreno_atk8.activity.Login_hsActivity
import com.jalvitra.welreno_atk8.activity.RechargeActivity
import com.jalvitra.welreno_atk8.data.Constant
import com.jalvitra.welreno_atk8.data.ResponseStruct
import com.jalvitra.welreno_atk8.fragment.ConfirmDialogFragment
import com.jalvitra.welreno_atk8.fragment.PhoneCallDialogFragment
import com.jalvitra.welreno_atk8.fragment.ProgressDialogFragment
import com.jalvitra.welreno_atk8.h5.H5Activity
import com.jalvitra.welreno_atk8.retrofit.Command
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils
import com.jalvitra.welreno_atk8.tool.LoginHelper
import com.jalvitra.welreno_atk8.tool.MyPlayer
import com.jalvitra.welreno_atk8.tool.UMEventUtils
import com.jalvitra.welreno_atk8.ui.listen.listenlist.bean.ListenListItemBean
import com.netease.nim.uikit.ToastUtil
import com.welreno.ydlcommon.remind.ToastHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class ListenListItemEventImpl : IListenListItemEvent {
    private var mContext: Context
    private var progressDialogFragment: ProgressDialogFragment? = null
    private var confirmDialogFragment: ConfirmDialogFragment? = null

    /**
     * Gets the index of the row now playing, or -1 after a pause.
     */
    var selectVoiceCallBack: ISelectVoiceIndexCallBack

    constructor(mContext: Context, selectVoiceCallBack: ISelectVoiceIndexCallBack) {
        this.mContext = mContext
        this.selectVoiceCallBack = selectVoiceCallBack
    }

    /**
     * An empty URL only shows a toast; otherwise playback starts first and the row is then
     * reported as selected.
     */
    override fun playVoice(index: Int, voiceUrl: String) {
        if (TextUtils.isEmpty(voiceUrl)) {
            ToastHelper.show("不能试听")
        } else {
            MyPlayer.getInstance().play(voiceUrl)
            selectVoiceCallBack.callback(index)
        }
    }

    /**
     * Pausing clears the selection by reporting -1.
     */
    override fun pauceVoice() {
        MyPlayer.getInstance().pause()
        selectVoiceCallBack.callback(-1)
    }

    /**
     * Only online == "1" goes on; a logged-out user is sent to login, and status "2" shows a toast
     * that the listener is already in a call.
     */
    override fun phoneCall(tellData: ListenListItemBean) {

        if (tellData.online == "1") {
            if (!LoginHelper.getInstance().isLogin) {
                val loginHs = Intent(mContext, Login_hsActivity::class.java)
                mContext.startActivity(loginHs)
            } else {
                if (tellData.status == "2") {
                    ToastUtil.toastShort(mContext, "TA正在通话哦")
                } else {
                    this.call(tellData)
                }
            }
        } else {
            ToastUtil.toastShort(mContext, "聆听者不在线哦")
        }
    }

    /**
     * The progress dialog is created once and reused on later calls.
     */
    private fun call(tellData: ListenListItemBean) {
        if (progressDialogFragment == null) {
            progressDialogFragment = ProgressDialogFragment.newInstance(null)
        }
        // The cast throws if mContext is not an AppCompatActivity.
        val supportFragmentManager = (mContext as AppCompatActivity).fragmentManager
        progressDialogFragment!!.show(supportFragmentManager, progressDialogFragment!!.javaClass.name)

        val listenId: Int
        // The id must be a non-null numeric string, or this throws before the request is sent.
        listenId = tellData.id!!.toInt()
        val userID = LoginHelper.getInstance().uid
        // Runs the request on io and returns to the main thread, so dialogs and activities are
        // handled there.
        RetrofitUtils.connectListen(Command.ConnectListen(listenId, userID))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer<BaseResponse<ResponseStruct.ConnectData>> {
                            // Dismissed before the code is checked, so the progress dialog closes
                            // for every response code.
                            progressDialogFragment!!.dismiss()
                            try {
                                val connectData = it.data
                                // Code 0 goes to calling, 100007 opens the recharge prompt, 100008
                                // opens phone input with smsAction "wxbind" plus the server
                                // message, and any other code only toasts the message; an
                                // exception in these branches is logged and swallowed.
                                if (it.code == 0) {
                                    calljump(connectData, tellData);
                                } else if (it.code == 100007) {
                                    showDialog(connectData)
                                } else if (it.code == 100008) {
                                    val intent = Intent(mContext, InputPhoneActivity::class.java)
                                    intent.putExtra("smsAction", "wxbind")
                                    mContext.startActivity(intent)
                                    ToastUtil.toastShort(mContext, it.msg)
                                } else {
                                    ToastUtil.toastShort(mContext, it.msg)
                                }
                            } catch (e: Exception) {
                                LogUtil.D(e.message)
                            }
                        },
                        Consumer {
                            // On a request error the user sees a network toast and the progress
                            // dialog closes.
                            ToastUtil.toastLong(mContext, "网络出现异常!请检查网络状态")
                            progressDialogFragment!!.dismiss()
                        }
                )
    }

    // 拨打电话
    fun calljump(connectData: ResponseStruct.ConnectData?, tellData: ListenListItemBean) {
        // A null result only shows a toast.
        if (connectData == null) {
            ToastUtil.toastShort(mContext, "参数为空")
        } else {
            // Type 1 opens the dialer with onePhone filled in through ACTION_DIAL, which does not
            // place the call; any other type shows PhoneCallDialogFragment with the item's head,
            // phone and the returned call_id.
            if (connectData.type == 1) {
                val intent = Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + connectData.onePhone))
                mContext.startActivity(intent)
            } else {
                //显示拨打电话对话框
                val phoneCallDialogFragment = PhoneCallDialogFragment
                        .newInstance(tellData.head, tellData.phone, connectData.call_id)
                phoneCallDialogFragment.show(
                        (mContext as AppCompatActivity).supportFragmentManager,
                        phoneCallDialogFragment.javaClass.name)
            }

        }
    }


    /**
     * Builds a new confirm dialog each time, replacing the field; the text includes coupon_money
     * and needRecharge.
     */
    private fun showDialog(data: ResponseStruct.ConnectData) {
        confirmDialogFragment = ConfirmDialogFragment.newInstance("本次连接，已优惠" + data.coupon_money + "，最低只需充值" + data.needRecharge + "元噢～",
                "放弃", "充值")
        confirmDialogFragment!!.setListener({ select ->
            if (select == 1) {
                val intent = Intent(mContext, RechargeActivity::class.java)
                intent.putExtra("money", "" + data.needRecharge)
                mContext.startActivity(intent)
            }
        })
        val supportFragmentManager = (mContext as AppCompatActivity).fragmentManager
        confirmDialogFragment!!.show(supportFragmentManager, confirmDialogFragment!!.javaClass.name)
    }

    override fun toDetail(tellData: ListenListItemBean) {
        // Logs an analytics event before leaving the screen.
        UMEventUtils.um_listendetail(mContext)
        // The page URL is ZHUANJIA, then the id, then the login suffix; for id 42 it is ZHUANJIA +
        // "42" + suffix, and the same value is also passed as share_url.
        val url = Constant.ZHUANJIA + tellData.id + LoginHelper.getInstance().suffix
        val intent = Intent(mContext, H5Activity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("share_title", tellData.real_name)
        intent.putExtra("dot_flag", true)
        intent.putExtra("share_context", tellData.desc)
        intent.putExtra("share_head", tellData.head)
        intent.putExtra("showUrlTitle", true)
        intent.putExtra("phone", tellData.phone)
        intent.putExtra("linsten_id", "" + tellData.id)
        intent.putExtra("share_url", url)
        intent.putExtra("isShare", true)
        mContext.startActivity(intent)
    }

    /**
     * Reports the playing row index, or -1 when playback is paused.
     */
    interface ISelectVoiceIndexCallBack {
        fun callback(index: Int)
    }
}
