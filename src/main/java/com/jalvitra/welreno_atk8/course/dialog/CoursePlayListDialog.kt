/*
 * Shows a playlist as a dialog that fills the screen width and half its height and sits at the
 * bottom of the screen. onCreate builds the window and then calls initView, which creates the
 * RecyclerView adapter. Every row is bound against the shared `index` field, which marks the
 * highlighted row. setList, updateIndex and row clicks each change `index` and then redraw the
 * whole list. A row click moves the highlight only when the registered listener returns true.
 */
package com.jalvitra.welreno_atk8.course.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.jalvitra.welreno_atk8.R
import com.welreno.course.coursePlay.dialog.CoursePlayListBean
import com.welreno.ydlcommon.adapter.CommonRecyclerAdapter
import com.welreno.ydlcommon.view.BaseViewHolder

class CoursePlayListDialog(context: Context?) : Dialog(context, R.style.commonDialog) {
    var adapter: CommonRecyclerAdapter<CoursePlayListBean>? = null
    /**
     * Position of the highlighted row. The bind callback compares every row against it, so a
     * change needs a full redraw to clear the old row and mark the new one.
     */
    var index = 0
    var recyList: RecyclerView? = null
    var textClose: TextView? = null
    var itemListener: ItemClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_course_playlist)
        val m = window.windowManager
        val d = m.defaultDisplay //为获取屏幕宽、高
        val p = window.attributes //获取对话框当前的参数值
        p.width = d.width //宽度设置为屏幕宽
        // Multiplying before dividing keeps integer precision: a display 1920 px high gives 1920 *
        // 5 / 10 = 960.
        p.height =  d.height * 5 / 10  //高度设置为屏幕的0.5
        window.attributes = p
        window.setGravity(Gravity.BOTTOM)
        initView()
    }

    /**
     * No range check is made, so a value outside the list simply leaves no row highlighted.
     */
    fun updateIndex(inde: Int){
        index = inde
        adapter?.notifyDataSetChanged()
    }

    fun initView() {
        recyList = findViewById(R.id.recyList)
        textClose = findViewById(R.id.text_close)

        textClose?.setOnClickListener { dismiss() }
        recyList?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // The adapter exists only after onCreate has run. Before that, calls made through
        // `adapter?.` in setList, updateIndex and updateAdapter do nothing.
        adapter = CommonRecyclerAdapter<CoursePlayListBean>(recyList, R.layout.dialog_course_playlist_item)
            .setBindDataCallback(object : CommonRecyclerAdapter.BindDataCallback<CoursePlayListBean>() {
                override fun bindDatabindData(holder: BaseViewHolder, t: CoursePlayListBean, position: Int) {
                    val gifView = holder.getView<View>(R.id.gifView) as ImageView
                    // Both branches set visibility and colour because row views are recycled, and
                    // a reused row could otherwise keep a stale highlight.
                    if (index == position) {
                        Glide.with(context).load(R.drawable.music).into(gifView)
                        gifView.visibility = View.VISIBLE
                        holder.setTextColor(R.id.text_title, context.resources.getColor(R.color.google_green))
                    } else {
                        gifView.visibility = View.GONE
                        holder.setTextColor(R.id.text_title, context.resources.getColor(R.color.black_deep))
                    }
                    val test = holder.getView<View>(R.id.text_test) as TextView
                    // The test-play label is also set in both branches so recycled rows do not
                    // keep it.
                    if(t.isTestPlay){
                        test.visibility = View.VISIBLE
                    }else{
                        test.visibility = View.GONE
                    }
                    holder.setText(R.id.text_title, t.title)
                    holder.setText(R.id.text_time, t.playTime.toString() + "")
                    holder.setOnClickListener(R.id.lin_body, object : View.OnClickListener {
                        override fun onClick(v: View) {
                            // With no listener the result is false, so the highlight does not
                            // move.
                            val result = itemListener?.itemClick(position) ?: false
                            if(result){
                                index = position
                                adapter?.notifyDataSetChanged()
                            }
                        }
                    })
                }
            })
        recyList?.adapter = adapter
    }

    fun scrollToPosition(i: Int){
        recyList?.scrollToPosition(i)
    }


    interface ItemClickListener{
        fun itemClick(indec: Int): Boolean
    }

    fun setItemClickListener(itemListener: ItemClickListener): CoursePlayListDialog{
        this.itemListener = itemListener
        return this
    }

    /**
     * `index` changes even when the list is null, but only a non-null list reaches the adapter.
     * For example, with playIndex 2 and four items, only item 2 gets isPlay true. The rows are
     * highlighted by `index`, not by isPlay.
     */
    fun setList(playIndex: Int, list: List<CoursePlayListBean>?){
        this.index = playIndex
        if(list!=null) {
            for (i in 0 until list.size) {
                list.get(i).isPlay = i == playIndex
            }
            adapter?.update(list)
        }
    }


    /**
     * Rebinds every visible row, for example after beans were changed in place.
     */
    fun updateAdapter(){
        adapter?.notifyDataSetChanged()
    }

}
