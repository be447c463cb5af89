/*
 * Declares the app's backend HTTP calls as a Retrofit service interface whose methods each return
 * an RxJava Observable. Most methods POST a caller-built map as form-encoded fields, so the keys
 * the server expects are set at each call site rather than here. uploadHeadImg instead sends
 * multipart parts, and the last two methods are GETs that take a single uid query. Responses
 * arrive wrapped in one of three envelope types: the imported library BaseResponse, the fully
 * qualified common-module BaseResponse, or YDLBaseAPIResponse. The registered converter must be
 * able to build each of them. Some paths are shared by more than one method, for example
 * uc/mybalance and user/set-info, and the request is told apart only by its decoded type or its
 * encoding.
 */
package com.jalvitra.welreno_atk8.retrofit;

import com.evbevia.lib.net.BaseResponse;
import com.jalvitra.welreno_atk8.advice.model.ServiceBean;
import com.jalvitra.welreno_atk8.advice.model.ServiceHeadBean;
import com.jalvitra.welreno_atk8.course.model.CoursePlayBean;
import com.jalvitra.welreno_atk8.data.AccountBean;
import com.jalvitra.welreno_atk8.data.OrderDataBean;
import com.jalvitra.welreno_atk8.data.ResponseStruct;
import com.jalvitra.welreno_atk8.data.UserHeadBean;
import com.jalvitra.welreno_atk8.model.ConsultTeacher;
import com.jalvitra.welreno_atk8.model.SubmitOrderResponse;
import com.netease.nim.uikit.session.bean.ExpertCountDataBean;
import com.netease.nim.uikit.session.bean.ExpertServiceListGlobalBean;
import com.welreno.course.coursePlay.moudle.CourseAddOrderBean;
import com.welreno.ydlcommon.data.YDLBaseAPIResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation from these annotations when the interface is passed to
 * Retrofit.create. Relative paths resolve against that instance's base URL, and the Observable
 * return type requires an RxJava 2 call adapter to be registered. No request is sent until the
 * Observable is subscribed.
 */
public interface NetApiStore {

    /**
     * 获取全局信息的接口
     *
     * @param fields
     * @return
     */
    @FormUrlEncoded
    @POST("site/global-info")
    Observable<com.welreno.ydlcommon.http.BaseResponse<ResponseStruct.GlobalInfo>> getGlobalInfo(@FieldMap Map<String, String> fields);

    /**
     * 登录的接口
     *
     * @param fields
     * @return
     */
    @FormUrlEncoded
    @POST("user/user")
    Observable<BaseResponse<ResponseStruct.LoginUser>> login(@FieldMap Map<String, String> fields);

    /**
     * 获取专家列表的接口
     *
     * @param fields
     * @return
     */
    @FormUrlEncoded
    @POST("doctor/list")
    Observable<BaseResponse<List<ConsultTeacher>>> getDoctorList(@FieldMap Map<String, String> fields);

    /*获取首页的数据*/
    @FormUrlEncoded
    @POST("site/index")
    Observable<BaseResponse<ResponseStruct.HomepageData>> getHomePageData(@FieldMap Map<String, String> fields);

    /*第三方登录的接口*/
    @FormUrlEncoded
    @POST("user/user-q-w")
    Observable<BaseResponse<ResponseStruct.LoginUser>> otherLogin(@FieldMap Map<String, String> fields);

    /**
     * The FieldMap is sent as the whole form body. Retrofit rejects a null map, a null key or a
     * null value with an IllegalArgumentException, while an empty map produces an empty form body.
     * The same rule holds for every FieldMap method below.
     */
    @FormUrlEncoded
    @POST("consult/get-expert")
    Observable<BaseResponse<ResponseStruct.ExpertBuild>> getExpert(@FieldMap Map<String, String> fields);

    /*获取专家服务*/
    @FormUrlEncoded
    @POST("doctor/get-service")
    Observable<BaseResponse<ResponseStruct.ZJservice>> getService(@FieldMap Map<String, String> fields);

    /*查看文章列表的接口*/
    @FormUrlEncoded
    @POST("article/list")
    Observable<BaseResponse<ResponseStruct.ArticlesData>> getArticleList(@FieldMap Map<String, String> fields);

    /*查看是否可以预备红包的接口*/
    @FormUrlEncoded
    @POST("uc/ready-bonus")
    Observable<BaseResponse<ResponseStruct.RedPacketId>> getRedPacketId(@FieldMap Map<String, String> fields);

    /**
     * Like getGlobalInfo, unReadNum, getUserInfo and msgHome, this method decodes into the
     * common-module BaseResponse rather than the imported library one. Changing the envelope here
     * changes which status and data fields callers can read.
     */
    @FormUrlEncoded
    @POST("site/cmd")
    Observable<com.welreno.ydlcommon.http.BaseResponse<ResponseStruct.MustUP>> appWillUp(@FieldMap Map<String, String> fields);

    /*登出*/
    @FormUrlEncoded
    @POST("user/logout")
    Observable<BaseResponse<Object>> logout(@FieldMap Map<String, String> fields);

    /*查看当前服务购买信息*/
    @FormUrlEncoded
    @POST("listen/connect")
    Observable<BaseResponse<ResponseStruct.ConnectData>> connectListen(@FieldMap Map<String, String> fields);

    /*下单前获取订单数据*/
    @FormUrlEncoded
    @POST("order/before-order")
    Observable<BaseResponse<OrderDataBean>> downOrderData(@FieldMap Map<String, String> fields);

    /*创建订单*/
    @FormUrlEncoded
    @POST("order/commit-order")
    Observable<BaseResponse<SubmitOrderResponse>> submitOrder(@FieldMap Map<String, String> fields);

    /*开启服务场景*/
    @FormUrlEncoded
    @POST("listen/buy")
    Observable<BaseResponse<ResponseStruct.SendThxWithMoney>> buyListen(@FieldMap Map<String, String> fields);

    /**
     * Decodes into ResponseStruct.RedPacketDetail inside the library envelope. The interface fixes
     * no keys in the map, so the callers decide which identifier is posted to uc/bonus-info.
     */
    @FormUrlEncoded
    @POST("uc/bonus-info")
    Observable<BaseResponse<ResponseStruct.RedPacketDetail>> redPacketDetail(@FieldMap Map<String, String> fields);

    /*查看消息数目*/
    @FormUrlEncoded
    @POST("sms/unread-num")
    Observable<com.welreno.ydlcommon.http.BaseResponse<ResponseStruct.UnreadNum>> unReadNum(@FieldMap Map<String, String> fields);

    /*根据电话查询用户是不是用户*/
    @FormUrlEncoded
    @POST("user/phone-exist")
    Observable<BaseResponse<ResponseStruct.PhoneIsExist>> phoneExists(@FieldMap Map<String, String> fields);

    /*查看是否有免费通话*/
    @FormUrlEncoded
    @POST("pay/max-coupon")
    Observable<BaseResponse<ResponseStruct.Coupon>> getCoupon(@FieldMap Map<String, String> fields);

    /*注册的接口*/
    @FormUrlEncoded
    @POST("user/reg")
    Observable<BaseResponse<Object>> register(@FieldMap Map<String, String> fields);

    /*绑定手机号*/
    @FormUrlEncoded
    @POST("user/bind-phone")
    Observable<BaseResponse<ResponseStruct.LoginUser>> bindPhone(@FieldMap Map<String, String> fields);

    /*获取验证码的接口*/
    @FormUrlEncoded
    @POST("user/chk-code")
    Observable<BaseResponse<Object>> getCode(@FieldMap Map<String, String> fields);

    /*修改用户信息*/
    @FormUrlEncoded
    @POST("user/set-info")
    Observable<BaseResponse<Object>> setUserInfo(@FieldMap Map<String, String> fields);

    /*获取用户信息*/
    @FormUrlEncoded
    @POST("user/user-info")
    Observable<com.welreno.ydlcommon.http.BaseResponse<ResponseStruct.UserInfoData>> getUserInfo(@FieldMap Map<String, String> fields);

    /*用户绑定微信*/
    @FormUrlEncoded
    @POST("user/bind-wx")
    Observable<BaseResponse<Object>> bindWx(@FieldMap Map<String, String> fields);

    /*用户绑定QQ*/
    @FormUrlEncoded
    @POST("user/bind-qq")
    Observable<BaseResponse<Object>> bindQQ(@FieldMap Map<String, String> fields);

    /*提交意见反馈*/
    @FormUrlEncoded
    @POST("uc/feedback")
    Observable<BaseResponse<Object>> feedBack(@FieldMap Map<String, String> fields);

    /*修改手机号*/
    @FormUrlEncoded
    @POST("user/replace-mob")
    Observable<BaseResponse<Object>> changePhone(@FieldMap Map<String, String> fields);

    /*查找密码*/
    @FormUrlEncoded
    @POST("user/forget")
    Observable<BaseResponse<Object>> forget(@FieldMap Map<String, String> fields);

    /*核对密码*/
    @FormUrlEncoded
    @POST("user/confirm-pwd")
    Observable<BaseResponse<Object>> checkPwd(@FieldMap Map<String, String> fields);

    /*加入黑名单*/
    @FormUrlEncoded
    @POST("consult/set-black")
    Observable<BaseResponse<Object>> setBlackCall(@FieldMap Map<String, String> fields);

    /*微信支付的接口*/
    @FormUrlEncoded
    @POST("pay/to-pay")
    Observable<BaseResponse<ResponseStruct.PayDate>> wxPay(@FieldMap Map<String, String> fields);

    /*账户支付的接口*/
    @FormUrlEncoded
    @POST("pay/vcount-pay")
    Observable<BaseResponse<Object>> pay(@FieldMap Map<String, String> fields);

    /*移出黑名单*/
    @FormUrlEncoded
    @POST("consult/rm-black")
    Observable<BaseResponse<Object>> rmBlackCall(@FieldMap Map<String, String> fields);

    /*删除历史记录*/
    @FormUrlEncoded
    @POST("consult/rm-history")
    Observable<BaseResponse<Object>> rmHistory(@FieldMap Map<String, String> fields);

    /**
     * Posts to the same consult/rm-black path as rmBlackCall, with the same parameter and return
     * types. Given the same map, the two methods send identical requests.
     */
    @FormUrlEncoded
    @POST("consult/rm-black")
    Observable<BaseResponse<Object>> rmBlack(@FieldMap Map<String, String> fields);

    /*查看余额明细的接口*/
    @FormUrlEncoded
    @POST("uc/mybalance")
    Observable<BaseResponse<ResponseStruct.BalanceData>> getMyBalance(@FieldMap Map<String, String> fields);

    /*查看是否有充值额度的接口*/
    @FormUrlEncoded
    @POST("pay/get-recharge")
    Observable<BaseResponse<ResponseStruct.Recharge>> getRechange(@FieldMap Map<String, String> fields);

    /**
     * Decodes into the same ResponseStruct.Recharge type as getRechange, although that method
     * posts to pay/get-recharge. One model class therefore has to cover both payloads, so editing
     * it affects both calls.
     */
    @FormUrlEncoded
    @POST("pay/recharge")
    Observable<BaseResponse<ResponseStruct.Recharge>> getRechargeId(@FieldMap Map<String, String> fields);

    /*获取充值用的wx的接口*/
    @FormUrlEncoded
    @POST("pay/recharge-wxapp-option-hs")
    Observable<BaseResponse<ResponseStruct.WxForRechage>> getWxRecharge(@FieldMap Map<String, String> fields);

    /*查看资金明细*/
    @FormUrlEncoded
    @POST("uc/mybalance")
    Observable<BaseResponse<ResponseStruct.FundData>> getMyFundList(@FieldMap Map<String, String> fields);

    /*展示额度选择*/
    @FormUrlEncoded
    @POST("listen/list")
    Observable<BaseResponse<List<ResponseStruct.TellData>>> getListenList(@FieldMap Map<String, String> fields);

    /*获取我的倾听列表*/
    @FormUrlEncoded
    @POST("listen/mylist")
    Observable<BaseResponse<List<ResponseStruct.MyTellData>>> getMyListenList(@FieldMap Map<String, String> fields);

    /**
     * Unlike getListenList on listen/list, which expects a JSON list of TellData, this path is
     * decoded as one NewCallDoctor object. A list payload here would fail to convert.
     */
    @FormUrlEncoded
    @POST("listen/list2")
    Observable<BaseResponse<ResponseStruct.NewCallDoctor>> newCallList(@FieldMap Map<String, String> fields);

    /*取消自动续订*/
    @FormUrlEncoded
    @POST("listen/cancel")
    Observable<BaseResponse<Object>> cancelListen(@FieldMap Map<String, String> fields);

    /*设置头像*/
    @Multipart
    @POST("user/set-info")
    Observable<BaseResponse<UserHeadBean>> uploadHeadImg(@PartMap Map<String, RequestBody> params);

    /*设置channel id*/
    @FormUrlEncoded
    @POST("user/set-channel-id")
    Observable<BaseResponse<Object>> setChannelId(@FieldMap Map<String, String> fields);

    /**
     * Wraps a List of MsgHome in the common-module envelope. Callers therefore read status and
     * data through that envelope's accessors, not through the library BaseResponse used by the
     * neighbouring sms/ calls.
     */
    @FormUrlEncoded
    @POST("sms/home-new")
    Observable<com.welreno.ydlcommon.http.BaseResponse<List<ResponseStruct.MsgHome>>> msgHome(@FieldMap Map<String, String> fields);

    /*更新消息状态*/
    @FormUrlEncoded
    @POST("sms/update-read")
    Observable<BaseResponse<ResponseStruct.UpdateStatusBean>> updateRead(@FieldMap Map<String, String> fields);

    /**
     * Expects a single MsgDetail object from sms/detail, whereas getMsgList on sms/list expects a
     * list of MsgData. The two message views are decoded into separate model classes.
     */
    @FormUrlEncoded
    @POST("sms/detail")
    Observable<BaseResponse<ResponseStruct.MsgDetail>> getMsgDetail(@FieldMap Map<String, String> fields);

    /*查看消息列表*/
    @FormUrlEncoded
    @POST("sms/list")
    Observable<BaseResponse<List<ResponseStruct.MsgData>>> getMsgList(@FieldMap Map<String, String> fields);

    /*顶部或者取消消息*/
    @FormUrlEncoded
    @POST("sms/oper-talk")
    Observable<BaseResponse<Object>> topMessage(@FieldMap Map<String, String> fields);

    /*删除消息*/
    @FormUrlEncoded
    @POST("sms/rm-talk")
    Observable<BaseResponse<Object>> rmTalk(@FieldMap Map<String, String> fields);

    /*获取全部电台*/
    @FormUrlEncoded
    @POST("fm/list")
    Observable<BaseResponse<List<ResponseStruct.FM>>> getAllFMs(@FieldMap Map<String, String> fields);

    /*获取收藏的电台*/
    @FormUrlEncoded
    @POST("fm/my-list")
    Observable<BaseResponse<List<ResponseStruct.FM>>> getFavFMs(@FieldMap Map<String, String> fields);

    /*展示FM详情*/
    @FormUrlEncoded
    @POST("fm/detail")
    Observable<BaseResponse<ResponseStruct.FMDetail>> fmDetail(@FieldMap Map<String, String> fields);

    /*给fm点赞*/
    @FormUrlEncoded
    @POST("favorite/like")
    Observable<BaseResponse<ResponseStruct.FMZanState>> favFM(@FieldMap Map<String, String> fields);

    /*获取账户列表*/
    @FormUrlEncoded
    @POST("withdraw-account/list")
    Observable<BaseResponse<List<AccountBean>>> getAccountList(@FieldMap Map<String, String> fields);

    /*删除账户*/
    @FormUrlEncoded
    @POST("withdraw-account/delete")
    Observable<BaseResponse<Object>> deleteAccount(@FieldMap Map<String, String> fields);

    /*申请提现*/
    @FormUrlEncoded
    @POST("withdraw/apply")
    Observable<BaseResponse<Object>> applyAccount(@FieldMap Map<String, String> fields);

    /*修改账户*/
    @FormUrlEncoded
    @POST("withdraw-account/edit")
    Observable<BaseResponse<AccountBean>> editAccount(@FieldMap Map<String, String> fields);

    /*添加账户*/
    @FormUrlEncoded
    @POST("withdraw-account/add")
    Observable<BaseResponse<AccountBean>> addAccount(@FieldMap Map<String, String> fields);

    /*设置默认账户*/
    @FormUrlEncoded
    @POST("withdraw-account/set-default")
    Observable<BaseResponse<Object>> setDefaultAccount(@FieldMap Map<String, String> fields);

    /*获取服务列表头部数据*/
    @FormUrlEncoded
    @POST("product/list-head")
    Observable<BaseResponse<ServiceHeadBean>> getServiceListHead(@FieldMap Map<String, String> fields);

    /*获取服务列表*/
    @FormUrlEncoded
    @POST("product/list")
    Observable<BaseResponse<List<ServiceBean>>> getServiceList(@FieldMap Map<String, String> fields);

    /*获取国家列表*/
    @FormUrlEncoded
    @POST("user/country-list")
    Observable<BaseResponse<ResponseStruct.CountryList>> countryList(@FieldMap Map<String, String> fields);

    /**
     * The data is typed as Object, so no model class is bound to the payload. Subscribers can only
     * rely on the envelope's own fields to learn whether the count was recorded.
     */
    @FormUrlEncoded
    @POST("site/focus-click-counter")
    Observable<BaseResponse<Object>> focusClickCounter(@FieldMap Map<String, String> fields);

    /**
     * CoursePlayBean also defines the nested Comments type that courseReplyList decodes from
     * course/comments. Any change to that nested class affects both the play data and the comment
     * list.
     */
    @FormUrlEncoded
    @POST("course/play")
    Observable<BaseResponse<CoursePlayBean>> getCoursePlayData(@FieldMap Map<String, String> fields);

    /**
     * Returns CourseAddOrderBean from the course module and uses course/add-order. It is a
     * separate request from the order/before-order and order/commit-order pair used by
     * downOrderData and submitOrder.
     */
    @FormUrlEncoded
    @POST("course/add-order")
    Observable<BaseResponse<CourseAddOrderBean>> addCourseOrder(@FieldMap Map<String, String> fields);

    /**
     * 课程信息中的点赞取消点赞
     *
     * @param fields
     * @return
     */
    @FormUrlEncoded
    @POST("course/zan")
    Observable<BaseResponse<Object>> coursePlayZan(@FieldMap Map<String, String> fields);

    /**
     * 获取课程评论列表的接口
     *
     * @param fields
     * @return
     */
    @FormUrlEncoded
    @POST("course/comments")
    Observable<BaseResponse<List<CoursePlayBean.Comments>>> courseReplyList(@FieldMap Map<String, String> fields);

    /**
     * 提交课程评论的接口
     *
     * @param fields
     * @return
     */
    @FormUrlEncoded
    @POST("course/create-comment")
    Observable<BaseResponse<Object>> commitCourseReply(@FieldMap Map<String, String> fields);

    /**
     * 顶部分类视图后台分类的文章的点击次数
     *
     * @param fields
     * @return
     */
    @FormUrlEncoded
    @POST("sq-active/visit-counter")
    Observable<BaseResponse<Object>> visitCounter(@FieldMap Map<String, String> fields);



    /********************************************医生专栏模块的参数**************************************************/
    //获取专家信息
    @GET("doctor/base")
    Observable<YDLBaseAPIResponse<ExpertCountDataBean>> getExpertInfo(@Query("uid") String uid);
    //获取所有的专家服务列表
    @GET("doctor/product?pageSize=1000&pageNum=1")
    Observable<YDLBaseAPIResponse<ExpertServiceListGlobalBean>> getExpertServiceList(@Query("uid") String uid);
}
