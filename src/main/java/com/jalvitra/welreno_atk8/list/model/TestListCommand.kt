/*
 * Request parameters for fetching a test list page, exposed as plain Java fields; page starts at
 * 1.
 */
package com.jalvitra.welreno_atk8.list.model

import com.welreno.ydlcommon.http.BaseCommand
import kotlin.jvm.JvmField

class TestListCommand : BaseCommand(){
    @JvmField
    var keyword : String? = null
    @JvmField
    var tab: String? = null
    @JvmField
    var page: Int = 1
}
