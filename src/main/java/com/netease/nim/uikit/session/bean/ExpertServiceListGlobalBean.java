/*
 * Groups a product list bean and a listener bean. Both fields are public and also have getters and
 * setters, and each stays null until assigned.
 */
package com.netease.nim.uikit.session.bean;

public class ExpertServiceListGlobalBean {

    public ExpertServiceListBean product;
    public ExpertServiceListenerBean listener;

    public ExpertServiceListBean getProduct() {
        return product;
    }

    public void setProduct(ExpertServiceListBean product) {
        this.product = product;
    }

    public ExpertServiceListenerBean getListener() {
        return listener;
    }

    public void setListener(ExpertServiceListenerBean listener) {
        this.listener = listener;
    }
}
