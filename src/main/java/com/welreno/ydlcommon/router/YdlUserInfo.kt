package com.welreno.ydlcommon.router

/**
 * 功能：用户信息弄成一个data类给别人
 */
data class YdlUserInfo(
        val userId: String,
        val token: String,
        val password: String
)
