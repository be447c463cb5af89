/*
 * Shows the home-page category block as one list item. setData stores the bean, and bindViewHolder
 * unwraps its body into a HomePagerCategoryItemView created with the activity and event handler.
 * Binding before setData, or with a null body, throws.
 */
package com.jalvitra.welreno_atk8.ui.homepager.section

import android.app.Activity
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.jalvitra.welreno_atk8.ui.homepager.bean.HomePagerDataBean
import com.jalvitra.welreno_atk8.ui.homepager.event.IHomePagerEvent
import com.jalvitra.welreno_atk8.ui.homepager.widget.HomePagerCategoryItemView
import com.jalvitra.welreno_atk8.view.section.Section

class HomePagerCategorySection(context: Context, private var event: IHomePagerEvent):Section<RecyclerView.ViewHolder>(0){
    var context = context
    private var data : HomePagerDataBean? = null

    fun setData(data : HomePagerDataBean){
        this.data = data
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is CategoryViewHolder){
            // Two !! here: a null bean or a null body fails the bind with NullPointerException.
            holder.categoryView!!.setData(data!!.body!!) //设置数据
        }
    }

    override fun getTotalDataNum(): Int {
        return 1
    }

    /**
     * 10002 is this section's view type, and isBelongTo must accept it.
     */
    override fun getItemViewType(position: Int): Int {
        return 10002
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        // The context must be an Activity, or this cast throws.
        var view = HomePagerCategoryItemView(context as Activity, event)
        return CategoryViewHolder(view)
    }

    override fun isBelongTo(viewType: Int): Boolean {
        // A prefix match on the number's text, so 100020 is also claimed, but 10003 is not.
        return viewType.toString().startsWith(10002.toString())
    }

    override fun isHeadType(position: Int): Boolean {
        return false
    }

    override fun isFooterType(position: Int): Boolean {
        return false
    }

    inner class CategoryViewHolder(itemView: HomePagerCategoryItemView) : RecyclerView.ViewHolder(itemView){
        var categoryView : HomePagerCategoryItemView? = itemView
    }
}
