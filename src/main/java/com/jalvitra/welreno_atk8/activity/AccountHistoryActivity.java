/*
 * Lists the user's fund history with pull-to-refresh and page-by-page loading, and offers recharge
 * and withdraw buttons. getData(false) resets to page 1 and replaces the adapter's rows, while
 * getData(true) advances the page and appends. Requests run on an io thread and their results are
 * handled on the main thread. Each subscription is kept in one CompositeDisposable that onDestroy
 * clears. When the first page is empty, a placeholder row with hasData set to true is shown, and
 * the withdraw button reads that row as having no balance.
 */
package com.jalvitra.welreno_atk8.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevia.lib.base.BaseActivity;
import com.jalvitra.welreno.mine.WithDrawActivity;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.adapter.AccountHistoryListAdapter;
import com.jalvitra.welreno_atk8.data.ResponseStruct;
import com.jalvitra.welreno_atk8.retrofit.Command;
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils;
import com.jalvitra.welreno_atk8.tool.LoginHelper;
import com.jalvitra.welreno_atk8.view.LoadMoreFooterView;
import com.jalvitra.welreno_atk8.view.TitleBar;
import com.netease.nim.uikit.ToastUtil;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 账户历史记录
 */
public class AccountHistoryActivity extends BaseActivity implements PtrHandler, LoadMoreHandler {
    @BindView(com.netease.nim.uikit.R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.lv_content)
    ListView lvContent;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.load_more_list_view_container)
    LoadMoreListViewContainer loadMoreListViewContainer;
    @BindView(R.id.store_house_ptr_frame)
    PtrFrameLayout storeHousePtrFrame;

    /**
     * Its rows are ResponseStruct.Fund objects, and the withdraw handler reads row 0 from it.
     */
    AccountHistoryListAdapter adapter;
    ResponseStruct.FundData fundData;
    LoadMoreFooterView loadMoreFooterView;
    /**
     * Page last requested: 0 before any load, set to 1 by a refresh, and 1-based after that.
     */
    int page = 0;
    /**
     * Cleared once a response has no data or fewer than 20 rows; later load-more calls then return
     * without a request.
     */
    boolean hasMore = true;
    /**
     * Holds every request subscription so onDestroy can drop callbacks that are still pending.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_history);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        //返回
        titleBar.setImage(getResources().getDrawable(R.mipmap.backydl2x));
        titleBar.setImageListener(v -> finish());
        //充值
        findViewById(R.id.charge).setOnClickListener(v -> startActivity(new Intent(this, RechargeActivity.class)));
        //提现
        findViewById(R.id.withdraw).setOnClickListener(v -> {
            String money;
            if (adapter.getCount() > 0 && !((ResponseStruct.Fund) adapter.getItem(0)).hasData) {
                // The withdrawable amount is the first row's available value, or "0.00" when the
                // list has no rows (the "暂无记录" placeholder counts as none).
                money = ((ResponseStruct.Fund) adapter.getItem(0)).available;
            } else {
                money = "0.00";
            }
            WithDrawActivity.Companion.start(AccountHistoryActivity.this, money);
        });
        //初始化下拉刷新
        MaterialHeader header = new MaterialHeader(this);
        int[] colors = getResources().getIntArray(R.array.ydl_colors);
        header.setColorSchemeColors(colors);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = (int) getResources().getDimension(R.dimen.default_dis_size);
        header.setPadding(0, padding, 0, padding);
        // The header is also registered as a UI handler below, so it animates with the pull state.
        header.setPtrFrameLayout(storeHousePtrFrame);

        storeHousePtrFrame.setHeaderView(header);
        storeHousePtrFrame.setPtrHandler(this);
        storeHousePtrFrame.addPtrUIHandler(header);
        //初始化加载更多
        loadMoreFooterView = new LoadMoreFooterView(this);
        loadMoreListViewContainer.setLoadMoreUIHandler(loadMoreFooterView);
        loadMoreListViewContainer.setLoadMoreView(loadMoreFooterView);
        // Scrolling to the list's end calls onLoadMore, which requests the next page.
        loadMoreListViewContainer.setLoadMoreHandler(this);
        adapter = new AccountHistoryListAdapter(this);
        // The first page is requested before the adapter is attached. The result is delivered
        // through the main thread after init returns, so the adapter is already set when rows
        // arrive.
        getData(false);
        lvContent.setAdapter(adapter);
    }

    void getData(boolean loadMore) {
        // With no more pages, the container is told that loading finished and no request is sent.
        if (loadMore && !hasMore) {
            loadMoreListViewContainer.loadMoreFinish(false, false);
            return;
        }
        if (loadMore) {
            // The page is advanced before the request is sent, and a failed request rolls it
            // back.
            page++;
        } else {
            page = 1;
            hasMore = true;
        }
        showProgressDialog("");
        Command.GetMyBalance cmd;
        cmd = new Command.GetMyBalance(LoginHelper.getInstance().getUid() + "", 0, 1, page + "");
        disposables.add(RetrofitUtils.getMyFundList(cmd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    dismissProgressDialog();
                    loadMoreListViewContainer.loadMoreFinish(false, false);
                    if (resp.code == 106) {
                        ToastUtil.toastShort(mContext, "网络不给力");
                    } else {
                        fundData = resp.data;
                        // Pages are taken as 20 rows: a page of 20 keeps hasMore true, while a
                        // page of 13 or a null data field sets it false.
                        if (fundData == null || fundData.fund.size() < 20) {
                            hasMore = false;
                        }
                        loadMoreListViewContainer.loadMoreFinish(false, hasMore);
                        // 无返回数据时不更新列表
                        if (fundData == null) {
                            return;
                        }
                        // A refresh replaces all rows, and an empty first page gets one
                        // placeholder Fund with hasData true.
                        if (!loadMore) {
                            if (fundData.fund.size() == 0) {
                                //没有数据
                                ResponseStruct.Fund bean = new ResponseStruct.Fund();
                                bean.hasData = true;
                                fundData.fund.add(bean);
                            }
                            adapter.setDataList(fundData.fund);
                        } else {
                            // Load-more appends the new rows after those already shown.
                            if (fundData.fund != null) {
                                adapter.addDataList(fundData.fund);
                            }
                        }
                    }
                }, throwable -> {
                    // Errors close the progress dialog and clear the footer's loading state. The
                    // list is left as it is.
                    dismissProgressDialog();
                    // Undoing the increment makes the next onLoadMore ask for the same page again.
                    if (loadMore) {
                        page--;
                    }
                    ToastUtil.toastShort(mContext, "网络不给力");
                    loadMoreListViewContainer.loadMoreFinish(false, hasMore);
                }));
    }


    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull starts a refresh only when the list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, lvContent, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The refresh indicator is hidden after a fixed 1800 ms, whenever the request actually
        // ends.
        frame.postDelayed(() -> {
            storeHousePtrFrame.refreshComplete();
        }, 1800);
        getData(false);
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        getData(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the foreground reloads page 1, so coming back from recharge or withdraw
        // shows current balances; on first launch this follows init's own request.
        getData(false);
    }

    @Override
    protected void onDestroy() {
        // Pending subscriptions are disposed before the view is torn down, so no response handler
        // runs against destroyed views.
        disposables.clear();
        super.onDestroy();
    }
}
