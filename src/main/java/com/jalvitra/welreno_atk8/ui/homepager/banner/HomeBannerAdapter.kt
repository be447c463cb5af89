/*
 * Shows banner beans in a ViewPager as a swipeable loop and reports taps on them. The constructor
 * registers the adapter as the pager's page change listener. updateData replaces the list and
 * notifies the pager. getCount then reports 2000 virtual pages, and instantiateItem maps each one
 * back to a real banner by modulo, loads its image with Glide and attaches the click handler.
 */
package com.jalvitra.welreno_atk8.ui.homepager.banner

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.ui.homepager.bean.HomepagerBodyBean
import com.welreno.ydlcommon.GlideApp

class HomeBannerAdapter(context: Context, viewPager: ViewPager)
    : PagerAdapter(), ViewPager.OnPageChangeListener {
    private var mData: MutableList<HomepagerBodyBean>? = null
    private val mContext = context
    private var currentPosition = 0

    interface ItemClickListener {
        fun onItemClick(index: Int, bean: HomepagerBodyBean)
    }

    init {
        // Removes every listener already on the pager, including any left by an earlier adapter,
        // so only this one tracks selection.
        viewPager.clearOnPageChangeListeners()
        viewPager.addOnPageChangeListener(this)
    }

    fun updateData(body: List<HomepagerBodyBean>?) {
        // A null body is ignored and keeps the current banners. An empty list clears them, after
        // which getCount returns 0.
        if (body != null) {
            if (mData == null) {
                mData = ArrayList()
            } else {
                mData?.clear()
            }
            mData?.addAll(body)
            notifyDataSetChanged()
        }
    }

    override fun isViewFromObject(view: View?, obj: Any?): Boolean {
        return view === obj
    }

    override fun getCount(): Int {
        // Once banners exist, a fixed count of 2000 lets the user keep swiping in a loop; pages
        // map back to real banners by modulo.
        return if (mData?.isEmpty() != false) 0 else 2000
    }

    override fun getItemPosition(obj: Any?): Int {
        // POSITION_NONE makes the pager drop and re-create each page on notifyDataSetChanged, so
        // replaced banners show up.
        return POSITION_NONE
    }

    override fun instantiateItem(container: ViewGroup?, position: Int): Any {
        val view = LayoutInflater.from(mContext).inflate(R.layout.home_banner_item_view, null)
        val imageView = view.findViewById<ImageView>(R.id.img_banner)
        // Example: with 3 banners, virtual page 1001 maps to 1001 % 3 = 2, the third banner.
        val positionCurrent = position % mData!!.size
        val bean = mData!![positionCurrent]
        GlideApp.with(mContext)
                .load(bean.bannerImageUrl)
                .into(imageView)
        imageView.setOnClickListener {
            // The listener is read at click time, so one set after pages are built still gets
            // clicks. It receives the real banner index, not the virtual page.
            if (itemClickListener != null) {
                itemClickListener?.onItemClick(positionCurrent, bean)
            }
        }

        container?.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup?, position: Int, obj: Any?) {
        container?.removeView(obj as View)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        // Stores the virtual page index, which can be far larger than the banner count.
        this.currentPosition = position
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    private var itemClickListener: ItemClickListener? = null
    fun setItemClickListener(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }
}
