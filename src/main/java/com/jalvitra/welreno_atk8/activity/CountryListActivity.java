/*
 * Lets the user pick a dial code from a country list fetched from the server. onCreate binds the
 * views, wires the back button and row clicks, then requests the list on an IO thread and handles
 * the reply on the main thread. showList copies the reply into countries and builds one text row
 * per entry from the same list, so a row's position equals its index in countries.
 */
package com.jalvitra.welreno_atk8.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevia.lib.base.BaseActivity;
import com.evbevia.lib.net.BaseResponse;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.data.ResponseStruct;
import com.jalvitra.welreno_atk8.retrofit.Command;
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils;
import com.jalvitra.welreno_atk8.view.TitleBar;
import com.netease.nim.uikit.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 选国家/地区区号：点一行回 45，extras "code"、"name"、"en_name"。
 */
public class CountryListActivity extends BaseActivity {
    @BindView(R.id.tb_title)
    TitleBar tbTitle;
    @BindView(R.id.country_lv)
    ListView countryLv;

    /**
     * Row clicks read from this list, so it must keep the same order and size as the adapter's
     * rows; showList keeps the two in step.
     */
    private final List<ResponseStruct.Country> countries = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_list);
        ButterKnife.bind(this);
        tbTitle.setTitle("选择国家和地区");
        tbTitle.setImage(getResources().getDrawable(R.mipmap.backydl2x));
        tbTitle.setImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        countryLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes countries directly; until the reply arrives no adapter is set,
                // so no row can be tapped before the list is filled.
                ResponseStruct.Country country = countries.get(position);
                Intent intent = new Intent();
                intent.putExtra("code", country.code);
                intent.putExtra("name", country.name);
                intent.putExtra("en_name", country.en_name);
                setResult(45, intent);
                finish();
            }
        });
        RetrofitUtils.countryList(new Command.CountryList())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<ResponseStruct.CountryList>>() {
                    @Override
                    public void accept(BaseResponse<ResponseStruct.CountryList> resp) throws Exception {
                        // Only code 0 counts as success; any other code shows the server's msg as
                        // a short toast and leaves the list empty.
                        if (resp.code == 0) {
                            showList(resp.data.list);
                        } else {
                            ToastUtil.toastShort(mContext, resp.msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error ends here, including one thrown inside the success consumer,
                        // and shows the same network message as a long toast.
                        ToastUtil.toastLong(mContext, "网络出现异常!请检查网络状态");
                    }
                });
    }

    private void showList(List<ResponseStruct.Country> list) {
        // Clearing first keeps a repeated call from appending to older entries.
        countries.clear();
        List<String> rows = new ArrayList<>();
        // A null list gives an empty adapter rather than an error.
        if (list != null) {
            countries.addAll(list);
            for (ResponseStruct.Country country : list) {
                // For name "China" and code "86" the row reads "China   +86", with three spaces
                // before the plus sign.
                rows.add(String.format("%s   +%s", country.name, country.code));
            }
        }
        countryLv.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
