/*
 * Renders one message-list row from a ResponseStruct.MsgHome: background, avatar, title, content,
 * time and an unread badge. setData picks the content and time by login state from LoginHelper,
 * then showMsgHint picks the badge source by message type. Type "-10" shows "1", an entry with
 * toUid uses the count from MsgReceiver, and every other entry uses its num field.
 */
package com.jalvitra.welreno_atk8.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevia.lib.util.LogUtil;
import com.jalvitra.welreno_atk8.IM.MsgReceiver;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.data.ResponseStruct;
import com.jalvitra.welreno_atk8.tool.LoginHelper;
import com.facebook.drawee.view.SimpleDraweeView;

public class MsgHomeListView extends LinearLayout {
    public MsgHomeListView(Context context) {
        super(context);
        View view = inflate(context, R.layout.ui_view_msg_home,this);
        ButterKnife.bind(this,view);
    }

    @BindView(R.id.sdv_head)
    SimpleDraweeView my_head;

    @BindView(R.id.name)
    TextView tv_name;

    @BindView(R.id.content)
    TextView tv_content;

    @BindView(R.id.time)
    TextView tv_time;

    @BindView(R.id.tv_new_num)
    TextView tv_new_num;

    @BindView(R.id.layout_bg)
    RelativeLayout layout_bg;

    public void setData(ResponseStruct.MsgHome msgHome){
        // type "1" hides the row body and any other type shows it; type must not be null here.
        if (msgHome.type.equals("1")){
            layout_bg.setVisibility(GONE);
        }else {
            layout_bg.setVisibility(VISIBLE);
        }
        // is_top "1" gives the grey background; any other value, or null, gives white.
        if(msgHome.is_top != null && msgHome.is_top.equals("1"))
            layout_bg.setBackgroundColor(getResources().getColor(R.color.f5f5f5));
        else
            layout_bg.setBackgroundColor(getResources().getColor(R.color.white));
        my_head.setImageURI(Uri.parse(msgHome.head));
        tv_name.setText(msgHome.title);
        LogUtil.D("msg content: " + msgHome.content + "msg type： " + msgHome.type);
        // For type "-10" while logged out, a fixed greeting replaces the content.
        if(msgHome.type.equals("-10") && !(LoginHelper.getInstance().isLogin())){
            tv_content.setText("我是客服小壹，有问题随时可以找我");
        }else{
            tv_content.setText(msgHome.content);
        }
        // The time is set only when logged in; showMsgHint runs in both cases.
        if((LoginHelper.getInstance().isLogin())){
            tv_time.setText(msgHome.time);
            showMsgHint(msgHome);
        }else {
            showMsgHint(msgHome);
        }

    }

    /**
     * 用于展示首页什么的提示信息
     * @param msgHome
     */
    @SuppressLint("NewApi")
    public void showMsgHint(ResponseStruct.MsgHome msgHome){
        // "-10" is checked first, so it shows the red oval with "1" whatever toUid or num hold.
        if("-10".equals(msgHome.type)) {
            tv_new_num.setVisibility(VISIBLE);
            tv_new_num.setBackground(getResources().getDrawable(R.drawable.shape_oval_red_0));
            tv_new_num.setText("1");
        }else if(msgHome.toUid != null){
            int num =  MsgReceiver.getUnNum(msgHome.toUid);
            Log.i("message", "-----num------  "+(num==-1 ? "true" : "-1"));
            // The badge shows only for a positive count, e.g. 3 shows "3"; 0 or -1 makes it
            // INVISIBLE, which keeps its space.
            if(num!=-1 && num>0) {
                tv_new_num.setVisibility(VISIBLE);
                tv_new_num.setText(num + "");
            }else {
                tv_new_num.setVisibility(INVISIBLE);
            }
        }else{
            tv_new_num.setVisibility(INVISIBLE);
            // num "0" hides the badge; any other value, null included, is shown as the badge text.
            if("0".equals(msgHome.num)) {
                tv_new_num.setVisibility(INVISIBLE);
            }else{
                tv_new_num.setVisibility(VISIBLE);
                tv_new_num.setText(msgHome.num);
            }
        }
    }
}
