/*
 * Shows music in the floating MovablePlayerView and returns whether it did. On API 23 and above it
 * returns false without touching the view when overlay permission is missing, leaving any request
 * to the caller. Below 23 it always shows the view, fetched with the application context rather
 * than the activity.
 */
package com.example.base_module.utils

import android.app.Activity
import android.os.Build
import android.provider.Settings
import com.example.base_module.ui.MovablePlayerView

class MusicPlayerUtils {
    companion object {
        fun playMusic(activity: Activity, musicUrl : String, imageUrl : String) : Boolean {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(activity)) {
                    //没有悬浮窗权限
                     return  false
                } else {
                    val playerView = MovablePlayerView.getInstance(activity.applicationContext)
                    playerView.setData(musicUrl, imageUrl)
                    return true
                }
            } else {
                val playerView = MovablePlayerView.getInstance(activity.applicationContext)
                playerView.setData(musicUrl, imageUrl)
                return true
            }
        }
    }
}
