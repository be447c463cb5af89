/*
 * Dialog that shows a profile with a name, a head image and a short text, and offers two buttons
 * that open web pages in H5Activity. When the view is created it fetches a service record for UId;
 * the reply fills the text and sets the first button's icon and label from its is_online code. The
 * first button's click branches on the same code, so it does nothing until that reply has arrived.
 * The second button opens a page built from docid and the login suffix. A separate call routine
 * connects to a listener and, depending on the reply code, shows a call dialog, a recharge prompt
 * or a phone-binding screen.
 */
package com.jalvitra.welreno_atk8.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evbevia.lib.base.BaseDialogFragment;
import com.evbevia.lib.net.BaseResponse;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.activity.InputPhoneActivity;
import com.jalvitra.welreno_atk8.activity.Login_hsActivity;
import com.jalvitra.welreno_atk8.activity.RechargeActivity;
import com.jalvitra.welreno_atk8.data.Constant;
import com.jalvitra.welreno_atk8.data.ResponseStruct;
import com.jalvitra.welreno_atk8.h5.H5Activity;
import com.jalvitra.welreno_atk8.retrofit.Command;
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils;
import com.jalvitra.welreno_atk8.tool.LoginHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.nim.uikit.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ShowIntroduceDialogFragment extends BaseDialogFragment {

    @BindView(R.id.sdv_head)
    SimpleDraweeView mHead;
    @BindView(R.id.introduce)
    TextView mIntroduce;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.changtext)
    TextView mChangeText;
    @BindView(R.id.changeimg)
    ImageView mChangeImg;


    /**
     * Built together with the fragment; call shows it before its request and dismisses it in both
     * the success and the error callback.
     */
    ProgressDialogFragment progressDialogFragment = ProgressDialogFragment.newInstance(null);

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_show_introduce, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }
    /**
     * Filled in onCreate from the arguments; any of them is null when its key was not passed.
     */
    String docid;
    String UId;
    String listener_id;
    String name;
    String headUrl;
    String goodAt;

    void init() {
        getService();
    }

    /**
     * The Bundle keys here must match the ones onCreate reads.
     */
    public static ShowIntroduceDialogFragment newInstance(String docid, String UId, String listenerId, String name, String headUrl, String goodAt) {
        Bundle args = new Bundle();
        args.putString("docid", docid);
        args.putString("UId", UId);
        args.putString("listener_id", listenerId);
        args.putString("name", name);
        args.putString("headUrl", headUrl);
        args.putString("goodAt", goodAt);
        ShowIntroduceDialogFragment fragment = new ShowIntroduceDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            docid = bundle.getString("docid");
            UId = bundle.getString("UId");
            listener_id = bundle.getString("listener_id");
            name = bundle.getString("name");
            headUrl = bundle.getString("headUrl");
            goodAt = bundle.getString("goodAt");

        }
    }

    @OnClick({R.id.iv_close, R.id.ll_btn1, R.id.ll_btn2})
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.ll_btn1:
                // zjservice is set only by a reply with code 0, so a tap before that reply
                // arrives, or after a failed fetch, does nothing.
                if (zjservice == null) break;
                // Code 1 opens the listener_id page with share data; code 2 needs a login and then
                // opens a page for docid with the login suffix; codes 3 and 4 only show a toast;
                // any other code does nothing.
                if(zjservice.is_online.equals("1")){
                    Intent intent = new Intent(getActivity(), H5Activity.class);
                    intent.putExtra("url", Constant.ZHUANJIA+listener_id);
                    intent.putExtra("share_title",name);
                    intent.putExtra("share_context",goodAt);
                    intent.putExtra("share_head",headUrl);
                    intent.putExtra("showUrlTitle", true);
                    startActivity(intent);
                }else if(zjservice.is_online.equals("2")){
                    // When not logged in, the tap only opens the login screen; the user has to tap
                    // again afterwards to reach the page.
                    if(!LoginHelper.getInstance().isLogin()){
                        Intent intent1 = new Intent(getActivity(), Login_hsActivity.class);
                        startActivity(intent1);
                    }else {
                        Intent intent = new Intent(getActivity(), H5Activity.class);
                        intent.putExtra("shareUrlTitle", true);
                        intent.putExtra("url", Constant.WWWXIADAN + docid + LoginHelper.getInstance().getSuffix());
                        startActivity(intent);
                    }
                }else if(zjservice.is_online.equals("3")){
                    ToastUtil.toastShort(getActivity(), "未开通微问诊");
                }else if(zjservice.is_online.equals("4")){
                    ToastUtil.toastShort(getActivity(), "微问诊已满");
                }
                break;
            case R.id.ll_btn2:
                Intent intent = new Intent(getActivity(), H5Activity.class);
                // The page URL has the login suffix appended, while share_url is built from docid
                // alone.
                intent.putExtra("url", com.jalvitra.welreno_atk8.data.Constant.ZJZHUYE + docid + LoginHelper.getInstance().getSuffix());
                intent.putExtra("share_title",name+"咨询工作室");
                intent.putExtra("share_context",goodAt);
                intent.putExtra("share_head",headUrl);
                intent.putExtra("share_url",Constant.SHAREZJ + docid);
                startActivity(intent);
                break;

        }
    }
    /**
     * Stays null until a reply with code 0 arrives; click reads it to choose the first button's
     * action.
     */
    private ResponseStruct.ZJservice zjservice;
    private Disposable serviceDisposable;

    @Override
    public void onDestroyView() {
        // Disposes the service request so its callback cannot write into views that have been
        // destroyed.
        if (serviceDisposable != null) serviceDisposable.dispose();
        super.onDestroyView();
    }

    public void getService() {

        // The service record is requested by UId, while the pages opened later use docid or
        // listener_id.
        Command.Service service = new Command.Service(UId);

        serviceDisposable = RetrofitUtils.getService(service).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<ResponseStruct.ZJservice>>() {
                    @Override
                    public void accept(BaseResponse<ResponseStruct.ZJservice> resp) throws Exception {
                        // Only code 0 stores the data; any other code shows a toast and leaves
                        // zjservice unchanged.
                        if (resp.code == 0) {
                            zjservice = resp.data;
                            mIntroduce.setText(zjservice.subhead);
                            mName.setText(name);
                            // With a null headUrl the image view keeps whatever the layout set.
                            if (headUrl != null) mHead.setImageURI(Uri.parse(headUrl));
                            // Codes 2, 3 and 4 change the first button; code 1 keeps the look from
                            // the layout. Codes 3 and 4 also grey out the label.
                            if(zjservice.is_online.equals("2")){
                                mChangeImg.setImageResource(R.drawable.icon_layer_chat);
                                mChangeText.setText("私聊");
                            }
                            if(zjservice.is_online.equals("3") || zjservice.is_online.equals("4")){
                                mChangeImg.setImageResource(R.drawable.icon_layer_chat_off);
                                mChangeText.setText("私聊");
                                mChangeText.setTextColor(Color.parseColor("#888888"));
                            }
                        } else {
                            ToastUtil.toastShort(getActivity(), "网络不给力");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.toastLong(getActivity(), "网络出现异常!请检查网络状态");
                    }
                });
    }

    private void call() {
        progressDialogFragment.show(getActivity().getFragmentManager(), progressDialogFragment.getClass().getName());
        // listener_id must be a decimal integer string, since Integer.parseInt throws on anything
        // else before the request is made.
        Command.ConnectListen cmd = new Command.ConnectListen(Integer.parseInt(listener_id), LoginHelper.getInstance().getUid());
        RetrofitUtils.connectListen(cmd).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<ResponseStruct.ConnectData>>() {
                    @Override
                    public void accept(BaseResponse<ResponseStruct.ConnectData> resp) throws Exception {
                        // The progress dialog is dismissed before any branch, so it closes on
                        // every reply code.
                        progressDialogFragment.dismiss();
                        ResponseStruct.ConnectData connectData = resp.data;
                        // Code 0 shows the call dialog with the reply's call_id; 100007 asks for a
                        // recharge of needRecharge; 100008 opens the phone input screen with
                        // smsAction "wxbind" and shows the message; any other code only shows
                        // resp.msg.
                        if (resp.code == 0) {
                            PhoneCallDialogFragment dialogFragment = PhoneCallDialogFragment.newInstance(headUrl, "(101)4000-000-000", connectData.call_id);
                            dialogFragment.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(),
                                    dialogFragment.getClass().getName());
                        } else if (resp.code == 100007) {
                            showDialog(connectData.needRecharge);
                        } else if (resp.code == 100008) {
                            Intent intent = new Intent(getActivity(), InputPhoneActivity.class);
                            intent.putExtra("smsAction", "wxbind");
                            startActivity(intent);
                            ToastUtil.toastShort(getActivity(), resp.msg);
                        } else {
                            ToastUtil.toastShort(getActivity(), resp.msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.toastLong(getActivity(), "网络出现异常!请检查网络状态");
                        progressDialogFragment.dismiss();
                    }
                });
    }


    ConfirmDialogFragment confirmDialogFragment;

    private void showDialog(final int needRecharge) {
        // The message includes the needRecharge amount, and the dialog gets two button labels.
        confirmDialogFragment = ConfirmDialogFragment.newInstance("当前余额不足\n本次连接最少需要充值" + needRecharge + "元", "放弃", "充值");
        confirmDialogFragment.setListener(new ConfirmDialogFragment.SelectListener() {
            @Override
            public void select(int select) {
                // Only a select value of 1 opens RechargeActivity, and the amount goes along as a
                // string (30 becomes "30"); any other value just lets the dialog close.
                if (select == 1) {
                    Intent intent = new Intent(getActivity(), RechargeActivity.class);
                    intent.putExtra("money", needRecharge + "");
                    startActivity(intent);
                }
            }
        });
        confirmDialogFragment.show(getActivity().getFragmentManager(), confirmDialogFragment.getClass().getName());
    }

}
