/*
 * Shows the home-page advertisement block as a single list item. setData stores the bean, and
 * bindViewHolder passes its body to a HomePagerAdItemView built in onCreateViewHolder. setData
 * must run before the first bind, or data!! throws.
 */
package com.jalvitra.welreno_atk8.ui.homepager.section

import android.app.Activity
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.jalvitra.welreno_atk8.ui.homepager.bean.HomePagerDataBean
import com.jalvitra.welreno_atk8.ui.homepager.event.IHomePagerEvent
import com.jalvitra.welreno_atk8.ui.homepager.widget.HomePagerAdItemView
import com.jalvitra.welreno_atk8.view.section.Section

class HomePagerAdvertiseSection(context: Context, private var event : IHomePagerEvent) : Section<RecyclerView.ViewHolder>(0){
    var context = context
    private var data : HomePagerDataBean? = null

    fun setData(data : HomePagerDataBean){
        this.data = data
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is AdvertiseViewHolder){
            // The body goes in as-is, without !!, so a null body reaches the ad view, unlike the
            // article and category sections.
            holder.adView!!.setData(data!!.body)
        }
    }

    override fun getTotalDataNum(): Int {
        return 1
    }

    /**
     * The fixed code 10004 is what isBelongTo recognises, so both values must change together.
     */
    override fun getItemViewType(position: Int): Int {
        return 10004
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        // The cast throws ClassCastException unless the context passed in is an Activity.
        var view = HomePagerAdItemView(context as Activity, event)
        return AdvertiseViewHolder(view)
    }

    override fun isBelongTo(viewType: Int): Boolean {
        // Matches on the decimal prefix, so 10004 and 100041 both belong here but 10005 does not.
        return viewType.toString().startsWith(10004.toString())
    }

    override fun isHeadType(position: Int): Boolean {
        return false
    }

    override fun isFooterType(position: Int): Boolean {
        return false
    }

    inner class AdvertiseViewHolder(itemView: HomePagerAdItemView) : RecyclerView.ViewHolder(itemView){
        var adView : HomePagerAdItemView? = itemView
    }
}
