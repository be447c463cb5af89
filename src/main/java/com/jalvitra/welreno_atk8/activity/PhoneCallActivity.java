/*
 * Runs the phone-listening screen: a pull-to-refresh, load-more list of entries fetched page by
 * page, with the per-call fee, the user's balance and a coupon banner above it. onCreate binds
 * views, registers for EventBus events and calls init, which sets up the header and footer and
 * requests page 1. onResume then fetches balance, fee and coupon, and a pull-to-refresh or a tap
 * on the retry panel repeats all four requests. getData and its callbacks share the page and
 * hasMore state. Every request is added to disposables, which onDestroy clears along with the
 * EventBus registration.
 */
package com.jalvitra.welreno_atk8.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evbevia.lib.base.BaseActivity;
import com.evbevia.lib.net.BaseResponse;
import com.evbevia.lib.util.LogUtil;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.adapter.PhoneCallAdapter;
import com.jalvitra.welreno_atk8.data.Constant;
import com.jalvitra.welreno_atk8.data.ResponseStruct;
import com.jalvitra.welreno_atk8.event.AlipayResultEvent;
import com.jalvitra.welreno_atk8.event.UpdateListenTimes;
import com.jalvitra.welreno_atk8.event.WXPayResultEvent;
import com.jalvitra.welreno_atk8.h5.H5Activity;
import com.jalvitra.welreno_atk8.retrofit.Command;
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils;
import com.jalvitra.welreno_atk8.retrofit.exception.CoustomThrowableAction;
import com.jalvitra.welreno_atk8.tool.LoginHelper;
import com.jalvitra.welreno_atk8.view.LoadMoreFooterView;
import com.jalvitra.welreno_atk8.view.TitleBar;
import com.netease.nim.uikit.ToastUtil;
import com.welreno.ydlcommon.http.RxUtils;
import com.welreno.ydlcommon.remind.ToastHelper;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PhoneCallActivity extends BaseActivity implements PtrHandler,LoadMoreHandler {

    //当前余额
    public static float available_money;
    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.store_house_ptr_frame)
    PtrFrameLayout store_house_ptr_frame;
    /**
     * Built in init rather than bound, because the footer is created in code and handed to the
     * list container.
     */
    LoadMoreFooterView loadMoreFooterView;
    @BindView(R.id.load_more_list_view_container)
    LoadMoreListViewContainer load_more_list_view_container;
    @BindView(R.id.lv_content)
    ListView lv_content;

    /**
     * Created in init before the first request, because the list callback reads and replaces its
     * data.
     */
    PhoneCallAdapter adapter;
    @BindView(R.id.tv_coupon)
    TextView tv_coupon;

    @BindView(R.id.ll_reflesh)
    LinearLayout ll_reflesh;
    @BindView(R.id.tv_fee)
    TextView tv_fee;
    @BindView(R.id.tv_remain_money)
    TextView tv_remain_money;
    @BindView(R.id.ll_coupon)
    LinearLayout ll_coupon;

    /**
     * fee holds the formatted per-call price shown in tv_fee, and couponMoney holds the last
     * coupon amount the server returned.
     */
    String fee,couponMoney;
    /**
     * page is the last page requested. A refresh sets it to 1 and each load-more adds one before
     * the request is sent.
     */
    int page = 0,time;
    /**
     * Becomes false once a page comes back with fewer than 10 items or none, and stays false until
     * the next refresh resets it.
     */
    boolean hasMore = true;
    /**
     * Collects every in-flight request so onDestroy can drop them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_call);
        // Binding must come before init, because init configures the bound title bar, refresh
        // frame and list.
        ButterKnife.bind(this);
        // Registration lets the onEvent methods below receive balance and payment events;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
        init();
    }
    void init(){
        loadMoreFooterView = new LoadMoreFooterView(this);
        // Reads the cached global info. If the cache or its info is null, the dereference below
        // throws into the catch, and tv_fee keeps its layout text until initFee succeeds.
        final ResponseStruct.GlobalInfo globalInfo = Constant.getGlobalInfo();
        try {
            // A whole-number fee is shown without decimals. For example, 5.0 gives (int)500 % 100
            // == 0 and shows "5", while 5.5 gives 550 % 100 == 50 and shows "5.5".
            if ((int)(globalInfo.info.listen_fee*100)%100 == 0 )
                fee = ""+((int)globalInfo.info.listen_fee);
            else fee=""+globalInfo.info.listen_fee;
            tv_fee.setText(fee+"元/次("+globalInfo.info.listen_time+"分钟)");
        }catch (Exception e){
            LogUtil.D(e.getMessage());
        }
        tb_title.setOnRightTextClick(new TitleBar.OnTitleBarTextClick() {
            @Override
            public void onClick(View rightTextView, boolean isInvalidClick) {
                // globalInfo was captured when init ran, so a later cache update by initFee does
                // not change the help page opened here. With no cached info, a fixed help address
                // is used instead.
                if (globalInfo != null){
                    Intent intent = new Intent(PhoneCallActivity.this, H5Activity.class);
                    intent.putExtra("title", "电话倾诉-帮助")
                            .putExtra("url" , globalInfo.info.listenHelp);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(PhoneCallActivity.this, H5Activity.class);
                    intent.putExtra("title", "电话倾诉-帮助")
                            .putExtra("url" , "http://m.app.example/listen/help");
                    startActivity(intent);
                }
            }
        });
        final MaterialHeader header = new MaterialHeader(this);
        // The MaterialHeader spinner takes its colours from the ydl_colors array and gets equal
        // top and bottom padding from default_dis_size.
        int[] colors = getResources().getIntArray(R.array.ydl_colors);
        header.setColorSchemeColors(colors);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int mPtrFrameHeadPadding = (int)getResources().getDimension(R.dimen.default_dis_size);
        header.setPadding(0, mPtrFrameHeadPadding, 0, mPtrFrameHeadPadding);
        header.setPtrFrameLayout(store_house_ptr_frame);
        store_house_ptr_frame.setHeaderView(header);
        store_house_ptr_frame.setPtrHandler(this);
        // Registering the header as a UI handler makes it animate with the pull and refresh states
        // of the frame.
        store_house_ptr_frame.addPtrUIHandler(header);

        // The same footer serves as the load-more view and as its UI handler. This activity
        // handles the load-more trigger, which leads to getData(true).
        load_more_list_view_container.setLoadMoreView(loadMoreFooterView);
        load_more_list_view_container.setLoadMoreUIHandler(loadMoreFooterView);
        load_more_list_view_container.setLoadMoreHandler(this);

        adapter = new PhoneCallAdapter(this);
        getData(false);
        lv_content.setAdapter(adapter);
    }
    /**
     * 获取用户信息
     */
    private void initAvailableMoney() {
        Command.GetUserInfo cmd = new Command.GetUserInfo(LoginHelper.getInstance().getUid()+"",LoginHelper.getInstance().getAccessToken());
        // The balance request goes through RxUtils.resultData to yield UserInfoData. The result is
        // delivered on the main thread so the callback can update tv_remain_money.
        disposables.add(RetrofitUtils.getUserInfo(cmd).subscribeOn(Schedulers.io())
                .compose(RxUtils.<ResponseStruct.UserInfoData>resultData())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseStruct.UserInfoData>() {
                    @Override
                    public void accept(ResponseStruct.UserInfoData userInfoData) throws Exception {
                        //保存余额
                        try {
                            // The balance is parsed first, so a non-numeric value throws before
                            // the text is updated. The display then keeps its old text, and the
                            // static field keeps its last parsed value.
                            available_money = Float.parseFloat(userInfoData.userInfo.available_money);
                            tv_remain_money.setText("当前余额："+userInfoData.userInfo.available_money+"元");
                        }catch (Exception e){
                            LogUtil.D(e.getMessage());
                        }
                    }
                }, new CoustomThrowableAction() {
                    @Override
                    public void call(String msg) {
                        // Shows whatever message CoustomThrowableAction produces for the failure.
                        ToastHelper.Companion.show(msg);
                    }
                }));
    }
    /**
     * Loads one page of the list. With loadMore false it restarts at page 1 and replaces the
     * adapter data; with loadMore true it requests the next page and appends.
     */
    void getData(final boolean loadMore){
        // Once the end of the list is known, a load-more request only tells the container there is
        // nothing more and sends no request.
        if (loadMore&&!hasMore){
            load_more_list_view_container.loadMoreFinish(false, false);
            return;
        }
        if (loadMore){
            page++;
        }else {
            page = 1;
            hasMore = true;
        }
        Command.GetListenList cmd = new Command.GetListenList(page);
        disposables.add(RetrofitUtils.getListenList(cmd).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<List<ResponseStruct.TellData>>>() {
                    @Override
                    public void accept(BaseResponse<List<ResponseStruct.TellData>> listData) throws Exception {
                        // Marks the footer's load as finished straight away, so it is no longer
                        // stuck loading even when the code-106 branch returns early.
                        load_more_list_view_container.loadMoreFinish(false, true);
                        try {
                            // Code 106 shows a network toast. The retry panel appears only if the
                            // list is still empty, so existing rows stay visible after a failed
                            // refresh.
                            if (listData.code == 106){
                                ToastUtil.toastShort(PhoneCallActivity.this,"网络不给力");
                                if (adapter.mDataList == null || adapter.mDataList.size() == 0){
                                    ll_reflesh.setVisibility(View.VISIBLE);
                                }
                                return;
                            }
                            ll_reflesh.setVisibility(View.GONE);
                            List<ResponseStruct.TellData> tellDatas = listData.data ;
                            // Ten items is treated as a full page. For example, a page 2 with 7
                            // items sets hasMore to false, and the footer then reports the end of
                            // the list.
                            if (tellDatas ==null || tellDatas.size()<10)
                                hasMore=false;
                            load_more_list_view_container.loadMoreFinish(false, hasMore);
                            // A refresh replaces the data even when tellDatas is null, while a
                            // load-more appends only a non-null list.
                            if (!loadMore){
                                adapter.setDataList(tellDatas);
                            }else if (tellDatas != null){
                                adapter.addDataList(tellDatas);
                            }
                        }catch (Exception e){
                            LogUtil.D(e.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a request error, the footer is told that more may still be loaded, so
                        // the user can retry by scrolling.
                        LogUtil.D(throwable.getMessage());
                        load_more_list_view_container.loadMoreFinish(false, true);
                    }
                }));
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Uses lv_content rather than the content argument, so a pull starts a refresh only when
        // the list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, lv_content, header);
    }

    @Override
    public void onRefreshBegin(final PtrFrameLayout frame) {
        // The header is closed after a fixed 1800 ms, whether or not the four requests started
        // below have finished.
        frame.postDelayed(new Runnable() {
            @Override
            public void run() {
                store_house_ptr_frame.refreshComplete();
            }
        }, 1800);
        getData(false);
        initAvailableMoney();
        initFee();
        initCoupon();
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        getData(true);
    }

    /**
     * Fetches the global info, stores it in Constant's cache for later readers, and rewrites
     * tv_fee with the same whole-number formatting as init.
     */
    private void initFee() {
        Command.GetGlobalInfo cmd = new Command.GetGlobalInfo();
        disposables.add(RetrofitUtils.getGlobalInfo(cmd).subscribeOn(Schedulers.io())
                .compose(RxUtils.<ResponseStruct.GlobalInfo>resultData())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseStruct.GlobalInfo>() {
                    @Override
                    public void accept(ResponseStruct.GlobalInfo globalInfo) throws Exception {
                        try {
                            Constant.setGlobalInfo(globalInfo);
                            if ((int)(globalInfo.info.listen_fee*100)%100 == 0 )
                                fee = ""+((int)globalInfo.info.listen_fee);
                            else fee = ""+globalInfo.info.listen_fee;
                            tv_fee.setText(fee+"元/次("+globalInfo.info.listen_time+"分钟)");
                        }catch (Exception e){
                            LogUtil.D(e.getMessage());
                        }
                    }
                }, new CoustomThrowableAction() {
                    @Override
                    public void call(String message) {
                        ToastHelper.Companion.show(message);
                    }
                }));
    }
    /**
     * Sent on the EventBus when listen times change; it re-fetches the balance so tv_remain_money
     * and available_money stay current.
     */
    public void onEvent(UpdateListenTimes event){
        initAvailableMoney();
    }

    public void onEvent(WXPayResultEvent event){
        // Only errCode 0 shows the success toast; any other result is ignored silently.
        if (event.errCode == 0){
            ToastUtil.toastShort(this,"付款成功");
        }
    }
    public void onEvent(AlipayResultEvent event){
        // Only errCode 9000 shows the success toast; any other result is ignored silently.
        if (event.errCode == 9000){
            ToastUtil.toastShort(this,"付款成功");
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and clearing disposables stops events and pending request callbacks from
        // reaching the views of a destroyed activity.
        EventBus.getDefault().unregister(this);
        disposables.clear();
    }

    @Override
    protected void onResume() {
        // Also runs right after onCreate, so the first balance, coupon and fee requests come from
        // here; they repeat each time the screen returns to the foreground.
        super.onResume();
        initAvailableMoney();
        initCoupon();
        initFee();
    }
    private void initCoupon() {
        Command.GetCoupon cmd = new Command.GetCoupon(LoginHelper.getInstance().getUid()+"");
        // If data or couponMoney is null, the exception is caught and logged, and the banner keeps
        // its previous visibility.
        disposables.add(RetrofitUtils.getCoupon(cmd).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseResponse<ResponseStruct.Coupon>>() {
            @Override
            public void accept(BaseResponse<ResponseStruct.Coupon> coupon) throws Exception {
                try {
                    ResponseStruct.Coupon data = coupon.data;
                    //红包金额为0时隐藏
                    if (data.couponMoney.equals("0")) {
                        // The amount is compared with the exact string "0"; any other value,
                        // including other spellings of zero, shows the banner.
                        ll_coupon.setVisibility(View.GONE);
                        couponMoney = data.couponMoney;
                    }else{
                        ll_coupon.setVisibility(View.VISIBLE);
                        couponMoney = data.couponMoney;
                        tv_coupon.setText("您有一个"+couponMoney+"元红包还未使用，现在连接，享立减优惠！");
                    }
                }catch (Exception e){
                    LogUtil.D(e.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtil.D(throwable.getMessage());
            }
        }));
    }
    @OnClick({R.id.ll_reflesh,R.id.ll_coupon,R.id.rcb_buy})
    void click(View v){
        // All three clickable views share this handler, which dispatches on the view id.
        switch (v.getId()){
            case R.id.ll_reflesh:
                // The retry panel repeats the same four requests as pull-to-refresh, without the
                // timed header.
                getData(false);
                initAvailableMoney();
                initFee();
                initCoupon();
                break;
            case R.id.ll_coupon:
                Intent intent = new Intent(PhoneCallActivity.this,MyRedPacketActivity.class);
                startActivity(intent);
                break;
            case R.id.rcb_buy:
                // Buying needs a signed-in user; otherwise the login screen opens instead of the
                // recharge screen.
                if (LoginHelper.getInstance().isLogin()) {
                    startActivity(new Intent(PhoneCallActivity.this, RechargeActivity.class));
                } else {
                    Intent intent1 = new Intent(mContext, Login_hsActivity.class);
                    startActivity(intent1);
                }
                break;
        }
    }
}
