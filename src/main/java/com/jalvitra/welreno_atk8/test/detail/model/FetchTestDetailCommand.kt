/*
 * Carries the id of the test to fetch, as a BaseCommand subclass.
 */
package com.jalvitra.welreno_atk8.test.detail.model

import com.evbevia.lib.net.BaseCommand

data class FetchTestDetailCommand(
        @JvmField var id: String
) : BaseCommand()
