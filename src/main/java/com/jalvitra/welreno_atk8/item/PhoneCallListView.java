/*
 * List row for a listener entry that shows profile, tags, fee and online state, plays a voice
 * sample and starts a call or a detail page on tap. setData fills the views and decides whether
 * this row is the selected one. Only the selected row registers a listener on the shared MyPlayer,
 * and those callbacks flip isUpadating. A 500 ms Timer, living from attach to detach, posts to the
 * main thread and cycles three voice frames while isUpadating is true. Taps route through click(),
 * and the call path sends a network request whose response code picks dialing, a recharge dialog,
 * phone binding or a toast.
 */
package com.jalvitra.welreno_atk8.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evbevia.lib.net.BaseResponse;
import com.evbevia.lib.util.LogUtil;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.activity.InputPhoneActivity;
import com.jalvitra.welreno_atk8.activity.Login_hsActivity;
import com.jalvitra.welreno_atk8.activity.RechargeActivity;
import com.jalvitra.welreno_atk8.data.Constant;
import com.jalvitra.welreno_atk8.data.ResponseStruct;
import com.jalvitra.welreno_atk8.fragment.ConfirmDialogFragment;
import com.jalvitra.welreno_atk8.fragment.PhoneCallDialogFragment;
import com.jalvitra.welreno_atk8.fragment.ProgressDialogFragment;
import com.jalvitra.welreno_atk8.h5.H5Activity;
import com.jalvitra.welreno_atk8.retrofit.Command;
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils;
import com.jalvitra.welreno_atk8.tool.LoginHelper;
import com.jalvitra.welreno_atk8.tool.MyPlayer;
import com.jalvitra.welreno_atk8.tool.UMEventUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.nim.uikit.ToastUtil;
import com.wefika.flowlayout.FlowLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Timer;
import java.util.TimerTask;

public class PhoneCallListView extends LinearLayout {
    @BindView(R.id.iv_show_online)
    TextView iv_show_online;
    @BindView(R.id.iv_voice)
    ImageView iv_voice;
    @BindView(com.netease.nim.uikit.R.id.circle_progress)
    ProgressBar circle_progress;
    @BindView(R.id.tv_listen_num)
    TextView tv_listen_num;
    @BindView(R.id.iv_online)
    ImageView iv_online;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.fl_tags)
    FlowLayout fl_tags;
    @BindView(R.id.sdv_head)
    SimpleDraweeView sdv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.show_money)
    TextView show_money;

    /**
     * Set by setData. click(), call(), calljump() and consult() all read it, so setData must run
     * before the row can be tapped.
     */
    ResponseStruct.TellData tellData;
    Timer timer;
    /**
     * Current animation frame, kept in the range 0 to 2 by updateUI.
     */
    int countImg = 0;
    /**
     * True while this row's voice is treated as playing. It drives the icon animation and makes
     * the next voice tap pause instead of play.
     */
    boolean isUpadating = false;
    /**
     * True when this row's position equals the selected index passed to setData.
     */
    boolean selected = false;

    ProgressDialogFragment progressDialogFragment;
    ConfirmDialogFragment confirmDialogFragment;

    SelectStateListener listener;
    /**
     * Row index reported back through listener when this row starts playing.
     */
    int position;


    public void setListener(SelectStateListener listener) {
        this.listener = listener;
    }

    public PhoneCallListView(Context context) {
        super(context);
        // Created once per view and reused for every call() request.
        progressDialogFragment= ProgressDialogFragment.newInstance(null);
        View view = inflate(getContext(), R.layout.ui_phone_call_list,this);
        ButterKnife.bind(this,view);

        init();
    }

    void init(){
        // Daemon timer, so it does not keep the process alive. It ticks every 500 ms from
        // construction or reattachment until detached, and updateUI animates only while isUpadating is set.
        timer = new Timer(true);
        timer.schedule(new UpdateUITimer(), 0, 500);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A cancelled java.util.Timer cannot schedule again, so detach nulls it and reattach
        // builds a new one here.
        if(timer == null){
            init();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(timer != null){
            timer.cancel();
            timer = null;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void setData(ResponseStruct.TellData tellData,int position,int selectNum){
        // For example, position 3 with selectNum 3 makes this row selected, while selectNum 4 does
        // not.
        selected = position == selectNum;
        this.position = position;
        this.tellData = tellData;
        // Appending "" turns the fee into a string, so setText gets text and not a resource id.
        this.show_money.setText(tellData.listen_fee+"");
        // The voice controls appear only for a non-empty URL that starts with "http". Otherwise
        // both are hidden.
        if((!TextUtils.isEmpty(tellData.voice_url)) && tellData.voice_url.startsWith("http")){
            iv_voice.setVisibility(View.VISIBLE);
            circle_progress.setVisibility(View.VISIBLE);
            // Non-selected rows stop animating and show the static voice_3 frame.
            if(!selected){
                isUpadating = false;
                iv_voice.setVisibility(View.VISIBLE);
                countImg = 0;
                iv_voice.setImageResource(R.drawable.voice_3);
            }else{
                // For the selected row, an already playing player resumes the animation. Otherwise
                // the icon stays hidden until prepared() reports the player is ready.
                if(MyPlayer.getInstance().isPlaying()) {
                    isUpadating = true;
                }else{
                    iv_voice.setVisibility(View.INVISIBLE);
                    isUpadating = false;
                }
                // Only the selected row registers these callbacks, so they update this row's icon.
                // Progress updates are ignored. Completion and cancel reset to the static frame,
                // and prepared shows the icon and starts animating.
                MyPlayer.getInstance().setListener(new MyPlayer.StateChangeListener() {
                    @Override
                    public void update(int time, int allTime) {

                    }

                    @Override
                    public void completion() {
                        iv_voice.setVisibility(View.VISIBLE);
                        isUpadating = false;
                        countImg = 0;
                        iv_voice.setImageResource(R.drawable.voice_3);
                    }

                    @Override
                    public void prepared() {
                        iv_voice.setVisibility(View.VISIBLE);
                        isUpadating = true;
                    }

                    @Override
                    public void cancel() {
                        isUpadating = false;
                        countImg = 0;
                        iv_voice.setImageResource(R.drawable.voice_3);
                    }
                });
            }

        }else{
            iv_voice.setVisibility(View.INVISIBLE);
            circle_progress.setVisibility(View.INVISIBLE);
        }

        // When online, status "1" shows the play icon and any other status shows the call icon.
        // Offline always shows the offline icon and label.
        if(tellData.online == 1){
            iv_show_online.setText("在线");
            iv_show_online.setTextColor(getResources().getColor(R.color.default_button_bg));
            iv_show_online.setBackground(getResources().getDrawable(R.drawable.show_online_tv));
            if(tellData.status.equals("1"))
                iv_online.setImageResource(R.drawable.new_play);
            else
                iv_online.setImageResource(R.drawable.state_call);

        }else{
            iv_online.setImageResource(R.drawable.state_offline);
            iv_show_online.setText("离线");
            iv_show_online.setTextColor(getResources().getColor(R.color.white));
            iv_show_online.setBackground(getResources().getDrawable(R.drawable.show_unonline_tv));

        }


        // An empty head leaves the previous image in place on a reused row.
        if((!TextUtils.isEmpty(tellData.head)) )
        sdv_head.setImageURI(Uri.parse(tellData.head));

        tv_name.setText(tellData.real_name);

        tv_desc.setText(tellData.desc);
        tv_listen_num.setText("已聆听"+tellData.listen_nums+"次");

        setTags(tellData.tags);

    }

    /**
     * Rebuilds the tag chips from a comma-separated string. removeAllViews runs first so rebinding
     * a row does not stack old chips. split drops trailing empty pieces, so "a,b," gives two
     * chips, while "" gives one chip with empty text.
     */
    @SuppressLint("NewApi")
    private void setTags(String sourceStr) {
        fl_tags.removeAllViews();

        String[] sourceStrArray = sourceStr.split(",");
        for (int i = 0; i < sourceStrArray.length; i++) {
            TextView textView = new TextView(getContext());
            textView.setTextColor(getResources().getColor(R.color.tag_text));
            textView.setSingleLine();
            textView.setTextSize(12);
            textView.setText(sourceStrArray[i]);
            // getDimension returns pixels as a float, and the cast truncates it.
            int paddingV = (int) getResources().getDimension(R.dimen.default_dis_size_nano);
            int paddingH = (int) getResources().getDimension(R.dimen.default_dis_size_small);
            textView.setPadding(paddingH, paddingV, paddingH, paddingV);
            textView.setBackground(getResources().getDrawable(R.drawable.shape_gray_round));
            FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
            int marginLeft = (int) getResources().getDimension(R.dimen.default_dis_size_micro);
            // Only left and bottom margins are set, so chips have no top or right spacing.
            lp.setMargins(marginLeft, 0, 0, marginLeft);
            textView.setLayoutParams(lp);
            fl_tags.addView(textView);
        }

    }

    /**
     * One handler serves the voice icon, the call area and the whole row.
     */
    @OnClick({R.id.iv_voice,R.id.ll_call,R.id.rl_root})
    void click(View view){
        switch (view.getId()){
            case R.id.iv_voice:
                if(TextUtils.isEmpty(tellData.voice_url)){
                    ToastUtil.toastShort(getContext(),"不能试听");
                    return ;
                }
                // Acts as a toggle: pause while animating, otherwise start playback and report
                // this position to the listener.
                if(isUpadating){
                    pauceVoice();
                }else{
                    playVoice();
                    if(listener!=null){
                        listener.selectNum(position);
                    }
                }
                break;
            case R.id.rl_root:
                consult();
                break;
            case R.id.ll_call:
                // A call needs the listener online, the user logged in and a status other than
                // "2". Each failed check stops with a login screen or a toast.
                if(tellData.online == 1){
                    if(!LoginHelper.getInstance().isLogin()){
                        Intent loginHs = new Intent(getContext(), Login_hsActivity.class);
                        getContext().startActivity(loginHs);
                        return;
                    }
                    if(tellData.status.equals("2")){
                        ToastUtil.toastShort(getContext(),"TA正在通话哦");
                        return;
                    }
                    call();
                }else{
                    ToastUtil.toastShort(getContext(),"聆听者不在线哦");
                }
                break;
        }
    }

    /**
     * getContext() must be an AppCompatActivity for the dialog casts here and in calljump and
     * showDialog.
     */
    private void call(){
        progressDialogFragment.show(((AppCompatActivity)getContext()).getFragmentManager(),progressDialogFragment.getClass().getName());

        Command.ConnectListen cmd = new Command.ConnectListen(tellData.id, LoginHelper.getInstance().getUid());
        // The request runs on the io scheduler and the result is handled on the main thread, where
        // views and dialogs can be touched.
        RetrofitUtils.connectListen(cmd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<ResponseStruct.ConnectData>>() {
                    @Override
                    public void accept(BaseResponse<ResponseStruct.ConnectData> resp) throws Exception {
                        // The progress dialog is dismissed before branching. Code 0 dials, 100007
                        // offers recharge, 100008 opens phone binding with smsAction "wxbind" and
                        // toasts the message, and any other code only toasts the message.
                        progressDialogFragment.dismiss();
                        try {
                            ResponseStruct.ConnectData connectData = resp.data;
                            if (resp.code == 0) //拨号逻辑跳转
                                calljump(connectData);
                            else if (resp.code == 100007)
                                showDialog(connectData);
                            else if (resp.code== 100008) { //微信登录需要绑定手机号
                                Intent smsVerifyPhoneIntent = new Intent(getContext(), InputPhoneActivity.class);
                                smsVerifyPhoneIntent.putExtra("smsAction", "wxbind");
                                getContext().startActivity(smsVerifyPhoneIntent);
                                ToastUtil.toastShort(getContext(), resp.msg);
                            }
                            else
                                ToastUtil.toastShort(getContext(), resp.msg);
                        }catch (Exception e){
                            // Exceptions thrown while handling the response are logged and not
                            // passed on.
                            LogUtil.D(e.getMessage());
                        }
                    }
                },new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network failures also dismiss the progress dialog, so it never stays on
                        // screen.
                        ToastUtil.toastLong(getContext(),"网络出现异常!请检查网络状态");
                        progressDialogFragment.dismiss();
                    }
                });
    }


    /**
     * A null payload only toasts. Type 1 opens the system dialer prefilled with onePhone without
     * placing the call. Any other type opens PhoneCallDialogFragment with the head, phone and
     * call_id.
     */
    public void calljump(ResponseStruct.ConnectData connectData){
        if(connectData == null)
            ToastUtil.toastShort(getContext(),"参数为空");
        else if(connectData.type == 1){ //聆听者电话号码拨打
            Intent phoneIntent = new Intent("android.intent.action.DIAL",
                    Uri.parse("tel:" + connectData.onePhone));
            getContext().startActivity(phoneIntent);
        }else {
            PhoneCallDialogFragment dialogFragment = PhoneCallDialogFragment.newInstance(tellData.head,tellData.phone,connectData.call_id);
            dialogFragment.show(((AppCompatActivity)getContext()).getSupportFragmentManager(),dialogFragment.getClass().getName());
        }
    }

    private void showDialog(final ResponseStruct.ConnectData data) {
        // The message embeds coupon_money and needRecharge. For example, 5 and 10 yield
        // "…已优惠5，最低只需充值10元噢～".
        confirmDialogFragment= ConfirmDialogFragment.newInstance("本次连接，已优惠"+data.coupon_money+"，最低只需充值"+data.needRecharge+"元噢～",
                "放弃","充值");
        confirmDialogFragment.setListener(new ConfirmDialogFragment.SelectListener() {
            @Override
            public void select(int select) {
                // Only a selection of 1 opens RechargeActivity, passing needRecharge as a string
                // "money" extra. Other values just close the dialog.
                if(select == 1){
                    Intent intent = new Intent(getContext(), RechargeActivity.class);
                    intent.putExtra("money",data.needRecharge+"");
                    getContext().startActivity(intent);
                }
            }
        });
        confirmDialogFragment.show(((AppCompatActivity)getContext()).getFragmentManager(),confirmDialogFragment.getClass().getName());
    }

    /**
     * Does not set isUpadating itself. The animation starts when the player's prepared callback or
     * a later setData marks the row as playing.
     */
    private void playVoice(){
        MyPlayer.getInstance().play(tellData.voice_url);
    }

    private void pauceVoice(){
        // State is reset before pausing, so the next timer tick already sees isUpadating false and
        // leaves the static frame.
        isUpadating = false;
        countImg = 0;
        iv_voice.setImageResource(R.drawable.voice_3);
        MyPlayer.getInstance().pause();
    }

    /**
     * Runs on the Timer's background thread, which is why updateUI posts its work to the main
     * looper.
     */
    class UpdateUITimer extends TimerTask {

        @Override
        public void run() {
            updateUI();
        }
    }

    void updateUI(){
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The frame advances before the switch. From 0 it goes to 1 (voice_2), then 2
                // (voice_3), then 0 (voice_1), completing a cycle every 1.5 s.
                if(isUpadating && iv_voice != null){
                    countImg++;
                    countImg%=3;
                    switch (countImg){
                        case 0:
                            iv_voice.setImageResource(R.drawable.voice_1);
                            break;
                        case 1:
                            iv_voice.setImageResource(R.drawable.voice_2);
                            break;
                        case 2:
                            iv_voice.setImageResource(R.drawable.voice_3);
                            break;
                    }
                }
            }
        });
    }


    private void consult(){
        UMEventUtils.um_listendetail(getContext());
        Intent intent=new Intent(getContext(), H5Activity.class);
        // The detail URL is Constant.ZHUANJIA, then the listener id, then the login suffix. The
        // other extras carry share text, head, phone and the id as a string.
        intent.putExtra("url", Constant.ZHUANJIA+tellData.id+ LoginHelper.getInstance().getSuffix());
        intent.putExtra("share_title",tellData.real_name);
        intent.putExtra("dot_flag",true);
        intent.putExtra("share_context",tellData.desc);
        intent.putExtra("share_head",tellData.head);
        intent.putExtra("showUrlTitle",true);
        intent.putExtra("phone",tellData.phone);
        intent.putExtra("linsten_id",tellData.id+"");
        getContext().startActivity(intent);

    }

    /**
     * Receives the position of the row whose voice playback was just started.
     */
    public interface SelectStateListener{
        void selectNum(int x);
    }
}
