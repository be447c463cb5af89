/*
 * Runs a foreground service that shows a custom media notification for audio playback.
 * startServiceFromCourse puts the play type, cover URL and title into the start intent, and each
 * onStartCommand rebuilds the whole notification from those extras. createRemoteViews wires up the
 * close and detail taps and the title color. For the course type, Glide then loads the cover into
 * the notification already posted, and the play/pause button is chosen from PlayerState. Every tap
 * is sent out as a broadcast that carries the play type.
 */
package com.welreno.ydlcommon.notification

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.support.v4.content.ContextCompat
import android.widget.RemoteViews

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.NotificationTarget
import com.welreno.ydlcommon.R
import com.welreno.ydlcommon.app.YdlCommonApp
import com.welreno.ydlcommon.utils.tools.LogUtil

class MusicPlayerService : Service() {

    /**
     * 音频类型
     */
    private var playType: String? = null

    override fun onBind(intent: Intent): IBinder? {

        return null
    }

    /**
     * 启动前台 notification
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LogUtil.d(TAG, "onStartCommand")
        // This must be read before createRemoteViews, which copies it into the close and detail
        // broadcasts; on a sticky restart the intent is null, so playType becomes null.
        playType = intent?.getStringExtra("play_type")
        val remoteViews = createRemoteViews()
        val builder = Notification.Builder(applicationContext).setContent(remoteViews)
                .setSmallIcon(R.mipmap.ic_music_not)
                .setWhen(System.currentTimeMillis())
        // The id 110 given to NotificationTarget below matches the one passed to startForeground,
        // so when Glide finishes loading the cover it redraws iv_head in the notification already
        // shown.
        val notification = builder.build()
        //加载url
        val notificationTarget = NotificationTarget(
                YdlCommonApp.app ,
                R.id.iv_head, remoteViews,
                notification, 110)
        // Only the course type fills in the cover, the title and the play/pause button; any other
        // or null type shows just the close and detail taps.
        when {
            playType == "course" -> {
                //课程
                val headUrl = intent?.getStringExtra("head_url")
                val title = intent?.getStringExtra("title")
                Glide.with(this)
                        .asBitmap()
                    .load(headUrl)
                        .apply(RequestOptions.centerCropTransform())
                        .into(notificationTarget)
                remoteViews.setTextViewText(R.id.tv_title, title)
                // The button shows what a tap will do: while a course plays it sends ACTION_PAUSE
                // with the pause icon, and otherwise ACTION_PLAY with the play icon.
                if (PlayerState.isCoursePlaying) {
                    val intentPause = Intent(ACTION_PAUSE)
                    intentPause.putExtra("play_type", playType)
                    // All these PendingIntents share REQUEST_CODE, but their different actions
                    // keep them apart; FLAG_UPDATE_CURRENT refreshes the play_type extra on one
                    // that already exists.
                    val PIntentPause = PendingIntent.
                            getBroadcast(
                                    applicationContext,
                                    REQUEST_CODE,
                                    intentPause,
                                    PendingIntent.FLAG_UPDATE_CURRENT)
                    remoteViews.setOnClickPendingIntent(R.id.btn_pause_play, PIntentPause)
                    remoteViews.setImageViewResource(R.id.btn_pause_play, R.mipmap.ic_pause_24dp)
                } else {
                    val intentPlay = Intent(ACTION_PLAY)
                    intentPlay.putExtra("play_type", playType)
                    val PIntentPlay = PendingIntent.
                            getBroadcast(
                                    applicationContext,
                                    REQUEST_CODE,
                                    intentPlay,
                                    PendingIntent.FLAG_UPDATE_CURRENT)
                    remoteViews.setOnClickPendingIntent(R.id.btn_pause_play, PIntentPlay)
                    remoteViews.setImageViewResource(R.id.btn_pause_play, R.mipmap.ic_play_24dp)
                }

            }
        }
        // Every call reposts notification 110 in place, so repeated starts update a single
        // notification.
        startForeground(110, notification)
        // With START_STICKY the system may recreate the service after killing it and call this
        // method again with a null intent.
        return START_STICKY
    }

    /**
     * 加载 RemoteViews
     *
     * @return RemoteViews
     */
    private fun createRemoteViews (): RemoteViews{
        val remoteViews = RemoteViews(packageName, R.layout.ui_music_notification)
        //点击关闭
        val intentStop = Intent(ACTION_STOP)
        intentStop.putExtra("play_type", playType)
        val PIntentStop = PendingIntent.getBroadcast(applicationContext,
                REQUEST_CODE,
                intentStop,
                PendingIntent.FLAG_UPDATE_CURRENT)
        remoteViews.setOnClickPendingIntent(R.id.btn_close, PIntentStop)
        //点击详情
        val intentDetail = Intent(ACTION_DETAIL)
        intentDetail.putExtra("play_type", playType)
        val PIntentDetail = PendingIntent.
                getBroadcast(applicationContext,
                        REQUEST_CODE,
                        intentDetail,
                        PendingIntent.FLAG_UPDATE_CURRENT)
        // The cover and the title both send the same detail broadcast.
        remoteViews.setOnClickPendingIntent(R.id.iv_head, PIntentDetail)
        remoteViews.setOnClickPendingIntent(R.id.tv_title, PIntentDetail)
        //设置 title颜色
        val textColor = color
        remoteViews.setTextColor(R.id.tv_title, textColor)
        return remoteViews

    }

    /**
     * 获取 text color
     *
     * @return 颜色
     */
    private val color: Int
        get() {
            // Starts from the default text color; a helper result of -1 keeps that default, and
            // any other value replaces it.
            var color1 = ContextCompat.getColor(YdlCommonApp.app, R.color.default_text_color)
            val tempColor = NotificationHelper.getNotificationColor(YdlCommonApp.app)
            if (tempColor != -1) {
                color1 = tempColor
            }
            return color1
        }


    override fun onDestroy() {
        // Passing true also removes the notification.
        stopForeground(true)
        super.onDestroy()
    }

    companion object {
        val TAG = MusicPlayerService::class.java.simpleName!!
        val ACTION_PLAY = "play"
        val ACTION_PAUSE = "pause"
        val ACTION_STOP = "stop"
        val ACTION_DETAIL = "detail"
        val REQUEST_CODE = 100

        /**
         * Only a playType of "course" makes onStartCommand show the cover, the title and the
         * play/pause button.
         */
        fun startServiceFromCourse(context: Context, playType: String, headUrl: String?, title: String?) {
            val i = Intent(context, MusicPlayerService::class.java)
            i.putExtra("play_type", playType)
            i.putExtra("head_url", headUrl)
            i.putExtra("title", title)
            context.startService(i)
        }
    }
}
