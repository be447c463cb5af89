/*
 * Lets the user pick or type a red packet amount for the recipient given in to_uid, obtains a
 * packet id from the server, and hands over to a payment screen. initGV fills a six-button grid
 * with fixed amounts, preselects 2 and keeps charge_money equal to the chosen amount. Tapping
 * recharge_tv clears the grid choice, reveals the text field and injects synthetic touches to
 * focus it and scroll. On rcb_next, judge checks and rounds a typed amount, then getRechageId
 * sends the request and starts PayActivity for a result. A result of 45 closes this screen.
 */
package com.jalvitra.welreno_atk8.activity.redpacket;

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
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evbevia.lib.base.BaseActivity;
import com.evbevia.lib.net.BaseResponse;
import com.evbevia.lib.util.LogUtil;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.activity.PayActivity;
import com.jalvitra.welreno_atk8.data.ResponseStruct;
import com.jalvitra.welreno_atk8.fragment.ProgressDialogFragment;
import com.jalvitra.welreno_atk8.retrofit.Command;
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils;
import com.jalvitra.welreno_atk8.tool.UMEventUtils;
import com.jalvitra.welreno_atk8.view.RecharGridView;
import com.jalvitra.welreno_atk8.view.RoundCornerButton;
import com.netease.nim.uikit.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SendRedPacketActivity extends BaseActivity {

    @BindView(R.id.rcb_next)
    RoundCornerButton rcb_next;

    @BindView(R.id.recharge_et)
    EditText recharge_et;

    @BindView(R.id.recharge_rgv)
    RecharGridView recharge_rgv;

    @BindView(R.id.recharge_tv)
    TextView recharge_tv;

    @BindView(R.id.sv_content)
    ScrollView sv_content;

    /**
     * Holds the amount in yuan that is sent to the server. A value of 0 means no grid button is
     * chosen, so judge has to read the text field.
     */
    private Float charge_money;
    /**
     * The grid's buttons, in the same order as prices, so a single position index selects both a
     * button and its amount.
     */
    private List<RoundCornerButton> mChild;
    private List<Integer> prices = new ArrayList<>();

    /**
     * Created together with the activity and set to null in onDestroy, so disPro skips a response
     * that arrives later.
     */
    private ProgressDialogFragment progressDialogFragment = ProgressDialogFragment.newInstance(null);

    /**
     * Passed unchanged both to the packet request and to the payment screen, and it is null if the
     * extra is missing.
     */
    String to_uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_redpacket);
        to_uid = getIntent().getStringExtra("to_uid");
        ButterKnife.bind(this);
        init();
    }

    void init() {
        // initGV has to run first, because the listeners below read mChild, which initGV fills.
        initGV();
        UMEventUtils.um_recharge(mContext);

        recharge_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turned off so the reveal animation runs only once, and nothing here turns it
                // back on.
                recharge_tv.setClickable(false);
                Animation translateAnimation = AnimationUtils.loadAnimation(SendRedPacketActivity.this, R.anim.recharge_text);
                recharge_tv.startAnimation(translateAnimation);
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Greys out every grid button and sets the amount to zero, so judge will
                        // take the amount from the text field.
                        for (int i = 0; i < mChild.size(); i++) {
                            mChild.get(i).setBg(0xffeeeeee);
                            mChild.get(i).setTextColor(Color.BLACK);
                        }
                        charge_money = 0F;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        recharge_et.setVisibility(View.VISIBLE);
                        recharge_et.requestFocus();
                        // Tapping the field again clears the grid choice the same way and injects
                        // a swipe 100 ms later.
                        recharge_et.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                recharge_et.setCursorVisible(true);
                                for (int i = 0; i < mChild.size(); i++) {
                                    mChild.get(i).setBg(0xffeeeeee);
                                    mChild.get(i).setTextColor(Color.BLACK);
                                }
                                charge_money = 0F;
                                // simulate an upward swipe
                                final Timer timer2 = new Timer();
                                TimerTask timerTask2 = new TimerTask() {
                                    @Override
                                    public void run() {
                                        // sendPointerSync cannot be called on the main thread, so
                                        // the events are sent from the Timer's own thread.
                                        Instrumentation mInst = new Instrumentation();
                                        try {
                                        // The swipe runs at x = 0 from y = 400 up to y = 100, and
                                        // every event is stamped with the current uptime.
                                        mInst.sendPointerSync(MotionEvent.obtain(SystemClock.uptimeMillis(),
                                                SystemClock.uptimeMillis(),
                                                MotionEvent.ACTION_DOWN, 0, 400f, 0));
                                        mInst.sendPointerSync(MotionEvent.obtain(SystemClock.uptimeMillis(),
                                                SystemClock.uptimeMillis(),
                                                MotionEvent.ACTION_MOVE, 0f, 400f, 0));
                                        mInst.sendPointerSync(MotionEvent.obtain(SystemClock.uptimeMillis(),
                                                SystemClock.uptimeMillis(),
                                                MotionEvent.ACTION_MOVE, 0f, 100f, 0));
                                        mInst.sendPointerSync(MotionEvent.obtain(SystemClock.uptimeMillis(),
                                                SystemClock.uptimeMillis(),
                                                MotionEvent.ACTION_UP, 0f, 100f, 0));
                                        } catch (SecurityException e) {
                                            LogUtil.D(e.getMessage());
                                        } finally {
                                            // The timer is cancelled in finally, so its thread
                                            // ends after one run whatever happens.
                                            timer2.cancel();
                                        }
                                    }
                                };
                                timer2.schedule(timerTask2, 100);
                            }
                        });
                        // simulate a tap on the input field
                        final int[] local = new int[2];
                        // This gives the field's top-left corner on screen, e.g. (40, 600), and
                        // the tap below lands exactly there.
                        recharge_et.getLocationOnScreen(local);
                        final Timer timer = new Timer();
                        TimerTask timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                Instrumentation mInst = new Instrumentation();
                                try {
                                mInst.sendPointerSync(MotionEvent.obtain(SystemClock.uptimeMillis(),
                                        SystemClock.uptimeMillis(),
                                        MotionEvent.ACTION_DOWN, local[0], local[1], 0));
                                mInst.sendPointerSync(MotionEvent.obtain(SystemClock.uptimeMillis(),
                                        SystemClock.uptimeMillis(),
                                        MotionEvent.ACTION_UP, local[0], local[1], 0));
                                } catch (SecurityException e) {
                                    LogUtil.D(e.getMessage());
                                } finally {
                                    timer.cancel();
                                }
                            }
                        };
                        // The tap runs 500 ms after the animation ends and the swipe at 800 ms, so
                        // the scroll comes after the field has taken focus.
                        timer.schedule(timerTask, 500);

                        // simulate an upward swipe
                        final Timer timer2 = new Timer();
                        TimerTask timerTask2 = new TimerTask() {
                            @Override
                            public void run() {
                                Instrumentation mInst = new Instrumentation();
                                try {
                                mInst.sendPointerSync(MotionEvent.obtain(SystemClock.uptimeMillis(),
                                        SystemClock.uptimeMillis(),
                                        MotionEvent.ACTION_DOWN, 0, 400f, 0));
                                mInst.sendPointerSync(MotionEvent.obtain(SystemClock.uptimeMillis(),
                                        SystemClock.uptimeMillis(),
                                        MotionEvent.ACTION_MOVE, 0f, 400f, 0));
                                mInst.sendPointerSync(MotionEvent.obtain(SystemClock.uptimeMillis(),
                                        SystemClock.uptimeMillis(),
                                        MotionEvent.ACTION_MOVE, 0f, 100f, 0));
                                mInst.sendPointerSync(MotionEvent.obtain(SystemClock.uptimeMillis(),
                                        SystemClock.uptimeMillis(),
                                        MotionEvent.ACTION_UP, 0f, 100f, 0));
                                } catch (SecurityException e) {
                                    LogUtil.D(e.getMessage());
                                } finally {
                                    timer2.cancel();
                                }
                            }
                        };
                        timer2.schedule(timerTask2, 800);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });
    }

    private void initGV() {
        // Amounts in yuan, listed in the grid's position order.
        prices.add(2);
        prices.add(5);
        prices.add(10);
        prices.add(15);
        prices.add(20);
        prices.add(30);
        recharge_rgv.setTexts(prices);
        recharge_rgv.setFirstBg(0xffd3574c);
        // Matches the first button highlighted above, so the default amount is prices[0], which is
        // 2.
        charge_money = (float) 2;
        mChild = recharge_rgv.getChildList();
        recharge_rgv.setItemClickListener(new RecharGridView.ItemClickListener() {
            @Override
            public void clickItem(View view, int position) {
                // Picking a grid amount empties the field and hides its cursor, so judge uses this
                // amount instead of the typed text.
                if (recharge_et.getVisibility() == View.VISIBLE) {
                    recharge_et.setText("");
                    recharge_et.setCursorVisible(false);
                }
                for (int i = 0; i < mChild.size(); i++) {
                    mChild.get(i).setBg(0xffeeeeee);
                    mChild.get(i).setTextColor(Color.BLACK);
                }
                // The same position indexes prices and mChild, which keeps the highlighted button
                // and the amount in step.
                charge_money = (float) prices.get(position);
                mChild.get(position).setBg(0xffd3574c);
                mChild.get(position).setTextColor(Color.WHITE);
            }
        });
    }

    @OnClick({R.id.rcb_next})
    void click(View view) {
        switch (view.getId()) {
            case R.id.rcb_next:
                // The server is asked for a packet id only after judge accepts the amount.
                if (judge()) {
                    getRechageId();
                }
                break;
        }

    }

    //点击下一步
    private void getRechageId() {
        progressDialogFragment.show(getFragmentManager(),progressDialogFragment.getClass().getName());
        // The amount goes as the Float's string form, e.g. 2.0 becomes "2.0".
        Command.GetRedPacketId cmd = new Command.GetRedPacketId(to_uid,String.valueOf(charge_money));
        RetrofitUtils.getRedPacketId(cmd).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseResponse<ResponseStruct.RedPacketId>>() {
            @Override
            public void accept(BaseResponse<ResponseStruct.RedPacketId> resp) throws Exception {
                // The dialog is dismissed before the response code is checked, so it closes on
                // success and on server errors alike.
                disPro();
                try{
                    // Code 0 means the packet id was created; any other code shows the server's
                    // message and stays on this screen.
                    if(resp.code == 0){
                        ResponseStruct.RedPacketId redPacketId = resp.data;
                        Intent toPay = new Intent(SendRedPacketActivity.this,PayActivity.class);
                        toPay.putExtra("payId",redPacketId.payId).putExtra("touid",to_uid)
                                .putExtra("pocket_id",redPacketId.pocket_id)
                                .putExtra("needPay",""+String.valueOf(charge_money))
                                .putExtra("type","红包");
                        // Request code 44 is the one that onActivityResult checks.
                        startActivityForResult(toPay,44);
                    }else{
                        ToastUtil.toastShort(SendRedPacketActivity.this,resp.msg);
                    }
                }catch (Exception e){
                    LogUtil.D(e.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Transport failures end here and also dismiss the dialog.
                ToastUtil.toastLong(mContext,"网络出现异常!请检查网络状态");
                disPro();
            }
        });

    }

    /**
     * Returns true with charge_money holding either a grid amount or a typed amount rounded to two
     * decimals. Returns false with a toast for text that is empty, cannot be parsed or is below
     * 0.01.
     */
    private boolean judge() {
        // Unboxing compares the Float with 0. Only here is a typed amount read; while the field is
        // in use its text is parsed again each time.
        if (charge_money == 0 || (recharge_et.getVisibility() == View.VISIBLE && recharge_et.isCursorVisible())) {
            String tmp = recharge_et.getText().toString();

            if (TextUtils.isEmpty(tmp)) {
                ToastUtil.toastShort(this, "请输入金额");
                recharge_et.setText("");
                return false;
            } else {
                try {
                    charge_money = Float.valueOf(tmp);
                } catch (NumberFormatException e) {
                    ToastUtil.toastShort(this, "请输入金额");
                    return false;
                }
                // E.g. typing "0.001" parses to 0.001, fails this check and sets the amount back
                // to 0, so the next tap reads the field again.
                if(charge_money < 0.01f){
                    ToastUtil.toastShort(mContext,"红包金额不可低于0.01元");
                    charge_money = 0F;
                    return false;
                }
                BigDecimal bd=new BigDecimal(charge_money);

                // Rounds half up to whole cents, e.g. typing "3.456" gives 3.46, which is then
                // sent and shown on the payment screen.
                charge_money = bd.setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();

            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, disPro does nothing, so a response that arrives after the screen is closed
        // does not touch the dialog.
        progressDialogFragment = null;
    }

    private void disPro(){
        if(progressDialogFragment != null)
            progressDialogFragment.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 45 from the payment request closes this screen, and any other result leaves
        // the user here to try again.
        if(requestCode == 44 && resultCode == 45){
            finish();
        }
    }
}
