/*
 * Shows one trend post with its author, text, image grid, warm count and comments, and lets the
 * user warm, reply to, share or report it. initDataAndEvent reads the trend id from the launch
 * intent and asks the presenter for the detail; the presenter calls back into the View methods,
 * which fill the screen and keep trendDetailBean for later warm and share actions. The bottom bar
 * switches between an action row and an input row: showInputLayout records the target id and type,
 * sendContent passes them to commitReply, and a successful reply reloads the whole detail. Report
 * reasons are fetched on the first report and cached in two parallel lists.
 */
package com.jalvitra.welreno_atk8.ui.trend

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.activity.MainActivity
import com.jalvitra.welreno_atk8.event.SelectTabCallPhoneEvent
import com.jalvitra.welreno_atk8.tool.GlideCircleTransform
import com.jalvitra.welreno_atk8.tool.ShareUtils
import com.jalvitra.welreno_atk8.ui.trend.adapter.TrendDetailCommentAdapter
import com.jalvitra.welreno_atk8.ui.trend.adapter.TrendDetailItemImageAdapter
import com.jalvitra.welreno_atk8.ui.trend.bean.CommentBean
import com.jalvitra.welreno_atk8.ui.trend.bean.ReplyBean
import com.jalvitra.welreno_atk8.ui.trend.bean.TrendsDetailInfoBean
import com.jalvitra.welreno_atk8.ui.trend.bean.ZanResultBean
import com.jalvitra.welreno_atk8.ui.trend.contract.ITrendDetailContract
import com.jalvitra.welreno_atk8.ui.trend.emoji.IEmoticonSelectedListener
import com.jalvitra.welreno_atk8.ui.trend.presenter.TrendDetailPresenterImpl
import com.jalvitra.welreno_atk8.ui.trend.widget.TrendDetailMoreItemPopupWindow
import com.umeng.socialize.UMShareAPI
import com.welreno.ydlcommon.GlideApp
import com.welreno.ydlcommon.dialog.CommonDialog
import com.welreno.ydlcommon.dialog.ListDialog
import com.welreno.ydlcommon.h5.H5Params
import com.welreno.ydlcommon.h5.NewH5Activity
import com.welreno.ydlcommon.http.BaseResponse
import com.welreno.ydlcommon.mvp.MVPActivity
import com.welreno.ydlcommon.utils.MoonUtil
import com.welreno.ydlcommon.utils.tools.ToastUtil
import com.welreno.ydlcommon.view.widgets.MyScrollview

import de.greenrobot.event.EventBus

import kotlinx.android.synthetic.main.activity_trend_details.*

import java.util.ArrayList

class TrendsDetailActivity : MVPActivity<ITrendDetailContract.Presenter>(), ITrendDetailContract.View, IEmoticonSelectedListener, SwipeRefreshLayout.OnRefreshListener, MyScrollview.ScrollViewListener {


    /**
     * Null until the first load with code 0; warmSuccess and share do nothing while it is null.
     */
    private var trendDetailBean: TrendsDetailInfoBean? = null
    /**
     * Stays 0 when the launch intent carries no trend id extra.
     */
    private var trendId: Int = 0
    private var targetId: Int  = 0
    private var targetType: Int = 0
    /**
     * Id whose draft is in the input box; starting at -1 makes the first showInputLayout call
     * always clear the box.
     */
    private var lastId = -1
    private var commentAdapter: TrendDetailCommentAdapter? = null
    private var imageAdapter: TrendDetailItemImageAdapter? = null
    /**
     * Starts true, so the first showInputMethod call does not move the cursor; hideInputMethod
     * sets it false so the next show moves the cursor to the end of the text.
     */
    private var isKeyboardShowed = true
    /**
     * Display texts and server ids for report reasons, filled together by getReportReasonSuccess;
     * report uses the tapped row position as an index into both lists.
     */
    private var reportReasons: MutableList<String>? = null
    private var reportReasonsId: MutableList<String>? = null

    override fun layoutResId(): Int {
        return R.layout.activity_trend_details
    }

    override fun createPresenter(): ITrendDetailContract.Presenter {
        return TrendDetailPresenterImpl(this)
    }

    /**
     * Order matters: initData must set trendId before requestData sends it, and the refresh and
     * click listeners are attached before the first response can arrive.
     */
    override fun initDataAndEvent() {
        initData()
        initView()
        setClickEvent()
        requestData()
    }

    private fun initData() {
        trendId = intent.getIntExtra(KEY_TREND_ID, 0)
    }

    private fun initView() {
        trend_detail_swl.setOnRefreshListener(this)
        trend_detail_swl.setColorSchemeResources(R.color.haoshi_main_theme_color)
        val imageLayout = GridLayoutManager(this, 4)
        list_img.setLayoutManager(imageLayout)
        val commentManger = LinearLayoutManager(this)
        comment_recyview.setLayoutManager(commentManger)
    }

    private fun setClickEvent() {

        image_back.setOnClickListener { finish() }

        rl_share.setOnClickListener {
            share()
        }

        rl_comment.setOnClickListener {
            // Comments from the action row target the trend itself with type 1; the same call is
            // exposed to the comment adapter, which receives this activity.
            showInputLayout("说点什么吧", trendId,1)
        }

        item_recommend_trend_readed_tv.setOnClickListener {
            showInputLayout("说点什么吧", trendId,1)
        }

        rl_warm.setOnClickListener {
            presenter.warmTrend(trendId)
        }

        // Both the warm row and the warm count label send the same request; the server's reply to
        // warmTrend decides whether the post is warmed or unwarmed.
        item_recommend_trend_zannum_tv.setOnClickListener {
            presenter.warmTrend(trendId)
        }

        publish_emoji_iv.setOnClickListener { toggleEmojiLayout() }

        myScrollView.setScrollViewListener(this)

        publish_iv.setOnClickListener { sendContent() }

        edit_content.setOnClickListener {
            if (emoticon_picker_view.getVisibility() == View.VISIBLE) {
                emoticon_picker_view.setVisibility(View.GONE)
                publish_emoji_iv.setImageResource(R.drawable.background_trend_detail_emoji)
            }
        }
        image_right.setOnClickListener{
           val pop = TrendDetailMoreItemPopupWindow(this@TrendsDetailActivity,object: TrendDetailMoreItemPopupWindow.OnSelectClickListener{
                override fun onSelectClickListener(type: Int) {
                    // Type 1 opens the report flow; type 2 posts a tab-selection event and returns
                    // to MainActivity, where CLEAR_TOP closes the activities stacked above it;
                    // other types are ignored.
                    when (type) {
                        1 -> {
                            report()
                        }
                        2 -> {
                            EventBus.getDefault().post(SelectTabCallPhoneEvent(0))
                            val intent = Intent(this@TrendsDetailActivity, MainActivity::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                            startActivity(intent)
                        }
                        else -> {

                        }
                    }
                }

            })
            // Shows the popup anchored to the right image with an offset of 0 horizontally and 3
            // vertically.
            pop.show(image_right,0,3)
        }
    }

    private fun requestData() {
        presenter.getTrendDetail(trendId)
    }

    override fun showProgressView() {
        trend_detail_swl.setRefreshing(true)
    }

    override fun stopProgressView() {
        trend_detail_swl.setRefreshing(false)
    }

    /**
     * The input row, keyboard and emoji picker are reset before the code is checked, so every
     * reload, including the one after a reply, lands on the action row.
     */
    override fun trendDetailResponseSuccess(resp: BaseResponse<TrendsDetailInfoBean>) {
        hideInputMethod()
        hideEmojiLayout()
        ll_action_layout.visibility = View.VISIBLE
        rl_input.visibility = View.GONE

        if (resp.code == 0) {
            trendDetailBean = resp.data
            updateTrendDetailUi(resp.data.active)
            updateCommentUi(resp.data.comments)
        }else if (resp.code == -300011){
            rela_nullTip.visibility = View.VISIBLE

            lin_content.visibility = View.GONE
            lin_comment.visibility = View.GONE
        }else{
            ToastUtil.toastShort(resp.msg)
        }

    }

    /**
     * Does nothing until trendDetailBean is set by a successful detail load. Status 1
     * means warmed and adds one (5 becomes 6). Status 2 means unwarmed and subtracts one. Any
     * other status leaves the count alone but still redraws it.
     */
    override fun warmSuccess(bean: ZanResultBean) {
        if (trendDetailBean == null) return
        //更新UI
        if (bean.status == 1)
        {
            trendDetailBean!!.active.is_zan = 1
            trendDetailBean!!.active.zan_count = trendDetailBean!!.active.zan_count + 1
        }
        if (bean.status == 2)
        {
            trendDetailBean!!.active.is_zan = 2
            trendDetailBean!!.active.zan_count = trendDetailBean!!.active.zan_count - 1
        }

        // The count is redrawn from the cached bean, not from the response, so it stays in step
        // with later local changes.
        item_recommend_trend_zannum_tv.setText(trendDetailBean!!.active.zan_count.toString())

        if (trendDetailBean!!.active.is_zan == 1)
        {
            item_recommend_trend_zannum_tv.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.trend_icon_warm_sel),null,null,null)
            tv_warm.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.trend_icon_warm_sel),null,null,null)
        }else
        {
            item_recommend_trend_zannum_tv.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.trend_icon_warm),null,null,null)
            tv_warm.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.trend_icon_warm),null,null,null)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateTrendDetailUi(bean: TrendsDetailInfoBean.TrendBody) {
        rela_nullTip.visibility = View.GONE

        GlideApp.with(this).load(bean.header).transform(GlideCircleTransform(this)).into(item_recommend_trend_user_head_iv)
        text_userName.text = bean.name
        text_time.text = bean.time_str
        item_recommend_from.text = bean.from

        if (TextUtils.isEmpty(bean.title)){
            item_trend_info_title.visibility = View.GONE
        }else{
            item_trend_info_title.text = bean.title
        }

        if (TextUtils.isEmpty(bean.content)){
            text_content.visibility = View.GONE
        }else{
            text_content.visibility = View.VISIBLE
            // Content goes through MoonUtil so emoji keys in the text are shown as faces rather
            // than raw text.
            MoonUtil.identifyFaceExpression(this, text_content, bean.content, 0)
        }
        text_huati.text = "#${bean.topic_title}#"

        item_recommend_trend_zannum_tv.setText(bean.zan_count.toString())

        if (bean.is_zan == 1)
        {
            item_recommend_trend_zannum_tv.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.trend_icon_warm_sel),null,null,null)
            tv_warm.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.trend_icon_warm_sel),null,null,null)
        }else
        {
            item_recommend_trend_zannum_tv.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.trend_icon_warm),null,null,null)
            tv_warm.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.trend_icon_warm),null,null,null)
        }

        // The comment list and empty tip are chosen by reply_count, not by the size of the
        // comments list; with a count of 3 the header reads the reply label followed by (3).
        if (bean.reply_count > 0){
            lin_nullTip.visibility = View.GONE
            text_talk_num.text = "心事回复 (${bean.reply_count})"
            comment_recyview.visibility = View.VISIBLE
            item_recommend_trend_readed_tv.text = bean.reply_count.toString()
        }else{
            item_recommend_trend_readed_tv.text = "0"
            lin_nullTip.visibility = View.VISIBLE
            comment_recyview.visibility = View.GONE
            text_talk_num.text = "心事回复"
        }

        // The image grid is only filled when big_attach has entries.
        if (bean.big_attach.isNotEmpty()) {
            showDetailImage(bean)
        }
    }


    /**
     * Collects only the url of each attachment and builds a new adapter on every load, so a
     * refresh replaces the previous grid; the grid itself is four columns wide from initView.
     */
    private fun showDetailImage(bean: TrendsDetailInfoBean.TrendBody) {
        list_img.visibility = View.VISIBLE
        val bigAttach: MutableList<String> = ArrayList()
        for (data in bean.big_attach) {
            bigAttach.add(data.url)
        }
        imageAdapter = TrendDetailItemImageAdapter(this,bigAttach,bean.id.toString())
        list_img.adapter = imageAdapter
    }

    private fun updateCommentUi(comments: List<CommentBean>) {
        // An empty list sets no adapter; whether the list shows at all is decided by reply_count
        // in updateTrendDetailUi.
        if (comments.isNotEmpty()) {
            commentAdapter = TrendDetailCommentAdapter(this,comments,this)
            comment_recyview.adapter = commentAdapter
        }
    }
    /**
     * The parameter trendId shadows the field and may be any target id; typing into the box and
     * reopening it for the same id keeps the draft, while a different id clears it.
     */
    override fun showInputLayout(hint: String, trendId: Int,type: Int) {
        if (lastId != trendId) {
            edit_content.setText("")
        }
        lastId = trendId
        rl_input.visibility = View.VISIBLE
        ll_action_layout.visibility = View.GONE
        edit_content.setHint(hint)
        showInputMethod(edit_content)
        targetId = trendId
        targetType = type
    }

    override fun onEmojiSelected(key: String?) {
        // The picker sends this key for delete, which is turned into a real key press so the box
        // removes one character at the cursor.
        if ("/DEL" == key) {
            edit_content.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        } else {
            // Negative selection values, as when the box has no cursor, are clamped to 0 so the
            // emoji is inserted at the start; with the cursor at 3 both ends are 3 and the key is
            // inserted there.
            val start = if (edit_content.selectionStart > 0) edit_content.selectionStart else 0
            val end = if (edit_content.selectionEnd > 0) edit_content.selectionEnd else 0
            edit_content.getText().replace(start, end, key)
        }
    }

    override fun onStickerSelected(categoryName: String?, stickerName: String?) {

    }

    @SuppressLint("WrongConstant")
    private fun toggleEmojiLayout() {
        // The picker button shows a keyboard icon while the picker is open and the emoji icon
        // while the keyboard is in use, so each tap swaps the two inputs.
        if (emoticon_picker_view != null && emoticon_picker_view.getVisibility() != View.GONE) {
            publish_emoji_iv.setImageResource(R.drawable.background_trend_detail_emoji)
            hideEmojiLayout()
            showInputMethod(edit_content)
        } else {
            publish_emoji_iv.setImageResource(R.drawable.trend_keyboard)
            showEmojiLayout()
        }
    }

    private fun showEmojiLayout() {
        // The keyboard is asked to close first and the picker only becomes visible 200 ms later;
        // the box keeps focus so picked emoji still go into it.
        hideInputMethod()
        edit_content.requestFocus()
        emoticon_picker_view.postDelayed(Runnable {
            if (emoticon_picker_view != null) {
                emoticon_picker_view.setVisibility(View.VISIBLE)
            }
        }, 200L)
        // Binds this activity as the picker's listener, so taps arrive at onEmojiSelected.
        emoticon_picker_view.show(this)
    }

    @SuppressLint("WrongConstant")
    private fun hideEmojiLayout() {
        if (emoticon_picker_view != null) {
            emoticon_picker_view.setVisibility(View.GONE)
        }
    }

    private fun hideInputMethod() {
        isKeyboardShowed = false
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the input box's window token, so this works whether or not the box has focus.
        imm.hideSoftInputFromWindow(edit_content.windowToken, 0)
    }

    private fun showInputMethod(editTextMessage: EditText) {
        editTextMessage.requestFocus()
        if (!isKeyboardShowed) {
            editTextMessage.setSelection(editTextMessage.getText().length)
            isKeyboardShowed = true
        }
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editTextMessage, 0)
    }

    /**
     * Any scroll of the page closes the picker and keyboard and brings back the action row; the
     * draft text stays in the box.
     */
    override fun onScrollChanged(scrollView: MyScrollview?, x: Int, y: Int, oldX: Int, oldY: Int) {
        hideEmojiLayout()
        hideInputMethod()
        edit_content.clearFocus()
        rl_input.visibility = View.GONE
        ll_action_layout.visibility = View.VISIBLE
    }

    private fun sendContent() {
        // Empty text only shows a toast and leaves the input open; on send the text stays until
        // commitReplySuccess clears it.
        if (TextUtils.isEmpty(edit_content.text.toString())) {
            ToastUtil.toastShort(this,"评论内容不能为空")
        } else {
            hideEmojiLayout()
            hideInputMethod()
            // targetType and targetId come from the last showInputLayout call.
            presenter.commitReply(targetType, targetId,edit_content.getText().toString())
        }
    }


    /**
     * Pull to refresh and a successful reply both reload the whole detail, which also resets the
     * input state.
     */
    override fun onRefresh() {
        requestData()
    }

    override fun showDialogView() {
        showProgressDialog()
    }

    override fun stopDialogView() {
        dismissProgressDialog()
    }

    private fun share() {
        // Sharing does nothing before a successful load; the link is built from trendId and the
        // post's title and content become the share title and text.
        if (trendDetailBean?.active != null) {
            ShareUtils.getInstance().share(trendDetailBean?.active!!.title, "http://m.app.example/ask/" + trendId, trendDetailBean?.active!!.content, "http://static.app.example/v1/images/logo320.png", this)
        }
    }
    override fun commitReplySuccess(resp: BaseResponse<ReplyBean>) {
        // On success the draft is cleared and the detail reloaded so new replies and counts
        // appear.
        if (resp.code == 0){
            rl_input.visibility = View.GONE
            ll_action_layout.visibility = View.VISIBLE
            edit_content.setText("")
            onRefresh()
        }else if (resp.code == 1000020){
            // This code shows the server's tips text in a dialog; the left button opens the server
            // url in the H5 screen, or a fixed help page when that url is empty, and the right
            // button only closes the dialog.
            CommonDialog.create(this).setMessage(resp.data.tips).setLeftOnclick("了解详情") { v ->
                val url: String = if (TextUtils.isEmpty(resp.data.url)){
                    "https://h2.app.example/ex-help/96"
                }else{
                    resp.data.url
                }

                val params = H5Params(url, "")
                NewH5Activity.start(this, params)
            }.setRightClick(this.getString(R.string.approval), null).show()
        }else{
            ToastUtil.toastShort(resp.msg)
        }
    }

    /**
     * Caches the reasons and, if there are any, calls report again, which now finds them and opens
     * the list dialog; an empty list shows nothing.
     */
    override fun getReportReasonSuccess(reportReasonsId: MutableList<String>, reportReasons: MutableList<String>) {
        this.reportReasons = reportReasons
        this.reportReasonsId = reportReasonsId
        if (reportReasons.isNotEmpty()) {
            report()
        }
    }

    /**
     * With no cached reasons this only asks the presenter for them, and the dialog opens from
     * getReportReasonSuccess; later calls reuse the cache with no request.
     */
    internal fun report() {
        if (this.reportReasons != null && !this.reportReasons!!.isEmpty()) {
            val builder1 = ListDialog.Builder(this, this.reportReasons, 0XFF000000.toInt())
            builder1.SetLastStr("取消")
            builder1.SetLastButton("取消", DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })
            builder1.SetOnItemClickLister(object : ListDialog.Builder.OnItemClickLister {
                override fun onItemClick(dialog: Dialog, view: View, position: Int) {

                    dialog.dismiss()
                    // The tapped position picks the matching server id, which is sent as an Int
                    // along with the trend id.
                    presenter.report(trendId,reportReasonsId!![position].toInt())
                }

                override fun onItemLongClick(dialog: Dialog, view: View, position: Int) {

                }
            })
            builder1.create().show()
        } else {
            presenter.getReportReson()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results to the share library so it can finish share flows that returned through
        // another activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Back first closes an open emoji picker; only a second press leaves the screen.
        if (emoticon_picker_view != null && emoticon_picker_view.getVisibility() == View.VISIBLE) {
            emoticon_picker_view.setVisibility(View.GONE)
        } else {
            super.onBackPressed()
        }
    }


    companion object {
        private const val KEY_TREND_ID = "trend_id"
        /**
         * Puts the trend id under the key that initData reads; without it the screen loads trend
         * 0.
         */
        fun start(activity: Context, trendId: Int) {
            val intent = Intent(activity, TrendsDetailActivity::class.java)
            intent.putExtra(KEY_TREND_ID, trendId)
            activity.startActivity(intent)
        }
    }
}
