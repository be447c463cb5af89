/*
 * Singleton that keeps the current course playback state for the rest of the app to read. A
 * non-null update stores the new course state, while null leaves it unchanged.
 */
package com.welreno.ydlcommon.notification

object PlayerState: PlayerStateObserver() {
    private var coursePlayerState =CURRENT_STATE_NORMAL
    private var fmPlayerState =0

    override fun updateFMPayerState() {
    }

    override fun updateCoursePayerState(state: Int?) {
        if (state != null) {
            coursePlayerState = state
        } else {
            if (coursePlayerState == CURRENT_STATE_PLAYING
                    || coursePlayerState == CURRENT_STATE_PAUSE) {
            }
        }
    }

    /**
     * 课程播放状态
     *
     * @return 状态
     */
    val isCoursePlaying: Boolean
        get() = coursePlayerState == CURRENT_STATE_PLAYING

    /**
     * FM是否在播放
     *
     * @return 状态
     */
    fun isFmPlaying(): Boolean {
        return fmPlayerState == IS_FM_PLAYING
    }
}
