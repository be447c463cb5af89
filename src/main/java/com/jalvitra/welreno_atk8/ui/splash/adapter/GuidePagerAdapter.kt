/*
 * Builds each guide page of a ViewPager from a list of drawable resource IDs. Each page shows its
 * image, a fixed background colour chosen by position, and a bottom-aligned button that opens
 * Login_hsActivity and finishes the host activity. Pages are inflated on demand and added to or
 * removed from the container directly. The page's root view itself serves as the key object.
 */
package com.jalvitra.welreno_atk8.ui.splash.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.support.v4.view.PagerAdapter
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.activity.Login_hsActivity
import com.welreno.ydlcommon.utils.tools.RxDeviceTool

/**
 * 引导页适配器
 */
class GuidePagerAdapter(var context:Activity,var list: ArrayList<Int>): PagerAdapter() {
    /**
     * Built once from the first inflated page and reused for every later page, so the bottom rule
     * and margin are applied only once.
     */
    var params :RelativeLayout.LayoutParams?= null
    override fun instantiateItem(container: ViewGroup?, position: Int): Any {
        val root = View.inflate(context,R.layout.guide_activity_item,null)

        val w = RxDeviceTool.getScreenWidth(context)
        var h = RxDeviceTool.getScreenHeight(context)
        // This is integer division: h/w is 1 or more whenever the screen is at least as tall as it
        // is wide (1920/1080 = 1), so the image is used as is; only a wider screen (1080/1920 = 0)
        // crops it.
        if (h/w >= 1){
            root.findViewById<ImageView>(R.id.guide_img).setImageResource(list[position])
        }else{
            //按包含虚拟按键的真实屏幕高度裁剪图片底部
            h = getHasVirtualKey()
            val oMap = BitmapFactory.decodeResource(context.resources, list[position])
            // Keeps a strip from the bottom of the bitmap whose height follows the real screen
            // ratio. For a 1000x1500 image with h=1080 and w=1920, the height is 1000*1080/1920 =
            // 562 and the strip starts at y = 938.
            root.findViewById<ImageView>(R.id.guide_img).setImageBitmap(Bitmap.createBitmap(oMap!!,0,oMap.height-(oMap.width*h/w),oMap.width,oMap.width*h/w))
        }
        // Colours are mapped for positions 0 to 3 only; any other position leaves drawableId null,
        // and the !! below then throws NullPointerException.
        var drawableId:Int? = null
        if (position == 0){
            drawableId = Color.parseColor("#FADB63")
        }else if (position == 1){
            drawableId = Color.parseColor("#FA7DD9")
        }else if (position == 2){
            drawableId = Color.parseColor("#46D0FA")
        }else if (position == 3){
            drawableId = Color.parseColor("#FFA35C")
        }
        root.findViewById<RelativeLayout>(R.id.guide_global).setBackgroundColor(drawableId!!)

        if (params == null){
            params = root.findViewById<TextView>(R.id.guide_to_rigis_tv).layoutParams as RelativeLayout.LayoutParams
            params!!.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            // The bottom margin is one ninth of the screen width, e.g. 120 px on a 1080 px wide
            // screen.
            params!!.bottomMargin = w/9
        }

        root.findViewById<TextView>(R.id.guide_to_rigis_tv).layoutParams = params!!

        root.findViewById<TextView>(R.id.guide_to_rigis_tv).setOnClickListener {
            context.startActivity(Intent(context,Login_hsActivity::class.java))
            context.finish()
        }

        container?.addView(root)
        return root
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Pages are keyed by their root view, which is what instantiateItem returns.
        return view == `object`
    }

    override fun getCount(): Int {
        return list.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    //获取包含虚拟按键在内的屏幕真实高度
    private fun getHasVirtualKey(): Int {
        // Stays 0 if the reflective call fails, so the caller then gets a height of 0.
        var dpi = 0
        val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val dm = DisplayMetrics()
        val c: Class<*>
        try {
            c = Class.forName("android.view.Display")
            // Display.getRealMetrics is looked up by reflection; it fills dm with the full display
            // size, including the area of the system bars.
            val method = c.getMethod("getRealMetrics", DisplayMetrics::class.java)
            method.invoke(display, dm)
            dpi = dm.heightPixels
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return dpi
    }
}
