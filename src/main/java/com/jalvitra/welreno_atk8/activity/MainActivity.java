package com.jalvitra.welreno_atk8.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evbevia.lib.base.BaseActivity;
import com.evbevia.lib.util.UpdateUtil;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.data.Constant;
import com.jalvitra.welreno_atk8.data.ResponseStruct;
import com.jalvitra.welreno_atk8.event.SelectTabCallPhoneEvent;
import com.jalvitra.welreno_atk8.event.UpdateIsUnreadEvent;
import com.jalvitra.welreno_atk8.fragment.ConsultFragment;
import com.jalvitra.welreno_atk8.fragment.MineFragment;
import com.jalvitra.welreno_atk8.fragment.NewMessageFragment;
import com.jalvitra.welreno_atk8.retrofit.Command;
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils;
import com.jalvitra.welreno_atk8.tool.LoginHelper;
import com.jalvitra.welreno_atk8.ui.homepager.HomeFragment;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.List;

import butterknife.ButterKnife;
import de.greenrobot.event.EventBus;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The main screen: a bottom bar with four tabs (home, consult, message, my) over fl_content, where the four tab
 * fragments are shown and hidden. On start it loads what the old splash loaded: the global info, the unread count
 * of the badge, the version check behind the "my" tab's dot, and the IM login of a signed-in user.
 */
public class MainActivity extends BaseActivity {
    LinearLayout ll_bottom_bar;
    FrameLayout fl_content;
    TextView tv_new_num;
    ImageView iv_mine_update;
    TextView main_tab_home_tv;
    TextView main_tab_consult_tv;
    TextView main_tab_message_tv;
    TextView main_tab_my_tv;
    List<ImageView> imageViews;

    private int pageNum = 0;
    private final Fragment[] fragments = new Fragment[4];

    private final BroadcastReceiver closeUpdateHint = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            iv_mine_update.setVisibility(View.GONE);
        }
    };

    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        registerReceiver(closeUpdateHint, new IntentFilter("close_update_hint"));
        setPageNum(getIntent().getIntExtra("selectTab", pageNum));
        loadGlobalInfo();
        loginIM();
        onEventMainThread(new UpdateIsUnreadEvent());
        UpdateUtil.getInstance().setUpdateListener(this, new UpdateUtil.VersionUpdateListener() {
            @Override
            public void setUpdateData(ResponseStruct.Version version) {
                boolean newer = version != null && UpdateUtil.getInstance().needUpdate(MainActivity.this, version.ver);
                iv_mine_update.setVisibility(newer ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        setPageNum(intent.getIntExtra("selectTab", pageNum));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        unregisterReceiver(closeUpdateHint);
        super.onDestroy();
    }

    void click(View view) {
        switch (view.getId()) {
            case R.id.main_tab_home_rel:
                setPageNum(0);
                break;
            case R.id.main_tab_consult_rel:
                setPageNum(1);
                break;
            case R.id.main_tab_message_rel:
                setPageNum(2);
                break;
            case R.id.main_tab_my_rel:
                setPageNum(3);
                break;
        }
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        if (pageNum < 0 || pageNum > 3) return;
        this.pageNum = pageNum;
        TextView[] tabs = {main_tab_home_tv, main_tab_consult_tv, main_tab_message_tv, main_tab_my_tv};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == pageNum);
            imageViews.get(i).setSelected(i == pageNum);
            if (i != pageNum && fragments[i] != null) transaction.hide(fragments[i]);
        }
        if (fragments[pageNum] == null) {
            fragments[pageNum] = newTab(pageNum);
            transaction.add(R.id.fl_content, fragments[pageNum]);
        } else {
            transaction.show(fragments[pageNum]);
        }
        transaction.commitAllowingStateLoss();
    }

    private static Fragment newTab(int tab) {
        switch (tab) {
            case 1:
                return new ConsultFragment();
            case 2:
                return new NewMessageFragment();
            case 3:
                return new MineFragment();
            default:
                return new HomeFragment();
        }
    }

    public void onEventMainThread(SelectTabCallPhoneEvent event) {
        setPageNum(event.tab);
    }

    public void onEventMainThread(UpdateIsUnreadEvent event) {
        if (!LoginHelper.getInstance().isLogin()) {
            tv_new_num.setVisibility(View.GONE);
            return;
        }
        RetrofitUtils.unReadNum(new Command.UnreadNum(String.valueOf(LoginHelper.getInstance().getUid())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<com.welreno.ydlcommon.http.BaseResponse<ResponseStruct.UnreadNum>>() {
                    @Override
                    public void accept(com.welreno.ydlcommon.http.BaseResponse<ResponseStruct.UnreadNum> response) {
                        int num = response.code == 0 && response.data != null ? response.data.num : 0;
                        tv_new_num.setText(num > 99 ? "99+" : String.valueOf(num));
                        tv_new_num.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        tv_new_num.setVisibility(View.GONE);
                    }
                });
    }

    private void loadGlobalInfo() {
        RetrofitUtils.getGlobalInfo(new Command.GetGlobalInfo())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<com.welreno.ydlcommon.http.BaseResponse<ResponseStruct.GlobalInfo>>() {
                    @Override
                    public void accept(com.welreno.ydlcommon.http.BaseResponse<ResponseStruct.GlobalInfo> response) {
                        if (response.code == 0) Constant.globalInfo = response.data;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    private void loginIM() {
        if (!LoginHelper.getInstance().isLogin()) return;
        LoginInfo info = new LoginInfo(String.valueOf(LoginHelper.getInstance().getUid()), LoginHelper.getInstance().getHxPwd());
        NimUIKit.setAccount(info.getAccount());
        NIMClient.getService(AuthService.class).login(info);
    }
}
