/*
 * Holds the course list endpoint, its page size, and two link prefixes to which CourseHeadView
 * appends an id.
 */
package com.jalvitra.welreno_atk8.ui.course

/**
 * 课程
 */
object CourseConstants {

    const val ALL_COURSE = "https://app2.courseapp.example/v3/course/list" // 全部课程

    const val COURSE_PAGE_SIZE: Int = 20

    const val COURSE_DETAIL_H5 = "https://h2.courseapp.example/course/"

    const val EXPERT_HOME = "https://h2.courseapp.example/experts/"

}
