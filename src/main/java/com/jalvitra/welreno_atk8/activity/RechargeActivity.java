/*
 * Lets the user pick a recharge amount from a six-button grid or type a custom one, then gets a
 * recharge id from the server and hands off to PayActivity. charge_money is the shared state. Grid
 * taps set it to a price. Tapping the custom-amount label or the input field resets it to 0 and
 * clears the grid highlight. judge() reads the typed text whenever charge_money is 0 or the input
 * cursor shows. The next button runs judge() and then getRechageId(), which finishes the activity
 * once an id arrives. onDestroy nulls the progress dialog so late callbacks skip dismissing it.
 */
package com.jalvitra.welreno_atk8.activity;

import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evbevia.lib.base.BaseActivity;
import com.evbevia.lib.net.BaseResponse;
import com.evbevia.lib.util.LogUtil;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.data.ResponseStruct;
import com.jalvitra.welreno_atk8.fragment.ProgressDialogFragment;
import com.jalvitra.welreno_atk8.retrofit.Command;
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils;
import com.jalvitra.welreno_atk8.tool.LoginHelper;
import com.jalvitra.welreno_atk8.tool.UMEventUtils;
import com.jalvitra.welreno_atk8.view.RecharGridView;
import com.jalvitra.welreno_atk8.view.RoundCornerButton;
import com.jalvitra.welreno_atk8.view.TitleBar;
import com.netease.nim.uikit.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RechargeActivity extends BaseActivity {
    @BindView(R.id.tb_title) TitleBar tb_title;
    @BindView(R.id.rcb_next) RoundCornerButton rcb_next;
    @BindView(R.id.recharge_rgv) RecharGridView recharge_rgv;
    @BindView(R.id.recharge_tv) TextView recharge_tv;
    @BindView(R.id.recharge_et) EditText recharge_et;
    /**
     * 0 means no grid amount is chosen, which makes judge parse the input text instead.
     */
    int charge_money; //充值金额
    /**
     * Buttons taken from the grid, indexed like prices; used to highlight the chosen one.
     */
    List<RoundCornerButton> mChild;
    ProgressDialogFragment progressDialogFragment = ProgressDialogFragment.newInstance(null);
    String money;
    /**
     * Filled by initGV with 50, 100, 150, 200, 250, 300.
     */
    private List<Integer> prices = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        money = getIntent().getStringExtra("money");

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

        if(!TextUtils.isEmpty(money)){

        }

        initGV();

        UMEventUtils.um_recharge(mContext);

        recharge_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once so the animation and listener setup run only once; the label
                // stays unclickable afterwards.
                recharge_tv.setClickable(false);
                Animation anim = AnimationUtils.loadAnimation(RechargeActivity.this, R.anim.recharge_text);
                recharge_tv.startAnimation(anim);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Clears the grid highlight and zeroes the amount as soon as the animation
                        // starts, so judge will read the custom field.
                        for (int i = 0; i < mChild.size(); i++) {
                            mChild.get(i).setBg(0xffeeeeee);
                            mChild.get(i).setTextColor(Color.BLACK);
                        }
                        charge_money = 0;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        recharge_et.setVisibility(View.VISIBLE);
                        recharge_et.requestFocus();

                        // Tapping the field again shows the cursor and clears the grid. The
                        // visible cursor is what judge uses to tell custom mode from a grid
                        // choice.
                        recharge_et.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                recharge_et.setCursorVisible(true);
                                for (int i = 0; i < mChild.size(); i++) {
                                    mChild.get(i).setBg(0xffeeeeee);
                                    mChild.get(i).setTextColor(Color.BLACK);
                                }
                                charge_money = 0;
                            }
                        });

                        // simulate a tap on the input field so the soft keyboard opens
                        final int[] local = new int[2];
                        recharge_et.getLocationOnScreen(local);
                        final Timer timer = new Timer();
                        TimerTask timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                // Cancelling inside the task ends the Timer's background thread
                                // after this single run.
                                timer.cancel();
                                // Runs on the Timer thread. Instrumentation's sendPointerSync may
                                // not be called from the main thread.
                                Instrumentation mInst=new Instrumentation();
                                try {
                                mInst.sendPointerSync(MotionEvent.obtain(SystemClock.uptimeMillis(),
                                        SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, local[0], local[1], 0));
                                mInst.sendPointerSync(MotionEvent.obtain(SystemClock.uptimeMillis(),
                                        SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, local[0], local[1], 0));
                                } catch (SecurityException e) {
                                    LogUtil.D(e.getMessage());
                                }
                            }
                        };
                        // The 500 ms delay gives the newly visible field time to be laid out
                        // before it is tapped.
                        timer.schedule(timerTask, 500);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });
    }

    private void initGV() {
        for (int i = 0; i < 6; i++) {
            // 50 + 50 * i for i = 0..5 gives 50 through 300 in steps of 50.
            prices.add(50 + 50 * i);
        }
        recharge_rgv.setTexts(prices);
        // Until the user chooses otherwise the amount is the first price, 50.
        charge_money = prices.get(0);
        mChild = recharge_rgv.getChildList();
        recharge_rgv.setItemClickListener(new RecharGridView.ItemClickListener() {
            @Override
            public void clickItem(View view, int position) {
                // Clearing the text and hiding the cursor takes the field out of custom mode, so
                // judge keeps the grid amount.
                if (recharge_et.getVisibility() == View.VISIBLE) {
                    recharge_et.setText("");
                    recharge_et.setCursorVisible(false);
                }

                for (int i = 0; i < mChild.size(); i++) {
                    mChild.get(i).setBg(0xffeeeeee);
                    mChild.get(i).setTextColor(Color.BLACK);
                }
                // position indexes both prices and mChild; for example position 2 sets 150 and
                // highlights the third button.
                charge_money = prices.get(position);
                mChild.get(position).setBg(getResources().getColor(R.color.ydl_colors));
                mChild.get(position).setTextColor(Color.WHITE);
            }
        });
    }

    @OnClick(R.id.rcb_next) void click(View view) {
        switch (view.getId()) {
            case R.id.rcb_next:
                if(judge()){
                    getRechageId();
                }
                break;
        }
    }

    private void getRechageId(){
        progressDialogFragment.show(getFragmentManager(),progressDialogFragment.getClass().getName());
        // Both the uid and the amount are sent as decimal strings.
        Command.GetRechargeId cmd = new Command.GetRechargeId(""+LoginHelper.getInstance().getUid(),String.valueOf(charge_money));
        RetrofitUtils.getRechargeId(cmd).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<ResponseStruct.Recharge>>() {
                    @Override
                    public void accept(BaseResponse<ResponseStruct.Recharge> resp) throws Exception {
                        // The dialog is dismissed before the result is inspected, so it closes on
                        // every outcome.
                        disPro();
                        try {
                            if(resp.code==0){
                                ResponseStruct.Recharge recharge = resp.data;
                                Intent intent = new Intent(RechargeActivity.this,PayActivity.class);
                                // needPay carries the same amount as a string; type carries the
                                // label 充值.
                                intent.putExtra("payId",recharge.rechargeId).putExtra("needPay",""+charge_money).putExtra("type","充值");
                                startActivity(intent);
                                // Finishing means Back from the payment screen does not return
                                // here.
                                finish();
                            }else{
                                ToastUtil.toastShort(RechargeActivity.this,resp.msg);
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
     * Returns true when an amount is set. In custom mode it rejects empty text and text starting
     * with '0' (for example "05"). While the field is in use its text is parsed again each time;
     * otherwise the grid amount is used as is.
     */
    private boolean judge(){
        // Example: the user picked 100 and never opened the field, so the check is skipped and 100
        // is kept. After tapping the label, charge_money is 0; the text "200" then becomes 200,
        // while "" or "0200" is rejected and cleared.
        if(charge_money==0 || (recharge_et.getVisibility()==View.VISIBLE && recharge_et.isCursorVisible())){
            String tmp = recharge_et.getText().toString();
            if(TextUtils.isEmpty(tmp)){
                ToastUtil.toastShort(this,"请输入金额");
                recharge_et.setText("");
                return false;
            }else if (tmp.charAt(0)=='0'){
                ToastUtil.toastShort(this,"金额不能以0开头");
                recharge_et.setText("");
                return false;
            }else{
                try {
                    // Integer.valueOf throws for non-digit text such as "12a" and for values
                    // beyond int range; both show the same toast but keep the text.
                    charge_money = Integer.valueOf(tmp);
                } catch (NumberFormatException e) {
                    ToastUtil.toastShort(this,"请输入金额");
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the dialog makes disPro a no-op for responses that arrive after destruction.
        progressDialogFragment = null;
    }

    private void disPro(){
        if(progressDialogFragment!=null){
            progressDialogFragment.dismiss();
        }
    }
}
