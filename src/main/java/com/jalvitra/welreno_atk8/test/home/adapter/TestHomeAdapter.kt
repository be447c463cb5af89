/*
 * Shows TestHomeDataBean rows in a RecyclerView. Each bean's type picks a banner view (1), a
 * recommended view (2) or an empty placeholder (any other value). The list can be replaced or
 * extended in place, but neither call notifies the RecyclerView, so the caller must. The last
 * bound banner holder is kept so the host can start, stop or refresh the banner. Before any banner
 * is bound, these calls do nothing.
 */
package com.jalvitra.welreno_atk8.test.home.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.test.home.bean.TestHomeDataBean
import com.jalvitra.welreno_atk8.test.home.contract.ITestHomeContract
import com.jalvitra.welreno_atk8.test.widget.TestHomeRecommendedView
import com.welreno.tests.home.event.ITestHomeEvent
import com.welreno.tests.home.widget.TestHomeBannerView

class TestHomeAdapter(private val mContext: Context, private var mListData: List<TestHomeDataBean>,
        private var testHomeEvent: ITestHomeEvent, private var testHomeView: ITestHomeContract.View) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set in onBindViewHolder each time a banner row is bound, so it points at the most recently
     * bound banner.
     */
    private var bannerViewHolder: BannerViewHolder? = null

    override fun getItemViewType(position: Int): Int {
        // The bean's type must be non-null. onCreateViewHolder switches on it.
        return mListData[position].type!!
    }

    fun updataItems(list: List<TestHomeDataBean>) {
        // Clearing in place casts the current list to ArrayList, so a non-empty list given to the
        // constructor must be an ArrayList. An empty list is replaced with a new one instead.
        if (this.mListData != null && mListData.isNotEmpty()) {
            (this.mListData as ArrayList).clear()
        } else {
            this.mListData = arrayListOf()
        }
        (this.mListData as ArrayList).addAll(list)
    }

    fun setBannerRefresh() {
        if(bannerViewHolder != null && bannerViewHolder!!.bannerView!! != null){
            bannerViewHolder!!.bannerView!!.setRefresh(false)
        }
    }

    fun addItems(list: List<TestHomeDataBean>) {
        // The same cast rule as updataItems applies here. An empty list is replaced by a new
        // ArrayList before appending.
        if (this.mListData == null || this.mListData.isEmpty()) {
            this.mListData = arrayListOf()
        }
        (this.mListData as ArrayList).addAll(list)
    }

    fun getList() = this.mListData

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // banner item
            1 -> {
                val bannerView = TestHomeBannerView(parent.context,testHomeEvent)
                BannerViewHolder(bannerView)
            }
            // recommended item
            2 -> {
                val recommendedView = TestHomeRecommendedView(parent.context,testHomeEvent)
                RecommendedViewHolder(recommendedView)
            }
            else -> {
                // The view is inflated with no parent, so the layout file root's layout attributes
                // are not applied.
                val view = View.inflate(parent.context, R.layout.testhome_empty, null)
                EmptyViewHolder(view)
            }

        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BannerViewHolder && holder.bannerView != null) {
            bannerViewHolder = holder
            holder.bannerView!!.initData(mListData[position])
        } else if (holder is RecommendedViewHolder && holder.recommendedView != null) {
            // Recommended rows also receive their adapter position.
            holder.recommendedView!!.initData(mListData[position], position)
        } else if (holder is EmptyViewHolder) {

        }
    }

    override fun getItemCount(): Int = mListData.size

    inner class BannerViewHolder(itemView: TestHomeBannerView) : RecyclerView.ViewHolder(itemView) {

        var bannerView: TestHomeBannerView? = itemView

    }

    inner class RecommendedViewHolder(itemView: TestHomeRecommendedView) : RecyclerView.ViewHolder(itemView) {

        var recommendedView: TestHomeRecommendedView? = itemView

    }

    inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var view: View? = itemView
    }

    fun starBanner() {
        if(bannerViewHolder != null && bannerViewHolder!!.bannerView != null){
            bannerViewHolder!!.bannerView!!.startBanner()
        }
    }

    fun stopBanner() {
        if(bannerViewHolder != null && bannerViewHolder!!.bannerView != null){
            bannerViewHolder!!.bannerView!!.stopBanner()
        }
    }

    /**
     * This only stops the banner; the stored holder is kept.
     */
    fun onDestory() {
        if(bannerViewHolder != null && bannerViewHolder!!.bannerView != null){
            bannerViewHolder!!.bannerView!!.stopBanner()
        }
    }

}
