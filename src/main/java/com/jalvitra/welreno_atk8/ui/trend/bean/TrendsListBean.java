/*
 * Models one page of the post list response: status, code and msg describe the result, data holds
 * the posts as Trend objects and ext_data holds extra entries as ExtData. Most renamed fields in
 * Trend accept both snake_case and camelCase keys. Its share field uses the ShareData type from
 * com.welreno.ydlcommon.data, not the app's shareData used by the other beans.
 */
package com.jalvitra.welreno_atk8.ui.trend.bean;

import com.google.gson.annotations.SerializedName;
import com.welreno.ydlcommon.data.ShareData;

import java.util.List;

/**
 * 动态列表实体类
 */
public class TrendsListBean {
    public int status;
    public int code;
    public String msg;

    public int array_flag;

    @SerializedName(value = "ext_data", alternate = {"extData"})
    public List<ExtData>   ext_data;

    public List<Trend> data;

    /**
     * One entry of data; the ad-related fields is_ad, foc_id, ad_img and ext sit beside the post
     * fields in the same class.
     */
    public static class Trend {
        public String id;
        public String uid;
        public String avatar;
        public String name;
        /**
         * gender and utype are Strings here, whereas CommentBean and
         * TrendsDetailInfoBean.TrendBody read gender as an int.
         */
        public String gender;
        public String utype;
        public String title;
        public String content;
        public String from;

        @SerializedName(value = "topic_id", alternate = {"topicId"})
        public String topicId;

        @SerializedName(value = "topic_title", alternate = {"topicTitle"})
        public String topicTitle;
        public ShareData share;

        @SerializedName(value = "time_str", alternate = {"timeStr"})
        public String timeStr;

        @SerializedName(value = "comments_count", alternate = {"commentsCount"})
        public int commentsCount; //评论数

        @SerializedName(value = "zan_count", alternate = {"zanCount"})
        public int zanCount; //点赞数

        @SerializedName(value = "is_zan", alternate = {"isZan"})
        public int isZan; //是否已经赞过

        public int is_top; //是否置顶

        public int is_hot; //是否热门推荐

        @SerializedName(value = "multitext_type", alternate = {"multitextType"})
        public int multitextType;

        /**
         * visitCount stays a String, while the other counters are ints.
         */
        @SerializedName(value = "visit_count", alternate = {"visitCount"})
        public String visitCount;

        /**
         * Both attachment lists hold plain strings, and an absent key leaves the list null, so
         * code must check for null before iterating.
         */
        @SerializedName(value = "small_attach", alternate = {"smallAttach"})
        public List<String> smallAttach;

        @SerializedName(value = "big_attach", alternate = {"bigAttach"})
        public List<String> bigAttach;

        public List<CommentBean> comments;

        public String url;

        @SerializedName(value = "foc_id", alternate = {"focId"})
        public int focId;

        @SerializedName(value = "is_ad", alternate = {"isAd"})
        public int    isAd;

        @SerializedName(value = "ad_img", alternate = {"adImg"})
        public String adImg;

        /**
         * Same three fields as TrendsDetailInfoBean.ExtAd, declared separately.
         */
        public static class Ext{
            public String title;
            public String url;
            public String cover;
        }
        public Ext ext; //广告栏数据
    }

    public static class ExtData {
        /**
         * Each field starts as an empty string, so a missing key yields "" rather than null,
         * because Gson builds ExtData through its implicit no-arg constructor.
         */
        public String id = "";

        public String title = "";

        @SerializedName(value = "is_top", alternate = {"isTop"})
        public String is_top = "";

        @SerializedName(value = "create_time", alternate = {"createTime"})
        public String create_time = "";
    }

}
