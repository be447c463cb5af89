/*
 * Contract for a course playback view: it receives course data and is forwarded lifecycle events.
 */
package com.jalvitra.welreno_atk8.ui.course

import com.jalvitra.welreno_atk8.course.model.CoursePlayBean

interface PlayViewInterface {
    fun setData(bean: CoursePlayBean, isTestPlay: Boolean, from: Int)
    fun onDestroy()
    fun onResume()
    fun onNewIntent()
}
