/*
 * Shows a course's playlist controls and drives the hosting activity's video player. setData
 * builds playList from the bean's demo and media URLs. play() then checks access and replaces
 * activity.videoView with a newly configured PlayerView that seeks to the stored progress. The
 * list dialog, the previous and next buttons and playNext all go through play(), which moves
 * bean.attachmentIndex only when the entry may be played; callers compare that index afterwards to
 * decide whether to update the title and reset the saved progress of the entry being left. A timer
 * started at construction keeps saving the playback position for videoUrl, onResume seeks back to
 * it, and onDestroy stops the timer.
 */
package com.jalvitra.welreno_atk8.ui.course

import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.course.dialog.CoursePlayListDialog
import com.jalvitra.welreno_atk8.course.model.CoursePlayBean
import com.jalvitra.welreno_atk8.retrofit.Command
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils
import com.dou361.ijkplayer.listener.OnShowThumbnailListener
import com.dou361.ijkplayer.widget.PlayerView
import com.harvie.musicPlayer.util.UtilH
import com.welreno.course.coursePlay.dialog.CoursePlayListBean
import com.welreno.ydlcommon.dialog.CommonDialog
import com.welreno.ydlcommon.utils.tools.LogUtil
import com.welreno.ydlcommon.utils.tools.ToastUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

/**
 * Built only through create; init inflates the layout and calls initView, which starts the
 * progress timer at once, so the first ticks can run before setData or play has set videoUrl.
 */
class CoursePlayItemViewVideo private constructor(context: CoursePlayActivity, playMoudle: Int) : RelativeLayout(context), PlayViewInterface {
    override fun onNewIntent() {
    }

    companion object {
        fun create(activity: CoursePlayActivity, playType: Int) = CoursePlayItemViewVideo(activity, playType)
    }

    /**
     * Null until setData; its attachmentIndex is the current position in playList, written by
     * play() and read by every navigation path.
     */
    var bean: CoursePlayBean? = null
    var text_title: TextView? = null
    var isTestPlay = false
    var text_list: TextView? = null
    var img_previous: ImageView? = null
    var img_next: ImageView? = null
    var text_zan: TextView? = null
    var videoUrl: String? = null
    /**
     * In test mode demo entries come first and media entries after them, so indexes run across
     * both groups.
     */
    var playList: ArrayList<CoursePlayListBean> = ArrayList()
    internal var listDialog: CoursePlayListDialog? = null
    /**
     * Cancelled in onDestroy; a cancelled java.util.Timer cannot schedule new tasks.
     */
    var timer: Timer = Timer()
    private val formatter = SimpleDateFormat("mm:ss", Locale.getDefault())
    var playMoudle: Int = 0
    var activity: CoursePlayActivity? = null
    init {
        View.inflate(context, R.layout.view_course_play_item, this)
        this.playMoudle = playMoudle
        activity = context
        initView()
    }
    fun initView() {
        text_title = findViewById(com.netease.nim.uikit.R.id.text_title)
        text_list = findViewById(R.id.text_list)
        img_previous = findViewById(R.id.img_previous)
        img_next = findViewById(R.id.img_next)
        text_zan = findViewById(R.id.text_zan)
        // Hides the settings container and centre box that come with the inflated player layout.
        findViewById<View>(R.id.simple_player_settings_container).visibility = View.GONE
        findViewById<View>(R.id.app_video_center_box).visibility = View.GONE
        setListener()
        startTimer()
    }

    /**
     * Runs on the Timer's background thread every 1000 ms after a 1000 ms delay. A position of
     * 2500 ms saves nothing and leaves the stored value, while 3000 ms or more overwrites it.
     */
    fun startTimer(){
        timer?.schedule(object :TimerTask(){
            override fun run() {
                var time=  activity?.videoView?.currentPosition ?: 0
                if(time>=3*1000){
                    UtilH.saveProgress(context,videoUrl,time)
                }
            }
        },1*1000, 1*1000)
    }

    /**
     * Net like toggles made in this view, added to bean.zan_count for display: zan_count 10, a
     * like shows 11, then an unlike shows 10 again.
     */
    internal var zanClickNum = 0
    fun setListener() {
        text_list?.setOnClickListener {
            if (bean != null) {
                // The dialog is created once and reused, and later opens refresh its adapter; the
                // list, scroll position and click listener are set again on every open.
                if (listDialog == null) {
                    listDialog = CoursePlayListDialog(activity)
                } else {
                    listDialog?.updateAdapter()
                }
                listDialog?.show()
                listDialog?.setList(bean!!.attachmentIndex!!, playList)
                listDialog?.scrollToPosition(bean?.attachmentIndex ?: 0)
                listDialog?.setItemClickListener(object : CoursePlayListDialog.ItemClickListener {
                    // Returns true only when a different, playable entry was chosen. Tapping the
                    // current entry restarts playback and returns false, and a locked entry shows
                    // the purchase dialog and returns false.
                    override fun itemClick(indec: Int): Boolean {
                        if (indec >= 0) {
                            if (indec == bean!!.attachmentIndex) {
                                activity?.videoView?.startPlay()
                            } else if (playList[indec].isTestPlay || bean?.is_buy == 1) {
                                if (playList.size - 1 >= indec) {
                                    // Resets the stored progress of the entry being left, so
                                    // returning to it starts from the beginning.
                                    UtilH.saveProgress(activity, playList[bean?.attachmentIndex ?: 0].playUrl, 0)
                                    play(indec, true)
                                    activity?.upDateTitle(bean?.attachmentTitle!![indec])
                                }
                                updateButton()
                                return true
                            } else {
                                // The dialog cannot be dismissed by cancelling, and its right
                                // button calls addCourseOrder on the activity.
                                CommonDialog(activity).setMessage("\n购买课程，立即获取完整语音和课后讲师答疑机会\n").setLeftOnclick("放弃", {

                                })?.setRightClick("购买", {

                                    activity?.addCourseOrder()
                                })?.setCancelAble(false)?.show()
                                return false
                            }

                        }
                        return false
                    }


                })
            }
        }

        img_previous?.setOnClickListener {
            // play may refuse and leave attachmentIndex unchanged, so the title and progress reset
            // run only when the index really moved; playList[index] is the entry being left.
            var index = bean?.attachmentIndex ?: 0
            if (index > 0) {
                play(index - 1, true)
                if (bean?.attachmentIndex == index - 1) {
                    activity?.upDateTitle(bean?.attachmentTitle!![index - 1])
                    UtilH.saveProgress(activity, playList[index].playUrl, 0)
                }
            }
            updateButton()
        }
        img_next?.setOnClickListener {
            playNext()
        }
        text_zan?.setOnClickListener {
            zan(object : Zancallback {
                override fun result(code: Int) {
                    if (code == 1) {
                        zanClickNum++
                        text_zan?.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.mipmap.course_ico_zan_green), null, null, null)
                    } else {
                        zanClickNum--
                        text_zan?.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.mipmap.reply_zan), null, null, null)
                    }
                    if (bean != null) {
                        // Recomputed from the bean's original count on every result rather than
                        // from the shown text.
                        var count = (bean?.zan_count ?: 0) + zanClickNum
                        text_zan?.text = " " + count
                    }

                }
            })
        }
    }

    /**
     * With 5 entries at index 2 it plays index 3; at index 4 the check fails and only the buttons
     * refresh.
     */
    fun playNext() {
        var size = playList.size
        if (size - 1 > bean?.attachmentIndex ?: 0) {
            var index = bean?.attachmentIndex ?: 0
            LogUtil.d("index: " + index)
            play(index + 1, true)
            if (bean?.attachmentIndex == index + 1) {
                activity?.upDateTitle(bean?.attachmentTitle!![index + 1])
                UtilH.saveProgress(activity, playList[index].playUrl, 0)
            }
        }
        updateButton()
    }

    /**
     * Seeks to the stored progress of the current videoUrl after resuming the player.
     */
    override fun onResume() {
        activity?.videoView?.onResume()
        var hisTime = UtilH.getProgress(context, videoUrl)
        activity?.videoView?.seekTo(hisTime)
    }

    /**
     * index must lie within playList, because playList[index] is read before any other check.
     * Entries that are neither test entries nor part of a bought course only show the purchase
     * dialog.
     */
    fun play(index: Int, play: Boolean) {
        var canPlay: Boolean = false
        if (playList[index].isTestPlay) {
            canPlay = true
        } else {
            if (bean?.is_buy == 1) {
                canPlay = true
            } else {
                CommonDialog(activity).setMessage("\n购买课程，立即获取完整语音和课后讲师答疑机会\n").setLeftOnclick("放弃", {

                })?.setRightClick("购买", {
                    activity?.addCourseOrder()
                })?.setCancelAble(false)?.show()
            }
        }
        if (canPlay) {
            // attachmentIndex and videoUrl change only after access is granted, which is what the
            // callers' index comparisons rely on.
            bean?.attachmentIndex = index
            videoUrl = playList.get(index).playUrl
            val hisTime = UtilH.getProgress(context, videoUrl)
            try {
                // Each call builds a new PlayerView and stores it as activity.videoView. startPlay
                // runs only when play is true, so setData loads the entry without starting it, and
                // the stored position is applied after the source is set.
                activity?.videoView = (
                        PlayerView(
                                activity
                        )
                                .setScaleType(0)
                                .hideMenu(true)
                                .hideRotation(true)
                                .hideBack(true)
                                .hideSteam(true)
                                .setAutoReConnect(true, 3)
                                .forbidTouch(false)
                                .showThumbnail(OnShowThumbnailListener { ivThumbnail ->
                                    ivThumbnail.alpha = 0.5f
                                    Glide.with(context)
                                            .load(bean?.pic)
                                            .into(ivThumbnail)
                                })
                                .setPlaySource(videoUrl)
                                .also { if (play) it.startPlay() }
                                .seekTo(hisTime)
                )
                // Clears any brightness override so the window follows the system brightness.
                val lp = activity?.window?.attributes
                lp?.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
                activity?.window?.attributes = lp

            } catch (e: Exception) {
                // Errors while building the player are printed and ignored; attachmentIndex and
                // videoUrl have already been updated by then.
                e.printStackTrace()
            }
        }
    }

    /**
     * playList is cleared first, so repeated calls rebuild it instead of appending.
     * bean1.attachmentIndex must be non-null, or the !! below throws.
     */
    override fun setData(bean1: CoursePlayBean, isTestPlay: Boolean, from: Int) {
        playList.clear()
        this.bean = bean1
        this.isTestPlay = isTestPlay
        if (isTestPlay) {
            demo()
        } else {
            this.bean?.attachmentMedia?.let {
                playList.addAll(stringToCoursePlayListBean(false, it))
            }
        }
        // Shows the number of entries, demo entries included in test mode.
        text_list?.text = "" + playList.size
        text_zan?.text = "" + bean?.zan_count
        if (this.bean?.is_zan == 1) {
            text_zan?.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.mipmap.course_ico_zan_green), null, null, null)

        } else {
            text_zan?.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.mipmap.reply_zan), null, null, null)
        }
        play(this.bean?.attachmentIndex!!, false)
        updateButton()
    }

    /**
     * Appends demo entries before media entries, and each group reads its titles from
     * attachmentTitle starting at position 0.
     */
    fun demo() {
        this.bean?.attachmentDemo?.let {
            playList.addAll(stringToCoursePlayListBean(true, it))
        }
        this.bean?.attachmentMedia?.let {
            playList.addAll(stringToCoursePlayListBean(false, it))
        }
    }


    /**
     * With 3 entries, index 0 disables previous and enables next, and index 2 does the reverse; an
     * empty list disables both.
     */
    fun updateButton() {
        if (playList.size > 0) {
            if (bean?.attachmentIndex ?: 0 > 0) {
                img_previous?.setImageResource(R.mipmap.course_ico_previous)
            } else {
                img_previous?.setImageResource(R.mipmap.course_ico_previous_dis)
            }
            if (bean?.attachmentIndex ?: 0 < playList.size - 1) {
                img_next?.setImageResource(R.mipmap.course_ico_next)
            } else {
                img_next?.setImageResource(R.mipmap.course_ico_next_dis)
            }
        } else {
            img_previous?.setImageResource(R.mipmap.course_ico_previous_dis)
            img_next?.setImageResource(R.mipmap.course_ico_next_dis)
        }
    }


    /**
     * Does nothing without a bean. The button stays disabled until the request succeeds or fails.
     * Response code 0 passes status to the callback, where 1 means liked and any other value means
     * unliked; other codes show the server message.
     */
    internal fun zan(call: Zancallback) {
        if (bean != null) {
            val cmd = Command.CoursePlayZan(bean?.id ?: 0)
            text_zan?.isEnabled = false
            RetrofitUtils.coursePlayZan(cmd)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ resp ->
                        text_zan?.isEnabled = true
                        if (resp.code == 0) {
                            call.result(resp.status)
                        } else {
                            ToastUtil.toastShort(context, resp.msg)
                        }
                    },
                            {
                                text_zan?.isEnabled = true
                                RetrofitUtils.handleError(context, it)
                            }
                    )
        }

    }

    interface Zancallback {
        fun result(code: Int)
    }

    /**
     * Entries get titles from attachmentTitle by the same position. If a title is missing, the
     * entry is kept without a title.
     */
    private fun stringToCoursePlayListBean(istestPlay: Boolean, list: List<String>?): List<CoursePlayListBean> {
        // An exception drops the remaining entries and returns those built so far.
        var newList = ArrayList<CoursePlayListBean>()
        try {
            if (list != null) {
                for (i in 0 until list.size) {
                    // Every entry gets the same playTime, formatted from a fixed 1000 ms.
                    var strtime = formatter.format(1000)
                    var bea = CoursePlayListBean()
                    bea.playTime = strtime
                    bea.isTestPlay = istestPlay
                    bea.playUrl = list[i]
                    // Marks the entry at attachmentIndex as playing, counting after the entries
                    // already in playList.
                    bea.isPlay = playList.size + i == bean?.attachmentIndex
                    bean?.attachmentTitle?.let {
                        it.getOrNull(i)?.let { t -> bea.title = t }
                    }
                    newList.add(bea)
                }
            }
        } catch (e: Exception) {

        }
        return newList
    }

    /**
     * Only the progress timer is stopped; the player held by the activity is left as it is.
     */
    override fun onDestroy() {
        timer?.cancel()
    }
}
