/*
 * Holds the data for a course play screen: course info, purchase and fee state, attachment lists
 * with a current attachmentIndex, the doctor, comments, like counts and share data. Strings
 * default to empty and numbers to zero, while lists, doctor and share stay null until set.
 */
package com.jalvitra.welreno_atk8.course.model

import com.welreno.ydlcommon.data.ShareData
import java.util.ArrayList

class CoursePlayBean {
    var id: Int = 0
    var title: String = ""
    var pic: String = ""
    var is_buy: Int = 0
    var apply_fee: Float = 0f
    var button_status: Int = 0
    var attachmentTitle: ArrayList<String>? = null
    var attachmentDemo: ArrayList<String>? = null
    var courseIds: ArrayList<String>? = null
    var attachmentIndex:Int = 0
    var attachmentMedia: ArrayList<String>? = null
    var doctor: Doctor? = null
    var comments: ArrayList<Comments>? = null
    var zan_count: Int = 0
    var is_zan:Int = 0
    var share: ShareData?= null
    var host_uid = 0

    /**
     * Because Doctor is an inner class, each instance needs an enclosing CoursePlayBean. Comments
     * is a plain nested class and can be created on its own.
     */
    inner class Doctor{
        var uid : Int = 0
        var doctor_id : Int = 0
        var head: String = ""
        var name: String = ""
        var desc: String = ""
        var consult_num: String = ""
        var ths_num: String = ""
        var fans_num: String = ""
    }

    class Comments{
        var uid: String = ""
        var create_time: String = ""
        var content: String = ""
        var name: String = ""
        var head: String = ""
    }

}
