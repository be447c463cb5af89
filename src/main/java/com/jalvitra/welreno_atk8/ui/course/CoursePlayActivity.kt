/*
 * Runs a course playback screen. It reads the course id, course type, play type and source from
 * the launching intent, puts a video or audio play view into a frame, and asks a presenter to load
 * the course, whose data is applied through updateView. updateView fills the player, the header,
 * up to five comments and the join or reply bar, depending on whether the course is bought.
 * Joining posts an order and opens either an H5 page or a pay screen, and a successful payment
 * reloads the data. A posted reply is sent to the server and then added locally as the first
 * comment. The title bar turns from transparent to solid once the scroll view passes a fixed
 * offset, and in video mode an orientation change hides or shows the views around the player.
 */
package com.jalvitra.welreno_atk8.ui.course

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.support.v4.content.ContextCompat
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.evbevia.lib.net.BaseResponse
import com.evbevia.lib.util.LogUtil
import com.jalvitra.welreno.common.view.FootViewMore
import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.course.model.CoursePlayBean
import com.jalvitra.welreno_atk8.course.presenter.CoursePlayPresenter
import com.jalvitra.welreno_atk8.retrofit.Command
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils
import com.jalvitra.welreno_atk8.tool.DisplayUtils
import com.jalvitra.welreno_atk8.tool.LoginHelper
import com.jalvitra.welreno_atk8.tool.ShareUtils
import com.jalvitra.welreno_atk8.view.CircleImageView
import com.jalvitra.welreno_atk8.view.TitleBar
import com.dou361.ijkplayer.widget.PlayerView
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import com.welreno.course.coursePlay.moudle.CourseAddOrderBean
import com.welreno.ydlcommon.adapter.CommonRecyclerAdapter
import com.welreno.ydlcommon.base.BaseActivity
import com.welreno.ydlcommon.data.ShareData
import com.welreno.ydlcommon.h5.H5Params
import com.welreno.ydlcommon.h5.NewH5Activity
import com.welreno.ydlcommon.log.LogHelper
import com.welreno.ydlcommon.pay.PayParams
import com.welreno.ydlcommon.router.YdlCommonOut
import com.welreno.ydlcommon.tool.StatusBarUtils
import com.welreno.ydlcommon.utils.tools.ToastUtil
import com.welreno.ydlcommon.view.BaseViewHolder

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import com.welreno.ydlcommon.dialog.InputTextDialog

/**
 * initData asks the presenter for data, and updateView is the single entry that applies a loaded
 * CoursePlayBean to every view on the screen.
 */
class CoursePlayActivity : BaseActivity() {

    /**
     * Extras that are missing default to 0, so course_id and course_isTestPlay must both be
     * nonzero for the screen to load; onNewIntent compares them to decide whether to reload.
     */
    var course_id = 0
    var course_isTestPlay = 0
    var play_type = 0// 1 视频 2语音
    var from = 0
    var presenter: CoursePlayPresenter? = null
    /**
     * The current player, built by addPlayView according to play_type, replaced in onNewIntent and
     * set to null in onDestroy.
     */
    var play_view: PlayViewInterface? = null
    /**
     * Holds the last bean given to updateView; addLocalReply changes its comment list, and share
     * and addCourseOrder read it, so before the first load sharing shows a toast and needPay falls
     * back to 0.0f.
     */
    var courPlayBean: CoursePlayBean? = null
    /**
     * Passed to the pay screen and matched in onActivityResult to recognise that screen's result.
     */
    var payRequestCode = 11

    override fun layoutResId(): Int {
        return R.layout.activity_course_play
    }

    override fun initDataAndEvent() {
        course_id = intent.getIntExtra("course_id", 0)
        course_isTestPlay = intent.getIntExtra("course_type", 0)
        play_type = intent.getIntExtra("play_type", 0)
        from = intent.getIntExtra("from", 0)

        // If either value is missing the activity shows a toast and finishes before the presenter
        // or any view is created, so nothing else runs.
        if (course_id == 0 || course_isTestPlay == 0) {
            ToastUtil.toastShort(applicationContext, "参数错误")
            finish()
            return
        }

        // Order matters: initView calls addPlayView, which needs play_type already read, and
        // initWindows offsets the titlebar that initView looks up.
        presenter = CoursePlayPresenter(this)
        initView()
        initWindows()
        initData()
        nestedScrollView?.scrollTo(0, 0)
    }

    /**
     * Reloads only when the course id or type differs from the current one; a repeated intent for
     * the same course keeps the running player, and play_type and from are updated only on a
     * change.
     */
    override fun onNewIntent(intent: Intent?) {
        var new_course_id: Int = 0
        var new_course_isTestPlay: Int = 0
        if (intent != null) {
            new_course_id = intent.getIntExtra("course_id", 0)
            new_course_isTestPlay = intent.getIntExtra("course_type", 0)
        }

        if (new_course_id == 0 || new_course_isTestPlay == 0) {
            ToastUtil.toastShort(applicationContext, "参数错误")
            finish()
            return
        }

        if (new_course_id != course_id || new_course_isTestPlay != course_isTestPlay) {
            course_id = new_course_id
            course_isTestPlay = new_course_isTestPlay
            play_type = intent?.getIntExtra("play_type", 0) ?: 0
            from = intent?.getIntExtra("from", 0) ?: 0
            // The old player is destroyed and the frame cleared before the new player is added, so
            // the frame holds one play view at a time.
            play_view?.onDestroy()
            frame_play?.removeAllViews()
            addPlayView()
            initData()
        }
    }

    /**
     * play_type 1 selects video and any other value, including 0, selects audio; the cast gives
     * addView a concrete View.
     */
    private fun addPlayView() {
        if (play_type == 1) {
            play_view = CoursePlayItemViewVideo.create(this, play_type)
            frame_play?.addView(play_view as CoursePlayItemViewVideo)
        } else {
            play_view = CoursePlayItemViewAudio.create(this, play_type)
            frame_play?.addView(play_view as CoursePlayItemViewAudio)
        }
    }

    /**
     * From API 19 on, the title bar is pushed down by the status bar height because the content is
     * drawn under the status bar. API 21 and above use a transparent status bar with fullscreen
     * layout flags, and API 19 and 20 use the translucent flag.
     */
    private fun initWindows() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val window = window
            val statusBarheight = ScreenUtil.getStatusBarHeight(mContext)//获取statusBar高度
            setMargins(titlebar, 0, statusBarheight, 0, 0)
            //以下这些代码是来改变状态栏颜色的
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.statusBarColor = Color.TRANSPARENT
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                val decorView = window.decorView
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
        }
    }

    /**
     * Does nothing for a null view or for layout params that carry no margins.
     */
    fun setMargins(v: View?, l: Int, t: Int, r: Int, b: Int) {
        if (v != null && v.layoutParams is ViewGroup.MarginLayoutParams) {
            val p = v.layoutParams as ViewGroup.MarginLayoutParams
            p.setMargins(l, t, r, b)
            v.requestLayout()
        }
    }

    var titlebar: TitleBar? = null
    fun initView() {
        titlebar = findViewById(com.netease.nim.uikit.R.id.title_bar)
        // The left text acts as back, so it goes through onBackPressed and lets the player handle
        // it first.
        titlebar?.setOnLeftTextClick { view, isActive -> onBackPressed() }

        // Starts transparent to match the initial scrollFlag value of true.
        setTitleBarTransparent(true)

        titlebar?.setTitleColor(ContextCompat.getColor(mContext, R.color.white))

        text_price = findViewById(R.id.text_price)

        frame_play = findViewById(R.id.frame_play)
        addPlayView()

        rela_write_bottom = findViewById(R.id.rela_write_bottom)
        // Opens an input dialog. Cancel closes it directly, and commit passes the dialog to
        // commitReply, which closes it only when the server accepts the reply.
        rela_write_bottom?.setOnClickListener {
            InputTextDialog(mContext)
                    .setCallBackListener(object : InputTextDialog.CallBack {
                        override fun cancel(dia: Dialog) {
                            dia.dismiss()
                        }

                        override fun commit(dia: Dialog, content: String) {
                            commitReply(dia, content)
                        }
                    })
                    .setHintText("总结是你的第二个老师，写下心得和体会吧")
                    .show()

        }

        // text_price acts as the join button; updateView sets its label and decides whether it is
        // visible.
        text_price?.setOnClickListener {
            addCourseOrder()
        }

        // Reads courPlayBean at click time, so it shares whatever course was loaded last.
        titlebar?.setOnRightTextClick { view, isActive -> share(courPlayBean?.share) }

        recyviewList = findViewById(R.id.recy_list)
        // Nested scrolling is off because the list sits inside the NestedScrollView, so the outer
        // view scrolls the header, list and footer together.
        recyviewList?.isNestedScrollingEnabled = false
        recyviewList?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        adapter = CommonRecyclerAdapter<CoursePlayBean.Comments>(recyviewList, R.layout.item_course_play_recylist)
                .setBindDataCallback(object : CommonRecyclerAdapter.BindDataCallback<CoursePlayBean.Comments>() {
                    // Binds each comment row: the avatar is loaded with Glide, then name, time and
                    // content are set.
                    override fun bindDatabindData(holder: BaseViewHolder, t: CoursePlayBean.Comments, position: Int) {
                        val img = holder.getView<View>(R.id.img_head) as CircleImageView
                        Glide.with(applicationContext).load(t.head).into(img)
                        holder.setText(R.id.text_name, t.name)
                        holder.setText(R.id.text_time, t.create_time)
                        holder.setText(R.id.text_des, t.content)
                    }
                })

        headview = CourseHeadView(this)
        footview = FootViewMore(mContext)
        // Reads course_id at click time, so after onNewIntent the full reply list opens for the
        // new course.
        footview?.setMoreClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val intent = Intent(mContext, CourseReplyListActivity::class.java)
                intent.putExtra("course_id", course_id)
                startActivity(intent)
            }

        })

        adapter?.addHeadView(headview)
        adapter?.addFootView(footview)
        recyviewList?.adapter = adapter

        nestedScrollView = findViewById(R.id.nestedScrollView)
        // Threshold in pixels is 200dp minus the status bar height; for example, at density 3 with
        // a 72px status bar it is 600 - 72 = 528px.
        val srartScrollY = DisplayUtils.dp2px(this, 200 + 0) - ScreenUtil.getStatusBarHeight(this)
        nestedScrollView?.setOnScrollChangeListener { v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            if (scrollY >= srartScrollY) {
                // scrollFlag records the current style, so the title bar is restyled only when the
                // threshold is crossed, not on every scroll event.
                if (scrollFlag) {
                    setTitleBarTransparent(false)
                }
                scrollFlag = false
            } else {
                if (!scrollFlag) {
                    setTitleBarTransparent(true)
                }
                scrollFlag = true
            }
        }
    }

    /**
     * True while the title bar is in its transparent style.
     */
    var scrollFlag = true
    /**
     * Swaps the status bar colour, background, back and more icons, and divider visibility between
     * the over-image style and the solid style.
     */
    fun setTitleBarTransparent(transparent: Boolean) {
        if (transparent) {
            StatusBarUtils.setWindowStatusBarColor(mContext, R.color.transparent)
            titlebar?.setBackgroundColor(resources.getColor(R.color.transparent))
            titlebar?.setLeftIcon(resources.getDrawable(R.drawable.titlebar_back1))
            titlebar?.setDivideHidden(true)
            titlebar?.setRightIcon(resources.getDrawable(R.drawable.more_green2))
        } else {
            StatusBarUtils.setWindowStatusBarColor(mContext, R.color.black)
            titlebar?.setDivideHidden(false)
            titlebar?.setBackgroundColor(resources.getColor(R.color.theme_title_bar_color))
            titlebar?.setLeftIcon(resources.getDrawable(R.drawable.toolbar_back))
            titlebar?.setRightIcon(resources.getDrawable(R.drawable.more_green))
        }

    }

    fun initData() {
        presenter?.getInitData(course_id, course_isTestPlay)
    }

    var recyviewList: RecyclerView? = null
    var adapter: CommonRecyclerAdapter<CoursePlayBean.Comments>? = null
    var headview: CourseHeadView? = null
    var footview: FootViewMore? = null
    var videoView: PlayerView? = null
    var frame_play: FrameLayout? = null
    var text_price: TextView? = null
    var nestedScrollView: NestedScrollView? = null
    var rela_write_bottom: RelativeLayout? = null
    /**
     * Stores the bean first, so later replies, sharing and ordering use this load.
     */
    fun updateView(bean: CoursePlayBean) {
        courPlayBean = bean
        try {
            // In video mode CoursePlayer.onDestroy is called, and any exception is only logged so
            // that the view update continues.
            if (play_type == 1) {
                CoursePlayer.onDestroy(this)
            }
        } catch (e: Exception) {
            LogUtil.D("error: " + e)
        }
        // While CoursePlayer is playing, the title shows that player's current item instead of the
        // loaded course.
        if (CoursePlayer.isPlaying()) {
            titlebar?.setTitle(CoursePlayer.getMusicControl()?.currentData?.title)
        } else {
            titlebar?.setTitle(bean.title)
        }
        play_view?.setData(bean, course_isTestPlay == 2, from)

        headview?.setData(bean.id, bean)
        // Shows at most five comments; for example, with 8 comments the first 5 are shown and the
        // footer offers more.
        if ((bean.comments?.size ?: 0) > 5) {
            adapter?.update(bean.comments?.subList(0, 5))
        } else {
            adapter?.update(bean.comments)
        }

        // Footer states: an empty list gives setnullLayout(true), more than five gives
        // setnullLayout(false), and one to five hides it. A null list fails both tests, so it also
        // hides the footer.
        if (bean.comments?.size == 0) {
            footview?.setnullLayout(true)
        } else {
            if (bean.comments?.size ?: 0 > 5) {
                footview?.setnullLayout(false)
            } else {
                footview?.hideLayout()
            }
        }

        // This visibility is overridden just below by is_buy, so is_buy decides the final state.
        if (bean.button_status == 1) {
            text_price?.visibility = View.VISIBLE
        } else {
            text_price?.visibility = View.GONE
        }
        text_price?.text = "参加课程"

        // A bought course shows the reply bar and hides the join button; otherwise the reverse.
        if (bean.is_buy == 1) {
            rela_write_bottom?.visibility = View.VISIBLE
            text_price?.visibility = View.GONE
        } else {
            rela_write_bottom?.visibility = View.GONE
            text_price?.visibility = View.VISIBLE
        }

    }

    fun showLoadingDialog() {
        showProgressDialog(null)
    }

    fun dissmissLoadingDialog() {
        dismissProgressDialog()
    }

    /**
     * Inserts the new comment at index 0 of the bean's own list and then repeats updateView's
     * five-item limit and footer rules. For example, with 5 comments the new one makes 6, so the
     * first 5 are shown and the footer offers more.
     */
    fun addLocalReply(com: CoursePlayBean.Comments) {
        courPlayBean?.comments?.add(0, com)
        val size = courPlayBean?.comments?.size ?: 0
        if (size > 5) {
            adapter?.update(courPlayBean?.comments?.subList(0, 5))
        } else {
            adapter?.update(courPlayBean?.comments)
        }

        if (courPlayBean?.comments?.size == 0) {
            footview?.setnullLayout(true)
        } else {
            if (courPlayBean?.comments?.size ?: 0 > 5) {
                footview?.setnullLayout(false)
            } else {
                footview?.hideLayout()
            }
        }

        if (this.recyviewList != null && this.nestedScrollView != null) {
            // Scrolls to the list's top offset to bring the comment list into view after a reply
            // is posted.
            nestedScrollView?.smoothScrollTo(0, this.recyviewList?.top ?: 0)
        }
    }

    /**
     * The request runs on the io scheduler and its result is handled on the main thread.
     */
    fun addCourseOrder() {
        if (this.course_id == 0) {
            ToastUtil.toastShort(applicationContext, "请退出页面重试")
        } else {
            val cmd = Command.CourseAddOrder(course_id)
            RetrofitUtils.addCourseOrder(cmd)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ resp ->
                        if (resp.code == 0) {
                            val data1 = resp.data as CourseAddOrderBean
                            // An empty payId opens an H5 page with succ. Otherwise the pay screen
                            // opens with apply_fee as the amount, and its result returns to
                            // onActivityResult under payRequestCode.
                            if (data1.payId == "") {
                                NewH5Activity.start(this@CoursePlayActivity.mContext, H5Params(data1.succ))
                            } else {
                                val payPams = PayParams()
                                payPams.payId = data1.payId
                                payPams.needPay = courPlayBean?.apply_fee ?: 0.0f
                                payPams.title = "购买课程"
                                payPams.type = 2
                                YdlCommonOut.startPayActivity(this@CoursePlayActivity.mContext, payPams, payRequestCode)
                            }
                            LogHelper.getInstance().writeLogSync("参加课程成功")
                        } else {
                            ToastUtil.toastShort(this@CoursePlayActivity.applicationContext, resp.msg)
                            LogHelper.getInstance().writeLogSync("参加课程失败：" + resp.msg)
                        }
                    }) { throwable ->
                        RetrofitUtils.handleError(this@CoursePlayActivity, throwable)
                        LogHelper.getInstance().writeLogSync("参加课程失败：" + throwable.message)
                    }
        }
    }

    /**
     * Blank input after trimming only shows a toast and leaves the dialog open. Otherwise the
     * progress dialog is shown and then dismissed on both the success and error paths.
     */
    fun commitReply(dia: Dialog, content: String) {
        if (content.trim() == "") {
            ToastUtil.toastShort(applicationContext, "请输入评论内容")
        } else {
            showProgressDialog(null)
            var cmd = Command.CourseCommitReply(course_id, content)
            RetrofitUtils.commitCourseReply(cmd)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<BaseResponse<Any>> {
                        override fun accept(resp: BaseResponse<Any>) {
                            dismissProgressDialog()
                            if (resp.code == 0) {
                                dia?.dismiss()
                                // Builds the comment locally from the logged-in user, using empty
                                // strings when a field is absent, so the reply appears without a
                                // reload.
                                var commo = CoursePlayBean.Comments()
                                val userInfo = LoginHelper.getInstance().userInfo
                                commo.head = userInfo?.head ?: ""
                                commo.uid = userInfo?.uid ?: ""
                                commo.content = content
                                commo.create_time = "刚刚"
                                commo.name = userInfo?.nick_name ?: ""
                                addLocalReply(commo)
                                ToastUtil.toastShort(applicationContext, "提交成功")
                                LogHelper.getInstance().writeLogSync("提交回复成功")
                            } else {
                                ToastUtil.toastShort(applicationContext, resp.msg)
                                LogHelper.getInstance().writeLogSync("提交回复失败：" + resp.msg)
                            }
                        }
                    }, object : Consumer<Throwable> {
                        override fun accept(t: Throwable) {
                            dissmissLoadingDialog()
                            RetrofitUtils.handleError(this@CoursePlayActivity, t)
                            LogHelper.getInstance().writeLogSync("提交回复失败：" + t.message)
                        }

                    })
        }
    }

    /**
     * A null share object only shows a toast; otherwise its title, url, description and cover are
     * handed to ShareUtils.
     */
    fun share(share: ShareData?) {
        if (share == null) {
            ToastUtil.toastShort(this, "缺少参数")
        } else
            ShareUtils.getInstance().share(share.title, share.share_url, share.desc, share.cover, mContext)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //支付成功
        if (requestCode == payRequestCode && resultCode == Activity.RESULT_OK) {
            // Reloading after a successful payment refreshes is_buy, which swaps the join button
            // for the reply bar.
            initData()
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onPause() {
        super.onPause()
        videoView?.onPause()
    }

    @SuppressLint("MissingSuperCall")
    override fun onResume() {
        super.onResume()
        // Forwards resume to the current player, whether video or audio.
        play_view?.onResume()
    }

    /**
     * Runs only in video mode. Portrait means height greater than width in dp, for example
     * 360x640, and a square screen takes the landscape branch.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (play_type == 1) {
            if (newConfig.screenHeightDp > newConfig.screenWidthDp) {
                // 竖屏
                rela_write_bottom?.visibility = View.VISIBLE
                nestedScrollView?.isVerticalFadingEdgeEnabled = true
                nestedScrollView?.isVerticalScrollBarEnabled = true
                findViewById<RecyclerView>(R.id.recy_list).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.lin_play_control).visibility = View.VISIBLE
                titlebar?.visibility = View.VISIBLE
                videoView?.hideBack(true)
            } else {
                // 横屏
                rela_write_bottom?.visibility = View.GONE
                nestedScrollView?.isVerticalFadingEdgeEnabled = false
                nestedScrollView?.isVerticalScrollBarEnabled = false
                findViewById<RecyclerView>(R.id.recy_list).visibility = View.GONE
                findViewById<LinearLayout>(R.id.lin_play_control).visibility = View.GONE
                titlebar?.visibility = View.GONE
                videoView?.hideBack(false)
            }

            videoView?.onConfigurationChanged(newConfig)
        }
    }

    override fun onBackPressed() {
        // Lets videoView consume back first and falls back to the default only when it is null or
        // returns false.
        if (this.videoView == null || !this.videoView!!.onBackPressed()) {
            super.onBackPressed()
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onDestroy() {
        // Players are released and play_view is cleared before super.onDestroy.
        videoView?.onDestroy()
        play_view?.onDestroy()
        play_view = null
        super.onDestroy()
    }

    /**
     * Public setter that lets other objects change the title bar text.
     */
    fun upDateTitle(title: String?) {
        titlebar?.setTitle(title)
    }
}
