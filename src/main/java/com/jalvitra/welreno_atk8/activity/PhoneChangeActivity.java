/*
 * Lets the signed-in user move the account to a new phone number in two steps: request a
 * verification code, then submit it. Tapping get-code checks the number and asks the server for a
 * code. On success the handler starts a once-per-second countdown on that button, and a new
 * request stays blocked while a countdown message is pending. Submit sends the dialling code, uid,
 * code, new number and access token. On success it updates the cached profile, posts an
 * UpdateBindStatusEvent and calls finishTopActivitys(2). A country picked from CountryListActivity
 * replaces the dialling code used by both requests.
 */
package com.jalvitra.welreno_atk8.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.jalvitra.welreno_atk8.event.UpdateBindStatusEvent;
import com.jalvitra.welreno_atk8.fragment.ProgressDialogFragment;
import com.jalvitra.welreno_atk8.retrofit.Command;
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils;
import com.jalvitra.welreno_atk8.tool.LoginHelper;
import com.jalvitra.welreno_atk8.view.JumpTextView;
import com.netease.nim.uikit.ToastUtil;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class PhoneChangeActivity extends BaseActivity {
    @BindView(R.id.new_phone) EditText new_phone;
    @BindView(R.id.change_code) EditText change_code;
    @BindView(R.id.change_get_code) TextView change_get_code;
    @BindView(R.id.jtv_country) JumpTextView jtv_country;
    /**
     * Time of the last successful code request, in whole seconds since the epoch cast to int; the
     * countdown measures elapsed time against it. It starts at 0.
     */
    private int lastGetCodeTime;
    private String defauleName = "中国";
    /**
     * Dialling code sent with both requests; onActivityResult replaces it.
     */
    private String defauleCode = "0086";
    ProgressDialogFragment progressDialogFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phonechange);
        ButterKnife.bind(this);

        init();
    }

    void init(){
        // The dialog is created once here, shown on submit, and dismissed by both the success and
        // error callbacks.
        progressDialogFragment = ProgressDialogFragment.newInstance(null);
    }

    @OnClick({R.id.change_get_code, R.id.change_submit, R.id.jtv_country}) void click(View view){
        switch (view.getId()) {
            case R.id.jtv_country:
                Intent intent = new Intent(this,CountryListActivity.class);
                // Request code 44; onActivityResult applies a result only when it carries this
                // code.
                startActivityForResult(intent, 44);
                break;
            case R.id.change_get_code:
                // A pending message 1 means a countdown is still ticking, so repeated taps cannot
                // send a new request until the countdown stops rescheduling itself.
                if(checkPhone() && !handler.hasMessages(1)){
                    Command.GetCode cmd = new Command.GetCode(defauleCode,new_phone.getText().toString().trim(),"forget");
                    RetrofitUtils.getCode(cmd)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<BaseResponse<Object>>() {
                                @Override
                                public void accept(BaseResponse<Object> resp) throws Exception {
                                    if (resp.code == 0) {
                                        ToastUtil.toastShort(PhoneChangeActivity.this, "验证码发送成功");
                                        lastGetCodeTime = (int) (System.currentTimeMillis() / 1000);
                                        isDisable = false;
                                        // Sending message 1 at once starts the countdown. The
                                        // first tick sees 0 elapsed seconds, so the label reads
                                        // 重发(60).
                                        handler.sendEmptyMessage(1);
                                    } else {
                                        ToastUtil.toastShort(PhoneChangeActivity.this, resp.msg);
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    ToastUtil.toastLong(mContext,"网络出现异常!请检查网络状态");
                                }
                            });
                }
                break;
            case R.id.change_submit:
                if(checkVcode()){
                    // The dialog goes up before the request; each outcome path takes it down
                    // again.
                    progressDialogFragment.show(getFragmentManager(),progressDialogFragment.getClass().getSimpleName());
                    // Argument order: dialling code, uid, verification code, new number, access
                    // token. Both user inputs are trimmed.
                    Command.ChangePhone cmd = new Command.ChangePhone(defauleCode,LoginHelper.getInstance().getUid(),change_code.getText().toString().trim(),new_phone.getText().toString().trim(),LoginHelper.getInstance().getAccessToken());
                    RetrofitUtils.changePhone(cmd)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<BaseResponse<Object>>() {
                                @Override
                                public void accept(BaseResponse<Object> resp) throws Exception {
                                    progressDialogFragment.dismiss();
                                    if(resp.code==0){
                                        // Updates the profile held by LoginHelper, so later reads
                                        // there return the new number without another fetch.
                                        LoginHelper.getInstance().getUserInfo().phone = new_phone.getText().toString().trim();
                                        EventBus.getDefault().post(new UpdateBindStatusEvent());
                                        ToastUtil.toastShort(PhoneChangeActivity.this,"更换成功");
                                        finishTopActivitys(2);
                                    }else{
                                        ToastUtil.toastShort(PhoneChangeActivity.this,resp.msg);
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    ToastUtil.toastLong(mContext,"网络出现异常!请检查网络状态");
                                    progressDialogFragment.dismiss();
                                }
                            });
                }
                break;
        }
    }

    /**
     * Only checks that a code was entered; its content is left for the server to judge.
     */
    private boolean checkVcode(){
        String vcode = change_code.getText().toString().trim();
        if(TextUtils.isEmpty(vcode)){
            ToastUtil.toastShort(this,"请输入验证码");
            return false;
        }
        return true;
    }

    /**
     * Accepts only a trimmed, non-empty string of exactly 11 characters, and does not check that
     * they are digits. Example: " 1380000 " trims to 7 characters and is rejected with a toast.
     * Every path that shows a toast falls through to return false.
     */
    private boolean checkPhone() {
        String newPhone = new_phone.getText().toString().trim();
        if(TextUtils.isEmpty(newPhone)){
            ToastUtil.toastShort(this,"手机号不能为空");
        } else if (newPhone.length() != 11) {
            ToastUtil.toastShort(this, "请输入11位手机号");
        }else
            return true;
        return false;
    }

    /**
     * True while the button shows the grey countdown. It lets the reset branch restore the label
     * and colour only when the countdown state is showing.
     */
    boolean isDisable = true;
    /**
     * The Handler is built while the activity is constructed on the main thread, so ticks run
     * there and may touch views. Each tick reads the clock again, so a late tick still shows the
     * correct remaining time.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Skips the tick if the button is no longer bound.
            if (null != change_get_code) {
                int currentTimeInSecond = (int) (System.currentTimeMillis() / 1000);
                // The time since the code was sent. For example, 15 seconds after sending the label
                // reads 重发(45).
                int elapsedSeconds = currentTimeInSecond - lastGetCodeTime;

                // Past 60 seconds no new message is posted, so hasMessages(1) turns false and
                // get-code works again. At exactly 60 seconds the label reads 重发(0) and one more
                // tick follows.
                if (elapsedSeconds > 60) {//60s过后 开始可以 重新获取
                    if (isDisable) {
                        change_get_code.setTextColor(0xff49d281);

                        change_get_code.setText("重新获取");
                        isDisable = false;
                    }

                } else {
                    change_get_code.setTextColor(0xffadadad);
                    isDisable = true;
                    change_get_code.setText(String.format("重发(%d)", 60 - elapsedSeconds));
                    // Reschedules itself one second later, and so keeps the pending message that
                    // blocks new requests.
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
            }
            return true;
        }
    });

    @Override
    protected void onDestroy() {
        // Dropping all pending messages stops the countdown from touching views after the activity
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request/result pair (44 and 45) updates the country; any other result is
        // ignored.
        if (requestCode == 44 && resultCode == 45) {
            defauleCode = data.getStringExtra("code");
            defauleName = data.getStringExtra("name");
            data.getStringExtra("en_name");
            // The label shows the name, three spaces, then a plus sign and the code. Example: code
            // 0086 gives "…   +0086".
            jtv_country.setLeftText(String.format("%s   +%s",defauleName,defauleCode));
        }
    }
}
