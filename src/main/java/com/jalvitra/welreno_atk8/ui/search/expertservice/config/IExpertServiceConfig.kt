/*
 * Holds the three integer codes for a filter tab's state: default unselected, chosen with a
 * non-default condition, or opened without a choice yet.
 */
package com.jalvitra.welreno_atk8.ui.search.expertservice.config

interface IExpertServiceConfig {

    companion object {
        /**
         * 选择状态
         */
        const val FILTER_STATUS_NORMAL = 0 //未被选择就是默认选项
        const val FILTER_STATUS_FILTERED = 1// 已经选择过条件,选择条件不是默认的
        const val FILTER_STATUS_OPEN = 2 // 点击了 还没有选择
    }
}
