/*
 * Fills each row of the fund-history list with a record's type, amount, time and status. Rows are
 * reused when the list passes one back, and a record flagged by hasData becomes the single
 * placeholder row.
 */
package com.jalvitra.welreno_atk8.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evbevia.lib.base.CommonAdapter;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.data.ResponseStruct;

/**
 * 账户余额明细：每行一笔资金记录(类型、金额、时间、状态)；没有记录时列表只有一个占位行(hasData)，显示"暂无记录"。
 */
public class AccountHistoryListAdapter extends CommonAdapter<ResponseStruct.Fund> {
    private Context context;

    public AccountHistoryListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when no recycled one is offered.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_account_history, parent, false);
        }
        ResponseStruct.Fund fund = mDataList.get(position);
        TextView type = convertView.findViewById(R.id.tv_fund_type);
        TextView money = convertView.findViewById(R.id.tv_fund_money);
        TextView time = convertView.findViewById(R.id.tv_fund_time);
        TextView status = convertView.findViewById(R.id.tv_fund_status);
        // The placeholder branch blanks the three other fields, so text left in a recycled row
        // does not show beside the empty-list message.
        if (fund.hasData) {
            type.setText("暂无记录");
            money.setText("");
            time.setText("");
            status.setText("");
        } else {
            type.setText(fund.type);
            money.setText(fund.deal_money);
            time.setText(fund.create_time);
            status.setText(fund.status);
        }
        return convertView;
    }
}
