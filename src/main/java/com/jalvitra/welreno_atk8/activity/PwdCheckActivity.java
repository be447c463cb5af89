/*
 * Asks the signed-in user for the current password before opening the phone change screen. The
 * password is sent as typed, together with the uid and access token. A response code of 0 opens
 * PhoneChangeActivity, and any other code shows the server's message. The title bar's back image
 * simply finishes this screen.
 */
package com.jalvitra.welreno_atk8.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evbevia.lib.base.BaseActivity;
import com.evbevia.lib.net.BaseResponse;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.retrofit.Command;
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils;
import com.jalvitra.welreno_atk8.tool.LoginHelper;
import com.jalvitra.welreno_atk8.view.TitleBar;
import com.netease.nim.uikit.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class PwdCheckActivity extends BaseActivity {
    @BindView(R.id.check_password)
    EditText check_password;
    @BindView(R.id.tb_title)
    TitleBar tb_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwdcheck);
        ButterKnife.bind(this);

        init();
    }

    void init() {
        tb_title.setImage(getResources().getDrawable(R.mipmap.backydl2x));
        tb_title.setImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The handler takes no view argument, so it doesn't care which bound view was clicked.
     */
    @OnClick(2131821066)
    void click() {
        // Not trimmed, so spaces count: a password of only spaces passes the empty check and is
        // sent.
        String pwd = check_password.getText().toString();
        if(TextUtils.isEmpty(pwd)){
            ToastUtil.toastShort(this,"密码不能为空");
        }else{
            Command.CheckPwd cmd = new Command.CheckPwd(LoginHelper.getInstance().getUid(),pwd,LoginHelper.getInstance().getAccessToken());
            RetrofitUtils.checkPwd(cmd).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseResponse<Object>>() {
                @Override
                public void accept(BaseResponse<Object> resp) throws Exception {
                    if(resp.code==0){
                        // This screen is not finished here, so it stays below PhoneChangeActivity
                        // in the back stack.
                        startActivity(new Intent(PwdCheckActivity.this, PhoneChangeActivity.class));
                    }else{
                        ToastUtil.toastShort(PwdCheckActivity.this,resp.msg);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Any transport or parsing error shows the same generic failure toast.
                    ToastUtil.toastShort(PwdCheckActivity.this,"请求失败");
                }
            });
        }
    }
}
