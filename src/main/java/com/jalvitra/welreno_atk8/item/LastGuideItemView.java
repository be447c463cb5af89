/*
 * The view for the guide's final page: tapping its next button closes the hosting activity and
 * opens Login_hsActivity.
 */
package com.jalvitra.welreno_atk8.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.activity.Login_hsActivity;

/**
 * 引导页的最后一页
 */

public class LastGuideItemView extends LinearLayout {
    public LastGuideItemView(Context context) {
        super(context);
        View view = inflate(getContext(), R.layout.ui_item_last_guide,this);
        ButterKnife.bind(this,view);
    }

    @OnClick(R.id.rcb_next)
    void click(View view){
        jugeIslogin();
    }

    void jugeIslogin(){
        //启动登录界面
        ((Activity)getContext()).finish();
        Intent intent = new Intent(getContext(), Login_hsActivity.class);
        // "cancel" false is passed to the login screen as an extra.
        intent.putExtra("cancel",false);
        getContext().startActivity(intent);
    }
}
