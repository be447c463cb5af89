/*
 * Stores two on/off settings, voice and shake, in a private shared-preferences file reached
 * through the common app object. Each read and write fetches the preferences again, and a read
 * returns false when nothing is stored. Writes use apply, so they return before the value reaches
 * disk. The single instance is created on first access through the holder object.
 */
package com.welreno.ydlcommon.data

import android.content.Context
import android.content.SharedPreferences
import com.welreno.ydlcommon.app.YdlCommonApp

internal class YdlLocalImpl private constructor() : YdlLocal {

    override val isVoice: Boolean
        get() = getYdlSP().getBoolean(VOICE, false)

    override val isShake: Boolean
        get() = getYdlSP().getBoolean(SHAKE, false)

    override fun putVoice(voice: Boolean) {
        getYdlSP().edit().putBoolean(VOICE, voice).apply()
    }

    override fun putShake(shake: Boolean) {
        getYdlSP().edit().putBoolean(SHAKE, shake).apply()
    }

    /**
     * Needs YdlCommonApp.app to be available when first called.
     */
    private fun getYdlSP(): SharedPreferences {
        return YdlCommonApp.app.getSharedPreferences(YDL_COMMON, Context.MODE_PRIVATE)
    }

    companion object {

        private val YDL_COMMON = "ydl_common"


        private val SHAKE = "shake"
        private val VOICE = "voice"

        val instance: YdlLocalImpl
            get() = Holder.INSTANCE
    }

    /**
     * The holder is initialised only when instance is first read.
     */
    private object Holder {
        val INSTANCE = YdlLocalImpl()
    }

}
