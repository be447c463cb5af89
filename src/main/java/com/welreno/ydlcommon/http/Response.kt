/*
 * Holds a result code, message, status, page count and typed data.
 */
package com.welreno.ydlcommon.http

data class Response<out T>(
    val code: Int,
    val msg : String,
    val status : Int,
    val total_page : Int,
    val data : T )
