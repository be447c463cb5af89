package com.jalvitra.welreno_atk8.ui.trend.http.param

import com.evbevia.lib.net.BaseCommand

/**
 * 获取可选话题
 * @param type 话题类型
 * @param page 页码
 */
class AllTopicCmd(var type: String, var page: String) : BaseCommand()
