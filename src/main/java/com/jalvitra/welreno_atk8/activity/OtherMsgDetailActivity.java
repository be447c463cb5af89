/*
 * Shows one category of messages, selected by the "type" extra, in a paged list with
 * pull-to-refresh and load-more. init wires the title bar, the pull header and the load-more
 * footer, then loads page 1. getMsgData handles both paths: a refresh resets page to 1 and
 * replaces the adapter data, while load-more advances page and appends. page and hasMore are the
 * shared state between these paths, and each failure rolls page back. The right title text sends a
 * request that marks the whole category read.
 */
package com.jalvitra.welreno_atk8.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevia.lib.base.BaseActivity;
import com.evbevia.lib.net.BaseResponse;
import com.evbevia.lib.util.LogUtil;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.adapter.MsgListAdapter;
import com.jalvitra.welreno_atk8.data.ResponseStruct;
import com.jalvitra.welreno_atk8.fragment.ProgressDialogFragment;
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
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class OtherMsgDetailActivity extends BaseActivity implements PtrHandler, LoadMoreHandler{
    String title = "";
    int type;
    @BindView(com.netease.nim.uikit.R.id.title_bar)
    TitleBar titlebar;
    @BindView(R.id.load_more_list_view_container)
    LoadMoreListViewContainer load_more_list_view_container;
    @BindView(R.id.store_house_ptr_frame)
    PtrFrameLayout store_house_ptr_frame;
    @BindView(R.id.lv_content)
    ListView lv_content;
    @BindView(R.id.ll_empty)
    View ll_empty;
    MsgListAdapter adapter;
    private ProgressDialogFragment progressDialogFragment;

    /**
     * The last page requested; 0 until the first load sets it to 1, and it is rolled back when a
     * load-more fails.
     */
    int page = 0;
    /**
     * Set false once a page comes back null or with fewer than 20 items, which turns later
     * load-more calls into no-ops until a refresh resets it.
     */
    boolean hasMore = true;
    List<ResponseStruct.MsgData> msgDatas;
    LoadMoreFooterView loadMoreFooterView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_msg_detail);
        title = getIntent().getStringExtra("title");
        type = getIntent().getIntExtra("type",0);
        ButterKnife.bind(this);
        init();
    }

    void init() {
        titlebar.setImage(getResources().getDrawable(R.mipmap.backydl2x));
        titlebar.setImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Keeps the layout's own title when an empty title is passed in.
        if (!title.equals("")) {
            titlebar.setTitle(title);
        }
        // Created once and reused for every mark-all-read request.
        progressDialogFragment = ProgressDialogFragment.newInstance(null);
        titlebar.setRightTextColor(0xFF555555);
        titlebar.setOnRightTextClick(new TitleBar.OnTitleBarTextClick() {
            @Override
            public void onClick(View view, boolean isActive) {
                allMarkReaded();
            }
        });


        // The pull header is sized to the parent's width, padded from a dimension resource and
        // registered both as the header view and as a UI handler so it animates with the pull.
        MaterialHeader header = new MaterialHeader(this);
        int[] colors = getResources().getIntArray(R.array.ydl_colors);
        header.setColorSchemeColors(colors);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = (int) getResources().getDimension(R.dimen.default_dis_size);
        header.setPadding(0, padding, 0, padding);
        header.setPtrFrameLayout(store_house_ptr_frame);

        store_house_ptr_frame.setHeaderView(header);
        store_house_ptr_frame.setPtrHandler(this);
        store_house_ptr_frame.addPtrUIHandler(header);

        // The same footer view displays the load-more state and receives its progress callbacks;
        // this activity supplies onLoadMore.
        loadMoreFooterView = new LoadMoreFooterView(this);
        load_more_list_view_container.setLoadMoreUIHandler(loadMoreFooterView);
        load_more_list_view_container.setLoadMoreView(loadMoreFooterView);
        load_more_list_view_container.setLoadMoreHandler(this);

        adapter = new MsgListAdapter(this);
        lv_content.setAdapter(adapter);
        // The empty view is shown by the ListView whenever the adapter has no items.
        lv_content.setEmptyView(ll_empty);

        getMsgData(false);
    }

    /**
     * Shows the progress dialog, sends UpdateRead for this message type and dismisses the dialog
     * on either success or error.
     */
    private void allMarkReaded() {
        progressDialogFragment.show(getFragmentManager(), progressDialogFragment.getClass().getSimpleName());
        Command.UpdateRead cmd = new Command.UpdateRead(type);
        RetrofitUtils.updateRead(cmd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<ResponseStruct.UpdateStatusBean>>() {
                    @Override
                    public void accept(BaseResponse<ResponseStruct.UpdateStatusBean> updateRead) throws Exception {
                        progressDialogFragment.dismiss();
                        ResponseStruct.UpdateStatusBean bean = updateRead.data;
                        System.out.println("111");
                        if (null != bean) {
                            // The adapter is marked all read only when update_status is 1; other
                            // statuses still show the toast but leave the list as it is.
                            if (bean.update_status == 1) {

                                ToastUtil.toastLong(mContext, "已全部标记为已读");
                                adapter.updataAll();
                            } else {
                                ToastUtil.toastLong(mContext, "已全部标记为已读");

                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        progressDialogFragment.dismiss();
                    }
                });
    }

    /**
     * Shared by the first load, pull-to-refresh (loadMore false) and scrolling to the end
     * (loadMore true).
     */
    private void getMsgData(boolean loadMore) {
        if (loadMore) {//如果是加载更多
            // Ends the load-more state without a request once the last page is known.
            if (!hasMore) {
                load_more_list_view_container.loadMoreFinish(false, false);
                return;
            }
        }
        if (loadMore) {
            page++;
        } else {
            page = 1;
            hasMore = true;
        }
        // The uid and page number are sent as strings, together with the message type.
        Command.GetMsgList cmd = new Command.GetMsgList("" + LoginHelper.getInstance().getUid(), "" + page,type);
        RetrofitUtils.getMsgList(cmd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<List<ResponseStruct.MsgData>>>() {
                    @Override
                    public void accept(BaseResponse<List<ResponseStruct.MsgData>> resp) throws Exception {

                        // The footer is first released as not empty with more to come; the call
                        // below then updates it with the real hasMore.
                        load_more_list_view_container.loadMoreFinish(false, true);
                        try {
                            if (resp.code == 106) {
                                // A load-more with code 106 undoes its page increment, so the same
                                // page is asked for again next time.
                                if (loadMore) page--;
                                ToastUtil.toastShort(OtherMsgDetailActivity.this, "网络不给力");
                            } else {
                                msgDatas = resp.data;
                                // Pages are taken to hold 20 items: page 1 with 20 keeps hasMore
                                // true, and page 2 with 7 sets it false, so the next onLoadMore
                                // stops at the check above.
                                if ((null == msgDatas) || (msgDatas.size() < 20)) {
                                    hasMore = false;
                                }
                                load_more_list_view_container.loadMoreFinish(false, hasMore);

                                // A refresh replaces the whole list; a load-more appends only
                                // non-null data.
                                if (!loadMore) {
                                    adapter.setDataList(msgDatas);
                                } else {
                                    if (null != msgDatas) adapter.addDataList(msgDatas);
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.D(e.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed load-more gives back its page number, and the footer is
                        // released with the current hasMore.
                        if (loadMore) page--;
                        load_more_list_view_container.loadMoreFinish(false, hasMore);
                        LogUtil.D(throwable.getMessage());
                    }
                });
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        getMsgData(true);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The pull is tested against the list itself rather than the content view passed in, so a
        // refresh starts only when the list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, lv_content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The header is hidden after a fixed 1800 ms whatever the state of the reload, which
        // starts right away.
        frame.postDelayed(new Runnable() {

            @Override
            public void run() {
                store_house_ptr_frame.refreshComplete();
            }
        }, 1800);
        getMsgData(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
