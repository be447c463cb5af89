/*
 * Lists the withdrawal accounts with a check mark on the default one. checkChoose rewrites the
 * default flag on every item so that only the chosen position is 1. It then refreshes the rows and
 * hands the same live list to the listener. deleteAccount removes an item and refreshes.
 */
package com.jalvitra.welreno_atk8.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evbevia.lib.base.CommonAdapter;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.data.AccountBean;

import java.util.List;

/**
 * 提现帐号列表：默认帐号打勾。点选一行(checkChoose)把它设为默认，再把整个列表交给监听者。
 */
public class AccountListAdapter extends CommonAdapter<AccountBean> {

    public interface OnChooseItemListener {
        void onChooseItemClick(List<AccountBean> list);
    }

    private Context context;
    private OnChooseItemListener listener;

    public AccountListAdapter(Context context, OnChooseItemListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * getList and getData both return the adapter's own list, not a copy, so changes made through
     * them show on the next refresh.
     */
    public List<AccountBean> getList() {
        return mDataList;
    }

    public void setList(List<AccountBean> list) {
        setDataList(list);
    }

    public List<AccountBean> getData() {
        return mDataList;
    }

    /**
     * Example: with three accounts and position 1 the flags become 0, 1, 0; a position outside the
     * list leaves every flag at 0.
     */
    public void checkChoose(int position) {
        for (int i = 0; i < mDataList.size(); i++) {
            mDataList.get(i).setDefault(i == position ? 1 : 0);
        }
        notifyDataSetChanged();
        if (listener != null) {
            listener.onChooseItemClick(mDataList);
        }
    }

    public void deleteAccount(AccountBean bean) {
        // Removes by equals; if the bean is not in the list nothing is removed, but the rows are
        // still redrawn.
        mDataList.remove(bean);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_account_list, parent, false);
        }
        AccountBean bean = mDataList.get(position);
        TextView name = convertView.findViewById(R.id.tv_account_name);
        TextView num = convertView.findViewById(R.id.tv_account_num);
        ImageView choose = convertView.findViewById(R.id.iv_choose);
        Integer type = bean.getType();
        // type is checked for null before comparing, since unboxing a null Integer would throw;
        // values other than 1 and 2 show the bank name.
        if (type != null && type == 1) {
            name.setText("支付宝");
        } else if (type != null && type == 2) {
            name.setText("微信");
        } else {
            name.setText(bean.getBankName());
        }
        num.setText(bean.getAccount() + " " + bean.getCashName());
        choose.setImageResource(bean.isDefault() == 1 ? R.drawable.ok_h : R.drawable.ok_n);
        return convertView;
    }
}
