package com.jalvitra.welreno_atk8.ui.trend.http.param

import com.evbevia.lib.net.BaseCommand

/**
 * 心事详情
 */
class TrendsInfo(var id: Int) : BaseCommand()
