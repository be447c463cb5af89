/*
 * Gson target for a topic whose fields are renamed from the JSON keys id, title, cover,
 * posts_count, focus_count and is_focused, all read as strings.
 */
package com.jalvitra.welreno_atk8.ui.trend.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 话题分类
 */
public class RecommendTopic {
    @SerializedName(value = "id")
    public String topic_id;

    @SerializedName(value = "title")
    public String topic_title;

    @SerializedName(value = "cover")
    public String img_bg_url;

    @SerializedName(value = "posts_count")
    public String trend_num; // 参与的动态数量

    @SerializedName(value = "focus_count")
    public String focus_num; // 关注的数量

    @SerializedName(value = "is_focused")
    public String focus_state; // 是否关注

    /**
     * isSelect has no annotation and starts at 0; it changes only if the JSON has an isSelect key
     * or code sets it.
     */
    public int isSelect = 0;
}
