/*
 * Serializable options for opening an H5 page: the URL, title, share data and display flags. The
 * constructor requires the URL, and the title is optional.
 */
package com.welreno.ydlcommon.h5

import com.welreno.ydlcommon.data.ShareData

import java.io.Serializable

class H5Params : Serializable{

    var url:String=""//跳转到h5的url
    var shareData: ShareData?= null//分享的内容与url
    var isShowMenu:Boolean=false//是否显示菜单
    var title:String?=null//显示的标题
    var showUrlTitle:Boolean=true//是否从h5 链接获取标题数据
    var phone:String?=null
    var isSplash:Boolean=false//是否是启动h5页面
    constructor(url:String,title:String?=null){
        this.url=url
        this.title=title
    }
}
