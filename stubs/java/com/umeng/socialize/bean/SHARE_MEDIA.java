// Stand-in for com.umeng.socialize.bean.SHARE_MEDIA (Umeng share SDK, not served by any registry).
package com.umeng.socialize.bean;

/** The platforms the app offers, with the name the share board shows. */
public enum SHARE_MEDIA {
    WEIXIN("微信"),
    WEIXIN_CIRCLE("微信朋友圈"),
    QQ("QQ"),
    QZONE("QQ空间");

    private final String showWord;

    SHARE_MEDIA(String showWord) {
        this.showWord = showWord;
    }

    public String getShowWord() {
        return showWord;
    }
}
