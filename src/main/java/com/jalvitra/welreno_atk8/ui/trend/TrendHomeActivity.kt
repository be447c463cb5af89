/*
 * Hosts the trend screen from activity_trend_home, titles its bar "心事" and finishes when the bar's
 * back button is pressed, while the right button does nothing.
 */
package com.jalvitra.welreno_atk8.ui.trend

import com.jalvitra.welreno_atk8.R
import com.example.base_module.widget.CommonTextTitle
import com.welreno.ydlcommon.base.BaseActivity

class TrendHomeActivity : BaseActivity() {
    override fun initDataAndEvent() {

        findViewById<CommonTextTitle>(R.id.trend_activity_title_bar)
                .setTitle("心事")
                .setListener(object : CommonTextTitle.CommonTitleBarListener {
                    override fun onBack() {
                        finish()
                    }
                    override fun onRightBtnClick() {

                    }
                })
    }


    override fun layoutResId(): Int {
        return R.layout.activity_trend_home
    }
}
