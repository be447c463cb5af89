package com.welreno.ydlcommon.notification

import java.util.ArrayList

/**
 * 观察者基类
 */
abstract class PlayerStateObervable {
    /**
     * 观察者集合
     */
    protected var mObservers : ArrayList<PlayerStateObserver> = ArrayList()

    /**
     * 注册观察者
     */
    abstract fun registerObervers(observer: PlayerStateObserver)

    /**
     * 更新通知
     */
    abstract fun updateObervers(state: Int?)
}
