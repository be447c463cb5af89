/*
 * Reads just an integer status from the server's JSON reply.
 */
package com.jalvitra.welreno_atk8.ui.trend.bean;

/**
 * 点赞后服务端返回数据
 */
public class ZanResultBean {

    public int status;
}
