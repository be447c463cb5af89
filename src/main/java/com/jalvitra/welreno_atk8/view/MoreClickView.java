/*
 * Builds a "more" menu panel with four entries (messages, home, customer service and hotline) plus
 * a background area. It is meant to sit inside a PopupWindow that the host hands in through
 * setPopupWindow. The constructor inflates the layout into this view, binds the children and sets
 * the unread badge once. Each bound click first dismisses that popup and then routes by view id to
 * one of four public actions, each of which starts an activity or shows a dialog using the view's
 * context.
 */
package com.jalvitra.welreno_atk8.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvitra.welreno_atk8.IM.MsgReceiver;
import com.jalvitra.welreno_atk8.IM.session.MyP2PMoreListener;
import com.jalvitra.welreno_atk8.IM.session.SessionHelper;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.activity.Login_hsActivity;
import com.jalvitra.welreno_atk8.activity.MainActivity;
import com.jalvitra.welreno_atk8.activity.NewMessageActivity;
import com.jalvitra.welreno_atk8.data.Constant;
import com.jalvitra.welreno_atk8.data.ResponseStruct;
import com.jalvitra.welreno_atk8.event.SelectTabCallPhoneEvent;
import com.jalvitra.welreno_atk8.fragment.ConfirmDialogFragment;
import com.jalvitra.welreno_atk8.tool.LoginHelper;

import de.greenrobot.event.EventBus;

public class MoreClickView extends RelativeLayout
{
    @BindView(R.id.more_msg)
    LinearLayout more_msg;
    @BindView(R.id.more_homepage)
    LinearLayout more_homepage;
    @BindView(R.id.more_service)
    LinearLayout more_service;
    @BindView(R.id.more_ray)
    LinearLayout more_ray;

    @BindView(R.id.rl_main)
    RelativeLayout rl_main;

    @BindView(R.id.msg_new)
    ImageView msg_new;
    /**
     * Supplied by the host through setPopupWindow and null until then, in which case clicks skip
     * the dismiss step and only run their action.
     */
    private PopupWindow mPopupWindow;
    ConfirmDialogFragment customServiceFragment;


    private Context mContext;

    public MoreClickView(Context context)
    {
        this(context, null);
    }

    public MoreClickView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public MoreClickView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.mContext = context;

        // Inflates ui_new_more with this view as an attached parent, so the returned view is this
        // layout itself and ButterKnife finds the children inside it.
        View view = inflate(context, R.layout.ui_new_more, this);

        ButterKnife.bind(this, view);

        init();

    }

    @SuppressLint("WrongConstant")
    void init()
    {
        // Reads the static unread flag only here at construction, so the badge does not follow
        // later changes unless init runs again; INVISIBLE keeps the badge's space in the layout.
        msg_new.setVisibility(MsgReceiver.isHasUnread ? View.VISIBLE : View.INVISIBLE);
    }


    @OnClick({R.id.more_msg, R.id.more_homepage, R.id.more_service, R.id.more_ray, R.id.rl_main})
    void click(View view)
    {
        // Dismissing before the switch means every bound tap closes the popup, including a tap on
        // rl_main, which has no case below and does nothing else.
        if (mPopupWindow != null && mPopupWindow.isShowing())
        {
            mPopupWindow.dismiss();
        }
        switch (view.getId())
        {
            case R.id.more_msg:

                setMore_msg();
                break;
            case R.id.more_homepage:
                setMore_homepage();
                break;
            case R.id.more_service:
                setMore_service();
                break;
            case R.id.more_ray:
                setMore_ray();
                break;
        }
    }


    public void setMore_msg()
    {

        Intent intent = new Intent(getContext(), NewMessageActivity.class);
        getContext().startActivity(intent);
    }

    public void setMore_homepage()
    {
        // The tab-0 event is posted before the activity launch, so registered subscribers receive
        // it first; FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing MainActivity in
        // the task.
        EventBus.getDefault().post(new SelectTabCallPhoneEvent(0));
        Intent intent = new Intent(getContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getContext().startActivity(intent);
    }

    public void setMore_service()
    {
        // Only a logged-in user gets the chat session, opened with the service UID, the localized
        // service name and the service avatar; otherwise the login screen starts and no session is
        // opened.
        if (LoginHelper.getInstance().isLogin()){
            SessionHelper.startP2PSession(getContext(), -1, Constant.UID_SERVICE, null, new MyP2PMoreListener(Constant.UID_SERVICE, getContext().getString(R.string.service), Constant.HEAD_SERVICE));
        }else {
            Intent loginHs = new Intent(mContext, Login_hsActivity.class);
            mContext.startActivity(loginHs);
        }
    }

    public void setMore_ray()
    {

        // When global info is null, the hard-coded work time and phone string below are used;
        // otherwise both values come from ginfo.info.
        ResponseStruct.GlobalInfo ginfo = Constant.getGlobalInfo();
        final String work_time = ginfo == null ? "早8:30-凌晨2:00" : ginfo.info.work_time;
        final String phone =  ginfo == null ? "400-000-0000" : ginfo.info.tel;

        NormalDialog.Builder builder = new NormalDialog.Builder(mContext);
        builder.setTitle("");
        builder.setMessage("欢迎致电情感星语客服热线\n" + phone + "\n服务时间:" + work_time);
        builder.setLeft_color("#5195cb");
        builder.setRight_color("#5195cb");
        builder.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // ACTION_DIAL only puts the number into the dialer, so the user still places the
                // call; phone is final so that this anonymous listener can capture it.
                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone));
                mContext.startActivity(intent);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    public void setPopupWindow(PopupWindow popupWindow)
    {
        this.mPopupWindow = popupWindow;
    }


}
