/*
 * Records user actions in the Umeng analytics SDK through MobclickAgent.onEvent. Each method
 * passes the given Context and one fixed event ID; in every method that ID is the same text as the
 * method's name. Nothing is counted, stored or returned here.
 */
package com.jalvitra.welreno_atk8.tool;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class UMEventUtils {

    /**
     * 主页搜索点击
     *
     * @param mContext
     */
    public static void um_search(Context mContext) {
        // The recorded ID is the string literal: renaming the method leaves it as it is, while
        // editing the literal files later clicks under a new event ID.
        MobclickAgent.onEvent(mContext, "um_search");
    }

    /**
     * 首页广告点击事件
     *
     * @param mContext
     */
    public static void um_ad(Context mContext) {
        MobclickAgent.onEvent(mContext, "um_ad");
    }

    /**
     * 听众风采点击
     *
     * @param mContext
     */
    public static void um_listenerlist(Context mContext) {
        MobclickAgent.onEvent(mContext, "um_listenerlist");
    }

    /**
     * 问答广场点击
     *
     * @param mContext
     */
    public static void um_asklist(Context mContext) {
        MobclickAgent.onEvent(mContext, "um_asklist");
    }

    /**
     * 专家推荐点击
     *
     * @param mContext
     */
    public static void um_experrecommend(Context mContext) {
        MobclickAgent.onEvent(mContext, "um_experrecommend");
    }

    /**
     * FM详情点击
     *
     * @param mContext
     */
    public static void um_fmdetail(Context mContext) {
        MobclickAgent.onEvent(mContext, "um_fmdetail");
    }

    /**
     * 文章详情点击
     *
     * @param mContext
     */
    public static void um_articledetail(Context mContext) {
        MobclickAgent.onEvent(mContext, "um_articledetail");
    }

    /**
     * 大家名录点击
     *
     * @param mContext
     */
    public static void um_expertlist(Context mContext) {
        MobclickAgent.onEvent(mContext, "um_expertlist");
    }

    /**
     * 专家详情页点击
     *
     * @param mContext
     */
    public static void um_expertdetail(Context mContext) {
        MobclickAgent.onEvent(mContext, "um_expertdetail");
    }


    /**
     * 1V1图文聊天点击
     *
     * @param mContext
     */
    public static void um_chat(Context mContext) {
        MobclickAgent.onEvent(mContext, "um_chat");
    }

    /**
     * 与小艺聊天点击
     *
     * @param mContext
     */
    public static void um_chat_xiaoyi(Context mContext) {
        // This method has the same doc text as um_chat_ydl but sends its own ID, so the two are
        // counted as separate events.
        MobclickAgent.onEvent(mContext, "um_chat_xiaoyi");
    }

    /**
     * 与小艺聊天点击
     *
     * @param mContext
     */
    public static void um_chat_ydl(Context mContext) {
        MobclickAgent.onEvent(mContext, "um_chat_ydl");
    }

    /**
     * 与消息列表界面点击
     *
     * @param mContext
     */
    public static void um_msg(Context mContext) {
        MobclickAgent.onEvent(mContext, "um_msg");
    }

    /**
     * 订单列表点击/已购课程/高级课程
     *
     * @param mContext
     */
    public static void um_order(Context mContext) {
        // One ID covers the order list and both course pages named above, so their clicks are
        // counted together.
        MobclickAgent.onEvent(mContext, "um_order");
    }


    /**
     * 支付事件点击
     *
     * @param mContext
     */
    public static void um_pay(Context mContext) {
        // um_pay and um_pay_success are separate IDs, recorded only where each method is called.
        MobclickAgent.onEvent(mContext, "um_pay");
    }

    /**
     * 支付成功事件点击
     *
     * @param mContext
     */
    public static void um_pay_success(Context mContext) {
        MobclickAgent.onEvent(mContext, "um_pay_success");
    }

    /**
     * 电话旁听详情点击
     *
     * @param mContext
     */
    public static void um_listendetail(Context mContext) {
        MobclickAgent.onEvent(mContext, "um_listendetail");
    }

    /**
     * 我要旁听点击
     *
     * @param mContext
     */
    public static void um_listening(Context mContext) {
        MobclickAgent.onEvent(mContext, "um_listening");
    }

    /**
     * 登录
     *
     * @param mContext
     */
    public static void um_login(Context mContext) {
        MobclickAgent.onEvent(mContext, "um_login");
    }

    /**
     * 充值
     * @param mContext
     */
    public static void um_recharge(Context mContext) {
        MobclickAgent.onEvent(mContext, "um_recharge");
    }
}
