package com.welreno.ydlcommon.http

/**
 * An answer with a non-zero code; the message is the server's msg.
 */
class ApiThrowable(msg: String?) : Throwable(msg)
