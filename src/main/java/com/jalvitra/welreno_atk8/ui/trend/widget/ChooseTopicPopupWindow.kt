/*
 * Builds a full-width popup where the user picks exactly one topic from the two lists of a
 * TopicListDataBean, "my" and "list", each shown in its own RecyclerView through a
 * SelectTopicAdapter. The selection is kept in the isSelect field of the topic objects themselves,
 * so clearChoose resets both lists before a new item is marked, and both adapters are then
 * refreshed. The confirm button passes the chosen RecommendTopic to the OnEnsureClickListener and
 * closes the popup. Showing the popup dims the host activity window to alpha 0.5, and the
 * dismissal paths set it back to 1. The is_niming value selects one of two colour schemes, which
 * is applied to the popup views and passed on to both adapters.
 */
package com.jalvitra.welreno_atk8.ui.trend.widget

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.support.v7.widget.LinearLayoutManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.PopupWindow

import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.ui.trend.adapter.SelectTopicAdapter
import com.jalvitra.welreno_atk8.ui.trend.bean.RecommendTopic
import com.jalvitra.welreno_atk8.ui.trend.bean.TopicListDataBean
import com.welreno.ydlcommon.utils.Utils
import com.welreno.ydlcommon.utils.tools.ToastUtil
import kotlinx.android.synthetic.main.popupwindow_choose_topic.view.*

class ChooseTopicPopupWindow constructor(private val activity: Activity?, private var bean: TopicListDataBean?, private var is_niming: Int, private var listener: OnEnsureClickListener?):View.OnTouchListener, PopupWindow.OnDismissListener{
    // Inflated in initPopupwindow before any other member reads it; being lateinit, an earlier
    // access would throw.
    private lateinit var mView: View
    private var popupWindow: PopupWindow? = null
    // Null until the first tap; clearChoose does not reset it, so it only ever gets replaced by
    // the newly tapped topic.
    private var chooseData: RecommendTopic? = null
    // Host activity window whose alpha attribute produces the dimming behind the popup.
    private lateinit var window:Window
    // Each adapter stays null when its list is null or empty, which is why the cross-refresh code
    // checks it first.
    private var mFocusAdapter: SelectTopicAdapter? = null
    private var mRecommendAdapter: SelectTopicAdapter? = null

    init {
        // The PopupWindow must exist before initPopupwindow configures it, and activity!! throws
        // if a null activity was passed in.
        popupWindow = PopupWindow(activity)
        window = activity!!.window//获得窗口对象
        initPopupwindow()
    }

    private fun initPopupwindow() {
        mView = LayoutInflater.from(activity).inflate(R.layout.popupwindow_choose_topic, null, false)
        popupWindow!!.run {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            // The height is the full screen height rather than wrap content.
            height = Utils.getScreenHeight(activity)
            isTouchable = true
            // Routes touches to onTouch, which dismisses on ACTION_OUTSIDE.
            setTouchInterceptor(this@ChooseTopicPopupWindow)
            isOutsideTouchable = true
            isFocusable = true
            setOnDismissListener(this@ChooseTopicPopupWindow)
            setBackgroundDrawable(BitmapDrawable())
        }
        mView.iv_close.setOnClickListener {
            dismiss()
        }
        mView.tv_ensure.setOnClickListener {
            // With no selection a toast is shown and the popup stays open; with a selection but a
            // null listener nothing happens at all.
            if(chooseData == null){
                ToastUtil.toastShort("请选择一个话题")
            }else if(listener != null){
                listener!!.onEnsureClick(chooseData!!)
                dismiss()
            }
        }
        // The lists are built before changeTheme so that the adapters already exist when the theme
        // is passed to them.
        initFocusData()
        initRecommondData()
        changeTheme()
        popupWindow!!.contentView = mView
    }

    /**
     * 关注话题
     */
    private fun initFocusData() {
        // A null or empty "my" list hides its header and leaves mFocusAdapter null.
        if(bean!!.my == null || bean!!.my.size == 0){
            mView.select_topic_focus_hint_rel.visibility = View.GONE
        }else {
            mView.select_topic_focus_rcv.layoutManager = LinearLayoutManager(activity)
            mFocusAdapter = SelectTopicAdapter(activity,bean!!.my,is_niming)
            mView.select_topic_focus_rcv.adapter = mFocusAdapter
            mFocusAdapter!!.setOnItemClickLister(object: SelectTopicAdapter.OnItemClickLister{
                override fun onItemClick(view: View, position: Int) {
                    // Tapping an item that is already selected does nothing, so there is no
                    // deselect. Example: with list[0] selected, a tap on my[2] clears both lists,
                    // sets my[2] to 1 and refreshes both adapters, so list[0] loses its highlight.
                    if(bean!!.my[position].isSelect != 1){
                        clearChoose()
                        bean!!.my[position].isSelect = 1
                        chooseData = bean!!.my[position]
                        mFocusAdapter!!.notifyDataSetChanged()
                        if(mRecommendAdapter != null){
                            mRecommendAdapter!!.notifyDataSetChanged()
                        }
                    }
                }
            })
        }
    }

    /**
     * 推荐话题
     */
    private fun initRecommondData() {
        if(bean!!.list == null || bean!!.list.size == 0){
            mView.select_topic_recommend_hint_rel.visibility = View.GONE
        }else{
            mView.select_topic_recommend_rcv.layoutManager = LinearLayoutManager(activity)
            mRecommendAdapter = SelectTopicAdapter(activity,bean!!.list,is_niming)
            mView.select_topic_recommend_rcv.adapter = mRecommendAdapter
            mRecommendAdapter!!.setOnItemClickLister(object : SelectTopicAdapter.OnItemClickLister{
                override fun onItemClick(view: View, position: Int) {
                    // Mirrors the focus-list handler: a single selection across both lists, with
                    // both adapters refreshed.
                    if(bean!!.list[position].isSelect != 1){
                        clearChoose()
                        bean!!.list[position].isSelect = 1
                        chooseData = bean!!.list[position]
                        if(mFocusAdapter != null){
                            mFocusAdapter!!.notifyDataSetChanged()
                        }
                        mRecommendAdapter!!.notifyDataSetChanged()
                    }

                }
            })
        }
    }

    /**
     * 清空选择
     */
    private fun clearChoose(){
        // Both lists are checked for null before looping, because either may be missing.
        if(bean!!.my != null && bean!!.my.size > 0){
            for (data in bean!!.my) {
                data.isSelect = 0
            }
        }
        if(bean!!.list != null && bean!!.list.size > 0){
            for (data in bean!!.list) {
                data.isSelect = 0
            }
        }
    }

    // Can be called after construction; the new scheme is applied immediately, including to
    // existing adapters.
    fun setIs_niming(is_niming: Int){
        this.is_niming = is_niming
        changeTheme()
    }

    private fun changeTheme(){
        // A value of 1 gives dark text on white; any other value gives white text on dark
        // backgrounds.
        if(is_niming == 1){
            mView.select_topic_title_rel.isSelected = false
            mView.tv_title.setTextColor(activity!!.resources.getColor(R.color.color_242424))
            mView.select_topic_focus_hint_tv.setTextColor(activity!!.resources.getColor(R.color.color_242424))
            mView.select_topic_recommend_hint_tv.setTextColor(activity!!.resources.getColor(R.color.color_242424))
            mView.tv_ensure.setTextColor(activity!!.resources.getColor(R.color.haoshi_main_theme_color))
            mView.view_my_focus.setBackgroundColor(activity!!.resources.getColor(R.color.color_F0F0F0))
            mView.view_recommend.setBackgroundColor(activity!!.resources.getColor(R.color.color_F0F0F0))
            mView.rl_content_layout.setBackgroundColor(activity!!.resources.getColor(R.color.white))
        }else{
            mView.select_topic_title_rel.isSelected = true
            mView.tv_title.setTextColor(activity!!.resources.getColor(R.color.white))
            mView.select_topic_focus_hint_tv.setTextColor(activity!!.resources.getColor(R.color.white))
            mView.select_topic_recommend_hint_tv.setTextColor(activity!!.resources.getColor(R.color.white))
            mView.tv_ensure.setTextColor(activity!!.resources.getColor(R.color.white))
            mView.view_my_focus.setBackgroundColor(activity!!.resources.getColor(R.color.color_413B5C))
            mView.view_recommend.setBackgroundColor(activity!!.resources.getColor(R.color.color_413B5C))
            mView.rl_content_layout.setBackgroundColor(activity!!.resources.getColor(R.color.color_332E4D))
        }

        // An adapter is only informed if its list was non-empty when the popup was built.
        if(mFocusAdapter != null){
            mFocusAdapter!!.setIs_niming(is_niming)
        }
        if(mRecommendAdapter != null){
            mRecommendAdapter!!.setIs_niming(is_niming)
        }
    }

    // Called by PopupWindow for every dismissal, including outside taps and the back key, so the
    // dimming is always undone.
    override fun onDismiss() {
        //窗口未在屏幕显示，修改透明度
        val lp = window.attributes//获得窗口属性
        lp.alpha = 1f
        window.attributes = lp//设置窗口属性
    }

    // Explicit close path; popupWindow.dismiss also triggers onDismiss, so alpha is set to 1
    // twice, with the same result.
    fun dismiss(){
        if(popupWindow!= null){
            popupWindow!!.dismiss()
        }
        //窗口未在屏幕显示，修改透明度
        val lp = window.attributes//获得窗口属性
        lp.alpha = 1f
        window.attributes = lp//设置窗口属性
    }

    // Returns true only for outside touches, consuming them; all other events return false and are
    // handled normally.
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event != null && event.action == MotionEvent.ACTION_OUTSIDE) {
            dismiss()
            return true
        }
        return false
    }

    // Anchors the popup to the bottom of the parent's window with no offset.
    fun showBottom(v: View){
        showAtLocation(v, Gravity.BOTTOM, 0, 0)
    }

    private fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int){
        //修改窗口透明度,适合有蒙层的时候(需要在onDismiss时恢复)
        val lp = window.attributes//获得窗口属性
        // Dims the window before showing; onDismiss or dismiss restores it.
        lp.alpha = 0.5f
        window.attributes = lp//设置窗口属性
        popupWindow?.let {
            it.showAtLocation(parent,gravity,x,y)
        }
    }

    // Receives the single topic chosen when the user confirms.
    interface OnEnsureClickListener{
        fun onEnsureClick(bean: RecommendTopic)
    }
}
