/*
 * Drives a list of notification messages drawn by MsgListItemView. Tapping a row fetches that
 * message's detail, marks the row read locally (is_read = 2) and posts UpdateIsUnreadEvent. It
 * then opens a screen chosen by the detail's type: the red-packet activity, or H5Activity with a
 * URL built from a Constant base, relation_id1 and login query parameters. getChatSignature
 * computes the sign parameter for appointment-detail URLs, and updataAll marks every row read
 * without contacting the server.
 */
package com.jalvitra.welreno_atk8.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.evbevia.lib.base.CommonAdapter;
import com.evbevia.lib.net.BaseResponse;
import com.evbevia.lib.util.StringUtil;
import com.evbevia.lib.util.UpdateUtil;
import com.jalvitra.welreno_atk8.activity.MyRedPacketActivity;
import com.jalvitra.welreno_atk8.data.Constant;
import com.jalvitra.welreno_atk8.data.ResponseStruct;
import com.jalvitra.welreno_atk8.event.UpdateIsUnreadEvent;
import com.jalvitra.welreno_atk8.fragment.ProgressDialogFragment;
import com.jalvitra.welreno_atk8.h5.H5Activity;
import com.jalvitra.welreno_atk8.item.MsgListItemView;
import com.jalvitra.welreno_atk8.retrofit.Command;
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils;
import com.jalvitra.welreno_atk8.tool.LoginHelper;
import com.netease.nim.uikit.ToastUtil;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MsgListAdapter extends CommonAdapter<ResponseStruct.MsgData> {
    /**
     * A single spinner with a fixed label serves every row. It is shown with the class name as its
     * tag and dismissed in both callbacks.
     */
    ProgressDialogFragment progressDialogFragment = ProgressDialogFragment.newInstance("正在跳转");
    private Context context;

    public MsgListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new MsgListItemView(context);
        }
        ((MsgListItemView) convertView).setData(mDataList.get(position));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyDataSetChanged();
                progressDialogFragment.show(((Activity) context).getFragmentManager(), progressDialogFragment.getClass().getName());
                // The message id is looked up from mDataList by position at tap time.
                Command.GetMsgDetail cmd = new Command.GetMsgDetail(mDataList.get(position).id, LoginHelper.getInstance().getUid() + "");
                RetrofitUtils.getMsgDetail(cmd)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<BaseResponse<ResponseStruct.MsgDetail>>() {
                            @Override
                            public void accept(final BaseResponse<ResponseStruct.MsgDetail> msgDetailBaseResponse) throws Exception {
                                // Guarded so that a list which shrank between the tap and the
                                // response cannot stop the spinner dismissal and navigation that
                                // follow.
                                try {
                                    mDataList.get(position).is_read = 2;
                                } catch (Exception e) {
                                }
                                progressDialogFragment.dismiss();
                                EventBus.getDefault().post(new UpdateIsUnreadEvent());
                                // Covers a null data field or a failure while building or starting
                                // an intent. Such errors are only printed, and the spinner is
                                // already dismissed by then.
                                try {
                                    ResponseStruct.MsgDetail msgDetail = msgDetailBaseResponse.data;
                                    // Types with no case here, for example 503, do nothing after
                                    // the spinner closes.
                                    switch (msgDetail.type) {
                                        case 1003:
                                            Intent intent = new Intent(context, MyRedPacketActivity.class);
                                            context.startActivity(intent);
                                            break;
                                        case 1:
                                        case 2:
                                        case 501:
                                        case 502:
                                        case 506:
                                            // The same ts value must go into both the URL's ts
                                            // parameter and getChatSignature, since the signature
                                            // includes it.
                                            String ts = System.currentTimeMillis() + "";
                                            // The query string appended after relation_id1 is uid,
                                            // v (the app version name), accessToken, ts and then
                                            // sign.
                                            String sufix = "&uid=" + LoginHelper.getInstance().getUid() +
                                                    "&v=" + UpdateUtil.getInstance().getAppVersionName(context) +
                                                    "&accessToken=" + LoginHelper.getInstance().getAccessToken() + "&ts=" + ts +
                                                    "&sign=" + getChatSignature(ts, msgDetail.relation_id1);
                                            Intent yuYueDetail = new Intent(context, H5Activity.class);
                                            yuYueDetail
                                                    .putExtra("showUrlTitle", true)
                                                    .putExtra("url", Constant.YUYDETAIL + msgDetail.relation_id1 + sufix);
                                            context.startActivity(yuYueDetail);
                                            break;
                                        case 504:
                                        case 505:
                                            Intent chat = new Intent(context, H5Activity.class);
                                            chat.putExtra("url", Constant.MY_CHAT)
                                                    .putExtra("showUrlTitle", true);
                                            context.startActivity(chat);

                                            break;
                                        case 507:
                                        case 508:
                                        case 509:
                                            Intent getPj = new Intent(context, H5Activity.class);
                                            getPj.putExtra("showUrlTitle", true)
                                                    .putExtra("url", Constant.YYPJ + msgDetail.relation_id1 + LoginHelper.getInstance().getSuffix());
                                            context.startActivity(getPj);
                                            break;
                                        case 510:
                                            Intent freeTail = new Intent(context, H5Activity.class);
                                            freeTail.putExtra("showUrlTitle", true);
                                            freeTail.putExtra("url", Constant.FREEDTAIL + msgDetail.relation_id1 + LoginHelper.getInstance().getSuffix());
                                            context.startActivity(freeTail);
                                            break;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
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
        });
        return convertView;
    }

    /**
     * Computes StringUtil.md5 over
     * "v=<version>&uid=<uid>&ts=<ts>&orderid=<re_id>&accessToken=<token>" followed by a fixed key
     * string. Field order is part of the input. For example, version 1.0, uid 7, ts 1000, re_id 42
     * and token abc hash "v=1.0&uid=7&ts=1000&orderid=42&accessToken=abc" plus the key.
     */
    String getChatSignature(String ts, String re_id) {
        String v = "v=" + UpdateUtil.getInstance().getAppVersionName(context);
        String uid = "&uid=" + LoginHelper.getInstance().getUid();
        String Ts = "&ts=" + ts;
        String orderID = "&orderid=" + re_id;
        String accessToken = "&accessToken=" + LoginHelper.getInstance().getAccessToken();
        String sign = StringUtil.md5(v + uid + Ts + orderID + accessToken + "YOUR_SIGN_KEY");
        return sign;
    }

    /**
     * Only the local rows are flagged as read (is_read = 2) and redrawn. No request is sent, and
     * no UpdateIsUnreadEvent is posted.
     */
    public void updataAll() {
        for (ResponseStruct.MsgData o : mDataList) {
            o.is_read = 2;
        }
        notifyDataSetChanged();
    }
}
