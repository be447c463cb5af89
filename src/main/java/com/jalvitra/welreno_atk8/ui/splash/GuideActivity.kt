/*
 * Shows the first-run guide pages in a ViewPager. onCreate hands four drawable resource ids to
 * GuidePagerAdapter. Each onResume then picks how to handle the screen: notch devices get
 * NotchUtils handling, and other devices hide the navigation and status bars with flags chosen by
 * API level.
 */
package com.jalvitra.welreno_atk8.ui.splash

import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View

import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.tool.NotchUtils
import com.jalvitra.welreno_atk8.ui.splash.adapter.GuidePagerAdapter

import kotlinx.android.synthetic.main.guide_activity.*

/**
 * 首次运行APP启动引导页
 */
class GuideActivity : AppCompatActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.guide_activity)
        // The order of the additions is the page order in the pager.
        var list : ArrayList<Int> = arrayListOf()
        list.add(R.drawable.welcome_first)
        list.add(R.drawable.welcome_second)
        list.add(R.drawable.welcome_third)
        list.add(R.drawable.welcome_fouth)
        val adapter = GuidePagerAdapter(this,list)
        guide_view_pager.adapter  = adapter
    }

    // This runs on every resume, so the flags are applied again whenever the activity returns to
    // the foreground.
    override fun onResume() {
        super.onResume()
        if(NotchUtils.isNotchPhone(this)){
            NotchUtils.setNotchEnough(window!!)
        }else{
            hideBottomUIMenu()
        }
    }

    protected fun hideBottomUIMenu() {
        // Between Honeycomb and KitKat (both excluded), IMMERSIVE_STICKY is unavailable, so only
        // the hide-navigation and fullscreen flags are set.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            val v = this.window.decorView
            v.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            val decorView = window.decorView
            // From KitKat on, the sticky flag keeps the bars hidden after the user swipes them in
            // briefly.
            val uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            decorView.systemUiVisibility = uiOptions
        }
    }

}
