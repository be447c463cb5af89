/*
 * Turns each request command into string fields and hands them to a Retrofit service interface,
 * returning that service's Observable unsubscribed, so nothing is sent until the caller
 * subscribes. NetApiStore is created lazily from the common library's Retrofit and shared by the
 * NetApiStore wrappers; fetchTestDetail goes to TestRetrofitApi instead. Every wrapper but
 * uploadHeadImg runs getPostList, then getMaps, then the matching service method; uploadHeadImg
 * builds multipart parts with getFileMaps. handleError is the failure path, showing the error text
 * as a toast.
 */
package com.jalvitra.welreno_atk8.retrofit;

import android.content.Context;
import android.util.Pair;
import android.widget.Toast;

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
import com.jalvitra.welreno_atk8.retrofit.cmd.AccountListCmd;
import com.jalvitra.welreno_atk8.retrofit.cmd.AddAccountCmd;
import com.jalvitra.welreno_atk8.retrofit.cmd.DefaultAccountCmd;
import com.jalvitra.welreno_atk8.retrofit.cmd.EditAccountCmd;
import com.jalvitra.welreno_atk8.retrofit.cmd.WithDrawCmd;
import com.jalvitra.welreno_atk8.retrofit.exception.CoustomThrowableAction;
import com.jalvitra.welreno_atk8.test.TestRetrofitApi;
import com.jalvitra.welreno_atk8.test.detail.model.FetchTestDetailCommand;
import com.jalvitra.welreno_atk8.test.detail.model.bean.TestDetail;
import com.welreno.course.coursePlay.moudle.CourseAddOrderBean;
import com.welreno.ydlcommon.http.YdlRetrofitUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Retrofit;

/**
 * The app's requests: each turns a command into form fields and posts it through NetApiStore.
 * The caller chooses the threads (subscribeOn/observeOn).
 */
public class RetrofitUtils {

    /**
     * Cached service proxy: null until the first request goes through api(), after which the same
     * instance serves every NetApiStore wrapper, since no shown code resets it.
     */
    private static NetApiStore api;

    /**
     * synchronized so two threads making their first request together cannot each create a proxy;
     * the Retrofit read on that first call is the one all later requests use.
     */
    private static synchronized NetApiStore api() {
        if (api == null) {
            api = getRxRetrofit().create(NetApiStore.class);
        }
        return api;
    }

    /** the app's Retrofit (the common library's: same host, client and API-host setting) */
    public static Retrofit getRxRetrofit() {
        // Delegates to the common library, so this app and that library share one Retrofit setup;
        // api() reads it only once.
        return YdlRetrofitUtils.getRxRetrofit();
    }

    /**
     * The form fields of a command (or any bean): its fields and its superclasses' with a value,
     * a subclass's field winning over a redeclared one.
     */
    public static List<Pair<String, String>> getPostList(Object bean) {
        // Field reading is done by YdlRetrofitUtils.getMaps; this only repackages its entries as
        // pairs, in that map's iteration order.
        List<Pair<String, String>> list = new ArrayList<>();
        for (Map.Entry<String, String> e : YdlRetrofitUtils.getMaps(bean).entrySet()) {
            list.add(new Pair<>(e.getKey(), e.getValue()));
        }
        return list;
    }

    /** the fields as a map for @FieldMap */
    public static Map<String, String> getMaps(List<Pair<String, String>> postList) {
        // LinkedHashMap keeps the pairs' order. If two pairs share a key, the later value replaces
        // the earlier one while the key keeps its first position.
        Map<String, String> map = new LinkedHashMap<>();
        for (Pair<String, String> p : postList) {
            map.put(p.first, p.second);
        }
        return map;
    }

    /** the fields and the files as the parts of a multipart request (@PartMap); each file goes under partName */
    public static Map<String, RequestBody> getFileMaps(List<Pair<String, String>> postList, String partName, File... files) {
        // Fields are added before files and LinkedHashMap keeps that order; with no files passed,
        // the varargs array is empty and only the field parts are sent.
        Map<String, RequestBody> map = new LinkedHashMap<>();
        for (Pair<String, String> p : postList) {
            map.put(p.first, RequestBody.create(MediaType.parse("text/plain"), p.second));
        }
        for (File file : files) {
            // Retrofit writes a @PartMap key into the part header as name="key", so embedding the
            // quote and filename here adds a file name: partName FILE and file /x/a.jpg give
            // name="FILE"; filename="a.jpg". Files with the same name make the same key, so only
            // the last of them is sent.
            map.put(partName + "\"; filename=\"" + file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        return map;
    }

    /** tells the user why a request failed */
    public static void handleError(final Context context, Throwable t) {
        // CoustomThrowableAction takes the Throwable through accept and hands call the text it
        // derives; Toast needs a thread with a Looper, so this belongs in a main-thread error
        // callback.
        new CoustomThrowableAction() {
            @Override
            public void call(String errorInfo) {
                Toast.makeText(context, errorInfo, Toast.LENGTH_SHORT).show();
            }
        }.accept(t);
    }

    public static Observable<BaseResponse<UserHeadBean>> uploadHeadImg(Command.UploadHeadImg cmd, File file) {
        // The command's fields and the image both travel as multipart parts, the image under the
        // part name FILE, rather than as form fields.
        return api().uploadHeadImg(getFileMaps(getPostList(cmd), "FILE", file));
    }

    public static Observable<com.welreno.ydlcommon.http.BaseResponse<TestDetail>> fetchTestDetail(FetchTestDetailCommand cmd) {
        // Served by TestRetrofitApi's shared instance rather than NetApiStore, and its reply uses
        // the common library's BaseResponse.
        return TestRetrofitApi.Companion.getInstance().fetchTestDetail(getMaps(getPostList(cmd)));
    }

    public static Observable<com.welreno.ydlcommon.http.BaseResponse<ResponseStruct.GlobalInfo>> getGlobalInfo(Command.GetGlobalInfo cmd) {
        // This and the next three replies use the common library's BaseResponse; the other
        // NetApiStore wrappers use the imported com.evbevia BaseResponse, a different class.
        return api().getGlobalInfo(getMaps(getPostList(cmd)));
    }

    public static Observable<com.welreno.ydlcommon.http.BaseResponse<ResponseStruct.UnreadNum>> unReadNum(Command.UnreadNum cmd) {
        return api().unReadNum(getMaps(getPostList(cmd)));
    }

    public static Observable<com.welreno.ydlcommon.http.BaseResponse<ResponseStruct.UserInfoData>> getUserInfo(Command.GetUserInfo cmd) {
        return api().getUserInfo(getMaps(getPostList(cmd)));
    }

    public static Observable<com.welreno.ydlcommon.http.BaseResponse<List<ResponseStruct.MsgHome>>> msgHome(Command.MsgHome cmd) {
        return api().msgHome(getMaps(getPostList(cmd)));
    }

    public static Observable<BaseResponse<ResponseStruct.LoginUser>> login(Command.Login cmd) {
        // Same shape as the other NetApiStore wrappers: the map carries the command's fields, and
        // the request starts only when the returned Observable is subscribed.
        return api().login(getMaps(getPostList(cmd)));
    }

    public static Observable<BaseResponse<Object>> register(Command.Register cmd) {
        return api().register(getMaps(getPostList(cmd)));
    }

    public static Observable<BaseResponse<Object>> getCode(Command.GetCode cmd) {
        return api().getCode(getMaps(getPostList(cmd)));
    }

    public static Observable<BaseResponse<ResponseStruct.PhoneIsExist>> phoneExists(Command.PhoneExist cmd) {
        return api().phoneExists(getMaps(getPostList(cmd)));
    }

    public static Observable<BaseResponse<ResponseStruct.LoginUser>> otherLogin(Command.OtherLogin cmd) {
        return api().otherLogin(getMaps(getPostList(cmd)));
    }

    public static Observable<BaseResponse<ResponseStruct.CountryList>> countryList(Command.CountryList cmd) {
        return api().countryList(getMaps(getPostList(cmd)));
    }

    public static Observable<BaseResponse<ResponseStruct.LoginUser>> bindPhone(Command.BindPhone cmd) {
        return api().bindPhone(getMaps(getPostList(cmd)));
    }

    public static Observable<BaseResponse<Object>> forget(Command.Forget cmd) {
        return api().forget(getMaps(getPostList(cmd)));
    }

    public static Observable<BaseResponse<Object>> changePhone(Command.ChangePhone cmd) {
        return api().changePhone(getMaps(getPostList(cmd)));
    }

    public static Observable<BaseResponse<Object>> checkPwd(Command.CheckPwd cmd) {
        return api().checkPwd(getMaps(getPostList(cmd)));
    }

    public static Observable<BaseResponse<Object>> setUserInfo(Command.SetUserInfo cmd) {
        return api().setUserInfo(getMaps(getPostList(cmd)));
    }

    public static Observable<BaseResponse<Object>> bindWx(Command.BindWX cmd) {
        return api().bindWx(getMaps(getPostList(cmd)));
    }

    public static Observable<BaseResponse<Object>> bindQQ(Command.BindQQ cmd) {
        return api().bindQQ(getMaps(getPostList(cmd)));
    }

    public static Observable<BaseResponse<Object>> logout(Command.LogoutCmd cmd) {
        return api().logout(getMaps(getPostList(cmd)));
    }

    public static Observable<BaseResponse<Object>> feedBack(Command.FeedBack cmd) {
        return api().feedBack(getMaps(getPostList(cmd)));
    }

    public static Observable<BaseResponse<List<ConsultTeacher>>> getDoctorList(Command.SpecialistList cmd) {
        return api().getDoctorList(getMaps(getPostList(cmd)));
    }

    public static Observable<BaseResponse<ResponseStruct.ExpertBuild>> getExpert(Command.GetExpert cmd) {
        return api().getExpert(getMaps(getPostList(cmd)));
    }

    public static Observable<BaseResponse<ResponseStruct.ZJservice>> getService(Command.Service cmd) {
        return api().getService(getMaps(getPostList(cmd)));
    }

    public static Observable<BaseResponse<ResponseStruct.ArticlesData>> getArticleList(Command.GetArticleList cmd) {
        return api().getArticleList(getMaps(getPostList(cmd)));
    }

    public static Observable<BaseResponse<ResponseStruct.RedPacketId>> getRedPacketId(Command.GetRedPacketId cmd) {
        return api().getRedPacketId(getMaps(getPostList(cmd)));
    }

    public static Observable<BaseResponse<ResponseStruct.ConnectData>> connectListen(Command.ConnectListen cmd) {
        return api().connectListen(getMaps(getPostList(cmd)));
    }

    public static Observable<BaseResponse<ResponseStruct.SendThxWithMoney>> buyListen(Command.BuyListen cmd) {
        return api().buyListen(getMaps(getPostList(cmd)));
    }

    public static Observable<BaseResponse<List<ResponseStruct.TellData>>> getListenList(Command.GetListenList cmd) {
        return api().getListenList(getMaps(getPostList(cmd)));
    }

    public static Observable<BaseResponse<ResponseStruct.NewCallDoctor>> newCallList(Command.NewCallList cmd) {
        return api().newCallList(getMaps(getPostList(cmd)));
    }

    public static Observable<BaseResponse<ResponseStruct.Coupon>> getCoupon(Command.GetCoupon cmd) {
        return api().getCoupon(getMaps(getPostList(cmd)));
    }

    public static Observable<BaseResponse<ResponseStruct.PayDate>> wxPay(Command.WXPay cmd) {
        return api().wxPay(getMaps(getPostList(cmd)));
    }

    public static Observable<BaseResponse<ResponseStruct.Recharge>> getRecharge(Command.GetRecharge cmd) {
        // Maps to the service method spelled getRechange.
        return api().getRechange(getMaps(getPostList(cmd)));
    }

    public static Observable<BaseResponse<Object>> pay(Command.Pay cmd) {
        return api().pay(getMaps(getPostList(cmd)));
    }

    public static Observable<BaseResponse<ResponseStruct.Recharge>> getRechargeId(Command.GetRechargeId cmd) {
        return api().getRechargeId(getMaps(getPostList(cmd)));
    }

    public static Observable<BaseResponse<ResponseStruct.WxForRechage>> getWxRecharge(Command.GetWxRecharge cmd) {
        return api().getWxRecharge(getMaps(getPostList(cmd)));
    }

    public static Observable<BaseResponse<ResponseStruct.FundData>> getMyFundList(Command.GetMyBalance cmd) {
        return api().getMyFundList(getMaps(getPostList(cmd)));
    }

    public static Observable<BaseResponse<OrderDataBean>> downOrderData(Command.DownOrderData cmd) {
        return api().downOrderData(getMaps(getPostList(cmd)));
    }

    public static Observable<BaseResponse<SubmitOrderResponse>> submitOrder(Command.SubmitOrder cmd) {
        return api().submitOrder(getMaps(getPostList(cmd)));
    }

    public static Observable<BaseResponse<ResponseStruct.UpdateStatusBean>> updateRead(Command.UpdateRead cmd) {
        return api().updateRead(getMaps(getPostList(cmd)));
    }

    public static Observable<BaseResponse<ResponseStruct.MsgDetail>> getMsgDetail(Command.GetMsgDetail cmd) {
        return api().getMsgDetail(getMaps(getPostList(cmd)));
    }

    public static Observable<BaseResponse<List<ResponseStruct.MsgData>>> getMsgList(Command.GetMsgList cmd) {
        return api().getMsgList(getMaps(getPostList(cmd)));
    }

    public static Observable<BaseResponse<Object>> topMessage(Command.TopMessage cmd) {
        return api().topMessage(getMaps(getPostList(cmd)));
    }

    public static Observable<BaseResponse<Object>> rmTalk(Command.RemoveTalk cmd) {
        return api().rmTalk(getMaps(getPostList(cmd)));
    }

    public static Observable<BaseResponse<List<ResponseStruct.FM>>> getAllFms(Command.GetAllFMs cmd) {
        // getAllFms and getFavFms share the FM list reply type; only the service method called
        // differs.
        return api().getAllFMs(getMaps(getPostList(cmd)));
    }

    public static Observable<BaseResponse<List<ResponseStruct.FM>>> getFavFms(Command.GetFavFMs cmd) {
        return api().getFavFMs(getMaps(getPostList(cmd)));
    }

    public static Observable<BaseResponse<ResponseStruct.FMDetail>> fmDetail(Command.FMDetail cmd) {
        return api().fmDetail(getMaps(getPostList(cmd)));
    }

    public static Observable<BaseResponse<ResponseStruct.FMZanState>> favFM(Command.FavFM cmd) {
        return api().favFM(getMaps(getPostList(cmd)));
    }

    public static Observable<BaseResponse<List<AccountBean>>> getAccountList(AccountListCmd cmd) {
        // The account wrappers take command classes from the cmd package rather than nested
        // Command types, but build their maps the same way.
        return api().getAccountList(getMaps(getPostList(cmd)));
    }

    public static Observable<BaseResponse<AccountBean>> addAccount(AddAccountCmd cmd) {
        return api().addAccount(getMaps(getPostList(cmd)));
    }

    public static Observable<BaseResponse<AccountBean>> editAccount(EditAccountCmd cmd) {
        return api().editAccount(getMaps(getPostList(cmd)));
    }

    public static Observable<BaseResponse<Object>> deleteAccount(DefaultAccountCmd cmd) {
        // Delete and set-default take the same DefaultAccountCmd class; only the service method
        // chosen here tells the two requests apart.
        return api().deleteAccount(getMaps(getPostList(cmd)));
    }

    public static Observable<BaseResponse<Object>> setDefaultAccount(DefaultAccountCmd cmd) {
        return api().setDefaultAccount(getMaps(getPostList(cmd)));
    }

    public static Observable<BaseResponse<Object>> applyAccount(WithDrawCmd cmd) {
        return api().applyAccount(getMaps(getPostList(cmd)));
    }

    public static Observable<BaseResponse<ServiceHeadBean>> getServiceListHeader(Command.GetServiceListHeader cmd) {
        // Calls the service method named getServiceListHead, which differs from this wrapper's
        // name.
        return api().getServiceListHead(getMaps(getPostList(cmd)));
    }

    public static Observable<BaseResponse<List<ServiceBean>>> getServiceList(Command.GetServiceList cmd) {
        return api().getServiceList(getMaps(getPostList(cmd)));
    }

    public static Observable<BaseResponse<CoursePlayBean>> getCoursePlayData(Command.GetCoursePlayData cmd) {
        return api().getCoursePlayData(getMaps(getPostList(cmd)));
    }

    public static Observable<BaseResponse<CourseAddOrderBean>> addCourseOrder(Command.CourseAddOrder cmd) {
        return api().addCourseOrder(getMaps(getPostList(cmd)));
    }

    public static Observable<BaseResponse<Object>> coursePlayZan(Command.CoursePlayZan cmd) {
        return api().coursePlayZan(getMaps(getPostList(cmd)));
    }

    public static Observable<BaseResponse<List<CoursePlayBean.Comments>>> courseReplyList(Command.CourseReplyList cmd) {
        return api().courseReplyList(getMaps(getPostList(cmd)));
    }

    public static Observable<BaseResponse<Object>> commitCourseReply(Command.CourseCommitReply cmd) {
        return api().commitCourseReply(getMaps(getPostList(cmd)));
    }

}
