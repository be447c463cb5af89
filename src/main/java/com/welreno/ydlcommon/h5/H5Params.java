package com.welreno.ydlcommon.h5;

import com.welreno.ydlcommon.data.ShareData;

import java.io.Serializable;

/**
 * What NewH5Activity opens: the url, its title and share data.
 */
public class H5Params implements Serializable {
    private String url;//跳转到h5的url
    private String title;//显示的标题
    private ShareData shareData;//分享的内容与url
    private boolean showMenu;//是否显示菜单
    private boolean showUrlTitle = true;//是否从h5 链接获取标题数据
    private boolean splash;//是否是启动h5页面

    public H5Params(String url) {
        this.url = url;
    }

    public H5Params(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public ShareData getShareData() {
        return shareData;
    }

    public void setShareData(ShareData shareData) {
        this.shareData = shareData;
    }

    public boolean isShowMenu() {
        return showMenu;
    }

    public boolean getShowUrlTitle() {
        return showUrlTitle;
    }

    public boolean isSplash() {
        return splash;
    }
}
