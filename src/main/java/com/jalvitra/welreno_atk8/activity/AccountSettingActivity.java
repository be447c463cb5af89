/*
 * Shows the signed-in user's account settings and handles the actions behind each row: phone
 * binding, password change, QQ and WeChat binding, notification settings, earphone mode and
 * logout. init fills the rows from LoginHelper, and onEvent repaints them whenever an
 * UpdateBindStatusEvent is posted on the default EventBus between init and onDestroy. The QQ and
 * WeChat flows first get an openid through UMShareAPI OAuth, then send a bind command through
 * RetrofitUtils on an io thread, with results delivered on the main thread. One
 * ProgressDialogFragment is shared by the binding and password flows; each flow shows it and later
 * closes it through dismissDialog.
 */
package com.jalvitra.welreno_atk8.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.UiThread;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evbevia.lib.base.BaseActivity;
import com.evbevia.lib.net.BaseResponse;
import com.evbevia.lib.util.LogUtil;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.data.ResponseStruct;
import com.jalvitra.welreno_atk8.event.UpdateBindStatusEvent;
import com.jalvitra.welreno_atk8.fragment.ProgressDialogFragment;
import com.jalvitra.welreno_atk8.retrofit.Command;
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils;
import com.jalvitra.welreno_atk8.tool.DataUtil;
import com.jalvitra.welreno_atk8.tool.LoginHelper;
import com.jalvitra.welreno_atk8.tool.MyPlayer;
import com.jalvitra.welreno_atk8.view.JumpTextView;
import com.jalvitra.welreno_atk8.view.RoundCornerButton;
import com.jalvitra.welreno_atk8.view.TitleBar;
import com.netease.nim.uikit.ToastUtil;
import com.netease.nim.uikit.UserPreferences;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class AccountSettingActivity extends BaseActivity {

    @BindView(R.id.jtv_change_password)
    JumpTextView jtvChangePassword; //修改密码
    @BindView(R.id.jtv_wechat)
    JumpTextView jtvWechat;         //微信绑定
    @BindView(R.id.jtv_qq)
    JumpTextView jtvQq;             //QQ绑定
    @BindView(R.id.tb_title)
    TitleBar tbTitle;
    @BindView(R.id.tb_eare)
    ToggleButton tbEare;
    @BindView(R.id.rcb_exit)
    RoundCornerButton rcbExit;
    @BindView(R.id.person_notify_setting)
    JumpTextView personNotifySetting;
    @BindView(R.id.jtv_phone)
    JumpTextView jtvPhone;          //手机绑定

    private BaseResponse<ResponseStruct.LoginUser> user;
    /**
     * Created once in init and reused by bindQQ, bindWx and changePassword, so only one progress
     * dialog exists per screen; onDestroy nulls it, which disPro checks before dismissing.
     */
    private ProgressDialogFragment progressDialogFragment;
    @BindView(R.id.ll_change_password)
    LinearLayout llChangePassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_setting);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Must run after ButterKnife.bind, because every view field it touches is injected there; it
     * also registers for EventBus, which onDestroy balances by unregistering.
     */
    private void init() {
        EventBus.getDefault().register(this);
        tbTitle.setImage(getResources().getDrawable(R.mipmap.backydl2x));
        tbTitle.setImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The toggle is set from the stored preference before the listener is attached, so this
        // initial setChecked does not write the preference back.
        if (UserPreferences.isEarPhoneModeEnable()) {
            tbEare.setChecked(true);
        } else {
            tbEare.setChecked(false);
        }
        tbEare.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UserPreferences.setEarPhoneModeEnable(isChecked);
            }
        });

        if (progressDialogFragment == null) {
            progressDialogFragment = ProgressDialogFragment.newInstance(null);
        }
        // maskPhone returns the 未绑定 label for an empty user name, so a user without a phone sees
        // that label here, and the password row is hidden as well.
        jtvPhone.setRightText(maskPhone(LoginHelper.getInstance().getmUserName()));
        if (TextUtils.isEmpty(LoginHelper.getInstance().getmUserName())) {
            llChangePassword.setVisibility(View.GONE);
        } else {
            llChangePassword.setVisibility(View.VISIBLE);
        }

        // A null userInfo fails both == 0 tests and falls to the else branches, so the QQ and
        // WeChat rows then read 已绑定.
        ResponseStruct.UserInfo userInfo = LoginHelper.getInstance().getUserInfo();
        if (userInfo != null && userInfo.bind_qq == 0) {
            jtvQq.setRightText("未绑定");
        } else {
            jtvQq.setRightText("已绑定");
        }
        if (userInfo != null && userInfo.bind_weixin == 0) {
            jtvWechat.setRightText("未绑定");
        } else {
            jtvWechat.setRightText("已绑定");
        }
    }

    /**
     * Unregistering here pairs with the register call in init, so after destruction onEvent no
     * longer runs against released views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        progressDialogFragment = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this by its onEvent name for each posted UpdateBindStatusEvent; it rereads
     * LoginHelper and repeats init's display rules, except that it reads getUserInfo() without
     * init's null check.
     */
    @SuppressLint("WrongConstant")
    public void onEvent(UpdateBindStatusEvent event) {
        jtvPhone.setRightText(maskPhone(LoginHelper.getInstance().getmUserName()));
        if (TextUtils.isEmpty(LoginHelper.getInstance().getmUserName())) {
            llChangePassword.setVisibility(View.GONE);
        } else {
            llChangePassword.setVisibility(View.VISIBLE);
        }
        if (LoginHelper.getInstance().getUserInfo().bind_qq == 0) {
            jtvQq.setRightText("未绑定");
        } else {
            jtvQq.setRightText("已绑定");
        }
        if (LoginHelper.getInstance().getUserInfo().bind_weixin == 0) {
            jtvWechat.setRightText("未绑定");
        } else {
            jtvWechat.setRightText("已绑定");
        }
    }

    /**
     * ButterKnife routes these six row ids here; the QQ and WeChat rows do nothing once already
     * bound, because each binding call is guarded by bind_xx == 0.
     */
    @OnClick({R.id.jtv_phone, R.id.jtv_change_password, R.id.person_notify_setting, R.id.jtv_wechat, R.id.jtv_qq, R.id.rcb_exit})
    void click(View view) {
        switch (view.getId()) {
            case R.id.jtv_phone:
                // A logged-in user who already has a phone must pass PwdCheckActivity first;
                // anyone else goes straight to the InputPhoneActivity binding flow.
                if (LoginHelper.getInstance().isLogin() && !TextUtils.isEmpty(LoginHelper.getInstance().getmUserName())) {
                    Intent intent = new Intent(this, PwdCheckActivity.class);
                    startActivity(intent);
                    return;
                }
                bindPhone();
                break;
            case R.id.jtv_change_password:
                // Changing the password needs a bound phone number, because changePassword sends
                // the verification code to that number.
                if (LoginHelper.getInstance().isLogin() && TextUtils.isEmpty(LoginHelper.getInstance().getmUserName())) {
                    ToastUtil.toastShort(AccountSettingActivity.this, "未绑定手机号，无法修改密码");
                    return;
                }
                changePassword();
                break;
            case R.id.person_notify_setting:
                Intent intent = new Intent(this, NotificationsSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.jtv_wechat:
                if (LoginHelper.getInstance().getUserInfo() != null && LoginHelper.getInstance().getUserInfo().bind_weixin == 0) {
                    bindWx();
                }
                break;
            case R.id.jtv_qq:
                if (LoginHelper.getInstance().getUserInfo() != null && LoginHelper.getInstance().getUserInfo().bind_qq == 0) {
                    bindQQ();
                }
                break;
            case R.id.rcb_exit:
                LogOut();
                break;
        }
    }

    /**
     * Tears down the local session before the server hears about it: data cleared, playback
     * paused, activities finished, the login screen started, then the logout request sent.
     */
    private void LogOut() {
        // Built before the session is cleared, so the request still carries the uid and token.
        Command.LogoutCmd cmd = new Command.LogoutCmd();
        DataUtil.CleanData();
        // A failure while pausing is only printed, so the rest of the logout still runs.
        try {
            if (MyPlayer.getInstance().isPlaying()) {
                MyPlayer.getInstance().pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finishAll();

        // The cancel extra is set to false for Login_hsActivity; its meaning lies in that
        // activity.
        Intent intent = new Intent(this, Login_hsActivity.class);
        intent.putExtra("cancel", false);
        startActivity(intent);

        // Both consumers are empty, so the outcome of the server logout, success or error, has no
        // effect on the client, which has already logged out locally.
        RetrofitUtils.logout(cmd).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseResponse<Object>>() {
            @Override
            public void accept(BaseResponse<Object> resp) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });

    }

    /**
     * Shows the progress dialog, asks UMShareAPI for QQ authorization, and on success sends the
     * openid with the current uid as a BindQQ command.
     */
    private void bindQQ() {
        progressDialogFragment.setContent("绑定QQ中...");
        progressDialogFragment.show(getFragmentManager(), progressDialogFragment.getClass().getName());

        UMShareAPI.get(this).doOauthVerify(this, SHARE_MEDIA.QQ, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // Only a non-null result map starts the bind request; the openid is read from the
                // map's openid key.
                if (map != null) {
                    Command.BindQQ cmd = new Command.BindQQ(LoginHelper.getInstance().getUid() + "", map.get("openid"));
                    RetrofitUtils.bindQQ(cmd)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<BaseResponse<Object>>() {
                                @Override
                                public void accept(BaseResponse<Object> resp) throws Exception {
                                    LogUtil.D("BindQQ callBack");
                                    dismissDialog();
                                    try {
                                        if (resp.code != 0) {
                                            ToastUtil.toastShort(AccountSettingActivity.this, resp.msg);
                                        } else {
                                            // On code 0 the cached UserInfo is marked bound, so
                                            // later clicks on the QQ row are ignored without
                                            // asking the server again.
                                            LoginHelper.getInstance().getUserInfo().bind_qq = 1;
                                            jtvQq.setRightText("已绑定");
                                            ToastUtil.toastShort(AccountSettingActivity.this, "绑定成功");
                                        }

                                    } catch (Exception e) {
                                        LogUtil.I(" throw a exp: " + e.getMessage());
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    LogUtil.I(" error: " + throwable.getMessage());
                                    ToastUtil.toastLong(mContext, "网络出现异常!请检查网络状态");
                                    dismissDialog();
                                }
                            });
                    // The QQ authorization is removed as soon as the bind request is subscribed,
                    // without waiting for the server reply; this listener is passed again as the
                    // callback.
                    UMShareAPI.get(AccountSettingActivity.this).deleteOauth(AccountSettingActivity.this, SHARE_MEDIA.QQ, this);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                dismissDialog();
                ToastUtil.toastShort(AccountSettingActivity.this, throwable.getMessage());

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                dismissDialog();
            }
        });
    }

    /**
     * Posts disPro through a Handler made on the calling thread's Looper, so the dialog closes on
     * a later pass of that thread's message queue rather than inside the current callback.
     */
    @UiThread
    public void dismissDialog() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                disPro();
            }
        });
    }

    /**
     * Same flow as bindQQ, but for WeChat; the command carries both openid and unionid from the
     * authorization map.
     */
    private void bindWx() {
        progressDialogFragment.setContent("后台登录中...");
        progressDialogFragment.show(getFragmentManager(), progressDialogFragment.getClass().getName());

        UMShareAPI.get(this).doOauthVerify(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                if (map != null) {
                    String openid = map.get("openid");
                    // unionid is read as-is and may be null if the map lacks it; BindWX receives
                    // whatever the map returned.
                    String unionid = map.get("unionid");
                    Command.BindWX cmd = new Command.BindWX(LoginHelper.getInstance().getUid() + "", openid, unionid);
                    RetrofitUtils.bindWx(cmd).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseResponse<Object>>() {
                        @Override
                        public void accept(BaseResponse<Object> resp) throws Exception {
                            dismissDialog();
                            try {
                                if (resp.code != 0) {
                                    ToastUtil.toastShort(AccountSettingActivity.this, resp.msg);
                                } else {
                                    LoginHelper.getInstance().getUserInfo().bind_weixin = 1;
                                    jtvWechat.setRightText("已绑定");
                                    ToastUtil.toastShort(AccountSettingActivity.this, "绑定成功");
                                }
                            } catch (Exception e) {
                                LogUtil.I(e.getMessage());
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            ToastUtil.toastLong(mContext, "网络出现异常!请检查网络状态");
                            dismissDialog();
                        }
                    });
                    // As in bindQQ, the WeChat authorization is deleted right after the bind
                    // request starts.
                    UMShareAPI.get(AccountSettingActivity.this).deleteOauth(AccountSettingActivity.this, SHARE_MEDIA.WEIXIN, this);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                dismissDialog();
                ToastUtil.toastShort(AccountSettingActivity.this, throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                dismissDialog();
            }
        });
    }

    /**
     * Every activity result is handed to UMShareAPI, so an authorization started by bindQQ or
     * bindWx can come back through its UMAuthListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks the server to send a verification code to the bound phone and, on code 0, opens
     * GetIdentifyingCodeActivity to continue the change.
     */
    private void changePassword() {
        progressDialogFragment.setContent("发送验证码中...");
        progressDialogFragment.show(getFragmentManager(), progressDialogFragment.getClass().getName());
        // The code is requested with the "forget" type, using the cached country code and the user
        // name as the phone number.
        Command.GetCode cmd = new Command.GetCode(LoginHelper.getInstance().getUserInfo().country_code, LoginHelper.getInstance().getmUserName(), "forget");
        RetrofitUtils.getCode(cmd).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseResponse<Object>>() {
            @Override
            public void accept(BaseResponse<Object> resp) throws Exception {
                dismissDialog();
                if (resp.code == 0) {
                    Intent intent = new Intent(AccountSettingActivity.this, GetIdentifyingCodeActivity.class);
                    // lastGetCodeTime is the current time in whole seconds, cast to int, so the
                    // next screen knows when the code was requested.
                    intent.putExtra("action", "change")
                            .putExtra("lastGetCodeTime", (int) (System.currentTimeMillis() / 1000))
                            .putExtra("phoneNum", LoginHelper.getInstance().getmUserName())
                            .putExtra("code", LoginHelper.getInstance().getUserInfo().country_code);
                    startActivity(intent);
                } else {
                    ToastUtil.toastShort(AccountSettingActivity.this, resp.msg);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ToastUtil.toastLong(mContext, "网络出现异常!请检查网络状态");
                dismissDialog();
            }
        });
    }

    /**
     * Starts phone entry with the smsAction extra set to "wxbind"; InputPhoneActivity decides what
     * that value means.
     */
    private void bindPhone() {
        Intent intent = new Intent(this, InputPhoneActivity.class);
        intent.putExtra("smsAction", "wxbind");
        startActivity(intent);
    }

    // 使手机号第4到6位变成*
    private String maskPhone(String phone) {
        String res = "";
        if (TextUtils.isEmpty(phone)) {
            return "未绑定";
        } else {
            StringBuffer sb = new StringBuffer();
            // Only indexes 3 to 5 are replaced, so "13812345678" becomes "138***45678", "12345"
            // becomes "123**", and a number of three characters or fewer is shown unchanged.
            for (int i = 0; i < phone.length(); i++) {
                if (i >= 3 && i <= 5) {
                    sb.append("*");
                } else {
                    sb.append(phone.charAt(i));
                }
            }
            res = sb.toString();
        }
        return res;
    }

    /**
     * The toggle is resynced from the stored preference on every resume; if that changes its
     * state, the listener writes back the same value it just read.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (UserPreferences.isEarPhoneModeEnable()) {
            tbEare.setChecked(true);
        } else {
            tbEare.setChecked(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * The null check covers calls that arrive after onDestroy has cleared the dialog field.
     */
    public void disPro() {
        if (progressDialogFragment != null) progressDialogFragment.dismiss();
    }
}
