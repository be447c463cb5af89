/*
 * Shows phone-call listing tabs whose titles and pages come from one server request, each page
 * being a PhoneCallListFragment for one call type. onCreate reads the launch extras, binds views
 * and calls init, which wires the title bar and then calls getTags. getTags fills the parallel
 * title and fragment lists on the main thread, builds the pager adapter, attaches the tab strip
 * and selects the requested tab. The refresh bar re-runs getTags after a failed load, and every
 * subscription is held in one CompositeDisposable that onDestroy clears.
 */
package com.jalvitra.welreno_atk8.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evbevia.lib.base.BaseActivity;
import com.evbevia.lib.net.BaseResponse;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.adapter.FragmentWithTabPagerAdapter;
import com.jalvitra.welreno_atk8.data.Constant;
import com.jalvitra.welreno_atk8.data.ResponseStruct;
import com.jalvitra.welreno_atk8.fragment.PhoneCallListFragment;
import com.jalvitra.welreno_atk8.h5.H5Activity;
import com.jalvitra.welreno_atk8.retrofit.Command;
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils;
import com.jalvitra.welreno_atk8.view.SlidingTabLayout;
import com.jalvitra.welreno_atk8.view.TitleBar;
import com.netease.nim.uikit.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class NewPhoneCallActivity extends BaseActivity {
    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.stl_tab)
    SlidingTabLayout stl_tab;
    @BindView(R.id.vp_content)
    ViewPager vp_content;
    @BindView(R.id.ll_reflesh)
    LinearLayout ll_reflesh;
    /**
     * Kept in step with fragmentList: the title at index i labels the fragment at index i when
     * both are handed to FragmentWithTabPagerAdapter.
     */
    List<String> titleList = new ArrayList<>();
    List<Fragment> fragmentList = new ArrayList<>();
    FragmentWithTabPagerAdapter adapter;
    ResponseStruct.NewCallDoctor newCallDor;
    /**
     * Pager index selected once the tabs exist; comes from the "tagId" extra and defaults to 0,
     * the first tab.
     */
    int tagId;
    /**
     * From the "isSplash" extra; only when true does the left title text get a handler that opens
     * MainActivity.
     */
    boolean isSplash;
    /**
     * Owns the tag request so that onDestroy can cancel it and the callback never touches views
     * after the activity is destroyed.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_phone_call);
        tagId = getIntent().getIntExtra("tagId", 0);
        isSplash = getIntent().getBooleanExtra("isSplash", false);
        // Must run before init, because init and the response callback use the bound fields such
        // as tb_title and ll_reflesh.
        ButterKnife.bind(this);
        init();
    }

    void init() {
        tb_title.setImage(getResources().getDrawable(R.mipmap.backydl2x));
        tb_title.setImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (isSplash) {
            // Starts MainActivity without finishing this screen, so back returns here.
            tb_title.setOnLeftTextClick(new TitleBar.OnTitleBarTextClick() {
                @Override
                public void onClick(View view, boolean isActive) {
                    Intent intent = new Intent(mContext, MainActivity.class);
                    startActivity(intent);
                }
            });
        }
        tb_title.setOnRightTextClick(new TitleBar.OnTitleBarTextClick() {
            @Override
            public void onClick(View view, boolean isActive) {
                ResponseStruct.GlobalInfo info = Constant.getGlobalInfo();
                // Prefers the help URL from the global info; when that is null, a fixed help URL
                // is opened instead, with the same title.
                if (null != info) {
                    Intent intent = new Intent(NewPhoneCallActivity.this, H5Activity.class);
                    intent.putExtra("title", "电话倾诉-帮助")
                            .putExtra("url", info.info.listenHelp);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(NewPhoneCallActivity.this, H5Activity.class);
                    intent.putExtra("title", "电话倾诉-帮助")
                            .putExtra("url", "http://m.listen.example/listen/help");
                    startActivity(intent);
                }
            }
        });

        getTags();
    }

    private void getTags() {
        Command.NewCallList command = new Command.NewCallList(1, 0);
        // The request runs on the io scheduler and its result arrives on the main thread, because
        // the callback changes views and builds the pager.
        disposables.add(RetrofitUtils.newCallList(command)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<ResponseStruct.NewCallDoctor>>() {
                    @Override
                    public void accept(BaseResponse<ResponseStruct.NewCallDoctor> resp) throws Exception {
                        // A response code of 106 leaves the tabs untouched, shows a short network
                        // toast and reveals the refresh bar so the user can retry.
                        if (resp.code == 106) {
                            ToastUtil.toastShort(NewPhoneCallActivity.this, "网络不给力");
                            ll_reflesh.setVisibility(View.VISIBLE);
                        } else {
                            ll_reflesh.setVisibility(View.GONE);
                            newCallDor = resp.data;
                            // One tab per entry in types, in server order; for example, three
                            // types give three titles and three fragments at indexes 0, 1 and 2.
                            for (int i = 0;i<newCallDor.types.size();i++) {
                                ResponseStruct.CallTag tmp = newCallDor.types.get(i);
                                titleList.add(tmp.type_name);
                                // type_val is a string parsed with Integer.valueOf, so a
                                // non-numeric value throws NumberFormatException here.
                                fragmentList.add(PhoneCallListFragment.newInstance(Integer.valueOf(tmp.type_val).intValue()));
                            }
                            adapter = new FragmentWithTabPagerAdapter(getSupportFragmentManager(),
                                    titleList,
                                    fragmentList);
                            stl_tab.setBackgroundColor(Color.WHITE);
                            vp_content.setAdapter(adapter);
                            stl_tab.setSelectedIndicatorColors(0xFF52D085);
                            stl_tab.setDividerColors(0);
                            // The adapter is set on the pager before the tab strip is attached, so
                            // the strip can read the page titles from it.
                            stl_tab.setViewPager(vp_content);
                            // Runs after setViewPager so the strip highlights the chosen tab; with
                            // tagId 2 the third tab opens.
                            vp_content.setCurrentItem(tagId);
                        }
                    }
                }));
    }

    /**
     * Only bound to the refresh bar, which is visible after a code-106 response; tapping it
     * repeats the tag request.
     */
    @OnClick({R.id.ll_reflesh})
    void click(View view) {
        switch (view.getId()) {
            case R.id.ll_reflesh:
                getTags();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so any pending response is dropped while the views still
        // exist.
        disposables.clear();
        super.onDestroy();
    }
}
