package com.jalvitra.welreno_atk8.data;

import com.welreno.ydlcommon.constant.YdlConstants;

/**
 * App-wide state and the addresses of the H5 pages the app opens.
 */
public class Constant {

    /** the site's global settings (site/global-info), loaded at start */
    public static ResponseStruct.GlobalInfo globalInfo;

    /** whether the app is in the foreground */
    public static boolean isActive;

    /** the kind of payment under way (PayActivity) */
    public static String payType = "";

    /** the customer-service account and its avatar */
    public static final String UID_SERVICE = "14";
    public static final String HEAD_SERVICE = "http://static.example/mobile/images/avatar_girl_app.png";

    private static final String H5 = YdlConstants.API_HOST_H5;

    /** listener's page + id */
    public static final String ZHUANJIA = H5 + "listen/detail/";
    /** expert's page + id */
    public static final String ZJZHUYE = YdlConstants.ZJZHUYE;
    /** expert's share page + id */
    public static final String SHAREZJ = YdlConstants.SHAREZJ;
    /** order page + expert id */
    public static final String WWWXIADAN = H5 + "booking/order/";
    /** booking detail + order id */
    public static final String YUYDETAIL = YdlConstants.YUYDETAIL;
    /** evaluation page + order id */
    public static final String YYPJ = H5 + "booking/evaluate/";
    /** free trial detail + id */
    public static final String FREEDTAIL = H5 + "booking/free-detail/";
    /** my consultations */
    public static final String MY_CHAT = H5 + "booking/my-chat";
    /** my orders (MineFragment trims a trailing "?") */
    public static String MY_ORDER = H5 + "booking/my-order";

    public static ResponseStruct.GlobalInfo getGlobalInfo() {
        return globalInfo;
    }

    public static void setGlobalInfo(ResponseStruct.GlobalInfo globalInfo) {
        Constant.globalInfo = globalInfo;
    }
}
