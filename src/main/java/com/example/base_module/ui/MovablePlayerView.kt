package com.example.base_module.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.example.base_module.R
import com.example.base_module.utils.MusicPlayer

/**
 * The floating audio player (overlay window, needs the overlay permission from API 23): the track's image, a
 * play/pause button and a close button; it can be dragged. Playback is MusicPlayer's.
 */
@SuppressLint("ViewConstructor")
class MovablePlayerView private constructor(context: Context) : FrameLayout(context) {

    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private val params = WindowManager.LayoutParams()
    private val ivHead: ImageView
    private val ivPlay: ImageView
    private var shown = false
    private var musicUrl: String? = null
    private var downX = 0f
    private var downY = 0f
    private var startX = 0
    private var startY = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.base_module_movable_player, this, true)
        ivHead = findViewById(R.id.base_module_player_head)
        ivPlay = findViewById(R.id.base_module_player_play)
        ivPlay.setOnClickListener {
            if (MusicPlayer.instance.isPlaying) onPause() else resume()
        }
        findViewById<View>(R.id.base_module_player_close).setOnClickListener { close() }
        params.type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        else
            @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE
        params.format = PixelFormat.RGBA_8888
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        params.gravity = Gravity.START or Gravity.TOP
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.x = 0
        params.y = resources.displayMetrics.heightPixels / 2
    }

    /**
     * Shows the player (once) with the track's image and plays musicUrl from its start.
     */
    fun setData(musicUrl: String?, imageUrl: String?) {
        if (musicUrl == null) return
        this.musicUrl = musicUrl
        Glide.with(context).load(imageUrl).into(ivHead)
        if (!shown) {
            windowManager.addView(this, params)
            shown = true
        }
        MusicPlayer.instance.play(musicUrl)
        ivPlay.setImageResource(R.mipmap.ic_pause_24dp)
    }

    fun onPause() {
        if (MusicPlayer.instance.isPlaying) {
            MusicPlayer.instance.pause()
        }
        ivPlay.setImageResource(R.mipmap.ic_play_24dp)
    }

    private fun resume() {
        if (musicUrl != null) {
            MusicPlayer.instance.play()
            ivPlay.setImageResource(R.mipmap.ic_pause_24dp)
        }
    }

    /**
     * Stops the playback and removes the player from the screen.
     */
    private fun close() {
        MusicPlayer.instance.stop()
        if (shown) {
            windowManager.removeView(this)
            shown = false
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            downX = ev.rawX
            downY = ev.rawY
            startX = params.x
            startY = params.y
        }
        // A move of more than a few pixels is a drag, not a click on a button.
        return ev.action == MotionEvent.ACTION_MOVE &&
                (Math.abs(ev.rawX - downX) > 10 || Math.abs(ev.rawY - downY) > 10)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                startX = params.x
                startY = params.y
            }
            MotionEvent.ACTION_MOVE -> {
                params.x = startX + (event.rawX - downX).toInt()
                params.y = startY + (event.rawY - downY).toInt()
                if (shown) windowManager.updateViewLayout(this, params)
            }
        }
        return true
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: MovablePlayerView? = null

        /**
         * The one player, made with the given (application) context on first use.
         */
        @JvmStatic
        fun getInstance(context: Context): MovablePlayerView {
            return instance ?: MovablePlayerView(context.applicationContext).also { instance = it }
        }
    }
}
