/*
 * Reads device identity values: the telephony device id, plus the model, manufacturer and OS
 * release, which are read from Build on every access.
 */
package com.jalvitra.welreno_atk8.tool

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager

object DeviceUtils {
    /**
     * @param context
     * @return 获取手机唯一标志码
     */
    @SuppressLint("MissingPermission")
    fun getuuid(context: Context): String {
        var uuid = ""
        try {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // Any exception here, such as a missing permission, leaves uuid as the empty string.
            uuid = telephonyManager.deviceId

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return uuid

    }

    val modle: String
        get() = Build.MODEL

    val brand: String
        get() = Build.MANUFACTURER

    val osVersion: String
        get() = Build.VERSION.RELEASE


}
