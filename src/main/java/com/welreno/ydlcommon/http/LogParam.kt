/*
 * Carries a log file plus default values for its upload request fields.
 */
package com.welreno.ydlcommon.http

import java.io.File

data class LogParam(
    val file: File,
    val os_type: Int = 2,
    val apiurl: String = "uploadLog_Android",
    val errorCode: Int = 0,
    val errorMsg: String = "")
