/*
 * Shows a paged list of experts with pull-to-refresh and load-more on scroll. onRefresh posts
 * REFRESH_COMPLETE with a 500 ms delay; mHandler then resets page to 1 and calls getDatas("up"),
 * which replaces the list. Stopping a scroll at the end of a longer-than-screen list posts
 * getDatas("down") after 500 ms, which appends the next page. The loading flag is set before a
 * scroll load and cleared in every response path, so a second scroll load cannot start meanwhile.
 * Tapping a row opens that expert's page in H5Activity with share extras, and the chat button
 * fetches expert details and then opens a P2P session.
 */
package com.jalvitra.welreno_atk8.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evbevia.lib.net.BaseResponse;
import com.evbevia.lib.util.LogUtil;
import com.jalvitra.welreno_atk8.IM.session.MyP2PMoreListener;
import com.jalvitra.welreno_atk8.IM.session.SessionHelper;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.adapter.ConsultTeacherAdapter;
import com.jalvitra.welreno_atk8.application.YDLApplication;
import com.jalvitra.welreno_atk8.data.ResponseStruct;
import com.jalvitra.welreno_atk8.h5.H5Activity;
import com.jalvitra.welreno_atk8.model.ConsultTeacher;
import com.jalvitra.welreno_atk8.model.shareData;
import com.jalvitra.welreno_atk8.retrofit.Command;
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils;
import com.jalvitra.welreno_atk8.tool.LoginHelper;
import com.jalvitra.welreno_atk8.tool.UMEventUtils;
import com.example.base_module.widget.CommonTextTitle;
import com.netease.nim.uikit.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ConsultFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private ConsultTeacherAdapter adapter;
    /**
     * Message code handled by mHandler; its value only has to differ from any other message sent
     * to that handler.
     */
    private static final int REFRESH_COMPLETE = 0X110;

    @BindView(R.id.consult_swrl)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.consult_rcv)
    RecyclerView consultTitleRcv;//列表控件
    @BindView(R.id.consult_title_bar)
    CommonTextTitle consultTitleBar;

    private Unbinder mUnBinder;
    private List<ConsultTeacher> mDatas;//具体的数据

    View view;
    Context context;
    /**
     * The next page to request. It is reset to 1 on refresh and goes up by one only after a
     * non-empty page arrives.
     */
    int page = 1;
    boolean hasMore = true;
    boolean toTop = false;

    /**
     * onScrolled stores these so that onScrollStateChanged, which gets no positions, can decide
     * whether the end has been reached.
     */
    int totalItemCount;
    int lastVisibleItem;
    int childCount;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_consult, container, false);
        mUnBinder = ButterKnife.bind(this, view);
        // The application context outlives the activity, and it is what the adapter and the toasts
        // receive.
        context = getActivity().getApplicationContext();
        InitView();
        return view;
    }

    private void InitView() {
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.google_green);

        // The adapter outlives onDestroyView, so a rebuilt view reuses it with the new list.
        mDatas = new ArrayList<>();
        if (adapter == null) {
            adapter = new ConsultTeacherAdapter(mDatas, context);
        } else {
            // mDatas was just replaced, so the adapter has to be pointed at the new list.
            // Otherwise later appends to mDatas would not reach it.
            adapter.updateDate(mDatas);
            adapter.notifyDataSetChanged();
        }

        consultTitleBar.hideBackBtn().setTitle("专家列表");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        consultTitleRcv.setLayoutManager(linearLayoutManager);
        consultTitleRcv.setAdapter(adapter);

        adapter.setOnItemClickLister(new ConsultTeacherAdapter.OnItemClickLister() {
            @Override
            public void onItemClick(View view, int position) {
                // The row's id and the login suffix are appended to a fixed base address to form
                // the page opened in H5Activity.
                String teacher_url = "https://h2.consult.example/experts/hs-doctor-home/" + mDatas.get(position).getId() + LoginHelper.getInstance().getSuffixffrom();
                // The row's share data fills the share extras, so the opened page can be shared
                // with that cover, title, text and link.
                shareData shareData = mDatas.get(position).getShareData();

                Intent intent = new Intent(getActivity(), H5Activity.class);
                intent.putExtra("url", teacher_url);
                intent.putExtra("isShare", true);
                intent.putExtra("dot_flag", false);
                intent.putExtra("share_head", shareData.getCover());
                intent.putExtra("share_title", shareData.getTitle());
                intent.putExtra("share_context", shareData.getDesc());
                intent.putExtra("share_url", shareData.getShare_url());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }

            @Override
            public void onItemChatClick(final View view, final int position) {
                // The row's uid is parsed to an int for the request and used again as a string for
                // the session. The callback reads the row again by position when the response
                // arrives.
                Command.GetExpert cmd = new Command.GetExpert(LoginHelper.getInstance().getUid(), Integer.parseInt(mDatas.get(position).getUid()), 0, LoginHelper.getInstance().getAccessToken());
                RetrofitUtils.getExpert(cmd).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<BaseResponse<ResponseStruct.ExpertBuild>>() {
                            @Override
                            public void accept(BaseResponse<ResponseStruct.ExpertBuild> resp) throws Exception {
                                // Code 0 means success. user_type from the response selects the
                                // session type; any other code shows the server message.
                                if (resp.code == 0) {
                                    UMEventUtils.um_chat(context);
                                    ResponseStruct.ExpertBuild expert = resp.data;
                                    SessionHelper.startP2PSession(getActivity(), expert.shareData.user_type, mDatas.get(position).getUid(), null, new MyP2PMoreListener(mDatas.get(position).getUid(), expert));
                                } else {
                                    ToastUtil.toastShort(YDLApplication.getInstance(), resp.msg);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Any request failure only shows this toast and opens no session.
                                ToastUtil.toastLong(context, "网络出现异常!请检查网络状态");
                            }
                        });
            }
        });

        consultTitleRcv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The end check runs only once scrolling has stopped, not on every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LogUtil.I("加载更多=loading==" + loading + "=totalItemCount="+totalItemCount+"==lastVisibleItem="+lastVisibleItem);
                    // 防止加载两次
                    if (!loading && totalItemCount <= (lastVisibleItem + 1) && totalItemCount > childCount && childCount > 0) {
                        // The flag is set right away, so another idle event during the 500 ms
                        // delay cannot queue a second load.
                        loading = true;
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            @SuppressLint("WrongConstant")
                            public void run() {
                                loading = true;
                                LogUtil.I("加载更多=开始加载ding--------");
                                getDatas("down");
                            }
                        }, 500);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                totalItemCount = lm.getItemCount();///条目的总个数
                lastVisibleItem = lm.findLastVisibleItemPosition();///最后一个可见的Item
                childCount = lm.getChildCount();// 可见条目的个数
            }
        });
        //刷新初始化数据
        onRefresh();
    }

    /**
     * Only the scroll path checks and sets this flag. The refresh path neither checks nor sets it,
     * but its response still clears it.
     */
    private boolean loading = false;

    /**
     * Requests page `page` for the current user. "up" replaces the rows and any other type appends
     * them. Example: a refresh returns 10 rows and page becomes 2. A scroll load then inserts page
     * 2 at positions 10 to 19 and page becomes 3.
     */
    private synchronized void getDatas(final String loadtype) {
        //分页获取专家列表
        Command.SpecialistList cmd = new Command.SpecialistList("" + LoginHelper.getInstance().getUid(), page);
        RetrofitUtils.getDoctorList(cmd).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<List<ConsultTeacher>>>() {
                    @Override
                    public void accept(BaseResponse<List<ConsultTeacher>> resp) throws Exception {
                        // When code is non-zero, the server message is shown and loading is
                        // cleared.
                        if (resp.code == 0) {
                            LogUtil.D("resp.code==0");
                            if (resp.data != null && resp.data.size() > 0) {
                                LogUtil.I("devtest----initDatas=onResponse=>resp.data.size() > 0");
                                if ("up".equals(loadtype)) {
                                    // The response list itself becomes mDatas, and the adapter is
                                    // given the same list, so later appends with addAll reach
                                    // both.
                                    mDatas = resp.data;
                                    adapter.updateDate(mDatas);
                                    adapter.isHasMoreData(true);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // The size is taken before addAll, so the inserted range
                                    // starts at the old end of the list.
                                    int orgin_size = mDatas.size();
                                    mDatas.addAll(resp.data);
                                    adapter.isHasMoreData(true);
                                    adapter.notifyItemRangeInserted(orgin_size, resp.data.size());
                                }
                                loading = false;
                                page++;
                            } else {//自然是没有了
                                LogUtil.I("devtest----initDatas=onResponse=>resp.data.size()<0");
                                // On an empty page, page stays where it was. The adapter's no-more
                                // flag is set and its last position is redrawn to reflect it.
                                adapter.isHasMoreData(false);
                                adapter.notifyItemChanged(adapter.getItemCount() - 1);
                                loading = false;
                                Toast.makeText(context, "已无更多数据", Toast.LENGTH_SHORT).show();
                            }
                            LogUtil.I("加载更多=加载结束--------");
                        } else {
                            loading = false;
                            ToastUtil.toastShort(context, resp.msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request is treated like the end of the data, with no toast, and
                        // page unchanged.
                        LogUtil.I("devtest----initDatas=onResponse=>resp.data.size()<0");
                        loading = false;
                        adapter.isHasMoreData(false);
                        adapter.notifyItemChanged(adapter.getItemCount() - 1);
                    }
                });


    }

    /**
     * 下拉刷新回调函数
     */
    @Override
    public void onRefresh() {
        // Each pull posts one delayed message, and the request starts only when mHandler handles
        // it.
        mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 500);
    }

    /**
     * A Handler created without a Looper uses the Looper of the thread that constructs the
     * fragment, so handleMessage runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_COMPLETE:
                    // page is reset before the request, so it asks for page 1. The spinner stops
                    // as soon as the request is sent, not when the data arrives.
                    page = 1;
                    getDatas("up");
                    mSwipeLayout.setRefreshing(false);
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and the pending refresh; adapter, mDatas and page stay on the fragment.
        mHandler.removeMessages(REFRESH_COMPLETE);
        mUnBinder.unbind();
    }

}
