/*
 * Plain data holders that Gson fills from the data part of server replies, one nested static class
 * per reply shape, with larger shapes nesting smaller ones: GlobalInfo holds GlobalData, which
 * holds its own lists and sub-objects. No @SerializedName is used, so each field name must equal
 * its JSON key exactly. A key with no matching field is dropped, and a field whose key is absent
 * keeps its default of null, 0 or false. Classes marked Serializable can travel through Java
 * serialization, such as Intent extras, which works only if every object type they hold is
 * Serializable too.
 */
package com.jalvitra.welreno_atk8.data;

import com.welreno.ydlcommon.pay.AliInfo;

import java.io.Serializable;
import java.util.List;

/**
 * The beans of the server's answers (the data of {code, msg, data}), read by Gson.
 */
public class ResponseStruct {

    /**
     * Wrapper for the single "info" key; callers reach the settings through info, which is null if
     * the key is missing.
     */
    public static class GlobalInfo implements Serializable {
        public GlobalData info;
    }

    /**
     * Every nested type below is Serializable because serializing GlobalData writes its list and
     * object fields too.
     */
    public static class GlobalData implements Serializable {
        /**
         * A float here but a String in TellData, so the two fees cannot be compared without
         * converting one of them.
         */
        public float listen_fee;
        public String listen_time;
        public String listenHelp;
        public String tel;
        public String work_time;
        public String wechatAccount;
        public String wxappid;
        public String wxmerchantid;
        /**
         * Null, not an empty list, when the reply has no comfortWords key, so readers must check
         * before iterating.
         */
        public List<ComforWords> comfortWords;
        public List<NewYearKeyword> newYearKeywords;
        /**
         * An int flag that reads as 0 when the key is absent.
         */
        public int newYearSwitch;
        public StartingPage startingPage;
        public PayNotice pay_notice;

        public static class ComforWords implements Serializable {
            public String word;
            public String type;
        }

        public static class NewYearKeyword implements Serializable {
            public String comfortWord;
            public String effect;
            public String direction;
        }

        public static class StartingPage implements Serializable {
            public String image_url;
            public String link_type;
            public String link_url;
        }

        public static class PayNotice implements Serializable {
            public String title;
            public String content;
        }
    }

    /**
     * uid is an int here but a String in UserInfo, so comparing the two needs a conversion.
     */
    public static class LoginUser {
        public int uid;
        public String accessToken;
        public String hxpwd;
        public UserInfo userInfo;
    }

    public static class UserInfoData {
        public UserInfo userInfo;
    }

    /**
     * Serializable, so a whole profile can be passed between screens as one extra.
     */
    public static class UserInfo implements Serializable {
        public String uid;
        public String nick_name;
        public String head;
        public int gender;
        public String birthday;
        public int marriage;
        public int profession;
        public String user_name;
        public int bind_qq;
        public int bind_weixin;
        public String country_code;
        public String phone;
        public String available_money;
        public int user_type;

        @Override
        public String toString() {
            // Prints only five fields and leaves out head, gender and the rest; a null field
            // appears as the text null.
            return "UserInfo{uid='" + uid + "', nick_name='" + nick_name + "', user_name='" + user_name
                    + "', phone='" + phone + "', available_money='" + available_money + "'}";
        }
    }

    public static class Version implements Serializable {
        public String ver;
        public String content;
        /** download address of the new apk (UpdateManager) */
        public String url;
    }

    public static class ExpertBuild {
        public ShareData shareData;
    }

    public static class ShareData implements Serializable {
        public String toUid;
        public String name;
        public String cover;
        public int user_type;
        public String order_url;
        public String doctor_name;
    }

    public static class ZJservice {
        public String is_online;
        public String subhead;
    }

    /**
     * needRecharge and type are ints that default to 0 when absent, so 0 cannot be told apart from
     * a missing key.
     */
    public static class ConnectData {
        public String call_id;
        public String coupon_money;
        public int needRecharge;
        public String onePhone;
        public int type;
    }

    /**
     * Most numbers here arrive as Strings, such as listen_nums and listen_fee, while id and online
     * are ints.
     */
    public static class TellData implements Serializable {
        public int id;
        public String voice_url;
        public int online;
        public String status;
        public String head;
        public String real_name;
        public String desc;
        public String listen_nums;
        public String tags;
        public String phone;
        public String listen_fee;
    }

    public static class NewCallDoctor {
        public List<TellData> listeners;
        public List<CallTag> types;
    }

    public static class CallTag {
        public String type_name;
        public String type_val;
    }

    public static class MyTellData {
        public String head;
        public String real_name;
        public String create_time;
        public String call_long;
        public String status;
    }

    public static class SendThxWithMoney {
        public String payId;
        public String money;
    }

    public static class RedPacketId {
        public String payId;
        public String pocket_id;
    }

    /**
     * Has no fields, so Gson builds an empty instance and skips every key; only whether the reply
     * parsed can be used. BalanceData, MustUP, HomepageData and Worry behave the same way.
     */
    public static class RedPacketDetail {
    }

    public static class Coupon {
        public String couponMoney;
    }

    /**
     * Every value, including timestamp, is kept as a String, so the text the server sent is passed
     * on unchanged.
     */
    public static class WxOption {
        public String appid;
        public String partnerid;
        public String prepayid;
        public String noncestr;
        public String timestamp;
        public String sign;
    }

    /**
     * Same shape as WxForRechage; each is read from its own reply.
     */
    public static class PayDate {
        public WxOption option;
    }

    public static class WxForRechage {
        public WxOption option;
    }

    public static class Recharge {
        public String rechargeId;
        public AliInfo aliInfo;
    }

    public static class BalanceData {
    }

    public static class FundData {
        public List<Fund> fund;
    }

    public static class Fund {
        public String type;
        public String create_time;
        public String deal_money;
        public String status;
        public String remark;
        public String type_int;
        public String status_int;
        public String available;
        /**
         * The only boolean here; it is false unless the reply sets it.
         */
        public boolean hasData;
    }

    public static class MsgHome {
        public String head;
        public String title;
        public String content;
        public String time;
        public String type;
        public String is_top;
        public String num;
        public String toUid;
        public String toName;
        public int user_type;

        /**
         * Lets Gson create instances before it sets the fields.
         */
        public MsgHome() {
        }

        /**
         * For entries built in code; time, is_top, num, toUid and toName stay null.
         */
        public MsgHome(String head, String title, String content, String type, int user_type) {
            this.head = head;
            this.title = title;
            this.content = content;
            this.type = type;
            this.user_type = user_type;
        }
    }

    public static class MsgData {
        public int id;
        public int is_read;
        public String content;
        public String create_time;
        public String image_url;
        public String link;
    }

    public static class MsgDetail {
        public int type;
        public String relation_id1;
    }

    public static class UpdateStatusBean {
        public int update_status;
    }

    public static class UnreadNum {
        /** unread system and other messages of the user */
        public int num;
    }

    public static class MustUP {
    }

    /**
     * Any value other than 1, including the default 0 when the key is missing, means no account.
     */
    public static class PhoneIsExist {
        /** 1: the phone has an account */
        public int is_exist;
    }

    public static class CountryList {
        public List<Country> list;
    }

    public static class Country {
        /** e.g. "0086" */
        public String code;
        public String name;
        public String en_name;
    }

    public static class HomepageData {
    }

    public static class ArticlesData {
        public List<Article> articles;
    }

    public static class Article {
        public String h_url;
        public String img_url;
        public String title;
        public String m_url;
        public String author;
        public String avatar;
        public String desc;
        public int read_num;
    }

    public static class FM {
        public int id;
        public String image_url;
        public String name;
        public String author;
        public String hits;
    }

    public static class FMDetail {
        public int id;
        public String title;
        public String author;
        public String count_favorite;
        public String fm_url;
        public String hits;
        public String image_url;
        /**
         * An int flag rather than a boolean, so 0 also covers a missing key.
         */
        public int is_favorite;
        /**
         * Reads as 0 when the reply has no next item.
         */
        public int next_id;
        public String share_url;
    }

    public static class FMZanState {
        public int status;
    }

    public static class SaleData {
        public String content_before;
        public String nick_name;
        public String doctor_name;
        public String content_after;
        public String doctor_id;
        public String doctor_head;
        public String doctor_desc;
    }

    public static class Worry {
    }
}
