package com.jalvitra.welreno_atk8.ui.course.model;

/**
 * Every field, id included, is a String. The sample shows linkUrl as a relative path.
 */
public class CourseBean {

    /**
     * id : 570
     * linkUrl : /api/wordcourse/list
     * title : 超级文字课
     * image :
     * leftBottom :
     * rightBottom :
     */

    public String id;
    public String linkUrl;
    public String title;
    public String image;
    public String leftBottom;
    public String rightBottom;
}
