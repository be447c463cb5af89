/*
 * Displays home-page data as a single test row in a sectioned RecyclerView list. The bean given to
 * setData is kept until binding. onCreateViewHolder creates a HomePageTestItemView from the
 * Activity context and the event handler inside a TestViewHolder, and bindViewHolder passes that
 * view the bean's body.
 */
package com.jalvitra.welreno_atk8.ui.homepager.section

import android.app.Activity
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.jalvitra.welreno_atk8.ui.homepager.bean.HomePagerDataBean
import com.jalvitra.welreno_atk8.ui.homepager.event.IHomePagerEvent
import com.jalvitra.welreno_atk8.ui.homepager.widget.HomePageTestItemView
import com.jalvitra.welreno_atk8.view.section.Section

class HomePagerTestSection(context: Context, event: IHomePagerEvent) : Section<RecyclerView.ViewHolder>(0) {

    var context: Context = context

    private var event: IHomePagerEvent = event

    private var data: HomePagerDataBean? = null

    fun setData(data: HomePagerDataBean) {
        this.data = data
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        // The constructor's context must be an Activity, since this cast fails otherwise.
        val testView = HomePageTestItemView(context as Activity, event)
        return TestViewHolder(testView)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {

        when (holder) {
            is TestViewHolder -> {
                // A missing bean or body throws NullPointerException, so setData must precede the
                // first bind. Holders of other types are ignored.
                holder.testView!!.setData(data!!.body!!)
            }
        }
    }

    override fun getTotalDataNum(): Int {
        return 1
    }

    // view type of the test block
    override fun getItemViewType(position: Int): Int {
        return 10005
    }

    override fun isBelongTo(viewType: Int): Boolean {
        // Matching uses string prefixes, so 10005 and 100050 belong here, but 1005 does not.
        return viewType.toString().startsWith(10005.toString())
    }

    override fun isHeadType(position: Int): Boolean {
        return false
    }

    override fun isFooterType(position: Int): Boolean {
        return false
    }

    inner class TestViewHolder(itemView: HomePageTestItemView) : RecyclerView.ViewHolder(itemView) {

        var testView: HomePageTestItemView? = itemView
    }

}
