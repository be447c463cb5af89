/*
 * Groups many small value classes, each a BaseCommand subclass holding public fields for one
 * operation such as login, ordering, payment, messaging, listening, FM or course actions. A caller
 * builds one through its constructor, and the object then just carries those fields: there are no
 * getters and no logic beyond assignment, hashing and two toString overrides. Many classes fill
 * the user id and access token from the LoginHelper singleton, in field initializers or in the
 * constructor, so they capture the session as it is when the object is built. Password-bearing
 * classes hash the raw password with StringUtil.md5 before storing it.
 */
package com.jalvitra.welreno_atk8.retrofit;

import com.evbevia.lib.net.BaseCommand;
import com.evbevia.lib.util.StringUtil;
import com.jalvitra.welreno_atk8.tool.LoginHelper;

/**
 * Has no fields or methods of its own and acts only as a namespace; every nested class is public
 * static, so it is built as new Command.X(...) without any Command instance.
 */
public class Command {

    /**
     * Carries nothing but the session pair. Field initializers run after the BaseCommand
     * constructor and before any constructor body, so an instance built before login keeps
     * whatever uid and token LoginHelper returned at that moment; build a fresh one after the
     * session changes instead of reusing an old object.
     */
    public static class RecentCommand extends BaseCommand {
        public int uid = LoginHelper.getInstance().getUid();
        public String accessToken= LoginHelper.getInstance().getAccessToken();
    }

    /**
     * Holds only the course id; unlike the course classes near the end of the class, it fills no
     * uid or token itself.
     */
    public static class CourseAddOrder extends BaseCommand {
        public int course_id;

        public CourseAddOrder(int course_id) {
            this.course_id = course_id;
        }
    }

    /**
     * Has no constructor, so callers assign toUid, type and msgId after new; any field left unset
     * stays null or 0.
     */
    public static class RemoveHistory extends BaseCommand {
        public String toUid;
        public int type;
        public int msgId;
    }

    /**
     * The uid and token initializers have already run by the time the constructor body assigns
     * product_id.
     */
    public static class DownOrderData extends BaseCommand {
        public int uid = LoginHelper.getInstance().getUid();
        public String accessToken = LoginHelper.getInstance().getAccessToken();
        public String product_id;

        public DownOrderData(String product_id) {
            this.product_id = product_id;
        }
    }

    public static class SubmitOrder extends BaseCommand {
        public int uid = LoginHelper.getInstance().getUid();
        public String accessToken = LoginHelper.getInstance().getAccessToken();
        public String product_id;
        public String spec_id;
        public String name;
        public String age;
        public String remark_user;
        public String phone;
        public String schedule_id;
        public int total_service_num;

        /**
         * Leaves every order field null or 0 while uid and accessToken are still filled from
         * LoginHelper, so a caller using this form must assign the order fields itself.
         */
        public SubmitOrder() {
        }

        /**
         * Stores each argument unchanged; age and schedule_id are Strings while total_service_num
         * is an int, so callers convert before passing.
         */
        public SubmitOrder(String product_id, String spec_id, String name, String age, String remark_user, String phone, String schedule_id, int total_service_num) {
            this.product_id = product_id;
            this.spec_id = spec_id;
            this.name = name;
            this.age = age;
            this.remark_user = remark_user;
            this.phone = phone;
            this.schedule_id = schedule_id;
            this.total_service_num = total_service_num;
        }
    }

    /**
     * Three constructors cover growing sets of filters, and anything a constructor does not set
     * keeps its default: GetServiceList(3) gives page 3, category 0, enquiry 0 and null province,
     * city, reorder and condition.
     */
    public static class GetServiceList extends BaseCommand {
        public String accessToken = LoginHelper.getInstance().getAccessToken();
        public int uid = LoginHelper.getInstance().getUid();
        public int enquiry;
        public String condition;
        public int page;
        public int category;
        public String province;
        public String city;
        public String reorder;

        public GetServiceList(int page) {
            this.page = page;
        }

        /**
         * Category comes first and page second, so GetServiceList(2, 5) means category 2, page 5;
         * both are ints, so a swap still compiles.
         */
        public GetServiceList(int category, int page) {
            this.category = category;
            this.page = page;
        }

        /**
         * Page is the last argument here but the only one in the single-argument form; check the
         * order when switching constructors.
         */
        public GetServiceList(int category, String province, String city, String reorder, int enquiry, String condition, int page) {
            this.category = category;
            this.province = province;
            this.city = city;
            this.reorder = reorder;
            this.enquiry = enquiry;
            this.condition = condition;
            this.page = page;
        }
    }

    /**
     * Same session pair as RecentCommand with the two fields declared in reverse order, and no
     * other content.
     */
    public static class GetServiceListHeader extends BaseCommand {
        public String accessToken = LoginHelper.getInstance().getAccessToken();
        public int uid = LoginHelper.getInstance().getUid();
    }

    /**
     * Takes uid and accessToken from the caller instead of reading LoginHelper, so the caller
     * decides which session the values belong to.
     */
    public static class ChangePhone extends BaseCommand {

        public String country_code;
        public int uid;
        public String vcode;
        public String userName;
        public String accessToken;

        public ChangePhone(String country_code, int uid, String vcode, String userName, String accessToken) {
            this.country_code = country_code;
            this.uid = uid;
            this.vcode = vcode;
            this.userName = userName;
            this.accessToken = accessToken;
        }
    }

    public static class CheckPwd extends BaseCommand {

        public int uid;
        public String passwd;
        public String accessToken;

        public CheckPwd(int uid, String passwd, String accessToken) {
            this.uid = uid;
            // The raw password is hashed here, so callers must pass plain text; passing an already
            // hashed value would hash it twice. Forget, BindPhone, Login and Register hash their
            // passwords the same way.
            this.passwd = StringUtil.md5(passwd);
            this.accessToken = accessToken;
        }
    }

    public static class GetExpert extends BaseCommand {
        public int uid;
        public int canTalk;
        public int toUid;
        public String accessToken;

        /**
         * Sets every field from the caller, the token included.
         */
        public GetExpert(int uid, int toUid, int canTalk, String accessToken) {
            this.uid = uid;
            this.toUid = toUid;
            this.canTalk = canTalk;
            this.accessToken = accessToken;
        }
        /**
         * Stores its one argument in uid and sets canTalk to 0, which is already the int default;
         * no LoginHelper lookup happens, so accessToken stays null in this form.
         */
        public GetExpert(int toUid) {
            this.uid = toUid;
            this.canTalk = 0;
        }
    }

    /**
     * Carries no uid or token; the two-argument form leaves name null, while the three-argument
     * form sets it.
     */
    public static class NewCallList extends BaseCommand{
        public int page;
        public int type;
        public String name;

        public NewCallList(int page,int type) {
            this.page = page;
            this.type = type;
        }

        public NewCallList(int page,int type,String name) {
            this.page = page;
            this.type = type;
            this.name = name;
        }
    }

    /**
     * uid is a String supplied by the caller while the token is read from LoginHelper inside the
     * constructor, so only the token follows the current session.
     */
    public static class SpecialistList extends BaseCommand {
        public String uid ;
        public int page ;
        public String accessToken ;

        public SpecialistList(String uid, int page) {
            this.uid = uid;
            this.page = page;
            this.accessToken = LoginHelper.getInstance().getAccessToken();
        }
    }

    /**
     * Holds just an id string, with no session fields.
     */
    public static class Service extends BaseCommand {
        public String id;

        public Service(String id) {
            this.id = id;
        }
    }

    /**
     * Holds only the ostype number given by the caller; no default is supplied for it.
     */
    public static class APPWillUp extends BaseCommand {
        public int ostype;

        public APPWillUp(int ostype) {
            this.ostype = ostype;
        }
    }

    public static class SetChannelId extends BaseCommand{
        public String  uid ;
        public String accessToken;
        public String channelId ;
        public String type ;

        public SetChannelId(String uid, String channelId) {
            this.uid = uid;
            this.accessToken = LoginHelper.getInstance().getAccessToken();
            this.channelId = channelId;
            // This is the class's only constructor, so every instance built through it has type
            // set to the literal "android".
            this.type = "android";
        }

        /**
         * Prints every field in quotes, the access token included, e.g. SetChannelId{uid='42',
         * accessToken='…', channelId='…', type='android'}; a null field prints as null inside the
         * quotes.
         */
        @Override
        public String toString() {
            return "SetChannelId{" +
                    "uid='" + uid + '\'' +
                    ", accessToken='" + accessToken + '\'' +
                    ", channelId='" + channelId + '\'' +
                    ", type='" + type + '\'' +
                    '}';
        }
    }

    /**
     * Declares no fields; any content comes from BaseCommand alone.
     */
    public static class GetGlobalInfo extends BaseCommand {
    }

    /**
     * uid comes from the caller as an int while the token is read from LoginHelper, and nothing
     * here checks that the two belong to the same user.
     */
    public static class FeedBack extends BaseCommand {
        public int uid ;
        public String accessToken;
        public String content ;

        public FeedBack(int uid, String content) {
            this.uid = uid;
            this.accessToken = LoginHelper.getInstance().getAccessToken();
            this.content = content;
        }
    }

    /**
     * call_id is a String while uid is an int; the token is read when the constructor runs.
     */
    public static class CancelListen extends BaseCommand{
        public String call_id ;
        public int uid ;
        public String accessToken ;

        public CancelListen(String call_id, int uid) {
            this.call_id = call_id;
            this.uid = uid;
            this.accessToken = LoginHelper.getInstance().getAccessToken();
        }
    }

    public static class ConnectListen extends BaseCommand{
        /**
         * Starts at 1 for every instance and no constructor changes it; a caller needing another
         * value must assign the field after construction.
         */
        public int isAxb=1;
        public int id ;
        public int uid ;
        public String accessToken ;
        public ConnectListen(int id, int uid) {
            this.id = id;
            this.uid = uid;
            this.accessToken = LoginHelper.getInstance().getAccessToken();
        }
    }
    /**
     * Same id, uid and token shape as ConnectListen, without the isAxb flag.
     */
    public static class FMDetail extends BaseCommand{
        public int id ;
        public int uid ;
        public String accessToken ;

        public FMDetail(int id, int uid) {
            this.id = id;
            this.uid = uid;
            this.accessToken =  LoginHelper.getInstance().getAccessToken();
        }
    }

    public static class FavFM extends BaseCommand{
        /**
         * Fixed at 1 by the initializer and left untouched by the constructor, so an instance used
         * unchanged carries type 1.
         */
        public int type =1;
        public int id ;
        public int uid ;
        public String accessToken ;

        public FavFM(int id , int uid) {
            this.id = id;
            this.uid = uid;
            this.accessToken = LoginHelper.getInstance().getAccessToken();
        }
    }

    /**
     * Both ints come from the caller with page first, then uid; the token is read from
     * LoginHelper.
     */
    public static class GetFavFMs extends BaseCommand{
        public int page ;
        public int uid ;
        public String accessToken ;

        public GetFavFMs(int page, int uid) {
            this.page = page;
            this.uid = uid;
            this.accessToken = LoginHelper.getInstance().getAccessToken();
        }
    }


    /**
     * Only a page number, with no session fields.
     */
    public static class GetAllFMs extends BaseCommand {
        public int page;

        public GetAllFMs(int page) {
            this.page = page;
        }
    }

    /**
     * uid is a String here, and the token is read in the constructor.
     */
    public static class MsgHome extends BaseCommand{
        public String uid;
        public String accessToken;

        public MsgHome(String uid) {
            this.uid = uid;
            this.accessToken = LoginHelper.getInstance().getAccessToken();
        }

    }

    /**消息详情*/
    public static class GetMsgDetail extends BaseCommand{
        /**
         * id is an int while uid is a String here, unlike FMDetail, where both are ints.
         */
        public int id ;
        public String uid ;
        public String accessToken ;

        public GetMsgDetail(int id,String uid) {
            this.id = id;
            this.uid = uid;
            this.accessToken = LoginHelper.getInstance().getAccessToken();
        }
    }
    /**消息列表*/
    public static class GetMsgList extends BaseCommand{
        public String uid;
        public String accessToken;
        /**
         * page is a String in this class, unlike the int page of most list classes, so a caller
         * passes e.g. "2" rather than 2.
         */
        public String page;
        public int type;

        public GetMsgList(String uid, String page,int type) {
            this.uid = uid;
            this.accessToken = LoginHelper.getInstance().getAccessToken();
            this.page = page;
            this.type = type;
        }
    }




    /**
     * type is set in the constructor to a fixed string literal; WXPay sets the same literal, while
     * GetRecharge uses a different one.
     */
    public static class GetWxRecharge extends BaseCommand {
        public String uid;
        public String accessToken;
        public String rechargeId;
        public String type;

        public GetWxRecharge(String uid,String rechargeId) {
            this.uid = uid;
            this.accessToken = LoginHelper.getInstance().getAccessToken();
            this.rechargeId = rechargeId;
            this.type = "wxapp_haoshi_hz";
        }
    }

    /**
     * 获取充值信息
     */
    public static class GetRechargeId extends BaseCommand {
        public String uid;
        public String accessToken;
        /**
         * The amount is kept as a String, so its formatting is left entirely to the caller.
         */
        public String money;

        public GetRechargeId(String uid, String money) {
            this.uid = uid;
            this.accessToken = LoginHelper.getInstance().getAccessToken();
            this.money = money;
        }

    }

    /**
     * 获取红包信息
     */
    public static class GetRedPacketId extends BaseCommand {
        /**
         * The int from LoginHelper is turned into a String with String.valueOf when the object is
         * built, e.g. 42 becomes "42"; both session fields are fixed at construction, and only
         * to_uid and money come from the constructor.
         */
        public  String uid = String.valueOf(LoginHelper.getInstance().getUid());
        public  String accessToken = LoginHelper.getInstance().getAccessToken();
        public  String to_uid;
        public  String money;

        public GetRedPacketId(String to_uid, String money) {
            this.to_uid = to_uid;
            this.money = money;
        }
    }


    /**
     * 获取优惠券信息
     */
    public static class GetCoupon extends BaseCommand {
        /**
         * Only uid and token, with the token read in the constructor.
         */
        public String uid;
        public String accessToken;

        public GetCoupon(String uid) {
            this.uid = uid;
            this.accessToken = LoginHelper.getInstance().getAccessToken();
        }
    }

    public static class BuyListen extends BaseCommand {
        /**
         * listenTimes is the first argument and uid the second; both are ints, so swapped
         * arguments would still compile.
         */
        public int listenTimes;
        public int uid;
        public String accessToken;

        public BuyListen(int listenTimes, int uid) {
            this.listenTimes = listenTimes;
            this.uid = uid;
            this.accessToken = LoginHelper.getInstance().getAccessToken();
        }
    }

    public static class GetMyListenList extends BaseCommand {
        /**
         * uid is a String and page an int, with the token read in the constructor.
         */
        public String uid;
        public String accessToken;
        public int page;

        public GetMyListenList(String uid, int page) {
            this.uid = uid;
            this.accessToken = LoginHelper.getInstance().getAccessToken();
            this.page = page;
        }
    }


    /**
     * 获取倾诉列表
     */
    public static class GetListenList extends BaseCommand{
        /**
         * Only a page number and no session fields, unlike GetMyListenList.
         */
        public int  page ;

        public GetListenList(int page) {
            this.page = page;
        }
    }

    public static class GetArticleList extends BaseCommand {
        public int limit ;
        public int page ;
        public int tag_id ;

        /**
         * All three arguments are positional ints: GetArticleList(10, 1, 4) gives limit 10, page
         * 1, tag_id 4, and a mix-up compiles silently.
         */
        public GetArticleList(int limit, int page, int tag_id) {
            this.limit = limit;
            this.page = page;
            this.tag_id = tag_id;
        }
    }

    /**
     * balance and fund are ints from the caller while page is a String.
     */
    public static class GetMyBalance extends BaseCommand {
        public String uid;
        public String accessToken;
        public int balance;
        public int fund;
        public String page;

        public GetMyBalance(String uid,int balance,int fund,String page) {
            this.uid = uid;
            this.accessToken = LoginHelper.getInstance().getAccessToken();
            this.balance=balance;
            this.fund=fund;
            this.page=page;
        }
    }
    /**
     * Has no constructor: type starts as "head", value as an empty string, and uid is built by
     * concatenating LoginHelper's int onto an empty string, so 42 becomes "42".
     */
    public static class UploadHeadImg extends BaseCommand {
        public String uid= ""+LoginHelper.getInstance().getUid();
        public String accessToken=LoginHelper.getInstance().getAccessToken();
        public String  type="head";
        public String value="";
    }

    /**
     * type and value are free strings passed through unchanged; UploadHeadImg has the same shape
     * with type preset.
     */
    public static class SetUserInfo extends BaseCommand {
        public String uid;
        public String accessToken;
        public String type;
        public String value;

        public SetUserInfo(String uid, String type, String value) {
            this.uid = uid;
            this.accessToken = LoginHelper.getInstance().getAccessToken();
            this.type = type;
            this.value = value;
        }
    }

    /**
     * Both values come from the caller; nothing is read from LoginHelper here.
     */
    public static class GetUserInfo extends BaseCommand {
        public String uid;
        public String accessToken;

        public GetUserInfo(String uid, String accessToken) {
            this.uid = uid;
            this.accessToken = accessToken;
        }

        /**
         * Prints uid and accessToken in quotes, e.g. GetUserInfo{uid='42', accessToken='…'}, with
         * null fields printed as null.
         */
        @Override
        public String toString() {
            return "GetUserInfo{" +
                    "uid='" + uid + '\'' +
                    ", accessToken='" + accessToken + '\'' +
                    '}';
        }
    }

    public static class Forget extends BaseCommand {
        public String country_code ;
        public String userName;
        public String passwd;
        public String vcode;

        /**
         * The countryCode parameter is stored in country_code, and passwd is hashed before it is
         * stored.
         */
        public Forget(String countryCode , String userName, String passwd, String vcode) {
            this.country_code = countryCode;
            this.userName = userName;
            this.passwd = StringUtil.md5(passwd);
            this.vcode = vcode;
        }
    }

    public static class BindWX extends BaseCommand {
        public String uid;
        public String accessToken;
        public String openid;
        public String unionid;


        /**
         * openid and unionid come from the caller; the token is read from LoginHelper at
         * construction.
         */
        public BindWX(String uid, String openid, String unionid) {
            this.uid = uid;
            this.accessToken = LoginHelper.getInstance().getAccessToken();
            this.openid = openid;
            this.unionid = unionid;
        }
    }
    /**
     * Carries no uid or token, only the third-party profile strings the caller passes, each stored
     * unchanged.
     */
    public static class OtherLogin extends  BaseCommand{

        public String openid;
        public String unionid;
        public String nickname;
        public String headimgurl;
        public String sex;
        public String city;

        public OtherLogin(String openid, String unionid, String nickname,
                          String headimgurl, String sex, String city) {
            this.openid = openid;
            this.unionid = unionid;
            this.nickname = nickname;
            this.headimgurl = headimgurl;
            this.sex = sex;
            this.city = city;
        }
    }



    public static class BindQQ extends BaseCommand {
        public String uid;
        public String accessToken;
        public String openid;
        /**
         * Same shape as BindWX, but with openid only.
         */
        public BindQQ(String uid, String openid) {
            this.uid = uid;
            this.accessToken = LoginHelper.getInstance().getAccessToken();
            this.openid = openid;
        }
    }

    public static class BindPhone extends BaseCommand {
        public String country_code;
        public String uid;
        public String accessToken;
        public String userName;
        public String vcode;
        public String passwd;

        /**
         * The five arguments are all Strings in the order country_code, uid, userName, vcode,
         * passwd, so the compiler cannot catch a swap; only passwd is hashed.
         */
        public BindPhone(String country_code,String uid, String userName, String vcode, String passwd) {
            this.country_code=country_code;
            this.uid = uid;
            this.accessToken= LoginHelper.getInstance().getAccessToken();
            this.userName = userName;
            this.vcode = vcode;
            this.passwd = StringUtil.md5(passwd);
        }
    }

    public static class LogoutCmd extends BaseCommand {
        /**
         * Built by concatenating LoginHelper's int uid onto an empty string, so 42 becomes "42";
         * the token is captured in the same way, at construction.
         */
        public String uid = ""+LoginHelper.getInstance().getUid();
        public String accessToken = LoginHelper.getInstance().getAccessToken();
        public int  force;


        /**
         * Leaves force at 0; LogoutCmd(1) sets it to 1, and uid and token are filled either way.
         */
        public LogoutCmd() {
        }

        public LogoutCmd(int force) {
            this.force = force;
        }
    }

    public static class Login extends BaseCommand {
        public String country_code ;
        public String userName;
        public String passwd;
        public int login_type;
        public String vcode;

        /**
         * loginType and smsCode are stored in login_type and vcode; passwd always goes through
         * StringUtil.md5, whatever loginType is.
         */
        public Login(String country_code,String userName, String passwd, int loginType , String smsCode) {
            this.country_code=country_code;
            this.userName = userName;
            this.passwd = StringUtil.md5(passwd);
            this.login_type = loginType;
            this.vcode = smsCode;

        }
    }




    /**
     * Holds only country code and user name, with no password or session fields.
     */
    public static class PhoneExist extends BaseCommand {

        public String country_code;
        public String userName;

        public PhoneExist(String country_code, String userName) {
            this.country_code = country_code;
            this.userName = userName;
        }
    }
    /**
     * 注册命令类
     */
    public static class Register extends BaseCommand {

        public String country_code;
        public String userName;
        public String passwd;
        public String vcode;

        /**
         * smsCode is stored in vcode, and passwd is hashed before it is stored.
         */
        public Register(String country_code, String userName, String passwd, String smsCode) {
            this.country_code = country_code;
            this.userName = userName;
            this.passwd = StringUtil.md5(passwd);
            this.vcode = smsCode;
        }
    }

    /**
     * 获取手机验证码命令类
     */
    public static class GetCode extends BaseCommand {


        public String country_code;
        public String userName;
        public String smsAction;

        /**
         * smsAction is a caller-supplied string passed through unchanged.
         */
        public GetCode(String country_code, String userName, String smsAction) {
            this.country_code = country_code;
            this.userName = userName;
            this.smsAction = smsAction;
        }
    }

    public static class GetRecharge extends BaseCommand {
        public String uid;
        public String accessToken;
        public String payId;
        public String type;
        /**
         * type is fixed to a literal in the constructor, different from the one GetWxRecharge and
         * WXPay use.
         */
        public GetRecharge(String uid,String payId) {
            this.uid = uid;
            this.accessToken = LoginHelper.getInstance().getAccessToken();
            this.payId = payId;
            this.type = "aliapp";
        }
    }
    /**
     * 获取微信充值信息
     */


    public static class WXPay extends BaseCommand {
        public String uid;
        public String accessToken;
        public String payId;
        public String type;
        /**
         * Mirrors GetRecharge field for field, differing only in the literal stored in type.
         */
        public WXPay(String uid,String payId) {
            this.uid = uid;
            this.accessToken = LoginHelper.getInstance().getAccessToken();
            this.payId = payId;
            this.type = "wxapp_haoshi_hz";
        }
    }



    public static class Pay extends BaseCommand {
        public String uid;
        public String accessToken;
        public String payId;

        /**
         * Same uid, token and payId as GetRecharge and WXPay, without a type field.
         */
        public Pay(String uid,String payId) {
            this.uid = uid;
            this.accessToken= LoginHelper.getInstance().getAccessToken();
            this.payId = payId;

        }
    }

    public static class UnreadNum extends BaseCommand {
        public String uid;
        public String accessToken;
        /**
         * uid comes from the caller as a String, and the token from LoginHelper.
         */
        public UnreadNum(String uid) {
            this.uid = uid;
            this.accessToken=LoginHelper.getInstance().getAccessToken();
        }
    }
    public static class TopMessage extends BaseCommand {
        public String uid;
        public String accessToken;
        public String to_uid;
        public int act;
        public int val;
        /**
         * act and val are ints passed through as given; the token comes from the caller, not from
         * LoginHelper.
         */
        public TopMessage(String uid, String accessToken, String to_uid, int act, int val) {
            this.uid = uid;
            this.accessToken=accessToken;
            this.to_uid = to_uid;
            this.act=act;
            this.val=val;
        }
    }
    public static class RemoveTalk extends BaseCommand {
        public String uid;
        public String toUid;
        public String accessToken;
        /**
         * All three values come from the caller, the token included.
         */
        public RemoveTalk(String uid, String toUid, String accessToken) {
            this.uid = uid;
            this.toUid = toUid;
            this.accessToken = accessToken;
        }
    }
    public static class DeleteMyWorry extends BaseCommand {
        public String uid;
        public String id;
        public String accessToken;
        /**
         * Takes the token from the caller like RemoveTalk; id is a String here.
         */
        public DeleteMyWorry(String uid, String id, String accessToken) {
            this.uid = uid;
            this.id = id;
            this.accessToken = accessToken;
        }
    }

    //屏蔽心有余骚扰
    public static class SetBlackCall extends BaseCommand {
        /**
         * uid is an int captured from LoginHelper by the initializer, while uidBlack is a
         * caller-supplied String; RMBlackCall carries the same three fields.
         */
        public int uid = LoginHelper.getInstance().getUid();
        public String uidBlack;
        public String accessToken;
        public SetBlackCall(String uidBlack) {
            this.uidBlack = uidBlack;
            this.accessToken = LoginHelper.getInstance().getAccessToken();
        }
    }

    /**
     * Declares no fields, like GetGlobalInfo.
     */
    public static class CountryList extends BaseCommand {

    }

    //取消屏蔽心有余骚扰
    public static class RMBlackCall extends BaseCommand {
        /**
         * Same fields and filling order as SetBlackCall: uid from the initializer, token in the
         * constructor.
         */
        public int uid = LoginHelper.getInstance().getUid();
        public  String uidBlack;
        public String accessToken;
        public RMBlackCall(String uidBlack) {
            this.uidBlack = uidBlack;
            this.accessToken = LoginHelper.getInstance().getAccessToken();
        }
    }

    public static class UpdateRead extends BaseCommand {
        /**
         * Both session fields are captured by initializers, so only type comes from the caller.
         */
        public int uid = LoginHelper.getInstance().getUid();
        public String accessToken = LoginHelper.getInstance().getAccessToken();
        public int type;

        public UpdateRead(int type) {
            this.type = type;
        }

    }

    public static class RedPacketDetail extends BaseCommand {
        /**
         * bonus_id is the only caller-supplied value and is stored as a String.
         */
        public int uid = LoginHelper.getInstance().getUid();
        public String accessToken = LoginHelper.getInstance().getAccessToken();
        public String bonus_id;
        public RedPacketDetail(String bonus_id) {
            this.bonus_id = bonus_id;
        }
    }

    public static class CourseCommitReply extends BaseCommand {
        public int uid = LoginHelper.getInstance().getUid();
        public String accessToken = LoginHelper.getInstance().getAccessToken();
        /**
         * course_id is an int and content a String; uid and token come from the initializers
         * above.
         */
        public int course_id ;
        public String content ;

        public CourseCommitReply(int course_id, String content) {
            this.course_id = course_id;
            this.content = content;
        }
    }

    public static class CoursePlayZan extends BaseCommand {
        public int uid = LoginHelper.getInstance().getUid();
        public String accessToken = LoginHelper.getInstance().getAccessToken();
        /**
         * Only course_id comes from the caller; the session pair is filled by the initializers.
         */
        public int course_id;

        public CoursePlayZan(int course_id) {
            this.course_id = course_id;
        }
    }

    public static class GetCoursePlayData extends BaseCommand {
        public int uid = LoginHelper.getInstance().getUid();
        public String accessToken = LoginHelper.getInstance().getAccessToken();
        public int course_id ;
        public int type ;

        /**
         * Both ints come from the caller with course_id first, then type.
         */
        public GetCoursePlayData(int course_id,int type) {
            this.course_id = course_id;
            this.type = type;
        }
    }

    public static class CourseReplyList extends BaseCommand {
        public int uid = LoginHelper.getInstance().getUid();
        public String accessToken = LoginHelper.getInstance().getAccessToken();
        public int course_id;
        public int page;

        public CourseReplyList(int course_id,int page) {
            // Assigning page before course_id changes nothing, since the two fields are
            // independent; the argument order is still course_id first, then page.
            this.page = page;
            this.course_id = course_id;
        }
    }

}
