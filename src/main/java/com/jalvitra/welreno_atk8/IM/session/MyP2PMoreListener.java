package com.jalvitra.welreno_atk8.IM.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalvitra.welreno_atk8.activity.DownOrderActivity;
import com.jalvitra.welreno_atk8.activity.NewPhoneCallActivity;
import com.jalvitra.welreno_atk8.data.Constant;
import com.jalvitra.welreno_atk8.data.ResponseStruct;
import com.jalvitra.welreno_atk8.h5.H5Activity;
import com.jalvitra.welreno_atk8.tool.LoginHelper;
import com.netease.nim.uikit.session.activity.ChatUI;

/**
 * 聊天页输入面板"更多"里各项的去处，带着聊天对象(uid、昵称、头像，专家另有分享资料)。
 */
public class MyP2PMoreListener implements ChatUI.P2PMoreListener {

    private final String uid;
    private final String name;
    private final String head;
    private final ResponseStruct.ExpertBuild expert;
    private Context context;

    public MyP2PMoreListener(String uid, ResponseStruct.ExpertBuild expert) {
        this.uid = uid;
        this.expert = expert;
        ResponseStruct.ShareData shareData = expert == null ? null : expert.shareData;
        this.name = shareData == null ? null : shareData.name;
        this.head = shareData == null ? null : shareData.cover;
    }

    public MyP2PMoreListener(String uid, String name, String head) {
        this.uid = uid;
        this.name = name;
        this.head = head;
        this.expert = null;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getHead() {
        return head;
    }

    public ResponseStruct.ExpertBuild getExpert() {
        return expert;
    }

    /**
     * 打开页面用的 Context(SessionHelper 打开聊天时设为应用的 Context)。
     */
    void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    private void startActivity(Intent intent) {
        if (context == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void openH5(String url, String title) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    @Override
    public void toH5Consult(String path) {
        openH5(path, name);
    }

    @Override
    public void toDownOrderActivity(Context context, String productId) {
        if (context instanceof Activity) {
            DownOrderActivity.Companion.start((Activity) context, productId);
        } else {
            DownOrderActivity.Companion.start(context, productId);
        }
    }

    /**
     * 视频咨询：专家主页上预约。
     */
    @Override
    public void h5Video() {
        openH5(Constant.ZJZHUYE + uid + LoginHelper.getInstance().getSuffix(), name);
    }

    /**
     * 帮助：转到客服小壹的会话。
     */
    @Override
    public void help() {
        if (context == null || Constant.UID_SERVICE.equals(uid)) {
            return;
        }
        SessionHelper.startP2PSession(context, -1, Constant.UID_SERVICE, null,
                new MyP2PMoreListener(Constant.UID_SERVICE, "客服小壹", Constant.HEAD_SERVICE));
    }

    /**
     * 电话倾诉：打开倾听者列表。
     */
    @Override
    public void confide() {
        if (context == null) {
            return;
        }
        startActivity(new Intent(context, NewPhoneCallActivity.class));
    }
}
