/*
 * Carries one avatar image address in url, which is null until set.
 */
package com.jalvitra.welreno_atk8.data

/**
 * 头像地址存放的bean类
 */
class UserHeadBean {
    var url: String? = null

}
