/*
 * Plain mutable holder of order fields, where all strings default to empty and all numbers to
 * zero.
 */
package com.welreno.course.coursePlay.moudle

class CourseAddOrderBean {
    var type : Int = 0
    var uid : Int = 0
    var payId : String = ""
    var title : String = ""
    var orderId : String = ""
    var money : String = ""
    var succ : String = ""
}
