/*
 * A screen that only supplies activity_consult to BaseActivity and does no data or event setup of
 * its own.
 */
package com.jalvitra.welreno_atk8.activity

import com.jalvitra.welreno_atk8.R
import com.welreno.ydlcommon.base.BaseActivity

class ConsultActivity : BaseActivity() {

    override fun layoutResId(): Int {
        return R.layout.activity_consult
    }

    override fun initDataAndEvent() {

    }
}
