package com.jalvitra.welreno_atk8.ui.homepager.section

import android.app.Activity
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.jalvitra.welreno_atk8.ui.homepager.bean.HomePagerDataBean
import com.jalvitra.welreno_atk8.ui.homepager.event.IHomePagerEvent
import com.jalvitra.welreno_atk8.ui.homepager.widget.HomePagerBannerItemView
import com.jalvitra.welreno_atk8.view.section.Section

/**
 * Shows the home-page banner as a single list item. Unlike the other sections, bindViewHolder
 * hands the whole stored bean to HomePagerBannerItemView, not just its body. onCreateViewHolder
 * builds that view with the activity and event handler, so banner clicks reach the event
 * implementation.
 */
class HomePagerBannerSection(context: Context, private var event: IHomePagerEvent):Section<RecyclerView.ViewHolder>(0){
    private var data : HomePagerDataBean? = null
    var context = context

    fun setData(data : HomePagerDataBean){
        this.data = data
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is BannerViewHolder){ //判断是不是一个 bannerViewHolder
            // The whole bean is passed. data!! throws if setData has not been called before the
            // list binds this row.
            holder.bannerView!!.setData(data!!)
        }
    }

    override fun getTotalDataNum(): Int {
        return 1
    }

    /**
     * This section always reports type 10001, whatever the position, because it holds one item.
     */
    override fun getItemViewType(position: Int): Int {
        return 10001
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        // The context must be an Activity, or this cast throws.
        var bannerItemView = HomePagerBannerItemView(context as Activity, event)
        return BannerViewHolder(bannerItemView) //生成viewholder
    }

    override fun isBelongTo(viewType: Int): Boolean {
        // Compares decimal prefixes, so 10001 and 100012 both count as banner types while 10002
        // does not.
        return viewType.toString().startsWith(10001.toString())
    }


    override fun isHeadType(position: Int): Boolean {
        return false
    }

    override fun isFooterType(position: Int): Boolean {
        return false
    }

    inner class BannerViewHolder(itemView: HomePagerBannerItemView) : RecyclerView.ViewHolder(itemView){
        var bannerView : HomePagerBannerItemView ? = itemView
    }
}
