/*
 * Holds one MediaPlayer set to the music stream, reached through a singleton that is built on
 * first access of instance. The player is declared lazy, but the init block uses it at once, so it
 * is created together with the instance.
 */
package com.welreno.ydlcommon.player

import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build

/**
 * 功能：声音播放器
 */
class MusicPlayer {

    private val mediaPlayer :MediaPlayer by lazy {
        MediaPlayer()
    }

    init {
        // From API 21 the music stream is set through AudioAttributes with a legacy stream type.
        // Older versions fall back to the stream-type setter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val attributes = AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_MUSIC).build()
            mediaPlayer.setAudioAttributes(attributes)
        } else {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
        }
    }

    private fun release(){
        if (mediaPlayer.isPlaying){
            mediaPlayer.stop()
        }
    }

    companion object {
        val instance: MusicPlayer
            get() = Holder.instance
    }

    private object Holder {
        val instance = MusicPlayer()
    }
}
