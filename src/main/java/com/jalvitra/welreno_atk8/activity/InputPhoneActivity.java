/*
 * Collects the phone number to bind, together with a country calling code, and asks the server to
 * send a verification code. On success it hands off to GetIdentifyingCodeActivity and closes
 * itself. The country starts at the default held in the fields and is replaced when
 * CountryListActivity returns a pick. The request runs on an io thread and its result is handled
 * on the main thread. The progress dialog shown before the request is dismissed on both the
 * success and the error path.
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
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.fragment.ProgressDialogFragment;
import com.jalvitra.welreno_atk8.retrofit.Command;
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils;
import com.jalvitra.welreno_atk8.view.TitleBar;
import com.netease.nim.uikit.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 输入要绑定的手机号(extra "smsAction"，如 "wxbind")：发出验证码后到 GetIdentifyingCodeActivity，
 * 那里的 action 就是 smsAction。
 */
public class InputPhoneActivity extends BaseActivity {
    @BindView(R.id.tb_title)
    TitleBar tbTitle;
    @BindView(R.id.tv_country)
    TextView tvCountry;
    @BindView(R.id.et_phone)
    EditText etPhone;

    private String countryName = "中国";
    private String countryCode = "0086";
    /**
     * Passed through unchanged as the server action and as the next screen's "action" extra; it is
     * null if the extra is absent.
     */
    private String smsAction;
    private Disposable getCodeDisposable;
    /**
     * One instance is created per activity and reused for every request. onDestroy sets it to
     * null, which turns disPro() into a no-op.
     */
    private ProgressDialogFragment progressDialogFragment = ProgressDialogFragment.newInstance(null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_phone);
        ButterKnife.bind(this);
        smsAction = getIntent().getStringExtra("smsAction");
        tbTitle.setTitle("绑定手机号");
        tbTitle.setImage(getResources().getDrawable(R.mipmap.backydl2x));
        tbTitle.setImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        showCountry();
    }

    private void showCountry() {
        // With the defaults this shows "中国   +0086".
        tvCountry.setText(String.format("%s   +%s", countryName, countryCode));
    }

    @OnClick({R.id.tv_country, R.id.rcb_next})
    void click(View view) {
        switch (view.getId()) {
            case R.id.tv_country:
                // onActivityResult matches request code 44 together with result code 45 to read
                // the picked country.
                startActivityForResult(new Intent(this, CountryListActivity.class), 44);
                break;
            case R.id.rcb_next:
                if (checkPhone()) {
                    // Sends the same trimmed text that checkPhone() validated, so spaces at either
                    // end never reach the server.
                    getCode(etPhone.getText().toString().trim());
                }
                break;
        }
    }

    private boolean checkPhone() {
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.toastShort(this, "手机号不能为空");
        } else if ("0086".equals(countryCode) && phone.length() != 11) {
            ToastUtil.toastShort(this, "请输入11位手机号");
        } else {
            return true;
        }
        return false;
    }

    private void getCode(final String phone) {
        // Copies the code now, so a country change while the request is in flight does not alter
        // what is forwarded with this phone number.
        final String code = countryCode;
        progressDialogFragment.show(getFragmentManager(), progressDialogFragment.getClass().getName());
        getCodeDisposable = RetrofitUtils.getCode(new Command.GetCode(code, phone, smsAction))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<Object>>() {
                    @Override
                    public void accept(BaseResponse<Object> resp) throws Exception {
                        disPro();
                        // Only code 0 moves on; any other code shows the server's msg and leaves
                        // the user here to retry.
                        if (resp.code == 0) {
                            Intent intent = new Intent(mContext, GetIdentifyingCodeActivity.class);
                            intent.putExtra("action", smsAction);
                            intent.putExtra("phoneNum", phone);
                            intent.putExtra("code", code);
                            // Records when this code was sent as whole seconds since the epoch in
                            // an int; for example, 5,000 ms becomes 5.
                            intent.putExtra("lastGetCodeTime", (int) (System.currentTimeMillis() / 1000));
                            startActivity(intent);
                            // Finishing here removes this screen, so going back from the code
                            // screen does not return to it.
                            finish();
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request, or a pick that was cancelled, leaves the current country untouched.
        if (requestCode == 44 && resultCode == 45) {
            countryCode = data.getStringExtra("code");
            countryName = data.getStringExtra("name");
            showCountry();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getCodeDisposable != null) {
            // Disposing drops a pending result, so its callbacks cannot start an activity after
            // this one is destroyed.
            getCodeDisposable.dispose();
        }
        progressDialogFragment = null;
    }

    private void disPro() {
        if (progressDialogFragment != null) {
            progressDialogFragment.dismiss();
        }
    }
}
