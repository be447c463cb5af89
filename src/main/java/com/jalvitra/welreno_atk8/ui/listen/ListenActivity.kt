/*
 * Hosts the listen screen: the base activity inflates listen_activity, and no further setup runs
 * afterwards.
 */
package com.jalvitra.welreno_atk8.ui.listen

import com.jalvitra.welreno_atk8.R
import com.welreno.ydlcommon.base.BaseActivity

class ListenActivity : BaseActivity() {
    override fun layoutResId(): Int {
        return R.layout.listen_activity
    }

    override fun initDataAndEvent() {
    }
}
