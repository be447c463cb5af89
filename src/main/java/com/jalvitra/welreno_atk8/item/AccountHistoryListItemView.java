/*
 * One list row that shows either a balance header or a fund record, switching between the two
 * sections by visibility. setHeadData shows the header with the balance. setData shows the detail
 * with type, date, amount, status and remark. setIsLast picks which of two bottom views is
 * visible. The constructor looks up each child view once, after inflating the layout into this
 * view.
 */
package com.jalvitra.welreno_atk8.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.data.ResponseStruct;

public class AccountHistoryListItemView extends LinearLayout {
    TextView tv_type,tv_date,tv_money_change,tvStatus,tvInfo,tvBalance,tv_title;
    RelativeLayout relHead,relDetail;
    View viewItem,viewLast;
    Context mContext;

    public AccountHistoryListItemView(Context context) {
        super(context);
        mContext = context;
        inflate(context, R.layout.ui_account_history_list,this);
        tv_type = ((TextView)findViewById(R.id.tv_type));
        tv_date = ((TextView)findViewById(R.id.tv_date));
        tv_money_change = ((TextView)findViewById(R.id.tv_money_change));
        relHead = ((RelativeLayout) findViewById(R.id.rel_head));
        tvBalance = ((TextView) findViewById(R.id.tv_balance));
        relDetail = ((RelativeLayout) findViewById(R.id.rl_detail_item));
        viewItem = findViewById(R.id.view_item);
        tv_title = ((TextView) findViewById(R.id.tv_title));
        viewLast = findViewById(R.id.view_last);
        tvStatus = ((TextView) findViewById(R.id.tv_status));
        tvInfo = ((TextView) findViewById(R.id.tv_info));

    }

    public void setData(ResponseStruct.Fund fund){
        // Hides the header so a row reused from a header position shows only the detail section.
        relHead.setVisibility(GONE);
        relDetail.setVisibility(VISIBLE);
        tv_type.setText(fund.type);
        tv_date.setText(fund.create_time);
        tv_money_change.setText(fund.deal_money);
        //状态和备注等信息
        tvStatus.setText(fund.status);
        // An empty or null remark hides the info line; otherwise the line is shown with the
        // remark.
        if (TextUtils.isEmpty(fund.remark)) tvInfo.setVisibility(GONE);
        else {
            tvInfo.setVisibility(VISIBLE);
            tvInfo.setText(fund.remark);
        }
        // 提现相关类型（9、10）按状态设置文字颜色
        if (TextUtils.equals("9",fund.type_int)||
                TextUtils.equals("10",fund.type_int)){
            // 提现中
            if (TextUtils.equals("2",fund.status_int)){
                // For type_int "9" or "10", status_int "2" gets this color, "5" gets grey and any
                // other status gets the fail color; for other types the status color is left as it
                // was.
                tvStatus.setTextColor(getResources().getColor(R.color.with_status_ing));
            }
            // 其他状态
            if (!TextUtils.equals("2",fund.status_int)&&
                    !TextUtils.equals("5",fund.status_int)){
                // e.g. status_int "3" passes both inequality checks and gets the fail color.
                tvStatus.setTextColor(getResources().getColor(R.color.with_status_fail));
            }
            // 已完成 5
            if (TextUtils.equals("5",fund.status_int)){
                tvStatus.setTextColor(getResources().getColor(R.color.color_grey_999999));
            }
        }
    }

    public void setHeadData(String money,boolean isEmpty){
        relHead.setVisibility(VISIBLE);
        relDetail.setVisibility(GONE);
        tvBalance.setText(money);
        // When isEmpty is true, the title under the balance is hidden.
        tv_title.setVisibility(isEmpty?GONE:VISIBLE);
    }

    /**
     * After the call exactly one of viewItem and viewLast is visible.
     */
    public void setIsLast(boolean isLast){
        if (isLast){
            viewItem.setVisibility(GONE);
            viewLast.setVisibility(VISIBLE);
        }else{
            viewItem.setVisibility(VISIBLE);
            viewLast.setVisibility(GONE);
        }
    }

}
