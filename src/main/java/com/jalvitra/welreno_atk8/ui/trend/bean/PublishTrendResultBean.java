/*
 * Gson target for a response holding an id, a list of attachment strings read from the key
 * "attach", a url, a title and tips.
 */
package com.jalvitra.welreno_atk8.ui.trend.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 发布动态后服务端返回数据
 */
public class PublishTrendResultBean {
    public int    id;

    @SerializedName(value = "attach")
    public List<String> attachList;

    public String url;
    public String title;
    public String tips; //发布动态后返回的提示内容
}
