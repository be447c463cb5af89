/*
 * Holds the integer codes for the home page: section codes from 10001 to 10009 and module type
 * codes from 1 to 11, plus 555 and 666 for the blank and loading-footer rows. HomeImpl passes
 * TYPE_FM and TYPE_CONFIDE to the view's play and pause callbacks, so the view can tell which
 * audio module a request came from.
 */
package com.jalvitra.welreno_atk8.ui.homepager.config

/**
 * Describe:首页基本配置
 */
interface IHomePagerConfig {
      companion object {
            //分区
            const val SECTION_BANNER = 10001 //banner
            const val SECTION_CATEGORY = 10002//分类
            const val SECTION_EMOTION = 10003//情感状态
            const val SECTION_ADVERTISE = 10004//广告
            const val SECTION_TEST = 10005//心理测评
            /**
             * The section codes skip 10006, and TYPE_FM (6) has no matching SECTION_ constant.
             */
            const val SECTION_COURSE = 10007//主打课程
            const val SECTION_EXPERT = 10008//主打专家
            const val SECTION_ARTICLE = 10009//文章

            //模块类型：
            const val TYPE_BANNER = 1
            const val TYPE_CATEGORY = 2
            const val TYPE_EMOTION = 3
            const val TYPE_ADVERTISE = 4
            const val TYPE_TEST = 5
            const val TYPE_FM = 6
            const val TYPE_COURSE = 7 //课程
            const val TYPE_EXPERT = 8//专家
            const val TYPE_ARTICLE = 9//文章
            const val TYPE_TREND = 10//心声广场
            const val TYPE_CONFIDE = 11//心声电台
            const val TYPE_EMPTY = 555//空白
            const val TYPE_FOOTER = 666//页脚加载中
      }
}
