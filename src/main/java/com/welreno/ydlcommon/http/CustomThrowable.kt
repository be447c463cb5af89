package com.welreno.ydlcommon.http

/**
 * An error raised by the app itself, with a message meant for the user.
 */
class CustomThrowable(msg: String?) : Throwable(msg)
