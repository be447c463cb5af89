/*
 * Declares the callbacks that JavascriptHandler calls after it parses a message from an H5 page.
 * Each method stands for one action the page can request. It receives either the whole parsed
 * H5JsBean or only the params of its cmd.
 */
package com.jalvitra.welreno_atk8.h5

/**
 * h5页面点击接口
 */
interface IWebViewClientClickListener {
    //签到
    fun sendInfo(jsData: H5JsBean)
    //视频或音频
    fun playCourse(params: H5JsBean.H5JsCmd.Params?, playType: Int)
    //充值界面
    fun pay(jsData: H5JsBean)
    //听筒免提
    fun listenTel(id:Int?)
    /**
     * Reached in two ways: sendDataToOC calls it for a cmd named login before any url check, and
     * the ydl_app branch of doAction calls it too.
     */
    fun login(jsData: H5JsBean)
    //打开h5页面
    fun openH5(jsData: H5JsBean)
    //聊天页面
    fun chat(jsData: H5JsBean)
    //电话页面
    fun callPhone(jsData: H5JsBean)
    //复制微信号
    fun copyWechat(jsData: H5JsBean)
    //跳转微信
    fun goWechat(jsData: H5JsBean)
    //音频列表
    fun openFmList(jsData: H5JsBean)
    //打开音频详情
    fun openFmDetail(jsData: H5JsBean)
    //打开文章
    fun openArticle(jsData: H5JsBean)
    //试听
    fun tryCourse(params: H5JsBean.H5JsCmd.Params?)
    //预约咨询
    fun chatSchedule(params: H5JsBean.H5JsCmd.Params?)
    //专家列表
    fun jumpExpertsList(jsData: H5JsBean)
    //服务列表
    fun openServiceList(jsData: H5JsBean)
    //加餐检查用户是否在加倍有效期内的响应
    fun sendSubSriptTimeMessage(to_uid: String)
    //从h5处发起创建订单的响应
    fun order_set_time(params: H5JsBean.H5JsCmd.Params)
    //点击收听 预约下单的响应
    fun onorder_by_app(jsData: H5JsBean)
    //app分享
    fun SendResultTrend(cover: String, title: String, purl: String, share_url:String)
    //建立购买动机
    fun payCourse(params: H5JsBean.H5JsCmd.Params?)
    //触点
    fun touchEvent(params: H5JsBean.H5JsCmd.Params?)
    //分享
    fun shareAction(params: H5JsBean.H5JsCmd.Params?)
}
