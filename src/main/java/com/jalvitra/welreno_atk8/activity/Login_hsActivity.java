/*
 * Drives sign-in in three ways. The user can log in with phone and password, exchange a WeChat or
 * QQ authorization for a server login, or start a verification-code flow for code sign-in,
 * registration or password reset that continues in GetIdentifyingCodeActivity. Each server call
 * runs on an io thread and is handled on the main thread, with the shared progress dialog shown
 * first and dismissed through disPro(). Password and third-party successes go through onLogin(),
 * which stores the user, signs in to the NIM client, fetches the profile, posts login events and
 * leaves through back(). A login completed on another screen is detected in onResume() through
 * wasLogin, which stops the events and back() from running twice.
 */
package com.jalvitra.welreno_atk8.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evbevia.lib.base.BaseActivity;
import com.evbevia.lib.net.BaseResponse;
import com.evbevia.lib.util.LogUtil;
import com.jalvitra.welreno_atk8.IM.DemoCache;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.UserInfoCache;
import com.jalvitra.welreno_atk8.data.ResponseStruct;
import com.jalvitra.welreno_atk8.event.LoginStateEvent;
import com.jalvitra.welreno_atk8.fragment.ProgressDialogFragment;
import com.jalvitra.welreno_atk8.retrofit.Command;
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils;
import com.jalvitra.welreno_atk8.retrofit.exception.CoustomThrowableAction;
import com.jalvitra.welreno_atk8.tool.LoginHelper;
import com.jalvitra.welreno_atk8.tool.SharedPreferencesEditor;
import com.jalvitra.welreno_atk8.view.TitleBar;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.ToastUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.welreno.ydlcommon.http.RxUtils;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 登录页：手机号+密码登录，或去验证码登录、注册、找回密码(都先发验证码，再到
 * GetIdentifyingCodeActivity)，选国家区号，微信/QQ 登录。
 * extra "cancel"(默认 true)：能否关掉登录页；extra "inflat_type"：调用方等结果，登录成功回 999。
 */
public class Login_hsActivity extends BaseActivity {
    /**
     * Result code that back() sets for callers that passed a non-zero inflat_type.
     */
    public static final int RESULT_LOGIN = 999;

    @BindView(R.id.tb_title)
    TitleBar tbTitle;
    @BindView(R.id.tv_country)
    TextView tvCountry;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;

    private String countryName = "中国";
    private String countryCode = "0086";
    /**
     * A non-zero value makes back() set RESULT_LOGIN once the user is logged in; it is 0 when the
     * extra is absent.
     */
    private int inflatType;
    /** 进来时已登录的不算这次登录 */
    private boolean wasLogin;
    private ProgressDialogFragment progressDialogFragment = ProgressDialogFragment.newInstance(null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_hs);
        ButterKnife.bind(this);
        inflatType = getIntent().getIntExtra("inflat_type", 0);
        // Read before anything happens on this screen, so a user who was already signed in on
        // arrival does not trigger the onResume() branch.
        wasLogin = LoginHelper.getInstance().isLogin();
        tbTitle.setTitle("登录");
        // With cancel=false, neither the back arrow nor its listener is set on the title bar.
        if (getIntent().getBooleanExtra("cancel", true)) {
            tbTitle.setImage(getResources().getDrawable(R.mipmap.backydl2x));
            tbTitle.setImageListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    back();
                }
            });
        }
        showCountry();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 验证码登录在 GetIdentifyingCodeActivity 里完成，回到这里时已是登录状态
        if (!wasLogin && LoginHelper.getInstance().isLogin()) {
            wasLogin = true;
            // Two LoginStateEvent types from different packages are posted, so listeners of either
            // type learn about the login.
            EventBus.getDefault().post(new LoginStateEvent("login"));
            EventBus.getDefault().post(new com.welreno.ydlcommon.event.LoginStateEvent("login"));
            back();
        }
    }

    /**
     * With the defaults this displays "中国   +0086".
     */
    private void showCountry() {
        tvCountry.setText(String.format("%s   +%s", countryName, countryCode));
    }

    @OnClick({R.id.tv_country, R.id.rcb_login, R.id.tv_sms_login, R.id.tv_register, R.id.tv_forget,
            R.id.tv_wechat, R.id.tv_qq})
    void click(View view) {
        switch (view.getId()) {
            case R.id.tv_country:
                startActivityForResult(new Intent(this, CountryListActivity.class), 44);
                break;
            case R.id.rcb_login:
                if (checkPhone()) {
                    // The password is tested and sent untrimmed; only an empty field is refused.
                    if (TextUtils.isEmpty(etPassword.getText().toString())) {
                        ToastUtil.toastShort(this, "请输入密码");
                    } else {
                        login();
                    }
                }
                break;
            case R.id.tv_sms_login:
                // Each of these three actions goes through toCode(), which validates the phone and
                // checks registration before any code is sent.
                toCode("signin");
                break;
            case R.id.tv_register:
                toCode("register");
                break;
            case R.id.tv_forget:
                toCode("forget");
                break;
            case R.id.tv_wechat:
                otherLogin(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tv_qq:
                otherLogin(SHARE_MEDIA.QQ);
                break;
        }
    }

    /**
     * Trimmed at both ends; both validation and the requests use it, so they always see the same
     * text.
     */
    private String phone() {
        return etPhone.getText().toString().trim();
    }

    private boolean checkPhone() {
        if (TextUtils.isEmpty(phone())) {
            ToastUtil.toastShort(this, "手机号不能为空");
        } else if ("0086".equals(countryCode) && phone().length() != 11) {
            ToastUtil.toastShort(this, "请输入11位手机号");
        } else {
            return true;
        }
        return false;
    }

    private void login() {
        progressDialogFragment.show(getFragmentManager(), progressDialogFragment.getClass().getName());
        Command.Login cmd = new Command.Login(countryCode, phone(), etPassword.getText().toString(), 1, null);
        RetrofitUtils.login(cmd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<ResponseStruct.LoginUser>>() {
                    @Override
                    public void accept(BaseResponse<ResponseStruct.LoginUser> resp) throws Exception {
                        disPro();
                        if (resp.code == 0) {
                            // A null fill intent means a password login never opens the fill-in
                            // screen.
                            onLogin(resp.data, null);
                        } else if (resp.code == 106) {
                            ToastUtil.toastShort(mContext, "网络不给力");
                        } else {
                            ToastUtil.toastShort(mContext, resp.msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        disPro();
                        ToastUtil.toastLong(mContext, "网络出现异常!请检查网络状态");
                    }
                });
    }

    /**
     * 验证码登录、找回密码要已注册的手机号，注册要未注册的；发出验证码后到输验证码页。
     */
    private void toCode(final String action) {
        // checkPhone() shows its own toast when it fails, so this method only needs to return.
        if (!checkPhone()) {
            return;
        }
        final String phone = phone();
        // The dialog stays up across both requests. disPro() runs on every exit of the existence
        // check and inside sendCode().
        progressDialogFragment.show(getFragmentManager(), progressDialogFragment.getClass().getName());
        RetrofitUtils.phoneExists(new Command.PhoneExist(countryCode, phone))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<ResponseStruct.PhoneIsExist>>() {
                    @Override
                    public void accept(BaseResponse<ResponseStruct.PhoneIsExist> resp) throws Exception {
                        if (resp.code != 0) {
                            disPro();
                            ToastUtil.toastShort(mContext, resp.msg);
                        } else if ("register".equals(action) && resp.data.is_exist == 1) {
                            disPro();
                            ToastUtil.toastShort(mContext, "该手机号已注册，请直接登录");
                        } else if (!"register".equals(action) && resp.data.is_exist != 1) {
                            disPro();
                            ToastUtil.toastShort(mContext, "该手机号还未注册");
                        } else {
                            // Leaves the dialog open; sendCode() dismisses it when its own request
                            // ends.
                            sendCode(action, phone);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        disPro();
                        ToastUtil.toastLong(mContext, "网络出现异常!请检查网络状态");
                    }
                });
    }

    private void sendCode(final String action, final String phone) {
        // Captured so that the forwarded country code matches the one the code was sent for, even
        // if the user picks another country in the meantime.
        final String code = countryCode;
        // The server receives "register" for registration and "forget" for every other action,
        // including "signin". The intent below still carries the original action.
        Command.GetCode cmd = new Command.GetCode(code, phone, "register".equals(action) ? "register" : "forget");
        RetrofitUtils.getCode(cmd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<Object>>() {
                    @Override
                    public void accept(BaseResponse<Object> resp) throws Exception {
                        disPro();
                        if (resp.code == 0) {
                            Intent intent = new Intent(mContext, GetIdentifyingCodeActivity.class);
                            intent.putExtra("action", action);
                            intent.putExtra("phoneNum", phone);
                            intent.putExtra("code", code);
                            intent.putExtra("lastGetCodeTime", (int) (System.currentTimeMillis() / 1000));
                            // Unlike InputPhoneActivity, this screen stays open; a code sign-in
                            // completed on the next screen is picked up in onResume().
                            startActivity(intent);
                        } else {
                            ToastUtil.toastShort(mContext, resp.msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        disPro();
                        ToastUtil.toastLong(mContext, "网络出现异常!请检查网络状态");
                    }
                });
    }

    /**
     * 微信/QQ 授权后用 openid 登录(授权带回的昵称、头像、性别用来预填资料)；新账号(还没有昵称)先去填资料。
     */
    private void otherLogin(SHARE_MEDIA media) {
        UMShareAPI.get(this).doOauthVerify(this, media, new UMAuthListener() {
            // onStart does nothing, so the progress dialog appears only after authorization
            // completes.
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, final Map<String, String> map) {
                // A null map returns without showing a toast or the dialog.
                if (map == null) {
                    return;
                }
                // Only "男" maps to "1"; any other value, including a missing gender, gives "2".
                final String sex = "男".equals(map.get("gender")) ? "1" : "2";
                Command.OtherLogin cmd = new Command.OtherLogin(map.get("openid"), map.get("unionid"),
                        map.get("name"), map.get("iconurl"), sex, map.get("city"));
                progressDialogFragment.show(getFragmentManager(), progressDialogFragment.getClass().getName());
                // Follows the same io/main-thread pattern as login(); the dialog shown just before
                // is dismissed on both outcomes.
                RetrofitUtils.otherLogin(cmd)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<BaseResponse<ResponseStruct.LoginUser>>() {
                            @Override
                            public void accept(BaseResponse<ResponseStruct.LoginUser> resp) throws Exception {
                                disPro();
                                if (resp.code == 0) {
                                    // Built on every success, but onLogin() starts it only when
                                    // the fetched profile has no nickname.
                                    Intent fill = new Intent(mContext, FillInfoActivity.class);
                                    fill.putExtra("icon", map.get("iconurl"));
                                    fill.putExtra("name", map.get("name"));
                                    fill.putExtra("sex", sex);
                                    fill.putExtra("type", 1);
                                    onLogin(resp.data, fill);
                                } else {
                                    ToastUtil.toastShort(mContext, resp.msg);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                disPro();
                                ToastUtil.toastLong(mContext, "网络出现异常!请检查网络状态");
                            }
                        });
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                ToastUtil.toastShort(Login_hsActivity.this, throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                ToastUtil.toastShort(Login_hsActivity.this, "已取消登录");
            }
        });
    }

    /**
     * 登录成功：记下用户，报推送 id，登录云信，取用户资料后通知各页并离开登录页。
     * fillInfo 不为空时，资料里还没有昵称的新账号先去填资料。
     */
    private void onLogin(ResponseStruct.LoginUser user, final Intent fillInfo) {
        // Set first so that onResume() from this point on does not post the login events or call
        // back() a second time.
        wasLogin = true;
        LoginHelper.getInstance().login(user);
        LoginHelper.getInstance().setChannelId();
        // The IM sign-in runs independently; its result is only logged and never holds up the rest
        // of this method.
        loginIM(user);
        // Reads the uid and token back from LoginHelper after login(user) stored them;
        // concatenation turns the uid into a string.
        Command.GetUserInfo cmd = new Command.GetUserInfo(LoginHelper.getInstance().getUid() + "",
                LoginHelper.getInstance().getAccessToken());
        RetrofitUtils.getUserInfo(cmd)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.resultData())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseStruct.UserInfoData>() {
                    @Override
                    public void accept(ResponseStruct.UserInfoData data) throws Exception {
                        ResponseStruct.UserInfo info = data.userInfo;
                        // A null userInfo skips the caching but still lets the events post.
                        if (info != null) {
                            LoginHelper.getInstance().setUserInfo(info);
                            // The uid, nickname and head are cached here and the nickname goes
                            // into shared preferences, all before any listener is notified.
                            DemoCache.setAccount(info.uid);
                            UserInfoCache.getInstance().saveYDLUser(info.uid, info.nick_name, info.head);
                            SharedPreferencesEditor.writeUserInfoPreferences("nickName", info.nick_name);
                        }
                        EventBus.getDefault().post(new LoginStateEvent("login"));
                        EventBus.getDefault().post(new com.welreno.ydlcommon.event.LoginStateEvent("login"));
                        // The fill-in screen opens only for third-party logins whose profile
                        // exists and has an empty nickname; everyone else leaves through back().
                        if (fillInfo != null && info != null && TextUtils.isEmpty(info.nick_name)) {
                            // Marks the account as newly registered before every activity is
                            // finished and the fill-in screen opens.
                            LoginHelper.getInstance().isRegister = true;
                            finishAll();
                            startActivity(fillInfo);
                        } else {
                            back();
                        }
                    }
                }, new CoustomThrowableAction() {
                    @Override
                    public void call(String msg) {
                        ToastUtil.toastShort(mContext, msg);
                        EventBus.getDefault().post(new LoginStateEvent("login"));
                        EventBus.getDefault().post(new com.welreno.ydlcommon.event.LoginStateEvent("login"));
                        back();
                    }
                });
    }

    private void loginIM(ResponseStruct.LoginUser user) {
        // The IM account is the server uid as text, and its token is hxpwd from the login
        // response.
        LoginInfo info = new LoginInfo(String.valueOf(user.uid), user.hxpwd);
        NimUIKit.setAccount(info.getAccount());
        NIMClient.getService(AuthService.class).login(info).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo o) {
                LogUtil.I("IM", "login_successful");
            }

            @Override
            public void onFailed(int i) {
                LogUtil.I("IM", "login_failed,code=" + i);
            }

            @Override
            public void onException(Throwable throwable) {
                LogUtil.I("IM", "login_exception,trowable=" + throwable.toString());
            }
        });
    }

    /**
     * 离开登录页：等结果的调用方在登录后拿到 999；登录页是唯一的页面时去首页；否则回到原来的页面。
     */
    private void back() {
        // Example: with inflat_type 3 and a successful login, the caller gets RESULT_LOGIN. With
        // inflat_type 0 and this as the only activity, MainActivity starts before this screen
        // finishes.
        if (inflatType != 0 && LoginHelper.getInstance().isLogin()) {
            setResult(RESULT_LOGIN);
        } else if (getActivitySize() == 1) {
            MainActivity.start(this);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 44 with result 45 is the country pick; any other result leaves the country
        // unchanged.
        if (requestCode == 44 && resultCode == 45) {
            countryCode = data.getStringExtra("code");
            countryName = data.getStringExtra("name");
            showCountry();
        }
        // Every result, including the country pick, is forwarded to UMShareAPI, so the WeChat or
        // QQ authorization can reach its listener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set to null so that callbacks arriving after destruction skip the dismiss in disPro().
        progressDialogFragment = null;
    }

    private void disPro() {
        if (progressDialogFragment != null) {
            progressDialogFragment.dismiss();
        }
    }
}
