package com.jalvitra.welreno_atk8.test.answer

import com.evbevia.lib.net.BaseCommand

/**
 * 测一测，提交答案
 */
data class HandleResultCommand (
        /**
         * answer_id: comma-separated answer ids
         */

        @JvmField var test_items_id: String?,
        @JvmField var answer_id: String?) : BaseCommand()
