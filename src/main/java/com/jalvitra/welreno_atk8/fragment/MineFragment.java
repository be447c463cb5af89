/*
 * Shows the signed-in user's avatar, name and gender icon with the app version, and sends taps on
 * the menu rows to the matching screens. On view creation it registers with EventBus and calls
 * initdata. initdata either shows a logged-out placeholder, renders user info cached in
 * LoginHelper, or fetches that info with Retrofit and RxJava on an IO thread and renders it on the
 * main thread. UserChangeEvent and LoginStateEvent rerun initdata, and a background event can
 * replace the held user info. onDestroyView cancels pending requests, unbinds the views and
 * unregisters from EventBus.
 */
package com.jalvitra.welreno_atk8.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evbevia.lib.util.LogUtil;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.activity.AccountHistoryActivity;
import com.jalvitra.welreno_atk8.activity.AccountSettingActivity;
import com.jalvitra.welreno_atk8.activity.Login_hsActivity;
import com.jalvitra.welreno_atk8.activity.MyRedPacketActivity;
import com.jalvitra.welreno_atk8.activity.PersonalInfoActivity;
import com.jalvitra.welreno_atk8.activity.RechargeActivity;
import com.jalvitra.welreno_atk8.application.YDLApplication;
import com.jalvitra.welreno_atk8.data.Constant;
import com.jalvitra.welreno_atk8.data.ResponseStruct;
import com.jalvitra.welreno_atk8.event.LoginStateEvent;
import com.jalvitra.welreno_atk8.event.UserChangeEvent;
import com.jalvitra.welreno_atk8.h5.H5Activity;
import com.jalvitra.welreno_atk8.retrofit.Command;
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils;
import com.jalvitra.welreno_atk8.retrofit.exception.CoustomThrowableAction;
import com.jalvitra.welreno_atk8.tool.GlideCircleTransform;
import com.jalvitra.welreno_atk8.tool.LoginHelper;
import com.jalvitra.welreno_atk8.tool.SharedPreferencesEditor;
import com.welreno.ydlcommon.GlideApp;
import com.welreno.ydlcommon.http.RxUtils;
import com.welreno.ydlcommon.remind.ToastHelper;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MineFragment extends Fragment {
    private Context context;
    String share_title = "知心坊-专业心理咨询平台";
    String share_context = "帮您解决各种恋爱情感、婚姻、生活烦恼";
    String share_head = "http://static.heartnest.example/mobile/images/share_logo.png";
    String share_url = "http://m.heartnest.example/app";

    @BindView(R.id.my_head_iv)
    ImageView my_head_iv;
    @BindView(R.id.my_head_rel)
    RelativeLayout my_head_rel;
    @BindView(R.id.my_name_tv)
    TextView my_name_tv;
    @BindView(R.id.my_sex_iv)
    ImageView my_sex_iv;
    @BindView(R.id.my_edit_iv)
    ImageView my_edit_iv;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    /**
     * Holds the last user info rendered or received. The edit and header taps pass it to
     * PersonalInfoActivity and do nothing while it is null.
     */
    ResponseStruct.UserInfo userInfoData;
    private boolean isUpdateVersion;

    @BindView(R.id.tishi)
    TextView tishi;
    @BindView(R.id.select_disable)
    LinearLayout select_disable;

    private Unbinder unbinder;
    /**
     * Collects the user-info request so that onDestroyView can cancel it before the views it would
     * update are unbound.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void setUpdateVersion(boolean updateVersion) {
        isUpdateVersion = updateVersion;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // The Unbinder is kept because onDestroyView uses it to null the bound views.
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    @SuppressLint("SetTextI18n")
    void init() {
        // Registering here pairs with unregistering in onDestroyView, so each view registers once.
        // Greenrobot EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);
        // The application context outlives the activity, and setUserInfo later hands it to
        // GlideCircleTransform.
        context = getActivity().getApplicationContext();
        // getVerName returns an empty string if the lookup fails, which leaves only the label
        // prefix.
        tvVersion.setText("版本号：" + getVerName(context));
        initdata();
    }

    @SuppressLint("WrongConstant")
    public void initdata() {
        // There are three paths. When logged out, the placeholder is shown. When logged in with
        // cached info and isRegister false, the cached info is rendered. Otherwise the info is
        // fetched from the server.
        if (LoginHelper.getInstance().isLogin()) {
            if (!LoginHelper.getInstance().isRegister && LoginHelper.getInstance().getUserInfo() != null) {
                setUserInfo(LoginHelper.getInstance().getUserInfo());
            } else {
                // The uid becomes a String by concatenating it with an empty string, and the
                // access token is sent with it.
                Command.GetUserInfo cmd = new Command.GetUserInfo("" + LoginHelper.getInstance().getUid(), LoginHelper.getInstance().getAccessToken());
                // The request runs on the IO scheduler. After RxUtils.resultData the subscriber
                // receives UserInfoData, and results arrive on the main thread because setUserInfo
                // updates views.
                disposables.add(RetrofitUtils.getUserInfo(cmd)
                        .subscribeOn(Schedulers.io())
                        .compose(RxUtils.resultData())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<ResponseStruct.UserInfoData>() {
                            @Override
                            public void accept(ResponseStruct.UserInfoData data) throws Exception {
                                try {
                                    userInfoData = data.userInfo;
                                    if (userInfoData != null) {

                                        // The fetched avatar URL is stored first, because
                                        // setUserInfo prefers the stored head_url over the
                                        // object's own field.
                                        SharedPreferencesEditor.writeUserInfoPreferences(
                                                "head_url",
                                                userInfoData.head);

                                        setUserInfo(userInfoData);
                                        // Caching the info in LoginHelper lets the next initdata
                                        // skip the network while isRegister stays false.
                                        LoginHelper.getInstance().setUserInfo(userInfoData);
                                    }

                                } catch (Exception e) {
                                    // Exceptions while rendering are only logged, so the header
                                    // may be left partly updated.
                                    LogUtil.D(e.getMessage());
                                }
                            }
                        }, new CoustomThrowableAction() {
                            @Override
                            public void call(String msg) {
                                // The error text passed to CoustomThrowableAction is shown as a
                                // toast.
                                ToastHelper.Companion.show(msg);
                            }
                        }));
            }
        } else {
            // When logged out, the avatar is reset to the placeholder, the name shows the login
            // prompt and the gender icon is hidden, which undoes any earlier logged-in render.
            GlideApp.with(getActivity())
                    .load(R.drawable.head_place_hold_pic)
                    .dontAnimate()
                    .placeholder(R.drawable.head_place_hold_pic)
                    .error(R.drawable.head_place_hold_pic)
                    .into(my_head_iv);
            my_name_tv.setText("点击这里登录");
            my_sex_iv.setVisibility(View.GONE);
        }
    }

    @SuppressLint("WrongConstant")
    private void setUserInfo(ResponseStruct.UserInfo userInfo) {
        userInfoData = userInfo;

        // Stored preferences win over the passed object. For example, with a stored head_url of
        // a.png and userInfo.head of b.png, a.png is loaded. Only a null or empty stored value
        // falls back to userInfo.head.
        String head_url = SharedPreferencesEditor.readUserInfoPreference("head_url");
        if ("".equals(head_url) || head_url == null) {
            head_url = userInfo.head;
        }
        // The avatar is loaded through the application context, scaled to 100x100 and cropped to a
        // circle. The placeholder shows while loading and on error.
        GlideApp.with(YDLApplication.getInstance().getApplicationContext())
                .load(head_url)
                .dontAnimate()
                .override(100, 100)/*设置加载大小*/
                .transform(new GlideCircleTransform(context))/*设置圆形*/
                .placeholder(R.drawable.head_place_hold_pic)
                .error(R.drawable.head_place_hold_pic)
                .into(my_head_iv);

        my_sex_iv.setVisibility(View.VISIBLE);
        // Gender 1 selects the male icon and gender 2 the female icon. Any other value leaves the
        // icon visible with whatever image it had before.
        if (userInfo.gender == 1) {
            my_sex_iv.setImageResource(R.mipmap.male);
        } else if (userInfo.gender == 2) {
            my_sex_iv.setImageResource(R.mipmap.female);
        }
        // The nickname follows the same order: the stored nickName first, then userInfo.nick_name,
        // then a fixed fallback label when both are empty.
        String nick_name = SharedPreferencesEditor.readUserInfoPreference("nickName");

        if ("".equals(nick_name) || nick_name == null) {
            nick_name = userInfo.nick_name;
        }

        if (!TextUtils.isEmpty(nick_name)) {
            my_name_tv.setText(nick_name);

        } else {
            my_name_tv.setText("未命名");
        }
    }


    /**
     * Every row except the about entry needs a login, and a logged-out tap opens Login_hsActivity
     * instead of the target screen.
     */
    @OnClick({R.id.my_edit_iv, R.id.my_head_rel, R.id.my_order_lin, R.id.my_red_lin, R.id.my_balance_lin, R.id.my_recharge_lin, R.id.my_set_lin, R.id.my_about_lin})
    void click(View view) {
        switch (view.getId()) {
            case R.id.my_edit_iv:
                // 编辑个人资料
                if (!LoginHelper.getInstance().isLogin()) {
                    Intent loginHs = new Intent(getActivity(), Login_hsActivity.class);
                    startActivity(loginHs);
                } else {
                    // When logged in but no user info has loaded yet, the tap does nothing.
                    if (userInfoData != null) {
                        Intent i = new Intent(getActivity(), PersonalInfoActivity.class);
                        i.putExtra("userInfoData", userInfoData);
                        startActivity(i);
                    }
                }
                break;
            case R.id.my_head_rel:
                // 个人资料页
                if (!LoginHelper.getInstance().isLogin()) {
                    Intent loginHs = new Intent(getActivity(), Login_hsActivity.class);
                    startActivity(loginHs);
                } else {
                    if (userInfoData != null) {
                        Intent i = new Intent(getActivity(), PersonalInfoActivity.class);
                        i.putExtra("userInfoData", userInfoData);
                        startActivity(i);
                    }
                }
                break;
            case R.id.my_order_lin:
                // 我的订单
                if (!LoginHelper.getInstance().isLogin()) {
                    Intent loginHs = new Intent(getActivity(), Login_hsActivity.class);
                    startActivity(loginHs);
                } else {
                    // Constant.MY_ORDER is a shared static, so stripping a trailing '?' changes it
                    // for every later tap. For example, 'x/order?' becomes 'x/order' before
                    // LoginHelper's suffix is appended.
                    if (Constant.MY_ORDER.endsWith("?")) {
                        Constant.MY_ORDER = Constant.MY_ORDER.substring(0, Constant.MY_ORDER.length() - 1);
                    }
                    Intent intent = new Intent(getActivity(), H5Activity.class);
                    intent.putExtra("dot_flag", true)
                            .putExtra("url", Constant.MY_ORDER + LoginHelper.getInstance().getSuffix())
                            .putExtra("showUrlTitle", true);
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.my_red_lin:
                // 我的红包
                if (!LoginHelper.getInstance().isLogin()) {
                    Intent loginHs = new Intent(getActivity(), Login_hsActivity.class);
                    startActivity(loginHs);
                } else {
                    Intent intent = new Intent(getActivity(), MyRedPacketActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.my_balance_lin:
                // 账户余额明细
                if (!LoginHelper.getInstance().isLogin()) {
                    Intent loginHs = new Intent(getActivity(), Login_hsActivity.class);
                    startActivity(loginHs);
                } else {
                    Intent intent = new Intent(getActivity(), AccountHistoryActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.my_recharge_lin:
                // 充值
                if (!LoginHelper.getInstance().isLogin()) {
                    Intent loginHs = new Intent(getActivity(), Login_hsActivity.class);
                    startActivity(loginHs);
                } else {

                    startActivity(new Intent(getActivity(), RechargeActivity.class));
                }
                break;
            case R.id.my_set_lin:
                // 设置
                if (!LoginHelper.getInstance().isLogin()) {
                    Intent loginHs = new Intent(getActivity(), Login_hsActivity.class);
                    startActivity(loginHs);
                } else {
                    Intent as = new Intent(getActivity(), AccountSettingActivity.class);
                    startActivity(as);
                }
                break;
            case R.id.my_about_lin:
                //关于我们
                Intent intent2 = new Intent(getActivity(), H5Activity.class);
                intent2.putExtra("url", "https://static.heartnest.example/app/qingganH5/html/platform.html");
                intent2.putExtra("title", "关于我们");
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    /**
     * EventBus calls onEventBackgroundThread methods on a background thread. This one only
     * replaces the held object without redrawing any view, and a null event or null userInfo
     * leaves it unchanged.
     */
    public void onEventBackgroundThread(ResponseStruct.UserInfoData event) {
        if (event != null) {
            if (event.userInfo != null) {
                userInfoData = event.userInfo;
            }
        }
    }

    /**
     * EventBus calls plain onEvent methods on the posting thread, and initdata updates views, so
     * these events have to be posted from the main thread.
     */
    public void onEvent(UserChangeEvent event) {
        // 用户信息变更时重新加载
        boolean change_flag = event.isChange_flag();
        // Only a true change flag triggers a reload.
        if (true == change_flag) {
            initdata();
        }
    }

    public String getVerName(Context context) {
        String verName = "";
        try {
            // Flags of 0 request only the basic PackageInfo, and versionName comes from the app's
            // manifest.
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // When the lookup fails, the logged value is still the empty default, and the empty
            // string is returned.
            LogUtil.D("get version name error: " + verName);
        }
        return verName;
    }


    // 添加登录后的回调
    public void onEvent(LoginStateEvent event) {
        // Any login-state event triggers a reload, and initdata then picks the matching path from
        // LoginHelper's current state.
        initdata();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear disposes the pending user-info request so its callback cannot touch views unbound
        // on the next line. Unlike dispose, it leaves the CompositeDisposable usable for a
        // recreated view.
        disposables.clear();
        unbinder.unbind();
        // Unregistering together with the view lets init register again when the view is
        // recreated.
        EventBus.getDefault().unregister(this);
    }


}
