/*
 * Gathers shared constants and forwards common actions to the library's helpers. The constants
 * cover a bind flag, an error code, bundle keys and H5 and API hosts. Toasts go to ToastHelper,
 * the application comes from YdlCommonApp, and image picking goes to YdlImagePicker. Payment is
 * started by an explicit Intent to a screen named by class string.
 */
package com.welreno.ydlcommon.router

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.support.annotation.StringRes
import android.support.v7.app.AppCompatActivity

import com.welreno.ydlcommon.app.YdlCommonApp
import com.welreno.ydlcommon.imagepicker.PickerCallback
import com.welreno.ydlcommon.imagepicker.YdlImagePicker
import com.welreno.ydlcommon.pay.PayParams
import com.welreno.ydlcommon.remind.ToastHelper

/**
 * 功能：对外提供的工具类
 */
object YdlCommonOut {

    // 微信绑定手机号，land跳转flag
    const val BIND_PHONE_ACTION = "wxbind"

    // 关闭客户端，静默登陆，第三方一键登陆等错误码
    const val SILENCED_CODE = 1000020

    // 部分页面传递bundle的key
    const val BUNDLE = "bundle"

    // holder 页面传递param 占位。没有特殊含义
    const val HOLDER_PARAM = "holder_param"



    // h5 服务器域
    const val API_HOST_H5 = "https://h2.counsel.example/"

    /*************************** h5 接口，比如资质查看 ****************************/

    // 咨询问题
    const val HELP_URL = API_HOST_H5 + "ex-help/96"

    // 御医详情h5页面
    const val YUYDETAIL = API_HOST_H5 + "booking/order-detail?orderid="

    // 御医主页详情h5页面
    const val ZJZHUYE = API_HOST_H5 + "experts/"
    // 御医主页详情h5页面
    const val SHAREZJ = "http://m.counsel.example/experts/"


    // 服务器域
    const val API_HOST = "https://app2.counsel.example/v3/"

    fun showToast(content: String) {
        ToastHelper.show(content)
    }

    fun showToast(@StringRes stringId: Int) {
        ToastHelper.show(stringId)
    }

    /**
     * Returns whatever Application YdlCommonApp currently holds.
     */
    fun getApp(): Application {
        return YdlCommonApp.getApp()
    }

    /**
     * The target is resolved by class name against the caller's package at runtime. If no such
     * activity is declared, startActivityForResult throws ActivityNotFoundException.
     */
    fun startPayActivity(activity: Activity, payParams: PayParams, requestCode: Int) {
        // the app's pay screen (activity/PayActivity, named: this library never depended on the app)
        // pays for this library's callers too; its extras: type, needPay, payId
        val intent = Intent().setClassName(activity, "com.jalvitra.welreno_atk8.activity.PayActivity")
                .putExtra("type", if (payParams.type == PayParams.RECHARGE) "充值" else payParams.title)
                .putExtra("needPay", payParams.needPay.toString())
                .putExtra("payId", payParams.payId)
        // The outcome returns to the activity's onActivityResult under this requestCode.
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * Picker results come back through the callback, not through onActivityResult here.
     */
    fun startPicker(activity: AppCompatActivity, openCamera: Boolean, callback: PickerCallback) {
        YdlImagePicker.startPicker(activity, openCamera, callback)
    }
}
