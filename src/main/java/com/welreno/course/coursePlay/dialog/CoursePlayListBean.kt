/*
 * Mutable playlist entry whose flags default to false and whose time defaults to 00:00.
 */
package com.welreno.course.coursePlay.dialog

class CoursePlayListBean {
    var title :String =""
    var playUrl :String =""
    var isPlay :Boolean = false
    var isTestPlay :Boolean = false
    var playTime :String = "00:00"
}
