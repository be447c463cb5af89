package com.jalvitra.welreno_atk8.ui.fm.bean.fmUrlBean

import com.evbevia.lib.net.BaseCommand

/**
 * fm/detail 的请求参数：节目 id。
 */
class FMUrlRequestBean : BaseCommand() {
    /**
     * The program's numeric id, 0 until set.
     */
    var id: Int = 0
}
