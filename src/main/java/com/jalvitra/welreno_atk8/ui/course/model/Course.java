package com.jalvitra.welreno_atk8.ui.course.model;

import com.welreno.ydlcommon.data.ShareData;

/**
 * Prices are strings and need parsing before any arithmetic. The course_status codes run from 0 to
 * 5.
 */
public class Course {
    public int id;//每期课程id
    public int course_type;//0：免费课程 1：收费课程
    public int course_status;//课程状态 0：未开始报名 1：报名中 2：报名结束 3：开课倒计时 4：开课中 5：结课
    public String course_start_time;
    public String title;
    public String apply_fee;//当前价格
    public String original_apply_fee;//原价
    public ShareData share;//分享信息
    public int read_nums;//访问量
    public String pic;
    public String report_time;//开课时间
}
