package com.jalvitra.welreno_atk8.ui.homepager.section

import android.app.Activity
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.jalvitra.welreno_atk8.ui.homepager.bean.HomePagerDataBean
import com.jalvitra.welreno_atk8.ui.homepager.event.IHomePagerEvent
import com.jalvitra.welreno_atk8.ui.homepager.widget.HomePagerArticleItemView
import com.jalvitra.welreno_atk8.view.section.Section

/**
 * Shows the home-page article block as one list item. The bean stored by setData is unwrapped to
 * its body and bound to a HomePagerArticleItemView, which reports clicks through the given event
 * handler. Data must be set before binding.
 */
class HomePagerArtilceSection (context: Context, private var event : IHomePagerEvent): Section<RecyclerView.ViewHolder>(0){
    private var data : HomePagerDataBean? = null
    var context = context

    fun setData(data : HomePagerDataBean){
        this.data = data
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is ArticleViewHolder){
            // Both data!! and body!! throw, so a missing bean or a bean without a body crashes the
            // bind.
            holder.articleView!!.setData(data!!.body!!)
        }
    }

    override fun getTotalDataNum(): Int {
        return 1
    }

    /**
     * 10009 is this section's view type, and isBelongTo checks for the same number.
     */
    override fun getItemViewType(position: Int): Int {
        return 10009
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        // The context must be an Activity, or this cast throws.
        var view = HomePagerArticleItemView(context as Activity, event)
        return ArticleViewHolder(view)
    }

    override fun isBelongTo(viewType: Int): Boolean {
        // A prefix test on the decimal string: 10009 and 100090 match, 10008 does not.
        return viewType.toString().startsWith(10009.toString())
    }

    override fun isHeadType(position: Int): Boolean {
        return false
    }

    override fun isFooterType(position: Int): Boolean {
        return false
    }

    inner class ArticleViewHolder(itemView: HomePagerArticleItemView) : RecyclerView.ViewHolder(itemView){
        var articleView : HomePagerArticleItemView ? = itemView
    }
}
