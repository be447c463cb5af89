/*
 * Takes JSON strings from WebView page script, parses each into an H5JsBean with Gson, and passes
 * it to one method of the registered IWebViewClientClickListener. sendDataToOC routes on the cmd
 * action name and the url field. Messages whose url is ydl_app go on to doAction, which picks a
 * listener method by action_name. The listener must be set before messages arrive; until then the
 * ?. calls do nothing, and the !! branches throw.
 */
package com.jalvitra.welreno_atk8.h5

import android.content.Context
import android.util.Log
import android.webkit.JavascriptInterface
import com.evbevia.lib.util.LogUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * js 所有请求都来到这里实现
 */
class JavascriptHandler(val context: Context) {
    //接口回调
    private var webViewClickListener: IWebViewClientClickListener? = null
    val gson: Gson = Gson()

    /**
     * Only one listener is held, so a later call replaces the earlier one.
     */
    fun setWebViewClientClickListener(listener: IWebViewClientClickListener) {
        this.webViewClickListener = listener
    }

    //获取参数并解析
    @JavascriptInterface
    fun sendDataToOC(params: String) {
        // @JavascriptInterface makes this callable from page script. WebView runs it on a
        // background thread, not the main thread, so listener methods are called on that thread.
        Log.i("js",params)
        LogUtil.D("sendDataToOC")
        // The TypeToken gives Gson the full target type. Malformed JSON makes fromJson throw
        // JsonSyntaxException.
        var jsData: H5JsBean = gson.fromJson(params, object : TypeToken<H5JsBean>() {

        }.type)
        // The checks run in order. A login cmd wins whatever the url is. Next, a url beginning
        // with http calls openH5 even when the cmd names another action such as chat. ydl_app and
        // ydl_tel follow, and any other url is ignored.
        val action = jsData.cmd

        //如果是登陆或者url地址为特定字段，做单独处理否则交给doAction处理
        if (action!=null&&action.action_name.equals("login")) {//登陆
            webViewClickListener?.login(jsData)
        } else if (jsData.url.startsWith("http")) {//打开h5页面
            webViewClickListener?.openH5(jsData)
        } else if (jsData.url == "ydl_app") {
            doAction(jsData)
        } else if (jsData.url == "ydl_tel") {//电话
            if (webViewClickListener != null) {
                val cmd = jsData.cmd
                // Only the cmd id is passed on, and it is null when cmd is absent.
                webViewClickListener?.listenTel(cmd?.id)
            }
        }

    }

    private fun doAction(jsData: H5JsBean) {
        LogUtil.D("doAction")
        // Throws NullPointerException when cmd is missing. Action names not listed fall through
        // the when without any call.
        val action = jsData.cmd!!
        when (action.action_name) {
            "login" -> {//登陆
                webViewClickListener?.login(jsData)
            }
            "action_share" -> {//外链分享
                val cmd=jsData.cmd
                webViewClickListener?.shareAction(cmd?.params)
            }
            "pay_course" -> {//外链课程
                val cmd=jsData.cmd
                webViewClickListener?.payCourse(cmd?.params)
            }
            "touch_event" -> {//外链触点
                val cmd=jsData.cmd
                webViewClickListener?.touchEvent(cmd?.params)
            }
            "sendResult" -> {//签到
                webViewClickListener?.sendInfo(jsData)
            }
            "pay" -> {//去充值
                webViewClickListener?.pay(jsData)
            }
            "listen_tel" -> {//听筒免提
                var cmd=jsData.cmd
                webViewClickListener?.listenTel(cmd?.id)
            }
            "chat" -> {//聊天
                webViewClickListener?.chat(jsData)
            }
            "tel" -> {//电话
                webViewClickListener?.callPhone(jsData)
            }
            "copywechat" -> {//复制微信号
                webViewClickListener?.copyWechat(jsData)
            }
            "gowechat" -> {//跳转微信
                webViewClickListener?.goWechat(jsData)
            }
            "fm_list" -> {//音频列表
                webViewClickListener?.openFmList(jsData)
            }
            "fm_detail" -> {//音频详情
                webViewClickListener?.openFmDetail(jsData)
            }
            "article_list" -> {//打开文章
                webViewClickListener?.openArticle(jsData)
            }
            "course_demo" -> {//试听
                webViewClickListener!!.tryCourse(jsData.cmd?.params)
            }
            "chat_schedule" ->{//预约聊天
                webViewClickListener?.chatSchedule(jsData.cmd?.params)
            }
            "experts_list" ->{//专家列表
                webViewClickListener?.jumpExpertsList(jsData)
            }
            "product_list" ->{//服务列表
                webViewClickListener?.openServiceList(jsData)
            }
            "set_time_warn" ->{//加餐检查用户是否在加倍有效期内的响应
                // If cmd, params or toUid is null, toString yields the text null, so a non-null
                // String always reaches the listener.
                webViewClickListener?.sendSubSriptTimeMessage(jsData.cmd?.params?.toUid.toString() + "")
            }
            "order_set_time"->{//处理H5创建订单事件
                // When a listener is set, a missing params throws NullPointerException.
                webViewClickListener?.order_set_time(jsData.cmd?.params!!)
            }
            "onorder_by_app"->{//点击收听 预约下单的响应
                webViewClickListener?.onorder_by_app(jsData)
            }
            "active_send_share"->{//app分享
                val cover:String?=jsData.cmd?.params?.share?.cover
                val title:String?=jsData.cmd?.params?.share?.title
                val purl:String?=jsData.cmd?.params?.share?.share_url
                val share_url:String?=jsData.cmd?.params?.share?.share_url
                // The call is skipped unless title and share_url are present. A missing cover is
                // sent as an empty string.
                if (webViewClickListener != null && title != null && purl != null && share_url != null) {
                    webViewClickListener?.SendResultTrend(cover ?: "",title,purl,share_url)
                }
            }

            "course_media"->{//视听
                val cmd=jsData.cmd
                // playType is 0 here and 1 for course_video. These two branches and course_demo
                // use !!, so they throw if no listener is set.
                webViewClickListener!!.playCourse(cmd?.params,0)
            }
            "course_video"->{//视听
                val cmd=jsData.cmd
                webViewClickListener!!.playCourse(cmd?.params,1)
            }

        }

    }


}
