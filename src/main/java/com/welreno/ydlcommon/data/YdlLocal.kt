package com.welreno.ydlcommon.data

/**
 * Settings kept on the device.
 */
interface YdlLocal {
    val isVoice: Boolean
    val isShake: Boolean

    fun putVoice(voice: Boolean)

    fun putShake(shake: Boolean)
}
