package com.jalvitra.welreno_atk8.ui.trend.http.param

import com.evbevia.lib.net.BaseCommand

/**
 * 访问计数
 * @param type 2：心事
 * @param id 被访问的id
 */
class UserAndTrendVisitCmd(var type: String, var id: String) : BaseCommand()
