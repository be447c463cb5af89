/*
 * Stores the router implementation passed to initYdlCommonRoute. Reading it before that call
 * throws UninitializedPropertyAccessException.
 */
package com.welreno.ydlcommon.router

/**
 * 功能：router通信管理
 */
object YdlCommonRouterManager {
    //需要的道具都插到这个接口中，我们初始化的时候传一个实现类进来
    lateinit var ydlCommonRoute: IYdlCommonRouter
        private set

    fun initYdlCommonRoute(ydlCommonRoute: IYdlCommonRouter) {
        YdlCommonRouterManager.ydlCommonRoute = ydlCommonRoute
    }
}
