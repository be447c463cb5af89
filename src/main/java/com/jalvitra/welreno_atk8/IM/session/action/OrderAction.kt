/*
 * Adds a chat-panel action that looks up the current chat partner as an expert, using the
 * logged-in uid and access token from LoginHelper. When the response code is 0, it opens
 * H5Activity on the expert's order page, filtered by the doctor's name. Any other outcome is shown
 * as a toast.
 */
package com.jalvitra.welreno_atk8.IM.session.action

import android.content.Intent

import com.evbevia.lib.net.BaseResponse
import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.data.ResponseStruct
import com.jalvitra.welreno_atk8.h5.H5Activity
import com.jalvitra.welreno_atk8.retrofit.Command
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils
import com.jalvitra.welreno_atk8.tool.LoginHelper
import com.netease.nim.uikit.ToastUtil
import com.netease.nim.uikit.session.actions.BaseAction

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class OrderAction : BaseAction(R.drawable.btn_chat_orders_new, R.string.seek_order) {

    override fun onClick() {
        val uid = LoginHelper.getInstance().uid
        // The chat partner's account id must parse as an integer, because the lookup command takes
        // a numeric doctor id.
        val docId: Int = account.toInt()
        val command = Command.GetExpert(uid, docId, 0, LoginHelper.getInstance().accessToken)
        // Failed requests are reported with a toast. The error consumer stops RxJava from passing
        // the error on as unhandled.
        RetrofitUtils.getExpert(command)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<BaseResponse<ResponseStruct.ExpertBuild>> {
                    if (it.code == 0) {
                        val intent = Intent(activity, H5Activity::class.java)
                        // For example, an order_url of U and a doctor_name of N give the URL
                        // "U?search=N".
                        val url = it.data.shareData.order_url + "?search=" + it.data.shareData.doctor_name
                        intent.putExtra("url", url)
                        activity.startActivity(intent)
                    } else {
                        ToastUtil.toastShort(activity, it.msg)
                    }
                }, Consumer<Throwable> {
                    // A throwable with a null message falls back to its toString, so the toast is
                    // never empty.
                    ToastUtil.toastShort(activity, it.message ?: it.toString())
                })
    }
}
