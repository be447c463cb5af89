/*
 * Lets the user pick one conversation and send it a test result as a custom instant message. The
 * test data arrives in the launching intent's extras. The candidate conversations are the entries
 * of type "3", taken from the list cached in UserInfoCache; when that list is null, they are
 * fetched from the server and cached. handleData builds the list adapter from the filtered
 * entries. Tapping a row asks for confirmation, sends the message, shows a progress dialog and
 * finishes the activity whatever the outcome.
 */
package com.jalvitra.welreno_atk8.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevia.lib.base.BaseActivity;
import com.jalvitra.welreno_atk8.IM.session.extension.CustomAttachmentTest;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.UserInfoCache;
import com.jalvitra.welreno_atk8.data.ResponseStruct;
import com.jalvitra.welreno_atk8.event.UpdateIsUnreadEvent;
import com.jalvitra.welreno_atk8.fragment.ProgressDialogFragment;
import com.jalvitra.welreno_atk8.retrofit.Command;
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils;
import com.jalvitra.welreno_atk8.retrofit.exception.CoustomThrowableAction;
import com.jalvitra.welreno_atk8.tool.LoginHelper;
import com.jalvitra.welreno_atk8.view.TitleBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.nim.uikit.ToastUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.welreno.ydlcommon.http.RxUtils;
import com.welreno.ydlcommon.remind.ToastHelper;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择发送会话
 */
public class SelectConversationActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.text_empty)
    TextView text_empty;
    @BindView(R.id.select_lv)
    ListView select_lv;

    private ProgressDialogFragment pDialog;
    private List<ResponseStruct.MsgHome> myData = new ArrayList<>();
    private BaseAdapter conversationAdapter;
    private Disposable msgHomeDisposable;
    /**
     * The confirmation dialog currently shown. It is kept so that the send callbacks and the
     * cancel button can dismiss it.
     */
    private AlertDialog alertDialog;
    //测试结果内容
    String url;
    String head;
    String title;
    String share_url;
    int id;
    int flag;

    public static final int FLAG_SEND_TESTRESULT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_conversation);
        // Without extras, the test fields stay null and id and flag stay 0, and those values are
        // still what gets sent.
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            url=bundle.getString("url");
            head=bundle.getString("head");
            title=bundle.getString("title");
            share_url=bundle.getString("share_url");
            id=bundle.getInt("id");
            flag=bundle.getInt("flag");
        }

        ButterKnife.bind(this);
        init();
    }

    /**
     * Makes the back arrow in the title bar close the screen, then chooses between cached and
     * fetched conversation data.
     */
    void init(){
        pDialog = ProgressDialogFragment.newInstance(null);
        tb_title.setImage(getResources().getDrawable(R.mipmap.backydl2x));
        tb_title.setImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // A cached list, even an empty one, skips the network request; only a null cache triggers
        // getData.
        if (UserInfoCache.msgDatas!= null) {
            for (ResponseStruct.MsgHome m : UserInfoCache.msgDatas) {
                if ("3".equals(m.type)) {
                    myData.add(m);
                }
            }
            handleData();
        } else {
            getData();
        }
    }

    //筛选后的会话列表
    private void handleData() {
        // With no matching entries, the list is hidden and the empty text is shown instead;
        // INVISIBLE keeps both views in the layout.
        if(myData.size()>0){
            text_empty.setVisibility(View.INVISIBLE);
            select_lv.setVisibility(View.VISIBLE);
            conversationAdapter=new BaseAdapter() {
                @Override
                public int getCount() {
                    return myData.size();
                }

                @Override
                public Object getItem(int i) {
                    return myData.get(i);
                }

                @Override
                public long getItemId(int i) {
                    return i;
                }

                @Override
                public View getView(final int i, View view, ViewGroup viewGroup) {
                    // A fresh row is inflated on every call and the passed-in view is not reused.
                    // Each row therefore gets its own click listener, bound to its position i.
                    View itemView = LayoutInflater.from(mContext).inflate(R.layout.ui_select_conversation_item, null, false);
                    SimpleDraweeView headView=itemView.findViewById(R.id.sdv_head);
                    TextView nameView=itemView.findViewById(R.id.name);
                    //赋值
                    headView.setImageURI(Uri.parse(myData.get(i).head));
                    nameView.setText(myData.get(i).toName);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setMessage("确定将测试结果发送给："+myData.get(i).toName+"？");
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    // The attachment carries the test title, image, link, id and
                                    // share link taken from the intent. The message goes to the
                                    // selected user's id as a one-to-one session.
                                    CustomAttachmentTest myCustomAttachment= new CustomAttachmentTest(2,title,head,url,id,share_url);
                                IMMessage message = MessageBuilder.createCustomMessage( String.valueOf(myData.get(i).toUid), SessionTypeEnum.P2P,"测试结果",myCustomAttachment);
                                NIMClient.getService(MsgService.class).sendMessage(message, true).setCallback(new RequestCallback<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        disPro();
                                        ToastUtil.toastShort(mContext,"发送成功");
                                        if (alertDialog!=null)
                                        alertDialog.dismiss();
                                        // Success and both failure paths close the activity; only
                                        // the toast text differs.
                                        finish();
                                    }

                                    @Override
                                    public void onFailed(int code) {
                                        disPro();
                                        ToastUtil.toastShort(mContext,"发送失败");
                                        if (alertDialog!=null)
                                        alertDialog.dismiss();
                                        finish();
                                    }

                                    @Override
                                    public void onException(Throwable throwable) {
                                        disPro();
                                        ToastUtil.toastShort(mContext,"发送失败");
                                        if (alertDialog!=null)
                                        alertDialog.dismiss();
                                        finish();
                                    }
                                });
                                    // The progress dialog is shown right after the asynchronous
                                    // send starts, and each callback dismisses it through disPro.
                                    pDialog.show(getFragmentManager(),pDialog.getClass().getSimpleName());
                                }
                            });
                            // Cancelling only closes the dialog; nothing is sent and the screen
                            // stays open.
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    if (alertDialog!=null)
                                    alertDialog.dismiss();
                                }
                            });
                            alertDialog=builder.show();
                        }
                    });
                    return  itemView;
                }
            };
            select_lv.setAdapter(conversationAdapter);
        }else {
            text_empty.setVisibility(View.VISIBLE);
            select_lv.setVisibility(View.INVISIBLE);
        }
    }

    /** 获取会话列表的数据*/
    private void getData(){
            // Asks for the logged-in user's message home list. RxUtils.resultData unwraps the
            // response, so the consumer receives the list itself.
            Command.MsgHome msghome = new Command.MsgHome(LoginHelper.getInstance().getUid() + "");
            msgHomeDisposable = RetrofitUtils.msgHome(msghome)
                    .subscribeOn(Schedulers.io())
                    .compose(RxUtils.resultData())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<ResponseStruct.MsgHome>>() {
                        @Override
                        public void accept(List<ResponseStruct.MsgHome> msgDatas) throws Exception {
                            // Other screens are told to refresh their unread state. The full
                            // unfiltered list then replaces the shared cache, so a later visit to
                            // this screen skips the request.
                            EventBus.getDefault().post(new UpdateIsUnreadEvent());
                            UserInfoCache.msgDatas=msgDatas;
                            if (msgDatas != null) {
                                for (ResponseStruct.MsgHome m : msgDatas) {
                                    if ("3".equals(m.type)) {
                                        myData.add(m);
                                    }
                                }
                            }
                            // handleData runs even when the response list is null, in which case
                            // it shows the empty text.
                            handleData();
                            if (msgDatas != null && msgDatas.size() > 0) {
                                for (int i = 0; i < msgDatas.size(); i++) {
                                    ResponseStruct.MsgHome m = msgDatas.get(i);
                                    // Every conversation partner, not only the filtered ones, is
                                    // stored in the user cache with its id, name and avatar.
                                    UserInfoCache.getInstance().saveYDLUser(
                                            m.toUid, m.toName, m.head);
                                }
                            }
                        }
                    }, new CoustomThrowableAction() {
                        @Override
                        public void call(String s) {
                            ToastHelper.Companion.show(s);
                        }
                    });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the dialog makes disPro do nothing for any send callback that arrives after
        // destruction. The pending fetch is disposed so that its consumer never runs.
        pDialog=null;
        if (msgHomeDisposable != null) {
            msgHomeDisposable.dispose();
        }
    }

    private void disPro(){
        if (pDialog!=null){
            pDialog.dismiss();
        }
    }
}
