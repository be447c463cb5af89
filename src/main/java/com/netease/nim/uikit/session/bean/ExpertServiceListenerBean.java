/*
 * Holds one expert's listening-service figures behind getters only; with no setters or
 * constructor, any field not filled reads as 0 or null.
 */
package com.netease.nim.uikit.session.bean;

/**
 * The expert's listening ("倾诉") service in the chat's service list.
 */
public class ExpertServiceListenerBean {
    private int id;
    private String tags;
    private int listenNums;
    private int connectRate;
    /**
     * The fee is kept as text, not as a number.
     */
    private String listenFee;

    public int getId() {
        return id;
    }

    public String getTags() {
        return tags;
    }

    public int getListenNums() {
        return listenNums;
    }

    public int getConnectRate() {
        return connectRate;
    }

    public String getListenFee() {
        return listenFee;
    }
}
