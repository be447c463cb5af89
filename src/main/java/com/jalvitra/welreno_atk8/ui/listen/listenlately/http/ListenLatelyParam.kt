package com.jalvitra.welreno_atk8.ui.listen.listenlately.http

import com.evbevia.lib.net.BaseCommand

/**
 * 伦听历史请求参数
 *
 * @param page 页码
 *
 */
data class ListenLatelyParam(val page: String) : BaseCommand()
