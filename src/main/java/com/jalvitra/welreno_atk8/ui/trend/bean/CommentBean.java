/*
 * Holds one comment as parsed by Gson from JSON. Several fields accept either a snake_case or a
 * camelCase key through @SerializedName alternates, so the same class reads both key styles.
 * Fields with no annotation bind to a key equal to their own name under Gson's default naming.
 */
package com.jalvitra.welreno_atk8.ui.trend.bean;

import com.jalvitra.welreno_atk8.model.shareData;
import com.google.gson.annotations.SerializedName;

/**
 * 评论的数据结构
 */
public class CommentBean {
    public int    id;
    public String uid;
    public int gender;

    @SerializedName(value = "doctor_id", alternate = {"doctorId"})
    public int doctor_id;

    /**
     * 用户头像
     */
    @SerializedName(value = "header", alternate = {"userHead"})
    public String header;

    public String listenLinkUrl;
    public int    isOpenListen;

    public String name;

    public int isDoctor;

    @SerializedName(value = "user_type", alternate = {"userType"})
    public int user_type;

    public String content; //回复内容

    public int     zan; //点赞次数
    public String  time_str; //发布时间

    @SerializedName(value = "is_zan", alternate = {"isZan"})
    public int     is_zan; //此条评论是否被点赞过
    public int     isAvailable;

    /**
     * Only to_name and to_content below have camelCase alternates; to_id and to_uid bind solely to
     * their snake_case keys.
     */
    public int     to_id;
    public int     to_uid;
    @SerializedName(value = "to_name", alternate = {"toName"})
    public String  to_name;

    @SerializedName(value = "to_content", alternate = {"toContent"})
    public String  to_content;

    public shareData share_data;
}
