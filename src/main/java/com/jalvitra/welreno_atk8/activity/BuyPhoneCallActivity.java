/*
 * Lets the user pick a number of phone call sessions, shows the total price, and creates an order
 * on the server. init reads the per-session listen_fee from Constant's global info and recomputes
 * the total each time SelectNumView reports a new count; without that info it shows an error image
 * and closes. The pay button sends a BuyListen command with the count and uid. On success it
 * passes the order id and the server's amount to PayActivity and finishes. The request is kept in
 * a CompositeDisposable that onDestroy disposes, so a reply that arrives after the screen is gone
 * is not delivered to it.
 */
package com.jalvitra.welreno_atk8.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evbevia.lib.base.BaseActivity;
import com.evbevia.lib.net.BaseResponse;
import com.evbevia.lib.util.LogUtil;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.data.Constant;
import com.jalvitra.welreno_atk8.data.ResponseStruct;
import com.jalvitra.welreno_atk8.fragment.ProgressDialogFragment;
import com.jalvitra.welreno_atk8.retrofit.Command;
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils;
import com.jalvitra.welreno_atk8.tool.LoginHelper;
import com.jalvitra.welreno_atk8.view.JumpTextView;
import com.jalvitra.welreno_atk8.view.RoundCornerButton;
import com.jalvitra.welreno_atk8.view.SelectNumView;
import com.netease.nim.uikit.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class BuyPhoneCallActivity extends BaseActivity {
    @BindView(R.id.jtv_type)
    JumpTextView jtvType;
    @BindView(R.id.jtv_pay_money)
    JumpTextView jtvPayMoney;
    @BindView(R.id.snv_select)
    SelectNumView snvSelect;
    @BindView(R.id.rcb_pay)
    RoundCornerButton rcbPay;

    /**
     * Created with the activity and shown for each pay request; disPro closes it, and onDestroy
     * nulls it.
     */
    private ProgressDialogFragment progressDialogFragment = ProgressDialogFragment.newInstance(null);
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_phone_call);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Both globalInfo and its info must be present; otherwise the screen finishes at once, because
     * there is no fee to price against.
     */
    void init() {
        final ResponseStruct.GlobalInfo globalInfo = Constant.getGlobalInfo();
        if(null != globalInfo && null != globalInfo.info) {
            jtvPayMoney.setRightText(globalInfo.info.listen_fee + "");
            snvSelect.setListener(new SelectNumView.NumChangeListener() {
                @Override
                public void numChange(int num) {
                    // The total is count times the fee, shown with two decimals; for example, a
                    // count of 3 with a fee of 2 shows "6.00".
                    float price = num * globalInfo.info.listen_fee;
                    jtvPayMoney.setRightText(String.format("%.2f", price));

                }
            });
        } else {
            ToastUtil.toastImg(this,R.drawable.dialog_system_wrong);
            this.finish();
        }
    }

    @OnClick(R.id.rcb_pay)
    void click(View view) {
        // The count is read when the button is pressed, so it matches the last value shown by
        // SelectNumView.
        Command.BuyListen cmd = new Command.BuyListen(snvSelect.getCurrentNum(), LoginHelper.getInstance().getUid());
        progressDialogFragment.show(getFragmentManager(),progressDialogFragment.getClass().getName());
        disposables.add(RetrofitUtils.buyListen(cmd).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseResponse<ResponseStruct.SendThxWithMoney>>() {
            @Override
            public void accept(BaseResponse<ResponseStruct.SendThxWithMoney> resp) throws Exception {
                disPro();
                try {
                    if(resp.code == 0) {
                        ResponseStruct.SendThxWithMoney sendThxWithMoney = resp.data;
                        Intent it = new Intent(BuyPhoneCallActivity.this,PayActivity.class);
                        // needPay comes from the server's money field, not from the price computed
                        // on this screen, so PayActivity charges what the server billed.
                        it.putExtra("payId",sendThxWithMoney.payId).putExtra("needPay",sendThxWithMoney.money+"").putExtra("type","电话倾诉");
                        startActivityForResult(it,44);
                        BuyPhoneCallActivity.this.finish();
                    } else if(resp.code == 106) {
                        ToastUtil.toastShort(BuyPhoneCallActivity.this,"网络不给力");
                    } else {
                        ToastUtil.toastShort(BuyPhoneCallActivity.this,resp.msg);
                    }
                } catch (Exception e) {
                    LogUtil.D(e.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ToastUtil.toastLong(mContext, "网络出现异常!请检查网络状态");
                disPro();
            }
        }));

    }

    @Override
    protected void onDestroy() {
        // Disposal comes before super.onDestroy, so no callback can reach disPro or start
        // PayActivity after teardown begins.
        disposables.dispose();
        super.onDestroy();
        progressDialogFragment = null;
    }
    private void disPro() {
        if(progressDialogFragment!=null) {
            progressDialogFragment.dismiss();
        }
    }
}
