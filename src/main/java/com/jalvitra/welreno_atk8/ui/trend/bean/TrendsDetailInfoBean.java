/*
 * Models the detail response for one post. active carries the post itself as a TrendBody, next to
 * lists of comments, members given as ZanImg head/uid pairs, and ads. The nested classes are plain
 * Gson targets. Only TrendBody's header, is_self and is_focused accept alternate keys, and any
 * list or object missing from the JSON stays null.
 */
package com.jalvitra.welreno_atk8.ui.trend.bean;

import com.jalvitra.welreno_atk8.model.shareData;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TrendsDetailInfoBean {

    public TrendBody active;

    public List<CommentBean> comments;

    public List<ZanImg> members;

    public List<Ad> adsData;

    public static class ZanImg{
        public String head;

        public int uid;

        /**
         * The no-arg constructor lets Gson create instances; the two-argument one builds entries
         * directly in code.
         */
        public ZanImg() {
        }

        public ZanImg(String head, int uid) {
            this.head = head;
            this.uid = uid;
        }
    }

    public static class Ad {

        public int     focId;

        public String adImg;

        public String url;

        public String title;

        public String content;

        public shareData share;

        public int visitCount;

        /**
         * Prints every field in a readable form; share goes through its own toString.
         */
        @Override
        public String toString() {
            return "Ad{" +
                    "focId=" + focId +
                    ", adImg='" + adImg + '\'' +
                    ", url='" + url + '\'' +
                    ", title='" + title + '\'' +
                    ", content='" + content + '\'' +
                    ", share=" + share +
                    ", visitCount=" + visitCount +
                    '}';
        }
    }


    //广告栏结构体
    public static class ExtAd {
            public String title;
            public String url;
            public String cover;
    }

   /**
    * One image with a height and a width, both 0 when absent from the JSON.
    */
   public static class IMage{
        public String url;
        public int height;
       public int width;
    }

    public static class TrendBody {
        public int id;

        public String uid;

        /**
         * Accepts either "header" or "avatar" as the key for the same value.
         */
        @SerializedName(value = "header", alternate = {"avatar"})
        public String header;

        /**
         * Read from the key multitextType only, as a String.
         */
        public String multitextType;
        public int zan_count;

        /**
         * Both the camelCase and the snake_case key are accepted; when neither is present the flag
         * stays 0.
         */
        @SerializedName(value = "isSelf", alternate = {"is_self"})
        public int is_self; //是否是自己的动态


        @SerializedName(value = "isFocused", alternate = {"is_focused"})
        public int is_focused; //是否已关注

        public int is_top; //是否置顶

        public int is_zan; //是否点赞过

        public String content; //内容

        public String name;

        public int gender; //性别

        public int reply_count; //评论数

        public String time_str; //发布时间

        public String topic_title; //所属话题

        public int topic_id; //话题id

        public String title; //标题

        /**
         * 大图
         */
        public ArrayList<IMage> big_attach;

        public String from;

        /**
         * visit_count is kept as a String, unlike the int counters above.
         */
        public String visit_count; //访问量

        public ExtAd ext; //广告栏数据
    }



}
