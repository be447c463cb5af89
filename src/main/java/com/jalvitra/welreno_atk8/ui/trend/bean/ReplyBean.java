/*
 * Gson target for a reply response carrying an id, a url and tips.
 */
package com.jalvitra.welreno_atk8.ui.trend.bean;

/**
 * 回复结构体
 */
public class ReplyBean {
    public String id;
    public String url;
    public String tips; //回复后返回的提示信息
}
