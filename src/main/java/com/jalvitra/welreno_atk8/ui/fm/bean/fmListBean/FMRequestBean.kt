package com.jalvitra.welreno_atk8.ui.fm.bean.fmListBean

import com.evbevia.lib.net.BaseCommand

/**
 * fm/list 的请求参数：页码(从 1 开始)，加上 BaseCommand 的 uid/accessToken 等公共字段。
 */
class FMRequestBean : BaseCommand() {
    var page: Int = 1
}
