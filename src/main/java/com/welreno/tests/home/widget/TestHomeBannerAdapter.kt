/*
 * Pager adapter for banner pages that builds one ImageView per data item in advance. Each view
 * loads its image through GlideApp and sends clicks to testHomeEvent.bannerClick with that item's
 * link, index and name. instantiateItem looks up views in mImageViews modulo the data size.
 * getItemPosition returning POSITION_NONE makes notifyDataSetChanged rebuild every page after
 * updataItems has rebuilt the view list.
 */
package com.welreno.tests.home.widget

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView

import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.test.home.bean.TestHomeBodyBean
import com.welreno.tests.home.event.ITestHomeEvent
import com.welreno.ydlcommon.GlideApp

import java.util.ArrayList

class TestHomeBannerAdapter(var mDataList: List<TestHomeBodyBean>, var mContext: Context, var testHomeEvent: ITestHomeEvent) : PagerAdapter() {
    private var mImageViews: MutableList<ImageView>? = null

    init {
        updataImage()
    }
    /**
     * Recreates all views from mDataList; each click listener captures its own index and item, so
     * indices match the list order at rebuild time.
     */
    private fun updataImage(){
        if (mImageViews.isNullOrEmpty())
            mImageViews = mutableListOf()
        else mImageViews?.clear()

        mDataList.forEachIndexed { index, item ->
            val imageView = ImageView(mContext)
            imageView.scaleType = ImageView.ScaleType.FIT_XY
            GlideApp.with(mContext).load(item.bannerImageUrl).placeholder(R.drawable.testhome_banner_nor).centerCrop().into(imageView)
            mImageViews?.add(imageView)

            imageView.setOnClickListener {
                testHomeEvent.bannerClick(item.bannerLinkUrl, index, item.bannerName)
            }
        }
    }
    override fun isViewFromObject(view: View, `object`: Any) = view === `object`


    override fun getCount() = mDataList.size

    fun updataItems(items: List<TestHomeBodyBean>) {
        // An empty list is ignored, and the current pages stay as they are.
        if (items.isNotEmpty()) {
            if (mDataList == null)
                mDataList = mutableListOf()
            else (mDataList as ArrayList<TestHomeBodyBean>).clear()
            (mDataList as ArrayList<TestHomeBodyBean>).addAll(items)
            // Views are rebuilt before notifyDataSetChanged so the pager picks up the new
            // ImageViews when it re-instantiates pages.
            updataImage()
            notifyDataSetChanged()
        }
    }
    override fun destroyItem(container: View?, position: Int, `object`: Any?) {
        (container as ViewPager).removeView(`object` as View)
    }

    /**
     * Every existing page is treated as gone, which forces a full re-instantiation on each data
     * change.
     */
    override fun getItemPosition(`object`: Any): Int = PagerAdapter.POSITION_NONE

    override fun instantiateItem(container: View?, position: Int): Any {
        // Example: with 3 items, position 4 maps to view index 1. The same view object is returned
        // as the page key that isViewFromObject compares against.
        try {
            (container as ViewPager).addView(mImageViews!!.get(position % mDataList.size), 0)
        } catch (e:Exception){
        }

        return mImageViews!!.get(position % mDataList.size)
    }
}
