/*
 * Presents home-page data as one expert row in a list assembled from sections. setData saves the
 * bean for later binding. onCreateViewHolder wraps a HomePageExpertItemView, made from the
 * Activity context and the event handler, in an ExpertViewHolder, and bindViewHolder pushes the
 * bean's body into it.
 */
package com.jalvitra.welreno_atk8.ui.homepager.section

import android.app.Activity
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.jalvitra.welreno_atk8.ui.homepager.bean.HomePagerDataBean
import com.jalvitra.welreno_atk8.ui.homepager.event.IHomePagerEvent
import com.jalvitra.welreno_atk8.ui.homepager.widget.HomePageExpertItemView
import com.jalvitra.welreno_atk8.view.section.Section

class HomePagerExpertSection(context: Context, event: IHomePagerEvent) : Section<RecyclerView.ViewHolder>(0) {

    var context = context

    private var event: IHomePagerEvent = event

    private var data: HomePagerDataBean? = null

    fun setData(data: HomePagerDataBean) {
        this.data = data
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        // This cast requires the context passed to the constructor to be an Activity.
        val expertView = HomePageExpertItemView(context as Activity, event)
        return ExpertViewHolder(expertView)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {

        when (holder) {
            is ExpertViewHolder -> {
                // The bean and its body must be non-null by bind time, so setData has to be called
                // first. Other holder types fall through the when untouched.
                holder.expertView!!.setData(data!!.body!!)
            }
        }
    }

    override fun getTotalDataNum(): Int {
        return 1
    }

    // view type of the expert block
    override fun getItemViewType(position: Int): Int {
        return 10008
    }

    /**
     * Decimal prefix test: 10008 and 100081 pass, while 1008 fails because "1008" is not prefixed
     * by "10008".
     */
    override fun isBelongTo(viewType: Int): Boolean {
        return viewType.toString().startsWith(10008.toString())
    }

    override fun isHeadType(position: Int): Boolean {
        return false
    }

    override fun isFooterType(position: Int): Boolean {
        return false
    }

    inner class ExpertViewHolder(itemView: HomePageExpertItemView) : RecyclerView.ViewHolder(itemView) {

        var expertView: HomePageExpertItemView? = itemView

    }
}
