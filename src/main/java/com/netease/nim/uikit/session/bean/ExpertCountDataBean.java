/*
 * Plain data holder with six fields. Each field has a getter and a setter that store and return
 * the value without checks or conversion. The numeric fields start at 0, so an unset feedbackRate
 * reads as 0.0 rather than as missing.
 */
package com.netease.nim.uikit.session.bean;

public class ExpertCountDataBean {

    private int id;
    private int uid;
    private int listenOrderNum;
    private int zixunOrderNum;
    /**
     * The only field in this class that is not an int.
     */
    private double feedbackRate;
    private int gender;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getListenOrderNum() {
        return listenOrderNum;
    }

    public void setListenOrderNum(int listenOrderNum) {
        this.listenOrderNum = listenOrderNum;
    }

    public int getZixunOrderNum() {
        return zixunOrderNum;
    }

    public void setZixunOrderNum(int zixunOrderNum) {
        this.zixunOrderNum = zixunOrderNum;
    }

    public double getFeedbackRate() {
        return feedbackRate;
    }

    public void setFeedbackRate(double feedbackRate) {
        this.feedbackRate = feedbackRate;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
