/*
 * Drives the message-home list, where each row is a conversation or a notice category drawn by
 * MsgHomeListView. getView fills in missing avatar data in UserInfoCache and replaces the row time
 * with the last time MsgReceiver recorded. It then wires a tap handler that routes on the row's
 * type string, plus a long-press menu for chat rows. The menu calls toTop, delete or mark. toTop
 * reloads the whole list through flushList, which also replaces the shared UserInfoCache.msgDatas.
 * A single progressDialogFragment is shown before each network request and dismissed in both its
 * success and error handlers.
 */
package com.jalvitra.welreno_atk8.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.evbevia.lib.base.CommonAdapter;
import com.evbevia.lib.net.BaseResponse;
import com.evbevia.lib.util.LogUtil;
import com.jalvitra.welreno_atk8.IM.MsgReceiver;
import com.jalvitra.welreno_atk8.IM.session.MyP2PMoreListener;
import com.jalvitra.welreno_atk8.IM.session.SessionHelper;
import com.jalvitra.welreno_atk8.UserInfoCache;
import com.jalvitra.welreno_atk8.activity.Login_hsActivity;
import com.jalvitra.welreno_atk8.activity.OtherMsgDetailActivity;
import com.jalvitra.welreno_atk8.activity.SystemMsgDetailActivity;
import com.jalvitra.welreno_atk8.application.YDLApplication;
import com.jalvitra.welreno_atk8.data.ResponseStruct;
import com.jalvitra.welreno_atk8.event.UpdateIsUnreadEvent;
import com.jalvitra.welreno_atk8.fragment.ProgressDialogFragment;
import com.jalvitra.welreno_atk8.item.MsgHomeListView;
import com.jalvitra.welreno_atk8.retrofit.Command;
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils;
import com.jalvitra.welreno_atk8.retrofit.exception.CoustomThrowableAction;
import com.jalvitra.welreno_atk8.tool.LoginHelper;
import com.jalvitra.welreno_atk8.tool.UMEventUtils;
import com.jalvitra.welreno_atk8.view.ListNoCancelDialog;
import com.netease.nim.uikit.ToastUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.welreno.ydlcommon.http.RxUtils;
import com.welreno.ydlcommon.remind.ToastHelper;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Rows are ResponseStruct.MsgHome items held in CommonAdapter's mDataList, which flushList may
 * replace wholesale.
 */
public class MsgHomeAdapter extends CommonAdapter<ResponseStruct.MsgHome> {
    private Context context;
    /**
     * One spinner instance serves the type-3 expert lookup, toTop and delete. Each of these paths
     * dismisses it in both the success and the error callback.
     */
    private ProgressDialogFragment progressDialogFragment;
    private UserInfoCache userInfoCache;

    /**
     * The context must be an Activity, because the tap and menu handlers cast it to reach
     * getFragmentManager() for the spinner.
     */
    public MsgHomeAdapter(Context context) {
        this.context = context;
        progressDialogFragment = ProgressDialogFragment.newInstance(null);
        userInfoCache = UserInfoCache.getInstance();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LogUtil.D("get view postion: " + position);
        ResponseStruct.MsgHome msgHome = mDataList.get(position);
        // When the cached user for toUid has an empty avatar, the row's own name and head are
        // stored in the cache, so later lookups of that uid have something to show.
        if (TextUtils.isEmpty(userInfoCache.getUser(msgHome.toUid).getAvatar())) {
            userInfoCache.saveYDLUser(msgHome.toUid, msgHome.toName, msgHome.head);
        }
        // The last time MsgReceiver recorded for this uid overrides the server time, and it is
        // written into msgHome itself, so the new value stays in mDataList. Rows without a toUid
        // keep the server time.
        if (msgHome.toUid != null) {
            if (!TextUtils.isEmpty(MsgReceiver.getLastTime(msgHome.toUid)))
                msgHome.time = MsgReceiver.getLastTime(msgHome.toUid);
        }
        // Recycled views are reused, but setData runs on every call, so a recycled row never keeps
        // the previous row's content.
        if (convertView == null) {
            convertView = new MsgHomeListView(context);
        }
        ((MsgHomeListView) convertView).setData(msgHome);
        String type = msgHome.type;
        // The handler reads mDataList.get(position) again at tap time instead of using the msgHome
        // captured here, so a list replaced by flushList is the one consulted. The position is
        // still the one bound when getView ran.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDataList != null) {
                    final ResponseStruct.MsgHome msgHome = mDataList.get(position);
                    // The string "-10" is matched before any parsing and opens Login_hsActivity.
                    // Every other type goes through Integer.parseInt, for example "3" reaches the
                    // chat branch. A number with no case reaches default and does nothing.
                    if ("-10".equals(msgHome.type)) {
                        Intent loginHs = new Intent(context, Login_hsActivity.class);
                        context.startActivity(loginHs);
                    } else {
                        switch (Integer.parseInt(msgHome.type)) {
                            case 1://系统通知
                                UMEventUtils.um_chat_ydl(context);
                                Intent intent = new Intent(context, SystemMsgDetailActivity.class);
                                intent.putExtra("type", Integer.parseInt(msgHome.type))
                                        .putExtra("title", msgHome.title);
                                context.startActivity(intent);
                                break;

                            case 2:
                                Intent omd = new Intent(context, OtherMsgDetailActivity.class);
                                // For types 2, 4 and 5 the "title" extra is filled from
                                // msgHome.time, and the numeric type is passed alongside it to
                                // OtherMsgDetailActivity.
                                omd.putExtra("title", msgHome.time)
                                        .putExtra("type", Integer.parseInt(msgHome.type));
                                context.startActivity(omd);
                                break;
                            case 3://聊天室
                                // The spinner is shown before choosing between the two branches
                                // below. Every callback in both branches dismisses it.
                                progressDialogFragment.show(((Activity) context).getFragmentManager(),
                                        progressDialogFragment.getClass().getSimpleName());
                                // Taken only when the user is logged in and getUserType() is 2.
                                // The expert is fetched, but the response only dismisses the
                                // spinner, or shows the server message when the code is non-zero.
                                if (LoginHelper.getInstance().isLogin() && LoginHelper.getInstance().getUserType() == 2) {
                                    // toUid is parsed as an int to form the target expert uid, so
                                    // this branch requires a numeric toUid.
                                    Command.GetExpert cmd = new Command.GetExpert(
                                            LoginHelper.getInstance().getUid(),// 当前用户的uid
                                            Integer.parseInt(msgHome.toUid)// 目标专家的uid
                                            , 0,
                                            LoginHelper.getInstance().getAccessToken());// 当前用户的token
                                    RetrofitUtils.getExpert(cmd).subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<BaseResponse<ResponseStruct.ExpertBuild>>() {
                                                @Override
                                                public void accept(BaseResponse<ResponseStruct.ExpertBuild> expertBuildBaseResponse) throws Exception {
                                                    progressDialogFragment.dismiss();
                                                    if (expertBuildBaseResponse.code == 0) {
                                                        ResponseStruct.ExpertBuild expert = expertBuildBaseResponse.data;
                                                    } else {
                                                        ToastUtil.toastShort(YDLApplication.getInstance(), expertBuildBaseResponse.msg);
                                                    }
                                                }
                                            }, new Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable throwable) throws Exception {
                                                    ToastUtil.toastLong(context, "网络出现异常!请检查网络状态");
                                                    progressDialogFragment.dismiss();
                                                }
                                            });
                                } else {
                                    // Any other user, logged in or not, reaches this branch. On
                                    // code 0 it records a chat event and opens a P2P session with
                                    // the expert.
                                    Command.GetExpert cmd = new Command.GetExpert(
                                            LoginHelper.getInstance().getUid(),// 当前用户的uid
                                            Integer.parseInt(msgHome.toUid)// 目标专家的uid
                                            , 0,
                                            LoginHelper.getInstance().getAccessToken());// 当前用户的token
                                    RetrofitUtils.getExpert(cmd).subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<BaseResponse<ResponseStruct.ExpertBuild>>() {
                                                @Override
                                                public void accept(BaseResponse<ResponseStruct.ExpertBuild> resp) throws Exception {
                                                    progressDialogFragment.dismiss();
                                                    if (resp.code == 0) {
                                                        UMEventUtils.um_chat(context);
                                                        ResponseStruct.ExpertBuild expert = resp.data;
                                                        // The session uses the expert's shareData.user_type
                                                        // as its user type, and a MyP2PMoreListener built
                                                        // from the uid and the fetched expert data. msgHome
                                                        // here is the copy re-read at tap time.
                                                        SessionHelper.startP2PSession(context, expert.shareData.user_type, msgHome.toUid, null,
                                                                new MyP2PMoreListener(msgHome.toUid, expert));
                                                    } else {
                                                        ToastUtil.toastShort(YDLApplication.getInstance(), resp.msg);
                                                    }
                                                }
                                            }, new Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable throwable) throws Exception {
                                                    ToastUtil.toastLong(context, "网络出现异常!请检查网络状态");
                                                    progressDialogFragment.dismiss();
                                                }
                                            });
                                }

                                break;
                            case 4:
                                Intent omd2 = new Intent(context, OtherMsgDetailActivity.class);
                                omd2.putExtra("title", msgHome.time)
                                        .putExtra("type", Integer.parseInt(msgHome.type));
                                context.startActivity(omd2);
                                break;
                            case 5:
                                Intent omd3 = new Intent(context, OtherMsgDetailActivity.class);
                                omd3.putExtra("title", msgHome.time)
                                        .putExtra("type", Integer.parseInt(msgHome.type));
                                context.startActivity(omd3);
                                break;
                            // Type 6 opens a P2P session straight away, with user type -1 and a
                            // listener built from the row's own name and head. No server request
                            // is made.
                            case 6://机器人小一
                                UMEventUtils.um_chat_xiaoyi(context);
                                SessionHelper.startP2PSession(context, -1, msgHome.toUid, null,
                                        new MyP2PMoreListener(msgHome.toUid, msgHome.toName, msgHome.head));
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        });
        // Only rows with a toUid and type "3" get the long-press menu. Every other row has its
        // listener cleared, so a recycled view cannot keep an earlier row's menu. Because equals
        // is called on it, type must be non-null whenever toUid is set.
        if (msgHome.toUid == null || (!msgHome.type.equals("3"))) {
            convertView.setOnLongClickListener(null);
        } else {
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The menu is rebuilt on every press. Delete is always present. Pin or unpin
                    // depends on is_top being "0" or "1", and any other value adds neither.
                    // Mark-read appears only when MsgReceiver reports unread messages. For
                    // example, is_top "0" with 3 unread gives delete, pin and mark-read.
                    List<String> name = new ArrayList<>();
                    name.add("删除");
                    if (msgHome.is_top.equals("1")) {
                        name.add("取消置顶");
                    } else if (msgHome.is_top.equals("0")) {
                        name.add("置顶该聊天");
                    }
                    int unread = MsgReceiver.getUnNum(msgHome.toUid);
                    if (unread > 0) {
                        name.add("标记为已读");
                    }
                    ListNoCancelDialog.Builder builder = new ListNoCancelDialog.Builder(context, name, 0);
                    builder.SetOnItemClickLister(new ListNoCancelDialog.Builder.OnItemClickLister() {
                        @Override
                        public void onItemLongClick(Dialog dialog, View view, int position) {
                        }

                        @Override
                        public void onItemClick(Dialog dialog, View view, int position) {
                            // Actions are chosen by label text rather than index, because the menu
                            // holds one to three items in varying order. The case strings must
                            // match the labels added above exactly.
                            String tag = name.get(position);
                            switch (tag) {
                                case "删除":
                                    delete(msgHome);
                                    dialog.dismiss();
                                    break;
                                case "置顶该聊天":
                                    toTop(msgHome, 1);
                                    dialog.dismiss();
                                    break;
                                case "取消置顶":
                                    toTop(msgHome, 0);
                                    dialog.dismiss();
                                    break;
                                case "标记为已读":
                                    mark(msgHome);
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    });
                    builder.create().show();
                    return true;
                }
            });
        }
        return convertView;
    }

    //置顶不置顶
    public void toTop(ResponseStruct.MsgHome msgHome, int istop) {
        // istop 1 pins the chat and 0 unpins it. The row is not moved locally. On code 0 the whole
        // list is reloaded from the server through flushList. On a non-zero code the spinner just
        // closes with no message.
        progressDialogFragment.show(((Activity) context).getFragmentManager(), progressDialogFragment.getClass().getSimpleName());
        Command.TopMessage cmd = new Command.TopMessage(LoginHelper.getInstance().getUid() + "", LoginHelper.getInstance().getAccessToken(), msgHome.toUid, 1, istop);
        RetrofitUtils.topMessage(cmd).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(objectBaseResponse -> {
                    progressDialogFragment.dismiss();
                    if (objectBaseResponse.code == 0) {
                        flushList();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.toastLong(context, "网络出现异常!请检查网络状态");
                        progressDialogFragment.dismiss();
                    }
                });
    }

    private void flushList() {
        // Requests the message-home list for the current uid. RxUtils.resultData() unwraps the
        // response to its data list, and failures are shown as a toast through
        // CoustomThrowableAction.
        Command.MsgHome msghome = new Command.MsgHome(LoginHelper.getInstance().getUid() + "");
        RetrofitUtils.msgHome(msghome)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.resultData())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ResponseStruct.MsgHome>>() {
                    @Override
                    public void accept(List<ResponseStruct.MsgHome> data) throws Exception {
                        // UpdateIsUnreadEvent is posted before the data is swapped, so listeners
                        // that recount unread messages are notified on every successful reload.
                        EventBus.getDefault().post(new UpdateIsUnreadEvent());
                        // mDataList and the shared UserInfoCache.msgDatas are replaced even by an
                        // empty or null result. An empty or null list clears the rows and redraws.
                        mDataList = data;
                        UserInfoCache.msgDatas = mDataList;
                        // A non-empty result is passed to setDataList and redrawn. An empty or
                        // null result goes through clearData instead.
                        if (mDataList != null && mDataList.size() > 0) {
                            setDataList(mDataList);
                            notifyDataSetChanged();
                        } else {
                            clearData();
                        }
                    }
                }, new CoustomThrowableAction() {
                    @Override
                    public void call(String msg) {
                        ToastHelper.Companion.show(msg);
                    }
                });
    }

    //删除聊天
    private void delete(final ResponseStruct.MsgHome msgHome) {
        // On code 0, the same MsgHome instance bound in getView is removed from mDataList, and the
        // local NIM chat history for that uid is cleared. A non-zero code only dismisses the
        // spinner.
        progressDialogFragment.show(((Activity) context).getFragmentManager(), progressDialogFragment.getClass().getSimpleName());
        Command.RemoveTalk cmd = new Command.RemoveTalk(
                LoginHelper.getInstance().getUid() + ""
                , msgHome.toUid, LoginHelper.getInstance().getAccessToken());
        RetrofitUtils.rmTalk(cmd).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<Object>>() {
                    @Override
                    public void accept(BaseResponse<Object> objectBaseResponse) throws Exception {
                        progressDialogFragment.dismiss();
                        if (objectBaseResponse.code == 0) {
                            mDataList.remove(msgHome);
                            NIMClient.getService(MsgService.class).clearChattingHistory(msgHome.toUid, SessionTypeEnum.P2P);
                            notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.toastLong(context, "网络出现异常!请检查网络状态");
                        progressDialogFragment.dismiss();
                    }
                });

    }

    //标记为已读
    private void mark(ResponseStruct.MsgHome msgHome) {
        // Marking as read is purely local: it clears the NIM unread count for the P2P session and
        // zeroes MsgReceiver's count for the uid. getView and the long-press menu then see 0. It
        // redraws, and the event lets other screens update their badges.
        NIMClient.getService(MsgService.class).clearUnreadCount(msgHome.toUid, SessionTypeEnum.P2P);
        MsgReceiver.updataNum(msgHome.toUid, 0);
        notifyDataSetChanged();
        EventBus.getDefault().post(new UpdateIsUnreadEvent());
    }

    /**
     * Empties the list (a new list, so lists shared with MsgReceiver and UserInfoCache stay as
     * they are) and redraws.
     */
    public void clearData() {
        setDataList(null);
    }

    /**
     * Only rows without a toUid have num set to "0" here. The unread counts for chat rows live in
     * MsgReceiver, which clearItemUn resets. The redraw runs on the main thread after a 300 ms
     * timer.
     */
    public void markAllRead() {
        for (ResponseStruct.MsgHome o : mDataList) {
            if (o.toUid == null)
                o.num = "0";
        }
        MsgReceiver.clearItemUn();
        Observable.timer(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                notifyDataSetChanged();
            }
        });
    }
}
