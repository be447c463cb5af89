/*
 * Renders home-page data as a single emotion row within a sectioned RecyclerView. The bean stored
 * by setData is read only at bind time. onCreateViewHolder builds a HomePagerEmotionItemView from
 * the context, cast to Activity, and the shared event handler, and bindViewHolder feeds that view
 * the bean's body.
 */
package com.jalvitra.welreno_atk8.ui.homepager.section

import android.app.Activity
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.jalvitra.welreno_atk8.ui.homepager.bean.HomePagerDataBean
import com.jalvitra.welreno_atk8.ui.homepager.event.IHomePagerEvent
import com.jalvitra.welreno_atk8.ui.homepager.widget.HomePagerEmotionItemView
import com.jalvitra.welreno_atk8.view.section.Section

class HomePagerEmotionSection(context: Context, event: IHomePagerEvent) : Section<RecyclerView.ViewHolder>(0) {

    var context: Context = context

    private var event: IHomePagerEvent = event

    private var data: HomePagerDataBean? = null

    fun setData(data: HomePagerDataBean) {
        this.data = data
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        // A Context that is not an Activity makes this cast throw ClassCastException.
        val emotionView = HomePagerEmotionItemView(context as Activity, event)
        return EmotionViewHolder(emotionView)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {

        when (holder) {
            is EmotionViewHolder -> {
                // Binding before setData, or with a bean whose body is null, throws
                // NullPointerException. Any holder that is not an EmotionViewHolder is left as it
                // is.
                holder.emotionView!!.setData(data!!.body!!)
            }
        }
    }

    override fun getTotalDataNum(): Int {
        // The section always counts as exactly one row, whatever the bean contains.
        return 1
    }

    // view type of the emotion block
    override fun getItemViewType(position: Int): Int {
        return 10003
    }

    override fun isBelongTo(viewType: Int): Boolean {
        // The check compares decimal strings, so 10003 and 100035 both match, but 10004 does not.
        return viewType.toString().startsWith(10003.toString())
    }

    override fun isHeadType(position: Int): Boolean {
        return false
    }

    override fun isFooterType(position: Int): Boolean {
        return false
    }

    inner class EmotionViewHolder(itemView: HomePagerEmotionItemView) : RecyclerView.ViewHolder(itemView) {
        var emotionView: HomePagerEmotionItemView? = itemView
    }
}
