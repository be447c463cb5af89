package com.jalvitra.welreno_atk8.IM.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvitra.welreno_atk8.IM.MsgReceiver;
import com.jalvitra.welreno_atk8.IM.session.action.OrderAction;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.UserInfoCache;
import com.jalvitra.welreno_atk8.view.TitleBar;
import com.netease.nim.uikit.MsgHelper;
import com.netease.nim.uikit.ToastUtil;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.actions.H5VideoActiom;
import com.netease.nim.uikit.session.actions.HelpAction;
import com.netease.nim.uikit.session.actions.PhoneConfideAction;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 单聊页：历史消息、收发文字消息，底部是"更多"里的各项(专家另有预约与视频咨询)。
 */
public class P2PMessageActivity extends AppCompatActivity {

    private static final String EXTRA_ACCOUNT = "account";
    private static final String EXTRA_USER_TYPE = "userType";
    private static final int HISTORY_LIMIT = 50;

    private String account;
    private ArrayAdapter<IMMessage> adapter;
    private ListView lv_messages;
    private EditText et_message;

    private final Observer<List<IMMessage>> incomingObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            for (IMMessage message : messages) {
                if (account.equals(message.getSessionId())) {
                    adapter.add(message);
                }
            }
            scrollToEnd();
        }
    };

    public static void start(Context context, String account, int userType) {
        Intent intent = new Intent(context, P2PMessageActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, account);
        intent.putExtra(EXTRA_USER_TYPE, userType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p2p_message);
        account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        int userType = getIntent().getIntExtra(EXTRA_USER_TYPE, 0);

        TitleBar tb_title = (TitleBar) findViewById(R.id.tb_title);
        String name = UserInfoCache.getInstance().getUser(account).getName();
        tb_title.setTitle(TextUtils.isEmpty(name) ? account : name);
        tb_title.setImage(getResources().getDrawable(R.mipmap.backydl2x));
        tb_title.setImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lv_messages = (ListView) findViewById(R.id.lv_messages);
        adapter = new MessageAdapter(this);
        lv_messages.setAdapter(adapter);
        et_message = (EditText) findViewById(R.id.et_message);
        findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        setupActions((LinearLayout) findViewById(R.id.ll_actions), userType);

        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, true);
        loadHistory();
    }

    private void setupActions(LinearLayout container, int userType) {
        List<BaseAction> actions = new ArrayList<>();
        if (userType == 2) {
            actions.add(new OrderAction());
            actions.add(new H5VideoActiom());
        }
        actions.add(new PhoneConfideAction());
        actions.add(new HelpAction());
        for (final BaseAction action : actions) {
            action.setContainer(this, account);
            TextView button = new TextView(this);
            button.setText(action.getTitleId());
            button.setGravity(Gravity.CENTER);
            button.setTextColor(getResources().getColor(R.color.default_text_color));
            button.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    action.onClick();
                }
            });
            container.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private void loadHistory() {
        NIMClient.getService(MsgService.class).queryMessageList(account, SessionTypeEnum.P2P, 0, HISTORY_LIMIT)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> messages) {
                        if (messages != null) {
                            adapter.addAll(messages);
                            scrollToEnd();
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
    }

    private void send() {
        String text = et_message.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        final IMMessage message = MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, text);
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                et_message.setText("");
                adapter.add(message);
                scrollToEnd();
                MsgHelper.onMsgSend(message);
            }

            @Override
            public void onFailed(int code) {
                ToastUtil.toastShort(P2PMessageActivity.this, "发送失败(" + code + ")");
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtil.toastShort(P2PMessageActivity.this, "发送失败");
            }
        });
    }

    private void scrollToEnd() {
        lv_messages.setSelection(adapter.getCount() - 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MsgService msgService = NIMClient.getService(MsgService.class);
        msgService.setChattingAccount(account, SessionTypeEnum.P2P);
        msgService.clearUnreadCount(account, SessionTypeEnum.P2P);
        MsgReceiver.updataNum(account, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    protected void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, false);
        super.onDestroy();
    }

    /**
     * 一行一条消息：自己发的靠右，对方的靠左；自定义消息显示其类别。
     */
    private static class MessageAdapter extends ArrayAdapter<IMMessage> {

        MessageAdapter(Context context) {
            super(context, R.layout.item_p2p_message, R.id.tv_message);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            IMMessage message = getItem(position);
            TextView tv = (TextView) view.findViewById(R.id.tv_message);
            boolean mine = message.getDirect() == MsgDirectionEnum.Out;
            String content = message.getContent();
            if (message.getAttachment() != null) {
                content = "[" + (TextUtils.isEmpty(content) ? "消息" : content) + "]";
            }
            tv.setText(content);
            ((LinearLayout) view).setGravity(mine ? Gravity.END : Gravity.START);
            tv.setBackgroundColor(mine ? 0xffb2f0c8 : 0xffffffff);
            return view;
        }
    }
}
