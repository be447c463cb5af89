package com.jalvitra.welreno_atk8.ui.trend.http.param

import com.evbevia.lib.net.BaseCommand

/**
 * 心事列表
 * @param type 列表类型
 * @param page 页码，从1开始
 * @param topic_id 上一页最后一条的话题id
 * @param last_id 上一页最后一条的id，"0"为第一页
 */
class TrendListCmd(var type: String, var page: Int, var topic_id: String, var last_id: String) : BaseCommand()
