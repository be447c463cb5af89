/*
 * Shows a checkout screen for an order whose type, amount and id arrive as intent extras, and
 * settles it from the user's balance or through WeChat Pay or Alipay. onCreate reads the extras
 * and registers on EventBus. init then either lays out a recharge directly or fetches user info so
 * setData can compare the available balance with the amount due and pick which rows and button
 * label to show. click routes rcb_pay to a balance payment (pay, payRedPacket, payReceivedMoney)
 * or a third-party one (wechatPay, alipay, wechatRecharge, alipayRecharge), and the two onEvent
 * methods handle WXPayResultEvent and AlipayResultEvent. The amount fields and select are shared
 * state written by setData and selectPayType and read by click and alipay.
 */
package com.jalvitra.welreno_atk8.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evbevia.lib.base.BaseActivity;
import com.evbevia.lib.net.BaseResponse;
import com.evbevia.lib.util.LogUtil;
import com.jalvitra.welreno_atk8.IM.session.MyP2PMoreListener;
import com.jalvitra.welreno_atk8.IM.session.SessionHelper;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.application.YDLApplication;
import com.jalvitra.welreno_atk8.data.Constant;
import com.jalvitra.welreno_atk8.data.ResponseStruct;
import com.jalvitra.welreno_atk8.event.AlipayResultEvent;
import com.jalvitra.welreno_atk8.event.ShowDoctor;
import com.jalvitra.welreno_atk8.event.ShowIntroduce;
import com.jalvitra.welreno_atk8.event.ThankReplyUpdateEvent;
import com.jalvitra.welreno_atk8.event.WXPayResultEvent;
import com.jalvitra.welreno_atk8.fragment.ProgressDialogFragment;
import com.jalvitra.welreno_atk8.h5.H5Activity;
import com.jalvitra.welreno_atk8.retrofit.Command;
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils;
import com.jalvitra.welreno_atk8.retrofit.exception.CoustomThrowableAction;
import com.jalvitra.welreno_atk8.tool.AlipayHelper;
import com.jalvitra.welreno_atk8.tool.LoginHelper;
import com.jalvitra.welreno_atk8.tool.UMEventUtils;
import com.jalvitra.welreno_atk8.view.JumpTextView;
import com.jalvitra.welreno_atk8.view.RoundCornerButton;
import com.jalvitra.welreno_atk8.view.TitleBar;
import com.netease.nim.uikit.ToastUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.welreno.ydlcommon.http.RxUtils;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class PayActivity extends BaseActivity {
    /**
     * Extra keys read in onCreate; callers put the order data under these names.
     */
    public static String KEY_SUCCESS_PAGE = "successPage";
    public static String KEY_PAY_ID = "payId";
    public static String KEY_NEED_PAY = "needPay";
    public static String KEY_TYPE = "type";
    /**
     * Values the type extra is compared against with equals; RECHARGE is also compared with
     * Constant.payType, which click sets to type before any payment starts.
     */
    public static String SEND_THX = "送感谢";
    public static String REDPACKET = "红包";
    public static String BUY_LISTEN = "电话倾诉";
    public static String RECHARGE = "充值";
    public static String ReceivedMoney = "预约咨询";
    IWXAPI api;
    //可用余额
    float canUserMoneyNum;
    //支付金额
    float needPayNum;
    //需支付金额
    float differ;
    String touid;
    String type;
    /**
     * Amount due as the caller's string; setData parses it with Float.parseFloat, while the
     * recharge paths and RechargeResultActivity receive it unparsed.
     */
    String needPay;

    /**
     * Order or recharge id sent with every payment command; the recharge result screen gets it as
     * rechargeId.
     */
    String payId;
    @BindView(R.id.jtv_type)
    JumpTextView jtv_type;
    @BindView(R.id.jtv_pay_money)
    JumpTextView jtv_pay_money;
    @BindView(R.id.rcb_pay)
    RoundCornerButton rcb_pay;
    @BindView(R.id.iv_wechat)
    ImageView iv_wechat;
    @BindView(R.id.iv_alipay)
    ImageView iv_alipay;
    @BindView(R.id.ll_wechat)
    LinearLayout ll_wechat;
    @BindView(R.id.ll_select_pay)
    LinearLayout ll_select_pay;
    @BindView(R.id.ll_can_use_money)
    LinearLayout ll_can_use_money;
    @BindView(R.id.ll_should_pay)
    LinearLayout ll_should_pay;
    @BindView(R.id.tv_hint_content)
    TextView tvHintContent;
    @BindView(R.id.tv_hint_title)
    TextView tvHintTitle;
    @BindView(R.id.jtv_should_pay)
    JumpTextView jtv_should_pay;
    @BindView(R.id.jtv_can_use_money)
    JumpTextView jtv_can_use_money;
    @BindView(com.netease.nim.uikit.R.id.title_bar)
    TitleBar titlebar;
    ResponseStruct.UserInfoData userInfoData;
    ProgressDialogFragment progressDialogFragment;
    /**
     * 0 means WeChat Pay and 1 means Alipay; it starts at 0, so WeChat is chosen unless
     * selectPayType(1) runs.
     */
    int select = 0;

    /**
     * Defaults to -1 when the extra is absent and is forwarded in every ShowIntroduce event.
     */
    int answerId;
    ResponseStruct.Recharge recharge;
    /**
     * When non-empty, a successful payment opens H5Activity on this page instead of showing a
     * toast.
     */
    String successPage = "";
    String pocket_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before init runs, because init and the payment callbacks show and dismiss it.
        progressDialogFragment = ProgressDialogFragment.newInstance(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        // Defaults are set first so they hold when there is no bundle; with a bundle, getString
        // returns null for a missing success page, which is why the later checks test both null
        // and empty.
        answerId = -1;
        successPage = "";
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            touid = bundle.getString("touid");
            type = bundle.getString(KEY_TYPE);
            needPay = bundle.getString(KEY_NEED_PAY);
            payId = bundle.getString(KEY_PAY_ID);
            answerId = bundle.getInt("answerId", -1);
            successPage = bundle.getString(KEY_SUCCESS_PAGE);
            pocket_id = bundle.getString("pocket_id");
        }
        // Registered before init so payment result events posted while this screen lives reach the
        // onEvent methods.
        EventBus.getDefault().register(this);
        // The pay notice is shown only for ReceivedMoney orders; init fills its text from the
        // global info.
        if(ReceivedMoney.equals(type)){
            tvHintTitle.setVisibility(View.VISIBLE);
            tvHintContent.setVisibility(View.VISIBLE);
        }
        init();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the dialog makes disPro ignore network callbacks that arrive after the screen is
        // destroyed.
        progressDialogFragment = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles the WeChat Pay outcome, where errCode 0 means success. A REDPACKET order ends
     * through sendPacket with result 45. A ReceivedMoney order closes the order screen, opens the
     * success page or toasts, and ends with result 44. Any other type ends with RESULT_OK, posts
     * three refresh events, opens the recharge result screen for recharges, and opens the success
     * page or toasts for types with the two prefixes checked below. Failure shows an error image
     * and leaves the screen open so the user can retry.
     */
    public void onEvent(WXPayResultEvent event) {
        disPro();
        if (event.errCode == 0) {
            if (type.equals(REDPACKET)) {
                sendPacket();
            } else if(type.equals(ReceivedMoney)){

                // finishActivity is given DownOrderActivity's simple name, so the order screen
                // does not remain after this one closes.
                finishActivity(DownOrderActivity.class.getSimpleName());
                if(successPage != null && !successPage.equals("")){
                    Intent intent = new Intent(this, H5Activity.class);
                    intent.putExtra("url", successPage);
                    intent.putExtra("showUrlTitle", true);
                    startActivity(intent);
                }else{
                    ToastUtil.toastShort(mContext, "支付成功");
                }
                // 44 tells the caller that a ReceivedMoney payment finished.
                setResult(44);
                finish();
            } else {
                // The result is set before finish so the caller receives RESULT_OK; the events
                // posted afterward still go out because finish only schedules the close.
                setResult(RESULT_OK);
                finish();
                EventBus.getDefault().post(new ShowDoctor());
                EventBus.getDefault().post(new ThankReplyUpdateEvent());
                EventBus.getDefault().post(new ShowIntroduce(answerId));

                // Constant.payType rather than type is checked here; click copies type into it
                // just before the payment started.
                if (Constant.payType.equals(PayActivity.RECHARGE)) {
                    Intent intent = new Intent(this, RechargeResultActivity.class);
                    intent.putExtra("money", needPay).putExtra("rechargeId", payId);
                    startActivity(intent);
                }

                // A prefix match, so any type beginning with either string takes this branch.
                if (type.startsWith("微问诊") || type.startsWith("预约咨询")) {
                    if(successPage != null && !successPage.equals("")){
                        Intent intent = new Intent(this, H5Activity.class);
                        intent.putExtra("url", successPage);
                        intent.putExtra("showUrlTitle", true);
                        startActivity(intent);
                    }else{
                        ToastUtil.toastShort(this, "付款成功");
                    }
                }
            }
        } else {
            ToastUtil.toastImg(this, R.drawable.dialog_pay_not_success);
            disPro();
        }
    }

    /**
     * Same branching as the WeChat handler, but Alipay reports success as errCode 9000 in this
     * code. The one difference is the analytics event recorded when no success page is set.
     */
    public void onEvent(AlipayResultEvent event) {
        disPro();
        if (event.errCode == 9000) {
            if (type.equals(REDPACKET)) {
                sendPacket();
            } else if(type.equals(ReceivedMoney)){
                finishActivity(DownOrderActivity.class.getSimpleName());
                if(successPage != null && !successPage.equals("")){
                    Intent intent = new Intent(this, H5Activity.class);
                    intent.putExtra("url", successPage);
                    intent.putExtra("showUrlTitle", true);
                    startActivity(intent);
                }else{
                    ToastUtil.toastShort(mContext, "支付成功");
                }
                setResult(44);
                finish();
            } else {
                setResult(RESULT_OK);
                finish();
                EventBus.getDefault().post(new ShowDoctor());
                EventBus.getDefault().post(new ThankReplyUpdateEvent());
                EventBus.getDefault().post(new ShowIntroduce(answerId));

                if (Constant.payType.equals(PayActivity.RECHARGE)) {
                    Intent intent = new Intent(this, RechargeResultActivity.class);
                    intent.putExtra("money", needPay).putExtra("rechargeId", payId);
                    startActivity(intent);
                }

                if (type.startsWith("微问诊") || type.startsWith("预约咨询")) {
                    if(successPage != null && !successPage.equals("")){
                        Intent intent = new Intent(this, H5Activity.class);
                        intent.putExtra("url", successPage);
                        intent.putExtra("showUrlTitle", true);
                        startActivity(intent);
                    }else{
                        // The analytics event is logged only on this toast path, not when a
                        // success page opens.
                        UMEventUtils.um_pay_success(mContext);
                        ToastUtil.toastShort(this, "付款成功");
                    }
                }
            }
        } else {
            ToastUtil.toastImg(this, R.drawable.dialog_pay_not_success);
            disPro();
        }
    }

    /**
     * Fills the notice text, wires the back button, then prepares the amounts. A RECHARGE order
     * shows the payment-method rows straight away, because no balance is involved. Every other
     * type shows the progress dialog and fetches user info. On success the callback stores it and
     * calls setData; on failure it toasts the server message. Both callbacks dismiss the dialog.
     */
    void init() {
        //提示信息
        ResponseStruct.GlobalInfo globalInfo = Constant.getGlobalInfo();
        if(globalInfo != null && globalInfo.info != null){
            tvHintTitle.setText(globalInfo.info.pay_notice.title);
            // The notice content uses <br> for breaks, so they become newlines for the TextView.
            // pay_notice is dereferenced whenever info is present.
            tvHintContent.setText(globalInfo.info.pay_notice.content.replaceAll("<br>" , "\n"));
        }
        titlebar.setImage(getResources().getDrawable(R.mipmap.backydl2x));
        titlebar.setImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // For a recharge, only the type, amount and method selection are visible, and the button
        // reads a confirm label.
        if (type.equals(RECHARGE)) {
            jtv_type.setRightText(type);
            jtv_pay_money.setRightText(needPay);
            ll_can_use_money.setVisibility(View.GONE);
            ll_should_pay.setVisibility(View.GONE);
            ll_select_pay.setVisibility(View.VISIBLE);
            rcb_pay.setText("确认");
        } else {
            progressDialogFragment.show(getFragmentManager(),progressDialogFragment.getClass().getName());
            // The uid is turned into a string by concatenating it with an empty string, as the
            // command takes string fields.
            Command.GetUserInfo cmd = new Command.GetUserInfo(LoginHelper.getInstance().getUid() + "", LoginHelper.getInstance().getAccessToken());
            RetrofitUtils.getUserInfo(cmd)
                    .subscribeOn(Schedulers.io())
                    .compose(RxUtils.resultData())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ResponseStruct.UserInfoData>() {
                        @Override
                        public void accept(ResponseStruct.UserInfoData userInfoData) throws Exception {
                            disPro();
                            // The try keeps a parse failure in setData, such as a non-numeric
                            // available_money or needPay, from crashing the callback; the error is
                            // only logged.
                            try {
                                PayActivity.this.userInfoData = userInfoData;
                                setData();
                            } catch (Exception e) {
                                LogUtil.D(e.getMessage());
                            }
                        }
                    }, new CoustomThrowableAction() {
                        @Override
                        public void call(String msg) {
                            ToastUtil.toastLong(mContext,msg);
                            disPro();
                        }
                    });
        }
    }

    /**
     * Parses the balance and the amount due and stores their difference in differ, which alipay
     * later charges. It then chooses one of three layouts. With a balance of 0 or less, only the
     * method selection shows. A balance that covers the order hides the selection. A partial
     * balance shows the balance, the shortfall and the selection. Example: balance "30" and
     * needPay "50" give differ 20.0, shown as "20.00", and the third branch applies; a balance of
     * "60" gives differ -10.0, and the second branch hides that row.
     */
    private void setData() {
        canUserMoneyNum = Float.parseFloat(userInfoData.userInfo.available_money);
        needPayNum = Float.parseFloat(needPay);
        differ = needPayNum - canUserMoneyNum;
        // %.2f formats with the default locale, so the decimal separator follows the device
        // settings.
        jtv_should_pay.setRightText(String.format("%.2f", differ));
        jtv_type.setRightText(type);
        jtv_pay_money.setRightText(needPay);
        jtv_can_use_money.setRightText(userInfoData.userInfo.available_money);
        // This check must come first: a zero balance against a zero amount would otherwise match
        // the covers-the-order branch.
        if (canUserMoneyNum <= 0) {
            // Highlights the full amount, since the whole sum goes to the third-party payment.
            jtv_pay_money.setRighttextColor(0xffec7100);
            ll_can_use_money.setVisibility(View.GONE);
            ll_should_pay.setVisibility(View.GONE);
            ll_select_pay.setVisibility(View.VISIBLE);
            rcb_pay.setText("支付");
        } else if (canUserMoneyNum >= needPayNum) {
            ll_can_use_money.setVisibility(View.VISIBLE);
            ll_should_pay.setVisibility(View.GONE);
            ll_select_pay.setVisibility(View.GONE);
            // REDPACKET and ReceivedMoney use the shorter confirm label; other types get the
            // purchase wording.
            if(REDPACKET.equals(type)){
                rcb_pay.setText("确认");
            }else if(ReceivedMoney.equals(type)){
                rcb_pay.setText("确认");
            }else{
                rcb_pay.setText("确认购买");
            }

        } else if (canUserMoneyNum < needPayNum) {
            ll_can_use_money.setVisibility(View.VISIBLE);
            ll_should_pay.setVisibility(View.VISIBLE);
            ll_select_pay.setVisibility(View.VISIBLE);
            rcb_pay.setText("支付");
        }
    }

    /**
     * rcb_pay routes the payment. Recharges always go through the chosen third-party method. Other
     * orders use the balance when it covers needPayNum, picking the call by type, and otherwise
     * send the shortfall through WeChat or Alipay according to select. The icon clicks only change
     * select, and ll_kefu opens support chat.
     */
    @OnClick({R.id.rcb_pay, R.id.iv_wechat, R.id.iv_alipay, R.id.ll_kefu})
    void click(View v) {
        switch (v.getId()) {
            case R.id.rcb_pay:
                // Stored globally before any request, so the result handlers can tell a recharge
                // apart after the third-party app returns.
                Constant.payType = type;
                if (type.equals(RECHARGE)) {
                    if (select == 0) {
                        wechatRecharge();
                    } else if (select == 1) {
                        alipayRecharge();
                    }

                } else {
                    if (canUserMoneyNum >= needPayNum) {
                        if (type.equals(REDPACKET)) {
                            payRedPacket(payId);
                        }else if(type.equals(ReceivedMoney)){
                            payReceivedMoney(payId);
                        }else {
                            pay();
                        }
                    } else if (canUserMoneyNum < needPayNum) {
                        if (select == 0) {
                            wechatPay();
                        } else if (select == 1) {
                            alipay();
                        }
                    }

                }
                break;
            case R.id.iv_wechat:
                selectPayType(0);
                break;
            case R.id.iv_alipay:
                selectPayType(1);
                break;
            case R.id.ll_kefu:
                // 跳到客服
                if (LoginHelper.getInstance().isLogin() || LoginHelper.getInstance().isLogin()) {
                    SessionHelper.startP2PSession(PayActivity.this, -1, "14", null, new MyP2PMoreListener("14", "客服小壹", "https://static.example/mobile/images/avatar_girl_app.png"));
                } else {
                    Intent loginHs = new Intent(this, Login_hsActivity.class);
                    startActivity(loginHs);
                }
                break;
        }
    }

    /**
     * Requests a recharge id for needPay. On code 0 it hands the response's aliInfo to
     * AlipayHelper together with needPay and this screen's payId, and AlipayResultEvent carries
     * the outcome to onEvent. A non-zero code toasts the server message, and a network error is
     * only logged.
     */
    private void alipayRecharge() {
        Command.GetRechargeId cmd = new Command.GetRechargeId(LoginHelper.getInstance().getUserInfo().uid, needPay);
        RetrofitUtils.getRechargeId(cmd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    dismissProgressDialog();
                    if (resp.code == 0) {
                        AlipayHelper helper = new AlipayHelper(this, type, type, needPay, payId, (resp.data).aliInfo);
                        helper.pay();
                    } else {
                        ToastUtil.toastShort(this, resp.msg);
                    }
                }, throwable -> {
                    LogUtil.D(throwable.toString());
                    dismissProgressDialog();
                });
    }

    /**
     * Asks the server for WeChat recharge parameters for payId. It then checks that the installed
     * WeChat reports an API level at or above a fixed minimum before using the response. On code 0
     * it copies the signed fields into a PayReq and passes it to WeChat with sendReq. This screen
     * handles the outcome in onEvent(WXPayResultEvent).
     */
    private void wechatRecharge() {
        Command.GetWxRecharge cmd = new Command.GetWxRecharge(LoginHelper.getInstance().getUid() + "", payId);
        RetrofitUtils.getWxRecharge(cmd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<ResponseStruct.WxForRechage>>() {
                    @Override
                    public void accept(BaseResponse<ResponseStruct.WxForRechage> resp) throws Exception {
                        try {
                            boolean isPaySupported = YDLApplication.msgApi.getWXAppSupportAPI() >= 570425345;
                            if (!isPaySupported) {
                                ToastUtil.toastShort(PayActivity.this, "目前您的微信版本过低或未安装微信，需要安装微信才能使用");
                            } else if (resp.code != 0) {
                                ToastUtil.toastShort(PayActivity.this, resp.msg);
                            } else {
                                ResponseStruct.WxForRechage wxForRechage = resp.data;
                                PayReq request = new PayReq();
                                request.appId = wxForRechage.option.appid;
                                request.partnerId = wxForRechage.option.partnerid;
                                request.prepayId = wxForRechage.option.prepayid;
                                // The package value is the fixed string the WeChat SDK expects for
                                // app payments; the server supplies the rest of the signed fields.
                                request.packageValue = "Sign=WXPay";
                                request.nonceStr = wxForRechage.option.noncestr;
                                request.timeStamp = wxForRechage.option.timestamp;
                                request.sign = wxForRechage.option.sign;

                                LogUtil.D("appid: " + request.appId + " partnerId: " + request.partnerId
                                        + " prepayId: " + request.prepayId + " ");

                                // sendReq only launches WeChat; this screen stays open until the
                                // result event arrives.
                                YDLApplication.msgApi.sendReq(request);
                            }
                        } catch (Exception e) {
                            disPro();
                            LogUtil.D(e.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.toastLong(mContext,"网络出现异常!请检查网络状态");
                        disPro();
                    }
                });
    }

    /**
     * Pays the shortfall through Alipay when the balance does not cover the order. The server
     * returns a Recharge for payId, and AlipayHelper receives differ formatted to two decimals
     * with the response's rechargeId. Example: needPay 50 and balance 30 send "20.00".
     */
    private void alipay() {
        final Command.GetRecharge cmd = new Command.GetRecharge(LoginHelper.getInstance().getUid() + "", payId);
        RetrofitUtils.getRecharge(cmd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<ResponseStruct.Recharge>>() {
                    @Override
                    public void accept(BaseResponse<ResponseStruct.Recharge> resp) throws Exception {
                        try {
                            // Kept in a field so the recharge details outlive this callback.
                            recharge = resp.data;
                            AlipayHelper helper = new AlipayHelper(PayActivity.this, type, type,
                                    String.format("%.2f", differ),recharge.rechargeId , recharge.aliInfo);
                            helper.pay();
                        } catch (Exception e) {
                            disPro();
                            LogUtil.D(e.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.toastLong(mContext,"网络出现异常!请检查网络状态");
                        disPro();
                    }
                });
    }

    /**
     * The int parameter shadows the String field type, so type here is the chosen method, not the
     * order type. Picking the method already selected does nothing. Otherwise both icons are reset
     * and only the chosen one is highlighted.
     */
    private void selectPayType(int type) {
        if (select != type) {
            select = type;
            iv_alipay.setImageResource(R.drawable.ok_n);
            iv_wechat.setImageResource(R.drawable.ok_n);
            switch (type) {
                case 0:
                    iv_wechat.setImageResource(R.drawable.ok_h);
                    break;
                case 1:
                    iv_alipay.setImageResource(R.drawable.ok_h);
                    break;
            }
        }
    }

    /**
     * Creates a WeChat payment for payId. Unlike wechatRecharge, it checks the response code
     * before checking WeChat support, and an exception while reading the response shows a
     * parse-error toast.
     */
    private void wechatPay() {
        LogUtil.D("wechatPay");
        final Command.WXPay cmd = new Command.WXPay(LoginHelper.getInstance().getUid() + "", payId);
        RetrofitUtils.wxPay(cmd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<ResponseStruct.PayDate>>() {
                    @Override
                    public void accept(BaseResponse<ResponseStruct.PayDate> resp) throws Exception {
                        try {
                            if (resp.code == 0) {
                                LogUtil.D("wechatPay resp code 0");
                                boolean isPaySupported = YDLApplication.msgApi.getWXAppSupportAPI() >= 570425345;
                                if (!isPaySupported) {
                                    ToastUtil.toastShort(PayActivity.this, "目前您的微信版本过低或未安装微信，需要安装微信才能使用");
                                } else {
                                    ResponseStruct.PayDate option = resp.data;
                                    PayReq request = new PayReq();
                                    request.appId = option.option.appid;
                                    request.partnerId = option.option.partnerid;
                                    request.prepayId = option.option.prepayid;
                                    request.packageValue = "Sign=WXPay";
                                    request.nonceStr = option.option.noncestr;
                                    request.timeStamp = option.option.timestamp;
                                    request.sign = option.option.sign;
                                    YDLApplication.msgApi.sendReq(request);
                                }
                            } else {
                                ToastUtil.toastShort(getApplicationContext(), resp.msg);
                            }
                        } catch (Exception e) {
                            ToastUtil.toastShort(getApplicationContext(), "解析出错");
                            LogUtil.D(e.getMessage());
                            disPro();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtil.D("wechatPay throw a throwable： " + throwable.toString());
                        ToastUtil.toastLong(mContext,"网络出现异常!请检查网络状态");
                        disPro();
                    }
                });
    }

    /**
     * Settles the order entirely from the balance. On code 0 it finishes with RESULT_OK, posts the
     * same three refresh events as the third-party success paths, closes the order screen, and
     * then opens the success page or toasts. A non-zero code shows an error image and keeps the
     * screen open.
     */
    private void pay() {
        final Command.Pay cmd = new Command.Pay(LoginHelper.getInstance().getUid() + "", payId);
        RetrofitUtils.pay(cmd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<Object>>() {
                    @Override
                    public void accept(BaseResponse<Object> resp) throws Exception {
                        try {
                            if (resp.code == 0) {
                                LogUtil.D("resp code 0");
                                setResult(RESULT_OK);
                                finish();
                                EventBus.getDefault().post(new ShowDoctor());
                                EventBus.getDefault().post(new ThankReplyUpdateEvent());
                                EventBus.getDefault().post(new ShowIntroduce(answerId));
                                finishActivity(DownOrderActivity.class.getSimpleName());
                                if (!TextUtils.isEmpty(successPage)) {
                                    finishActivity(DownOrderActivity.class.getSimpleName());
                                    Intent intent = new Intent(PayActivity.this, H5Activity.class);
                                    intent.putExtra("url", successPage);
                                    intent.putExtra("showUrlTitle", true);
                                    startActivity(intent);
                                } else {
                                    ToastUtil.toastShort(PayActivity.this, "付款成功");
                                }
                            }else{
                                ToastUtil.toastImg(PayActivity.this, R.drawable.dialog_system_wrong);
                            }
                        } catch (Exception e) {
                            LogUtil.D(e.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.toastLong(mContext,"网络出现异常!请检查网络状态");
                        disPro();
                    }
                });

    }

    /**
     * Null-safe, so callbacks running after onDestroy do nothing here.
     */
    private void disPro() {
        if (progressDialogFragment != null)
        {
            progressDialogFragment.dismiss();
        }
    }

    /**
     * Balance payment for a ReceivedMoney order using the same pay command as pay. It shows the
     * progress dialog and dismisses it first in the success callback. On code 0 it ends with
     * result 44, matching the third-party ReceivedMoney path.
     */
    private void payReceivedMoney(String payId) {
        progressDialogFragment.show(getFragmentManager(),progressDialogFragment.getClass().getSimpleName());
        final Command.Pay cmd = new Command.Pay(LoginHelper.getInstance().getUid() + "", payId);
        RetrofitUtils.pay(cmd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<Object>>() {
                    @Override
                    public void accept(BaseResponse<Object> resp) throws Exception {
                        disPro();
                        try {
                            if (resp.code == 0) {
                                finishActivity(DownOrderActivity.class.getSimpleName());
                                if (!TextUtils.isEmpty(successPage)) {
                                    finishActivity(DownOrderActivity.class.getSimpleName());
                                    Intent intent = new Intent(PayActivity.this, H5Activity.class);
                                    intent.putExtra("url", successPage);
                                    intent.putExtra("showUrlTitle", true);
                                    startActivity(intent);
                                } else {
                                    ToastUtil.toastShort(PayActivity.this, "付款成功");
                                }
                                setResult(44);
                                finish();
                            }else{
                                ToastUtil.toastImg(PayActivity.this, R.drawable.dialog_system_wrong);
                            }
                        } catch (Exception e) {
                            LogUtil.D(e.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.toastLong(mContext,"网络出现异常!请检查网络状态");
                        disPro();
                    }
                });

    }
    /**
     * Balance payment for a red packet. On code 0 it ends through sendPacket, the same ending the
     * third-party handlers use for REDPACKET.
     */
    private void payRedPacket(String payId) {
        progressDialogFragment.show(getFragmentManager(),progressDialogFragment.getClass().getSimpleName());
        final Command.Pay cmd = new Command.Pay(LoginHelper.getInstance().getUid() + "", payId);
        RetrofitUtils.pay(cmd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<Object>>() {
                    @Override
                    public void accept(BaseResponse<Object> objectBaseResponse) throws Exception {
                        disPro();
                        try {
                            if (objectBaseResponse.code == 0) {
                                sendPacket();
                            }else{
                                ToastUtil.toastImg(PayActivity.this, R.drawable.dialog_system_wrong);
                            }
                        } catch (Exception e) {
                            LogUtil.D(e.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.toastLong(mContext,"网络出现异常!请检查网络状态");
                        disPro();
                    }
                });

    }
    /**
     * Shared ending for both red-packet routes: it confirms with a toast and returns result 45 to
     * the caller.
     */
    private void sendPacket(){
        ToastUtil.toastShort(mContext , "付款成功");
        setResult(45);
        finish();
    }
}
