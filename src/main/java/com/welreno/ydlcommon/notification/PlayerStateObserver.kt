/*
 * Base class for player state observers. Course updates arrive as a nullable int matched against
 * the course constants below, which start at 0, while FM codes run from 1 to 3.
 */
package com.welreno.ydlcommon.notification

/**
 * 观察者抽象类
 */
abstract class PlayerStateObserver {
    /**
     * 更新
     */
    abstract fun updateCoursePayerState(state: Int?)

    abstract fun updateFMPayerState()

    companion object {
        //FM状态
        val IS_FM_PLAYING=1       //播放中

        val IS_FM_PAUSE=2         //暂停中

        val IS_FM_STOP=3          //停止中


        //课程状态
        val  CURRENT_STATE_NORMAL = 0
        val CURRENT_STATE_PREPARING = 1
        val CURRENT_STATE_PREPARING_CHANGING_URL = 2
        val CURRENT_STATE_PLAYING = 3
        val CURRENT_STATE_PAUSE = 5
        val CURRENT_STATE_AUTO_COMPLETE = 6
        val CURRENT_STATE_ERROR = 7
    }
}
