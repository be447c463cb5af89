/*
 * Shows a finished recharge: reads the "money" and "rechargeId" extras from the launching intent
 * and puts them in two rows. The title bar's back image finishes the screen.
 */
package com.jalvitra.welreno_atk8.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevia.lib.base.BaseActivity;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.view.JumpTextView;
import com.jalvitra.welreno_atk8.view.TitleBar;

public class RechargeResultActivity extends BaseActivity{
    @BindView(R.id.jtv_money)
    JumpTextView jtv_money;
    @BindView(R.id.jtv_id)
    JumpTextView jtv_id;
    @BindView(R.id.tb_title)
    TitleBar tb_title;
    String money,rechargeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_result);
        // The extras are read before ButterKnife.bind, and init writes them into the rows after
        // binding.
        money = getIntent().getStringExtra("money");
        rechargeId = getIntent().getStringExtra("rechargeId");

        ButterKnife.bind(this);

        init();
    }

    void init(){
        tb_title.setImage(getResources().getDrawable(R.mipmap.backydl2x));
        tb_title.setImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        jtv_money.setRightText(money);
        jtv_id.setRightText(rechargeId);
    }
}
