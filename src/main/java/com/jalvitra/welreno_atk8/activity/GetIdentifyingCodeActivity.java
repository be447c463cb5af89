/*
 * Drives the verification-code screen used to register, reset or change a password, sign in by
 * SMS, or bind a phone number to an account. The mode comes from the "action" extra, along with
 * the phone number, "code" and the time of the last code request. A one-second Timer redraws the
 * resend label as a 60-second countdown from lastGetCodeTime, which getCode restamps. Submit
 * validates input and sends the matching RetrofitUtils request. Registration chains into a
 * password login, and both login paths store the result in LoginHelper, fetch user info with a
 * setHXinfo overload and log into the IM service.
 */
package com.jalvitra.welreno_atk8.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.jalvitra.welreno_atk8.event.UpdateBindStatusEvent;
import com.jalvitra.welreno_atk8.fragment.ProgressDialogFragment;
import com.jalvitra.welreno_atk8.retrofit.Command;
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils;
import com.jalvitra.welreno_atk8.retrofit.exception.CoustomThrowableAction;
import com.jalvitra.welreno_atk8.tool.LoginHelper;
import com.jalvitra.welreno_atk8.tool.SharedPreferencesEditor;
import com.jalvitra.welreno_atk8.view.RoundCornerButton;
import com.jalvitra.welreno_atk8.view.TitleBar;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.ToastUtil;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.welreno.ydlcommon.http.RxUtils;
import com.welreno.ydlcommon.remind.ToastHelper;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fields are filled from the intent extras in onCreate and read by the request methods; isDisable
 * and lastGetCodeTime are shared between the click handler (main thread) and updateUI, whose work
 * is also posted to the main thread.
 */
public class GetIdentifyingCodeActivity extends BaseActivity {
    /**
     * Alias of this; getCode's non-zero-result toast uses it.
     */
    Context context = this;
    @BindView(R.id.contact_srvice_tv)
    TextView contactSrviceTv;
    @BindView(R.id.rcb_submit)
    RoundCornerButton rcbSubmit;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    /**
     * Whole seconds since the epoch of the last code request. A value of 0, which getInt also
     * returns when the extra is absent, makes the span huge, so the label is live from the first
     * tick.
     */
    int lastGetCodeTime = 0;
    @BindView(R.id.et_code)
    EditText etCode;
    String phoneNum;
    /**
     * Passed unchanged as the first argument of every Command built in this class.
     */
    String code;
    Timer timer;
    /**
     * True while a countdown runs. It gates taps on the resend label, and it lets updateUI restore
     * the label only once when the countdown ends.
     */
    private boolean isDisable = false;

    /**
     * Shown by forget, regist and login, and dismissed through disPro; onDestroy sets it to null.
     */
    private ProgressDialogFragment progressDialogFragment = ProgressDialogFragment
            .newInstance(null);
    /**
     * Expected to be one of "forget", "change", "signin", "register" or "wxbind". init and click
     * call equals on it, so the launching intent must supply it, and likewise phoneNum.
     */
    String action;


    @BindView(R.id.et_password)
    EditText etPassword;

    @BindView(R.id.ll_password)
    LinearLayout llPassword;

    @BindView(R.id.tb_title)
    TitleBar tbTitle;


    /**
     * Runs on the Timer's background thread; updateUI hands the view work to the UI thread, since
     * views may only be touched there.
     */
    private class UpdateUITimer extends TimerTask {
        @Override
        public void run() {
            updateUI();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_identifying_code);
        // Must follow setContentView, because the BindView fields are looked up in the inflated
        // layout and init uses them.
        ButterKnife.bind(this);
        // Timer(true) runs on a daemon thread. Ticks start at once and repeat every 1000 ms until
        // onDestroy cancels them. The first tick's work is posted to the main thread, so it runs
        // after onCreate returns, by which time lastGetCodeTime holds the extra.
        timer = new Timer(true);
        timer.schedule(new UpdateUITimer(), 0, 1000);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            phoneNum = extras.getString("phoneNum");
            code = extras.getString("code");
            action = extras.getString("action");
            // Example: a stamp 20 s old makes the first tick show a count of 40.
            lastGetCodeTime = extras.getInt("lastGetCodeTime");
        }
        init();
    }


    /**
     * Works in whole seconds, with span = now - lastGetCodeTime. From 0 to 60 the label is greyed
     * and shows 60 - span: span 0 shows 60, and span 60 shows 0. From 61 on, the label returns to
     * the resend text.
     */
    void updateUI() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tvGetCode != null) {
                    int currentTime = (int) (System.currentTimeMillis() / 1000);
                    int span = (currentTime - lastGetCodeTime);
                    if (span > 60) {
                        // Checking isDisable restores the hint color and text on the first tick
                        // after a countdown only, not on every later tick.
                        if (isDisable == true) {
                            tvGetCode.setTextColor(getResources().getColor(R.color.default_text_color_hint));
                            tvGetCode.setText("重新获取");
                            isDisable = false;
                        }
                    } else {
                        tvGetCode.setTextColor(0xffadadad);
                        isDisable = true;
                        tvGetCode.setText(String.format("重发(%d)", 60 - span));
                    }
                }

            }
        });
    }


    /**
     * Sets the title and button text for each action. "forget" and "change" keep the password
     * field, "signin" hides it and relabels the button, and any other value keeps the layout
     * defaults. Then it formats the phone number for display.
     */
    void init() {

        tbTitle.setImage(getResources().getDrawable(R.mipmap.backydl2x));
        tbTitle.setImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (action.equals("forget")) {
            tbTitle.setTitle("找回密码");
        } else if (action.equals("change")) {
            tbTitle.setTitle("修改密码");
        } else if (action.equals("signin")) {
            tbTitle.setTitle("验证码");
            llPassword.setVisibility(View.GONE);
            rcbSubmit.setText("登录");
        } else if (action.equals("register")) {
            rcbSubmit.setText("注册");
        }
        // Only the first 11 characters are shown, with a space appended after indices 2 and 5:
        // "12345678901" becomes "123 456 78901". Shorter numbers are shown as given.
        if (phoneNum.length() >= 11) {

            StringBuilder text = new StringBuilder();
            for (int i = 0; i < 11; i++) {
                if (i == 2 || i == 5) {
                    text.append(phoneNum.charAt(i) + " ");
                } else {
                    text.append(phoneNum.charAt(i));
                }
            }
            tvPhone.setText(text.toString());
        } else {
            tvPhone.setText(phoneNum);
        }
    }

    /**
     * For "signin", submit only needs a non-empty code. Every other action must pass judge (the
     * code plus a 6 to 16 character password) and then goes to its request. An action missing from
     * the inner switch passes validation and sends nothing.
     */
    @OnClick({R.id.rcb_submit, R.id.tv_get_code, R.id.contact_srvice_tv})
    void click(View view) {
        switch (view.getId()) {
            case R.id.rcb_submit:
                if (action.equals("signin")) {
                    if (TextUtils.isEmpty(etCode.getText().toString())) {
                        ToastUtil.toastShort(this, "请输入验证码");
                    } else {
                        smsLogin();
                    }
                } else {
                    if (judge()) {
                        switch (action) {
                            case "register":
                                regist();
                                break;

                            case "forget":
                            case "change":
                                forget();
                                break;
                            case "wxbind":
                                bindPhone();
                                break;
                        }
                    }
                }
                break;

            case R.id.tv_get_code:
                // getCode stamps lastGetCodeTime, and isDisable is set at once so a second tap is
                // ignored before the next tick.
                if (!isDisable) {
                    isDisable = true;
                    getCode();
                }
                break;

            case R.id.contact_srvice_tv:
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent intent2 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                        + "400 000 0000"));
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent2);
                break;
        }
    }

    /**
     * Sends code, the uid held by LoginHelper, the phone, the typed SMS code and the password. On
     * result code 0 it writes the phone into the cached user info, posts UpdateBindStatusEvent so
     * EventBus subscribers can refresh their bind state, and closes. Otherwise it toasts the
     * server's msg.
     */
    private void bindPhone() {
        Command.BindPhone cmd = new Command.BindPhone(code, LoginHelper.getInstance().getUid() + "", phoneNum, etCode.getText().toString(), etPassword.getText().toString());
        // subscribeOn(io) runs the request off the main thread, and observeOn(mainThread) delivers
        // to both consumers there, so they can touch views and show toasts; every request in this
        // class uses the same pattern.
        RetrofitUtils.bindPhone(cmd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<ResponseStruct.LoginUser>>() {
                               @Override
                               public void accept(BaseResponse<ResponseStruct.LoginUser> resp) throws Exception {
                                   // disPro runs first, so the dialog closes on both outcomes. The
                                   // try block logs exceptions raised while handling a reply, so
                                   // they do not reach the Throwable consumer and show up as a
                                   // network error.
                                   disPro();
                                   try {
                                       if (resp.code != 0) {
                                           ToastUtil.toastShort(GetIdentifyingCodeActivity.this, resp.msg);
                                       } else {
                                           LoginHelper.getInstance().getUserInfo().phone = phoneNum;
                                           EventBus.getDefault().post(new UpdateBindStatusEvent());
                                           ToastUtil.toastShort(GetIdentifyingCodeActivity.this, "手机绑定成功");
                                           finish();
                                       }
                                   } catch (Exception e) {
                                       LogUtil.I(e.getMessage());
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Every Throwable, network-related or not, gets the same long
                                // toast here.
                                ToastUtil.toastLong(mContext, "网络出现异常!请检查网络状态");
                                disPro();
                            }
                        });
    }

    /**
     * Stops at the first failure and shows a toast for it: first an empty code, then a password
     * length outside 6..16 inclusive. Lengths 5 and 17 fail; 6 and 16 pass.
     */
    private boolean judge() {
        if (TextUtils.isEmpty(etCode.getText().toString())) {
            ToastUtil.toastShort(this, "请输入验证码");
            return false;
        } else if ((etPassword.getText().toString().length() < 6) || (etPassword.getText().toString().length() > 16)) {
            ToastUtil.toastShort(this, "密码长度6-16位");
            return false;
        }
        return true;
    }

    /**
     * Handles both "forget" and "change". The same Command.Forget carries code, phone, new
     * password and SMS code, and both actions show the same success text and close the screen.
     */
    private void forget() {
        progressDialogFragment.show(getFragmentManager(),
                progressDialogFragment.getClass().getName());
        Command.Forget cmd = new Command.Forget(code, phoneNum, etPassword.getText().toString(), etCode.getText().toString());
        RetrofitUtils.forget(cmd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<Object>>() {
                    @Override
                    public void accept(BaseResponse<Object> objectBaseResponse) throws Exception {
                        disPro();
                        if (objectBaseResponse.code == 0) {
                            if ("forget".equals(action)) {
                                ToastUtil.toastShort(GetIdentifyingCodeActivity.this, "修改密码成功");
                                finish();
                            } else {
                                ToastUtil.toastShort(GetIdentifyingCodeActivity.this, "修改密码成功");
                                finish();
                            }
                        } else {
                            ToastUtil.toastShort(GetIdentifyingCodeActivity.this, objectBaseResponse.msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.toastLong(mContext, "网络出现异常!请检查网络状态");
                        disPro();
                    }
                });
    }

    /**
     * On success it sets LoginHelper's isRegister flag and logs straight in with the same phone
     * and password. That login ends in FillInfoActivity through setHXinfo().
     */
    private void regist() {
        new BaseResponse<Objects>() {
        }.getClass().getSuperclass();
        progressDialogFragment.show(getFragmentManager(),
                progressDialogFragment.getClass().getName());
        Command.Register cmd = new Command.Register(code, phoneNum, etPassword.getText().toString(), etCode.getText().toString());

        RetrofitUtils.register(cmd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<Object>>() {
                    @Override
                    public void accept(BaseResponse<Object> resp) throws Exception {
                        disPro();
                        if (resp.code == 0) {
                            LoginHelper.getInstance().isRegister = true;
                            login(phoneNum, etPassword.getText().toString());

                        } else {
                            ToastUtil.toastShort(GetIdentifyingCodeActivity.this, resp.msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.toastLong(mContext, "网络出现异常!请检查网络状态");
                        disPro();
                    }
                });
    }

    /**
     * Password login: it passes 1 and a null SMS code to Command.Login, while smsLogin passes 2
     * with the typed code and a null password. On result code 0 the data goes to LoginHelper.login
     * before setHXinfo runs, because setHXinfo builds its request from LoginHelper's uid and
     * token.
     */
    private void login(String username, final String password) {
        progressDialogFragment.show(getFragmentManager(),
                progressDialogFragment.getClass().getName());
        Command.Login cmd = new Command.Login(code, username, password, 1, null);
        RetrofitUtils.login(cmd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<ResponseStruct.LoginUser>>() {
                               @Override
                               public void accept(BaseResponse<ResponseStruct.LoginUser> resp) throws Exception {
                                   disPro();
                                   try {
                                       if (resp.code != 0) {
                                           ToastUtil.toastShort(GetIdentifyingCodeActivity.this, resp.msg);
                                       } else {
                                           LoginHelper.getInstance().login(resp.data);
                                           setHXinfo();
                                           LoginHelper.getInstance().setChannelId();
                                           // The IM login uses the server's uid as the account and
                                           // hxpwd as its password, and runs alongside the
                                           // user-info request. Navigation comes only from
                                           // setHXinfo.
                                           LoginInfo info = new LoginInfo(String.valueOf(resp.data.uid),
                                                   resp.data.hxpwd);
                                           RequestCallback<LoginInfo> callback =
                                                   new RequestCallback<LoginInfo>() {
                                                       @Override
                                                       public void onSuccess(LoginInfo o) {
                                                           LogUtil.I("IM", "login_successed");
                                                       }

                                                       @Override
                                                       public void onFailed(int i) {
                                                           ToastUtil.toastShort(GetIdentifyingCodeActivity.this, "未知错误01");
                                                           LogUtil.I("IM", "login_failed,code=" + i);
                                                       }

                                                       @Override
                                                       public void onException(Throwable throwable) {
                                                           ToastUtil.toastShort(GetIdentifyingCodeActivity.this, "未知错误02");
                                                           LogUtil.I("IM", "login_exception,trowable=" + throwable.toString());
                                                       }
                                                   };
                                           // The account is given to NimUIKit before
                                           // AuthService.login starts. The callback only logs
                                           // success and toasts failure or exception, so this
                                           // screen's flow never waits on it.
                                           NimUIKit.setAccount(info.getAccount());
                                           AbortableFuture<LoginInfo> abortableFuture = NIMClient.getService(AuthService.class).login(info);
                                           abortableFuture.setCallback(callback);
                                       }
                                   } catch (Exception e) {
                                       LogUtil.I(e.getMessage());
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastUtil.toastLong(mContext, "网络出现异常!请检查网络状态");
                                disPro();
                            }
                        });
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // Stamped before the request is built, so the next tick starts the 60 s countdown whether
        // or not the request succeeds.
        lastGetCodeTime = (int) (System.currentTimeMillis() / 1000);

        Command.GetCode cmd;

        // Only "register" asks for a register-type code; forget, change, signin and wxbind all
        // request the "forget" type.
        if ("register".equals(action)) {
            cmd = new Command.GetCode(code, phoneNum, "register");
        } else {
            cmd = new Command.GetCode(code, phoneNum, "forget");
        }

        RetrofitUtils.getCode(cmd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<Object>>() {
                    @Override
                    public void accept(BaseResponse<Object> resp) throws Exception {
                        if (resp.code == 0) {
                            ToastUtil.toastShort(GetIdentifyingCodeActivity.this, "验证码已重新发送");
                        } else {
                            ToastUtil.toastShort(context, resp.msg);
                        }
                    }
                },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastUtil.toastLong(mContext, "网络出现异常!请检查网络状态");
                                disPro();
                            }
                        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A callback arriving after destroy calls disPro, which skips the dismiss because of this
        // null. Cancelling the timer stops further updateUI posts.
        progressDialogFragment = null;
        timer.cancel();
    }

    /**
     * While the screen is in front, the IM SDK's chatting account is set to "all". onPause resets
     * it to MSG_CHATTING_ACCOUNT_NONE, so the two calls always come in pairs.
     */
    @Override
    protected void onResume() {
        super.onResume();
        NIMClient.getService(MsgService.class).setChattingAccount("all", SessionTypeEnum.None);
    }

    @Override
    protected void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }


    /**
     * Used after a password login. It fetches user info with LoginHelper's uid and token;
     * compose(RxUtils.resultData()) yields the UserInfoData the subscriber takes. When userInfo is
     * present, it is stored in LoginHelper, DemoCache and UserInfoCache, finishAll closes the open
     * activities, and FillInfoActivity is started. Errors reach CoustomThrowableAction as a
     * message, which is toasted.
     */
    public void setHXinfo() {
        Command.GetUserInfo cmd = new Command.GetUserInfo(LoginHelper.getInstance().getUid() + "",
                LoginHelper.getInstance().getAccessToken());
        RetrofitUtils.getUserInfo(cmd)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.resultData())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseStruct.UserInfoData>() {
                    @Override
                    public void accept(ResponseStruct.UserInfoData data) throws Exception {
                        try {
                            Log.i("sun", "----um-----info---------" + data.userInfo.toString());
                            if (data.userInfo != null) {
                                LoginHelper.getInstance().setUserInfo(data.userInfo);
                                DemoCache.setAccount(data.userInfo.uid);
                                DemoCache.setAccount(data.userInfo.uid);
                                UserInfoCache.getInstance().saveYDLUser(data.userInfo.uid, data.userInfo.nick_name,
                                        data.userInfo.head);
                                LoginHelper.getInstance().setChannelId();
                                finishAll();
                                Intent intent = new Intent(GetIdentifyingCodeActivity.this, FillInfoActivity.class);
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            LogUtil.D(e.getMessage());
                        }
                    }
                }, new CoustomThrowableAction() {
                    @Override
                    public void call(String msg) {
                        ToastHelper.Companion.show(msg);
                        disPro();
                    }
                });
    }

    /**
     * The null check matters because onDestroy clears the field while requests may still be in
     * flight.
     */
    private void disPro() {
        if (progressDialogFragment != null) {
            progressDialogFragment.dismiss();
        }
    }

    /**
     * SMS login, with no progress dialog shown. Server code 106 gets a fixed toast instead of
     * resp.msg. On success the steps match login(), except that setHXinfo(true) decides where to
     * go next and IM failures are only logged.
     */
    private void smsLogin() {
        Command.Login cmd = new Command.Login(code, phoneNum, null, 2, etCode.getText().toString());
        RetrofitUtils.login(cmd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<ResponseStruct.LoginUser>>() {
                               @Override
                               public void accept(BaseResponse<ResponseStruct.LoginUser> resp) throws Exception {
                                   disPro();
                                   try {
                                       if (resp.code != 0) {
                                           if (resp.code == 106) {
                                               ToastUtil.toastShort(mContext, "网络不给力");
                                           } else {
                                               ToastUtil.toastShort(mContext, resp.msg);
                                           }
                                       } else {
                                           ResponseStruct.LoginUser data = resp.data;
                                           LoginHelper.getInstance().login(data);
                                           // Passing true makes setHXinfo navigate once user info
                                           // arrives.
                                           setHXinfo(true);
                                           LoginHelper.getInstance().setChannelId();
                                           LoginInfo info = new LoginInfo(String.valueOf(data.uid),
                                                   data.hxpwd);
                                           RequestCallback<LoginInfo> callback =
                                                   new RequestCallback<LoginInfo>() {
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
                                                   };
                                           NimUIKit.setAccount(info.getAccount());
                                           AbortableFuture<LoginInfo> abortableFuture = NIMClient.getService(AuthService.class).login(info);
                                           abortableFuture.setCallback(callback);
                                       }
                                   } catch (Exception e) {
                                       LogUtil.I(e.getMessage());
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastUtil.toastLong(mContext, "网络出现异常!请检查网络状态");
                                disPro();
                            }
                        });
    }

    /**
     * Caches user info as setHXinfo() does and also saves nick_name under "nickName". With isAC
     * true, a getActivitySize() of 1 or 2 clears all activities and opens MainActivity; any other
     * count finishes only this screen. With false, only the caching happens. Errors are toasted.
     */
    public void setHXinfo(final boolean isAC) {
        Command.GetUserInfo cmd = new Command.GetUserInfo(LoginHelper.getInstance().getUid() + "",
                LoginHelper.getInstance().getAccessToken());
        RetrofitUtils.getUserInfo(cmd)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.resultData())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseStruct.UserInfoData>() {
                    @Override
                    public void accept(ResponseStruct.UserInfoData data) throws Exception {
                        try {
                            if (data.userInfo != null) {
                                LoginHelper.getInstance().setUserInfo(data.userInfo);
                                DemoCache.setAccount(data.userInfo.uid);
                                UserInfoCache.getInstance().saveYDLUser(data.userInfo.uid, data.userInfo.nick_name,
                                        data.userInfo.head);
                                SharedPreferencesEditor.writeUserInfoPreferences("nickName", data.userInfo.nick_name);
                                if (isAC) {
                                    getActivitySize();
                                    if (getActivitySize() == 2 || getActivitySize() == 1) {
                                        finishAll();
                                        Intent intent = new Intent(GetIdentifyingCodeActivity.this, MainActivity.class);
                                        startActivity(intent);
                                    } else {
                                        finish();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.D(e.getMessage());
                        }

                    }
                }, new CoustomThrowableAction() {
                    @Override
                    public void call(String msg) {
                        ToastHelper.Companion.show(msg);
                    }

                });


    }

}
