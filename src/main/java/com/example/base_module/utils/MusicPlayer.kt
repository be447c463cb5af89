/*
 * Streams audio from a URL through one shared MediaPlayer and reports progress to a single
 * registered CallBack. play(url) prepares asynchronously, then onPrepared starts playback and
 * schedules a timer that sends the position and duration every 500 ms. stop releases the player
 * and cancels the timer. The next call that touches the player rebuilds it through initPlayer.
 */
package com.example.base_module.utils

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.util.Log
import com.welreno.ydlcommon.app.YdlCommonApp
import java.io.IOException
import java.util.Timer
import java.util.TimerTask

class MusicPlayer : MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    private val context: Context = YdlCommonApp.app

    var mediaPlayer: MediaPlayer? = null

    /**
     * Replaced on each prepare and cancelled by stop.
     */
    var mTimer: Timer? = null

    init {
        initPlayer()
    }


    companion object {
        /**
         * Lazy, so the player is first built on first access and then shared by every caller.
         */
        val instance: MusicPlayer  by lazy { MusicPlayer() }
    }


    /**
     * Rebuilds the player when none exists, so this reads false after stop instead of hitting a
     * null player.
     */
    val isPlaying: Boolean
        get() {
            if (mediaPlayer == null) {
                this.initPlayer()
            }
            return mediaPlayer!!.isPlaying
        }

    /**
     * Does nothing when a player already exists. The listeners all point at this object, which is
     * how the prepare, completion and buffering events reach the overrides below.
     */
    private fun initPlayer() {
        if (mediaPlayer == null) {
            try {
                mediaPlayer = MediaPlayer()

                mediaPlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)

                mediaPlayer!!.setOnBufferingUpdateListener(this)
                mediaPlayer!!.setOnPreparedListener(this)
                mediaPlayer!!.setOnCompletionListener(this)
            } catch (e: Exception) {
                Log.e("mediaPlayer", "error", e)
            }

        }
    }

    fun play() {
        if (mediaPlayer == null) {
            this.initPlayer()
        }
        mediaPlayer!!.start()
    }

    /**
     * reset returns the player to idle, so a new source can be set while another track is loaded.
     * Playback begins later in onPrepared. Errors here are only logged and no callback fires.
     */
    fun play(videoUrl: String) {
        if (mediaPlayer == null) {
            this.initPlayer()
        }
        try {
            mediaPlayer!!.reset()
            mediaPlayer!!.setDataSource(videoUrl)
            mediaPlayer!!.prepareAsync()
        } catch (e: IllegalArgumentException) {
            Log.e("MusicPlayer:", e.message)
        } catch (e: IllegalStateException) {
            Log.e("MusicPlayer:", e.message)
        } catch (e: IOException) {
            Log.e("MusicPlayer:", e.message)
        }

    }

    fun pause() {
        if (mediaPlayer == null) {
            this.initPlayer()
        }
        mediaPlayer!!.pause()
    }

    /**
     * Release frees the native player. Nulling it lets the next play or pause build a fresh one
     * through initPlayer. Synchronized with the time updates, which read the player.
     */
    @Synchronized
    fun stop() {
        if (mediaPlayer != null) {
            mediaPlayer!!.stop()
            mediaPlayer!!.release()
            mediaPlayer = null
        }
        if (mTimer != null) {
            mTimer!!.cancel()
        }
    }

    fun onDestory() {
        stop()
    }


    override fun onPrepared(arg0: MediaPlayer) {
        mediaPlayer!!.start()
        if (mCallBack != null) {
            mCallBack!!.onStart()
        }

        // Cancelling the old timer keeps a single update loop when play(url) is called again.
        if (this.mTimer != null) {
            this.mTimer!!.cancel()
        }
        // Daemon timer with its first tick at once (delay 0), then every 500 ms.
        this.mTimer = Timer(true)
        this.mTimer!!.schedule(object : TimerTask() {
            // Locks the same object as stop, so the player is not released mid-read.
            override fun run() = synchronized(this@MusicPlayer) {
                try {
                    if (mediaPlayer?.isPlaying == true) {
                        val back = mCallBack
                        back?.onTimeUpdate(standardPlayingPosition, standardCompletionPosition)
                    }
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }

            }
        }, 0, 500)
    }

    override fun onCompletion(arg0: MediaPlayer) {
        if (mCallBack != null) {
            mCallBack!!.onCompletion()
        }
    }

    override fun onBufferingUpdate(arg0: MediaPlayer, bufferingProgress: Int) {

    }

    /**
     * Only one listener is kept, and a later setCallBack replaces the earlier one.
     */
    private var mCallBack: CallBack? = null


    fun setCallBack(mCallBack: CallBack) {
        this.mCallBack = mCallBack
    }

    /**
     * Whole seconds, truncated: 61500 ms gives 61.
     */
    val playingPosition: Int
        get() = mediaPlayer!!.currentPosition / 1000

    val completionPosition: Int
        get() = mediaPlayer!!.duration / 1000


    /**
     * 125000 ms gives 125 s and then "02:05". Minutes are not capped, so 3725 s gives "62:05".
     */
    val standardPlayingPosition: String
        get() {
            val playPosition = mediaPlayer!!.currentPosition / 1000
            val playMinute = String.format("%02d", playPosition / 60)
            val playSecond = String.format("%02d", playPosition % 60)
            return "$playMinute:$playSecond"
        }

    val standardCompletionPosition: String
        get() {
            val completionPosition = mediaPlayer!!.duration / 1000
            val completionMinute = String.format("%02d", completionPosition / 60)
            val completionSecond = String.format("%02d", completionPosition % 60)
            return "$completionMinute:$completionSecond"
        }

    /**
     * onTimeUpdate runs on the timer thread, not the main thread.
     */
    interface CallBack {

        fun onStart()

        fun onCompletion()

        fun onTimeUpdate(playingPosition: String, durationPosiion: String)
    }

}
