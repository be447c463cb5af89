/*
 * Shows a list of ExpertServiceListItemBean items in a dialog that fills the window and is
 * anchored to the bottom. The constructor stores the context, list and bean. onCreate inflates the
 * layout, sizes the window and passes all three to an OrderListAdapter through initList. The close
 * button and hide_view both only hide the dialog.
 */
package com.netease.nim.uikit.common.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.netease.nim.uikit.R
import com.netease.nim.uikit.common.adapter.OrderListAdapter
import com.netease.nim.uikit.session.bean.ExpertServiceListItemBean
import com.netease.nim.uikit.session.bean.ExpertServiceListenerBean

class OrderListDialog(context: Context, list:ArrayList<ExpertServiceListItemBean>? , bean:ExpertServiceListenerBean?) : Dialog(context, R.style.OrderListDialog) {
    private var mContext:Context
    private var mList :ArrayList<ExpertServiceListItemBean>
    private var mBean :ExpertServiceListenerBean? =null

    init {
        this.mContext=context
        // A null list becomes an empty list, so mList is never null and the adapter always gets a
        // list. The bean may stay null.
        if (list==null){
            this.mList = arrayListOf()
        }else{
            this.mList = list
        }
        this.mBean = bean

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.uikit_order_list_dialog)
        val window = this.getWindow()
        val params = window.getAttributes()
        // Window attributes are applied after setContentView. MATCH_PARENT on both axes with
        // BOTTOM gravity makes the dialog cover the screen, and order_list_anim_style animates it.
        params!!.width = ViewGroup.LayoutParams.MATCH_PARENT
        params!!.height = ViewGroup.LayoutParams.MATCH_PARENT
        params!!.gravity = Gravity.BOTTOM
        params!!.windowAnimations = R.style.order_list_anim_style
        window.attributes = params
        // initList must follow setContentView, because findViewById searches the inflated layout
        // and would return null before it exists.
        initList()
        // hide() keeps the dialog and its adapter instead of dismissing them, so a later show()
        // brings back the same list.
        findViewById<ImageView>(R.id.close_order_list_btn).setOnClickListener { hide() }
        findViewById<View>(R.id.hide_view).setOnClickListener { hide() }

    }

    private fun initList() {
        findViewById<RecyclerView>(R.id.order_list_recycler).layoutManager= LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.order_list_recycler).adapter=OrderListAdapter(mContext,mList!!,mBean)
    }
}
