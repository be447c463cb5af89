/*
 * Data holder that extends YDLBaseDataBean with one list of ExpertServiceListItemBean entries. The
 * field is public, so setList and direct assignment have the same effect, and the list stays null
 * until set.
 */
package com.netease.nim.uikit.session.bean;

import com.welreno.ydlcommon.data.YDLBaseDataBean;

import java.util.ArrayList;

public class ExpertServiceListBean extends YDLBaseDataBean {
    public ArrayList<ExpertServiceListItemBean> list;

    public ArrayList<ExpertServiceListItemBean> getList() {
        return list;
    }

    public void setList(ArrayList<ExpertServiceListItemBean> list) {
        this.list = list;
    }
}
