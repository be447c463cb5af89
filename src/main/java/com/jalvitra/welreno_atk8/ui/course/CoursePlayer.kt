/*
 * Keeps process-wide course playback state in a singleton: the current course id, head URL, play
 * type and music controller. The init block registers a listener for notification detail clicks,
 * which reopens CoursePlayActivity with from set to 1, and stores the application context.
 * startCoursePlayActivity reads the stored id and type, so setCourse_id must be called first.
 * onDestroy resets that state and stops the music service.
 */
package com.jalvitra.welreno_atk8.ui.course

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent

import com.harvie.musicPlayer.MusicPlayerHelper
import com.harvie.musicPlayer.player.NotifyClickListener
import com.harvie.musicPlayer.service.HMusicPlayService
import com.welreno.ydlcommon.app.YdlCommonApp

/**
 * The only context stored is the Application from YdlCommonApp.
 */
@SuppressLint("StaticFieldLeak")
object CoursePlayer {

    lateinit var mContext: Application

    private val TAG = "CoursePlayer"
    fun getTAG(): String {
        return TAG
    }

    private var course_id: Int = 0
    fun getCourse_id(): Int {
        return course_id
    }

    fun setCourse_id(course_id: Int) {
        CoursePlayer.course_id = course_id
    }

    private var headUrl: String? = null
    fun getHeadUrl(): String? {
        return headUrl
    }

    fun setHeadUrl(headUrl: String?) {
        CoursePlayer.headUrl = headUrl
    }

    private var playType: Int = 0
    fun getPlayType(): Int {
        return playType
    }

    fun setPlayType(playType: Int) {
        CoursePlayer.playType = playType
    }

    private var musicControl: HMusicPlayService.MusicController? = null
    public fun getMusicControl(): HMusicPlayService.MusicController? {
        return musicControl
    }

    public fun setMusicControl(musicControl: HMusicPlayService.MusicController?) {
        CoursePlayer.musicControl = musicControl
    }

    /**
     * The listener is registered before mContext is assigned; this works because the callback runs
     * only later.
     */
    init {
        MusicPlayerHelper.setListener(object : NotifyClickListener {
            override fun notifyDetailClick() {
                startCoursePlayActivity(mContext, 1)
            }
        })
        mContext = YdlCommonApp.getApp()
    }

    fun isPlaying(): Boolean {
        // Without a controller this reports false.
        return musicControl?.isPlaying()?:false
    }

    fun pause() {
        MusicPlayerHelper.pause(mContext)
    }

    fun play() {
        MusicPlayerHelper.start(mContext)
    }

    fun startCoursePlayActivity(context: Context?, from: Int) {
        // A null context, or course_id still 0 (for example after onDestroy), starts nothing.
        if (context != null && course_id > 0) {
            val intent = Intent(context, CoursePlayActivity::class.java)
            intent.putExtra("course_id", course_id)
            intent.putExtra("course_type", playType)
            intent.putExtra("from", from)
            // NEW_TASK is needed because the caller may pass the Application context rather than
            // an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    fun onDestroy(context: Context) {
        course_id = 0
        headUrl = null
        // The controller is paused before its reference is dropped, and then the service is
        // stopped.
        musicControl?.pause()
        musicControl = null
        MusicPlayerHelper.stopService(context)
    }


}
