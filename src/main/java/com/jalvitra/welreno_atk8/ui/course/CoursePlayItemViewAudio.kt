/*
 * Hosts an audio player view for one course inside a RelativeLayout, built only through the
 * companion factory because the constructor is private. setData stores the course bean and
 * registers the course id, play type and player control with CoursePlayer. It then fills playList
 * and the player's data from the same demo or full URL list so their indices line up, and either
 * refreshes the view or starts playing at attachmentIndex. Items that are not trial items play
 * only for a bought course; otherwise a purchase dialog appears. The list dialog, like button and
 * progress saving all read playView's current index and the stored bean.
 */
package com.jalvitra.welreno_atk8.ui.course

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.course.dialog.CoursePlayListDialog
import com.jalvitra.welreno_atk8.course.model.CoursePlayBean
import com.jalvitra.welreno_atk8.retrofit.Command
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils
import com.harvie.musicPlayer.MusicInfoBean
import com.harvie.musicPlayer.player.HPlayStatusListener
import com.harvie.musicPlayer.util.UtilH
import com.harvie.musicPlayer.view.HPlayView
import com.welreno.course.coursePlay.dialog.CoursePlayListBean
import com.welreno.ydlcommon.dialog.CommonDialog
import com.welreno.ydlcommon.utils.DisplayUtils
import com.welreno.ydlcommon.utils.tools.ToastUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

@SuppressLint("ViewConstructor")
class CoursePlayItemViewAudio private constructor(context: CoursePlayActivity) : RelativeLayout(context), PlayViewInterface {

    /**
     * Set only in setData; the list and like click handlers check it for null, so taps before
     * setData do nothing.
     */
    var bean: CoursePlayBean? = null
    var isTestPlay = false
    internal var listDialog: CoursePlayListDialog? = null
    /**
     * Net like toggles made in this view, added to bean.zan_count for the shown total: with
     * zan_count 10, one like shows 11 and a following unlike shows 10 again.
     */
    internal var zanClickNum = 0
    /**
     * Built alongside the player data, so index i here is the same item as index i in the player;
     * used for titles and for saving progress by URL.
     */
    var playList: ArrayList<CoursePlayListBean> = ArrayList()
    var playView: HPlayView? = null
    var activity: CoursePlayActivity? = null

    fun initView() {
        setListener()
    }

    override fun onResume() {

    }

    override fun onNewIntent() {

    }

    fun setListener() {
        playView?.setListener(object : HPlayStatusListener {
            // A trial item always plays and a bought course always plays. Otherwise playback is
            // refused, and a purchase dialog is shown first when activity is set.
            override fun isCanPlay(data: MusicInfoBean?): Boolean {
                return if (data?.isTestPlay == true) {
                    true
                } else {
                    if (bean?.is_buy == 1) {
                        true
                    } else {
                        if (activity == null) {
                            false
                        } else {
                            CommonDialog(activity)
                                    .setMessage("\n购买课程，立即获取完整语音和课后讲师答疑机会\n")
                                    .setLeftOnclick("放弃") {
                                    }.setRightClick("购买") {
                                        activity?.addCourseOrder()
                                    }.setCancelAble(false)
                                    .show()
                            false
                        }
                    }
                }
            }

            // Keeps the activity title and the list dialog highlight in step with the item the
            // player has prepared.
            override fun onPrepared(data: MusicInfoBean?, index: Int) {
                activity?.upDateTitle(data?.title)
                listDialog?.updateIndex(index)
            }
        })

        playView?.playListView?.setOnClickListener {
            if (bean != null) {
                // The dialog is created once and reused; on later opens its adapter is refreshed
                // before it is shown again.
                if (listDialog == null) {
                    listDialog = CoursePlayListDialog(activity)
                } else {
                    listDialog?.updateAdapter()
                }
                listDialog?.show()
                listDialog?.setList(playView?.currentIndex ?: 0, playList)

                listDialog?.scrollToPosition(playView?.currentIndex ?: 0)
                listDialog?.setItemClickListener(object : CoursePlayListDialog.ItemClickListener {
                    // Returns true only when a different, in-range item was started. Tapping the
                    // current item resumes a paused player and returns false, as does a negative
                    // index.
                    override fun itemClick(indec: Int): Boolean {
                        return if (indec >= 0) {
                            if (indec == playView?.currentIndex ?: 0) {
                                if (CoursePlayer.getMusicControl() != null && !CoursePlayer.getMusicControl()!!.isPlaying) {
                                    CoursePlayer.getMusicControl()!!.start()
                                }
                                false
                            } else {
                                //保存进度
                                if (indec < playList.size) {
                                    // Resets the progress of the item being left, keyed by its
                                    // URL, before switching: if index 2 is playing and 4 is
                                    // tapped, index 2's saved progress becomes 0 and index 4
                                    // starts.
                                    val position = playView?.currentIndex ?: 0
                                    UtilH.saveProgress(context, playList[position].playUrl, 0)

                                    playView?.play(indec)
                                    if (playList.size > indec) {
                                        activity?.upDateTitle(playList[indec].title)
                                    }
                                }
                                true
                            }
                        } else {
                            false
                        }
                    }
                })
            }
        }

        playView?.zanView?.setOnClickListener {
            zan(object : Zancallback {
                // A status of 1 is treated as liked; any other status is treated as unliked.
                override fun result(code: Int) {

                    //改变UI
                    if (code == 1) {
                        zanClickNum++
                        playView?.zanView?.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.mipmap.course_ico_zan_green), null, null, null)
                    } else {
                        zanClickNum--
                        playView?.zanView?.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.mipmap.reply_zan), null, null, null)
                    }

                    if (bean != null) {
                        var zan_count: Int = (bean?.zan_count ?: 0) + zanClickNum
                        playView?.zanView?.text = " $zan_count"
                    }
                }
            })
        }
    }

    /**
     * Receives the server's status value, and is called only when the response code is 0.
     */
    interface Zancallback {
        fun result(code: Int)
    }

    //demo播放和整套播放
    fun demo(control: HPlayView?, bean: CoursePlayBean, isTestPlay: Boolean) {

        // Picks demo or full URLs by the flag. If the chosen list is null, playList and the
        // player's data are left as they were.
        if (isTestPlay) {
            val demo = bean.attachmentDemo
            if (demo != null) {
                playList.clear()
                playList.addAll(stringToCoursePlayListBean(true, demo))
                control?.setData(stringToMusicPlayerList(demo))
            }
        } else {
            val me = bean.attachmentMedia
            if (me != null) {
                // Both branches clear playList before filling it.
                playList.clear()
                playList.addAll(stringToCoursePlayListBean(false, me))
                control?.setData(stringToMusicPlayerList(me))
            }
        }
    }

    /**
     * from values 1 and 2 keep a running player untouched, as does a matching URL; see the check
     * below.
     */
    override fun setData(bean: CoursePlayBean, isTestPlay: Boolean, from: Int) {

        this.bean = bean
        this.isTestPlay = isTestPlay

        // CoursePlayer's shared state is set before the player receives data, so later
        // CoursePlayer.getMusicControl calls in this class see this view's control.
        CoursePlayer.setCourse_id(this.bean?.id ?: 0)
        CoursePlayer.setPlayType(activity?.course_isTestPlay ?: 0)

        // Auto-advance to the next item is on only for a bought course.
        if (this.bean!!.is_buy == 1) {
            playView?.setAutoNext(true)
        } else {
            playView?.setAutoNext(false)
        }
        CoursePlayer.setMusicControl(playView?.playControl)

        if (isTestPlay) {   //试听数据和非试听数据
            demo(playView, this.bean!!, true)
        } else {
            demo(playView, this.bean!!, false)
        }


        playView?.playListView?.text = playList.size.toString() + ""
        playView?.setImageBackground(this.bean?.pic)

        // Parsed as (course_isTestPlay ?: 0) == 2, so the URL to compare comes from the activity's
        // mode, not the isTestPlay argument.
        val isTePlay = activity?.course_isTestPlay ?: 0 == 2
        val currentUrl: String = if (isTePlay) {
            bean.attachmentDemo?.get(bean.attachmentIndex) ?: ""
        } else {
            bean.attachmentMedia?.get(bean.attachmentIndex) ?: ""
        }
        // If something is already playing and this is the same source or the same URL, only the UI
        // is refreshed so playback is not restarted. Otherwise playback starts at attachmentIndex
        // when there are items.
        if (playView?.control?.isPlaying == true && (from == 1 || from == 2 || currentUrl == playView?.currentUrl)) {
            playView?.updateView()
        } else {
            if (playList.size > 0) {
                playView?.play(this.bean?.attachmentIndex!!)
            }
        }

        playView?.zanView?.text = "" + this.bean?.zan_count

        //更新赞
        if (this.bean?.is_zan ?: 0 == 1) {
            playView?.zanView?.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.mipmap.course_ico_zan_green), null, null, null)
        } else {
            playView?.zanView?.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.mipmap.reply_zan), null, null, null)
        }
    }


    companion object {
        fun create(activity: CoursePlayActivity, playType: Int): PlayViewInterface = CoursePlayItemViewAudio(activity)
    }

    /**
     * Runs after the property initializers; the player must exist before initView, because the
     * listeners are attached to playView and its child views.
     */
    init {
        playView = HPlayView(context)
        val layoutP = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dp2px(context, 280))
        playView?.layoutParams = layoutP
        addView(playView)
        this.activity = context
        initView()
    }

    /**
     * Does nothing without a bean. The button is disabled for the request's duration to block
     * repeat taps and re-enabled on both success and error; a nonzero code shows the server
     * message.
     */
    internal fun zan(call: Zancallback) {
        if (bean != null) {
            val cmd = Command.CoursePlayZan(bean?.id ?: 0)
            playView?.zanView?.isEnabled = false
            RetrofitUtils.coursePlayZan(cmd)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ resp ->
                        playView?.zanView?.isEnabled = true
                        if (resp.code == 0) {
                            call.result(resp.status)
                        } else {
                            ToastUtil.toastShort(context, resp.msg)
                        }
                    }, { t ->
                        playView?.zanView?.isEnabled = true
                        RetrofitUtils.handleError(context, t)
                    })
        }
    }

    /**
     * Makes one MusicInfoBean per URL, using the doctor's head image and the current isTestPlay
     * field, which setData assigns before this runs. Titles are set only where attachmentTitle has
     * an entry at that index; on an exception the items built so far are returned.
     */
    private fun stringToMusicPlayerList(list: List<String>?): ArrayList<MusicInfoBean> {
        val nlist = ArrayList<MusicInfoBean>()
        if (list != null) {
            try {

                var i = 0
                while (i < list.size) {
                    val be = MusicInfoBean()
                    be.url = list[i]
                    be.pic = bean?.doctor?.head //收听列表 头像
                    be.isTestPlay = isTestPlay
                    if (bean?.attachmentTitle?.size ?: 0 > i) {
                        be.title = bean?.attachmentTitle?.get(i) //标题
                    }
                    nlist.add(be)
                    i++
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return nlist
    }

    /**
     * An entry is marked as playing only when CoursePlayer's control is playing and its index
     * equals the player's current index. Exceptions are dropped silently and the partial list is
     * returned.
     */
    private fun stringToCoursePlayListBean(istestPlay: Boolean, list: List<String>?): List<CoursePlayListBean> {
        val newList = ArrayList<CoursePlayListBean>()
        if (list != null) {
            try {
                for (i in list.indices) {
                    val bea = CoursePlayListBean()
                    bea.playTime = ""
                    bea.isTestPlay = istestPlay
                    bea.playUrl = list[i]
                    if (CoursePlayer.getMusicControl()?.isPlaying == true) {
                        bea.isPlay = i == playView?.currentIndex ?: 0 //正在播放
                    } else {
                        bea.isPlay = false //正在播放
                    }
                    if (bean?.attachmentTitle?.size ?: 0 > i) {
                        bea.title = bean?.attachmentTitle?.get(i) ?: "" //标题
                    }
                    newList.add(bea)
                }
            } catch (e: Exception) {
            }

        }
        return newList
    }

    /**
     * CoursePlayer.onDestroy is called only when nothing is playing. In both branches the view's
     * player is destroyed and cleared, so later safe calls on playView do nothing.
     */
    override fun onDestroy() {
        if (playView?.control?.isPlaying != true) {
            playView?.onDestroy()
            playView = null
            CoursePlayer.onDestroy(context)
        } else {
            playView?.onDestroy()
            playView = null
        }

    }

}
