package com.jalvitra.welreno_atk8.h5

import com.jalvitra.welreno_atk8.data.ResponseStruct

import java.io.Serializable

class H5Params : Serializable{

    var url:String=""//跳转到h5的url
    var shareData: ResponseStruct.ShareData?= null//分享的内容与url
    var isShowMenu:Boolean=false//是否显示菜单
    var title:String?=null//显示的标题
    var showUrlTitle:Boolean=true//是否从h5 链接获取标题数据
    var phone:String?=null
    var isSplash:Boolean=false//是否是启动h5页面
    constructor(url:String,title:String?){
        this.url=url
        this.title=title
    }
}
