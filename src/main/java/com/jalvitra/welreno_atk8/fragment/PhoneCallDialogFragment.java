/*
 * Shows a non-cancelable dialog while the user waits for an incoming call. It displays the
 * listener's head image, the calling number and a 60-second countdown that closes the dialog when
 * it runs out. The stop button cancels the connection on the server when a call_id was given and
 * closes the dialog once the request succeeds; with no call_id it just closes. The arguments set
 * in newInstance are read in onCreate, the countdown starts in onCreateView, and it is cancelled
 * in onDestroyView.
 */
package com.jalvitra.welreno_atk8.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.retrofit.Command;
import com.jalvitra.welreno_atk8.retrofit.NetApiStore;
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils;
import com.jalvitra.welreno_atk8.tool.LoginHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 电话倾诉接通中：平台将给用户回拨，这里显示倾听者头像、来电号码和等待倒计时；挂断即取消本次连接。
 */
public class PhoneCallDialogFragment extends DialogFragment {

    /**
     * 60 000 ms of waiting; with the one-second tick below, the label counts down from about 60 to
     * 1.
     */
    private static final long WAIT_MILLIS = 60 * 1000;

    @BindView(R.id.sdv_head)
    ImageView sdv_head;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.iv_stop)
    ImageView iv_stop;
    @BindView(R.id.text_time)
    TextView text_time;
    @BindView(R.id.lin_djs)
    LinearLayout lin_djs;

    /**
     * Filled from the arguments in onCreate; each is null if the arguments are missing.
     */
    private String head;
    private String phone;
    private String call_id;
    private CountDownTimer timer;

    public static PhoneCallDialogFragment newInstance(String head, String phone, String call_id) {
        Bundle args = new Bundle();
        args.putString("head", head);
        args.putString("phone", phone);
        args.putString("call_id", call_id);
        PhoneCallDialogFragment fragment = new PhoneCallDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            head = getArguments().getString("head");
            phone = getArguments().getString("phone");
            call_id = getArguments().getString("call_id");
        }
        // Back presses and outside taps cannot close the dialog, so only the stop button or the
        // timer ends it.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before the dialog's content is set, which happens after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_dialog_phone_call, container, false);
        ButterKnife.bind(this, view);
        if (!TextUtils.isEmpty(head)) {
            Glide.with(this).load(head).into(sdv_head);
        }
        // An empty or null phone leaves the label blank instead of showing the "Incoming number:"
        // prefix alone.
        tv_phone.setText(TextUtils.isEmpty(phone) ? "" : "来电号码：" + phone);
        startCountDown();
        return view;
    }

    private void startCountDown() {
        // A new timer starts each time the view is created, so a recreated view restarts the full
        // 60 seconds.
        timer = new CountDownTimer(WAIT_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59 999 ms left shows as 59.
                text_time.setText((millisUntilFinished / 1000) + "秒内来电，请注意接听");
            }

            @Override
            public void onFinish() {
                // The state-loss-tolerant dismiss also works if the timer ends after the activity
                // has saved its state.
                lin_djs.setVisibility(View.GONE);
                dismissAllowingStateLoss();
            }
        };
        timer.start();
    }

    @OnClick(R.id.iv_stop)
    void click(View view) {
        // Without a call_id there is nothing to cancel on the server, so the else branch only
        // closes the dialog.
        if (!TextUtils.isEmpty(call_id)) {
            // The request carries the call_id and the current uid, sent as a form map; the network
            // work runs on the io scheduler and the result is delivered on the main thread.
            Command.CancelListen cmd = new Command.CancelListen(call_id, LoginHelper.getInstance().getUid());
            RetrofitUtils.getRxRetrofit().create(NetApiStore.class)
                    .cancelListen(RetrofitUtils.getMaps(RetrofitUtils.getPostList(cmd)))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object resp) {
                            // The dialog may already be gone, for example closed by the timer,
                            // before the reply arrives.
                            if (isAdded()) {
                                dismissAllowingStateLoss();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // On failure the dialog stays open so the user can retry; the "hang-up
                            // failed, check the network" toast appears only while an activity is
                            // attached.
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "挂断失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } else {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops onTick from writing to text_time after the view is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroyView();
    }
}
