package com.jalvitra.welreno_atk8.ui.trend.http.param

import com.evbevia.lib.net.BaseCommand

/**
 * 举报心事
 */
class ReportWorryCmd(var id: Int, var reason_id: Int) : BaseCommand()
