/*
 * Shows home-page data as one course row in a section-based RecyclerView list. setData keeps the
 * bean. onCreateViewHolder wraps a HomePageCourseItemView, built from the Activity context and the
 * event handler, in a CourseViewHolder, and bindViewHolder hands that view the bean's body.
 */
package com.jalvitra.welreno_atk8.ui.homepager.section

import android.app.Activity
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.jalvitra.welreno_atk8.ui.homepager.bean.HomePagerDataBean
import com.jalvitra.welreno_atk8.ui.homepager.event.IHomePagerEvent
import com.jalvitra.welreno_atk8.ui.homepager.widget.HomePageCourseItemView
import com.jalvitra.welreno_atk8.view.section.Section

class HomePagerCourseSection(context: Context, event: IHomePagerEvent) : Section<RecyclerView.ViewHolder>(0) {

    var context = context

    private var event: IHomePagerEvent = event

    private var data: HomePagerDataBean? = null

    fun setData(data: HomePagerDataBean) {
        this.data = data
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        // The context must be an Activity, or this cast throws ClassCastException.
        val courseView = HomePageCourseItemView(context as Activity, event)
        return CourseViewHolder(courseView)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {

        when (holder) {
            is CourseViewHolder -> {
                // setData must run before binding, because a null bean or a null body throws
                // NullPointerException here. Holders of any other type fall through the when
                // untouched.
                holder.courseView!!.setData(data!!.body!!)
            }
        }
    }

    override fun getTotalDataNum(): Int {
        return 1
    }

    // view type of the course block
    override fun getItemViewType(position: Int): Int {
        return 10007
    }

    override fun isBelongTo(viewType: Int): Boolean {
        // Matching is by decimal prefix, so 10007 and also 100071 belong here, while 1000 does
        // not.
        return viewType.toString().startsWith(10007.toString())
    }

    override fun isHeadType(position: Int): Boolean {
        return false
    }

    override fun isFooterType(position: Int): Boolean {
        return false
    }

    inner class CourseViewHolder(itemView: HomePageCourseItemView) : RecyclerView.ViewHolder(itemView) {

        var courseView: HomePageCourseItemView? = itemView

    }
}
