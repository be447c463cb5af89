/*
 * Shows the user's message conversation list with pull-to-refresh, a load-more footer, and a
 * title-bar action that marks every conversation read. getMsgData() is the single loading path:
 * when logged in it fetches the list on an IO thread and applies it on the main thread; when
 * logged out it shows one local placeholder row. The fetched list is shared by reference with
 * MsgReceiver.conversationList and UserInfoCache.msgDatas. Reloads are triggered by resume, by
 * becoming visible, by refresh and by UpdateChatMessageNum events. The fragment registers on the
 * default EventBus in onCreate and unregisters in onDestroy.
 */
package com.jalvitra.welreno_atk8.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevia.lib.net.BaseResponse;
import com.evbevia.lib.util.LogUtil;
import com.jalvitra.welreno_atk8.IM.MsgReceiver;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.UserInfoCache;
import com.jalvitra.welreno_atk8.adapter.MsgHomeAdapter;
import com.jalvitra.welreno_atk8.data.ResponseStruct;
import com.jalvitra.welreno_atk8.event.CanMessageScollEvent;
import com.jalvitra.welreno_atk8.event.UpdateChatMessageNum;
import com.jalvitra.welreno_atk8.event.UpdateIsUnreadEvent;
import com.jalvitra.welreno_atk8.retrofit.Command;
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils;
import com.jalvitra.welreno_atk8.retrofit.exception.CoustomThrowableAction;
import com.jalvitra.welreno_atk8.tool.LoadingDialog;
import com.jalvitra.welreno_atk8.tool.LoginHelper;
import com.jalvitra.welreno_atk8.tool.UMEventUtils;
import com.example.base_module.widget.CommonTextTitle;
import com.netease.nim.uikit.ToastUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.welreno.ydlcommon.http.RxUtils;
import com.welreno.ydlcommon.remind.ToastHelper;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.loadmore.LoadMoreUIHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own refresh handler for the PtrFrameLayout and its own load-more handler for the
 * list container.
 */
public class NewMessageFragment extends Fragment implements PtrHandler, LoadMoreHandler {

    @BindView(R.id.store_house_ptr_frame)
    PtrFrameLayout store_house_ptr_frame;
    @BindView(R.id.load_more_list_view_container)
    LoadMoreListViewContainer load_more_list_view_container;
    @BindView(R.id.lv_content)
    ListView lv_content;
    @BindView(R.id.empty_info)
    TextView tv_empty_info;
    @BindView(R.id.ll_empty)
    View ll_empty;
    @BindView(R.id.common_title_bar)
    CommonTextTitle commonTitleBar;
    /**
     * After a successful fetch, this is the same list object held by MsgReceiver.conversationList
     * and UserInfoCache.msgDatas, so a change made through one of them shows in all three.
     */
    List<ResponseStruct.MsgHome> msgDatas;
    MsgHomeAdapter adapter;
    /**
     * Index of the last row nextUnReadItem() jumped to; each scan starts just after it, and it
     * resets to 0 when a scan reaches the end without finding an unread row.
     */
    int curItem = 0;
    /**
     * Starts false, so pull-to-refresh stays disabled until a CanMessageScollEvent enables it.
     */
    private boolean canScoll;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_new, container, false);
        // Views must be bound before init() runs, because init() configures the bound fields.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    void init() {
        // header
        final MaterialHeader header = new MaterialHeader(getActivity());
        int[] colors = getResources().getIntArray(R.array.ydl_colors);
        header.setColorSchemeColors(colors);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The same pixel value is used as top and bottom padding, so the header's height grows by
        // twice this amount.
        final int padding = (int) getActivity().getResources().getDimension(R.dimen.default_dis_size);
        header.setPadding(0, padding, 0, padding);
        header.setPtrFrameLayout(store_house_ptr_frame);
        store_house_ptr_frame.setHeaderView(header);
        store_house_ptr_frame.setPtrHandler(this);
        // The header is both the header view and a UI handler, so its indicator follows the pull
        // and refresh states.
        store_house_ptr_frame.addPtrUIHandler(header);

        // footer
        final ISLoadMoreFooterView footerView = new ISLoadMoreFooterView(getActivity());
        // The footer stays hidden until onLoading() or onLoadFinish() makes it visible.
        footerView.setVisibility(View.GONE);
        load_more_list_view_container.setLoadMoreView(footerView);
        load_more_list_view_container.setLoadMoreUIHandler(footerView);
        load_more_list_view_container.setLoadMoreHandler(this);

        adapter = new MsgHomeAdapter(getActivity());
        lv_content.setAdapter(adapter);
        // The ListView shows ll_empty instead of rows whenever the adapter reports no items.
        lv_content.setEmptyView(ll_empty);
        // The title bar has no back button, and its right text button is the only trigger for
        // markAllRead().
        commonTitleBar.setTitle("消息")
                .setRightTextBtn("全部已读")
                .hideBackBtn()
                .setListener(new CommonTextTitle.CommonTitleBarListener() {
                    @Override
                    public void onBack() {
                    }

                    @Override
                    public void onRightBtnClick() {
                        markAllRead();
                    }
                });
    }


    /**
     * In this EventBus a plain onEvent method runs on the thread that posted the event, not
     * necessarily the main thread.
     */
    public void onEvent(UpdateChatMessageNum event) {
        getMsgData();
    }

    public void getMsgData() {
        // Logged-in users get server data; everyone else gets the fixed local row in the else
        // branch.
        if (LoginHelper.getInstance().isLogin()) {
            Command.MsgHome msghome = new Command.MsgHome("" + LoginHelper.getInstance().getUid());

            // The request runs on an IO thread and passes through RxUtils.resultData() before the
            // consumer receives the list. The result is delivered on the main thread, because it
            // touches the adapter.
            RetrofitUtils.msgHome(msghome)
                    .subscribeOn(Schedulers.io())
                    .compose(RxUtils.resultData())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new Consumer<List<ResponseStruct.MsgHome>>() {
                                @Override
                                public void accept(List<ResponseStruct.MsgHome> data) throws Exception {
                                    // Listeners are told to re-check the unread state as soon as
                                    // fresh data arrives, before the rows are updated.
                                    EventBus.getDefault().post(new UpdateIsUnreadEvent());
                                    msgDatas = data;
                                    // The two static references are replaced with the new list, or
                                    // with null when the response carried no list.
                                    MsgReceiver.conversationList = msgDatas;
                                    UserInfoCache.msgDatas = msgDatas;
                                    // A null or empty response clears the adapter's previous rows,
                                    // matching msgDatas and the shared references.
                                    if (msgDatas != null && msgDatas.size() > 0) {
                                        adapter.setDataList(msgDatas);
                                    } else {
                                        adapter.clearData();
                                    }

                                    if (msgDatas != null && LoginHelper.getInstance().isLogin()) {
                                        for (int i = 0; i < msgDatas.size(); i++) {
                                            if (msgDatas.get(i).toUid != null) {
                                            }
                                        }
                                    }
                                }
                            }, new CoustomThrowableAction() {
                                @Override
                                public void call(String message) {
                                    // Network or server failures only show a toast; the adapter
                                    // keeps whatever rows it already had.
                                    ToastHelper.Companion.show(message);
                                }
                            }
                    );
        } else {
            // The adapter is cleared first, so rows from an earlier logged-in session are dropped
            // before the single placeholder conversation is added.
            adapter.clearData();
            msgDatas = new ArrayList<>();
            msgDatas.add(new ResponseStruct.MsgHome("http://static.example/mobile/images/avatar_girl_app.png", "小壹", "我是客服小壹，有问题随时可以找我", "-10", 2));
            adapter.setDataList(msgDatas);
        }
    }


    /**
     * Scrolls to the next conversation with unread messages after curItem. For example, with
     * curItem 0, four rows and unread only at row 2, the list jumps to row 2 and curItem becomes
     * 2. The next call checks only row 3; if it is read, curItem resets to 0 and the list scrolls
     * smoothly to the top. If curItem is already the last index, the loop does not run and nothing
     * changes.
     */
    public void nextUnReadItem() {
        if (msgDatas != null) {
            for (int i = curItem + 1; i < msgDatas.size(); i++) {
                // IM未读数
                int num = 0;
                try {
                    // A non-numeric server count leaves num at 0, so the IM-side count alone
                    // decides that row.
                    num = Integer.parseInt(msgDatas.get(i).num);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                // A row counts as unread when either the server count or the IM receiver's count
                // for the row's toUid is positive.
                if (num > 0 || MsgReceiver.getUnNum(msgDatas.get(i).toUid) > 0) { //有未读
                    lv_content.setSelectionFromTop(i, 0);
                    curItem = i;
                    return;
                } else if (i == msgDatas.size() - 1) {// 最后一个item 无未读. 滚动到顶部
                    curItem = 0;
                    lv_content.smoothScrollToPosition(0);
                }
            }
        }

    }


    /**
     * Asks the server to mark all conversations read, showing a loading dialog for the duration of
     * the request. Logged-out users only get a toast and no request is sent.
     */
    private void markAllRead() {
        if (!LoginHelper.getInstance().isLogin()) {
            ToastUtil.toastShort(getContext(), "请先登录！");
        } else {
            LoadingDialog.getInstance(getActivity()).show();
            Command.UpdateRead cmd = new Command.UpdateRead(0);
            RetrofitUtils
                    .updateRead(cmd)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseResponse<ResponseStruct.UpdateStatusBean>>() {
                                   @Override
                                   public void accept(BaseResponse<ResponseStruct.UpdateStatusBean> response) throws Exception {
                                       try {
                                           // The dialog is dismissed first, so it closes even if
                                           // handling the response throws.
                                           LoadingDialog.getInstance(getActivity()).dismiss();
                                           ResponseStruct.UpdateStatusBean msgReadAll = response.data;
                                           // Success needs both a non-null data body and code 0.
                                           // Only then are the rows marked read locally and an
                                           // UpdateIsUnreadEvent posted; otherwise the server's
                                           // msg is shown.
                                           if (msgReadAll != null && response.code == 0) {
                                               adapter.markAllRead();
                                               ToastUtil.toastShort(getContext(), "已全部标记为已读");
                                               EventBus.getDefault().post(new UpdateIsUnreadEvent());
                                           } else {
                                               ToastUtil.toastShort(getContext(), "更新失败: " + response.msg);
                                           }
                                       } catch (Exception e) {
                                           ToastUtil.toastShort(getContext(), "更新失败: " + e.getMessage());
                                           LogUtil.D(e.getMessage());
                                       }
                                   }
                               }, new Consumer<Throwable>() {
                                   @Override
                                   public void accept(Throwable throwable) throws Exception {
                                       // The error consumer handles transport failures; it also
                                       // dismisses the dialog, so the dialog closes on both the
                                       // success and the failure path.
                                       ToastUtil.toastShort(getContext(), "更新失败");
                                       LoadingDialog.getInstance(getActivity()).dismiss();
                                   }
                               }
                    );
        }
    }


    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Refresh is allowed only when a CanMessageScollEvent has enabled it and the list itself,
        // not the content argument, is scrolled to its top.
        return canScoll && PtrDefaultHandler.checkContentCanBePulledDown(frame, lv_content, header);
    }

    @Override
    public void onRefreshBegin(final PtrFrameLayout frame) {
        // The refresh indicator closes after a fixed 1800 ms, whether or not the request has
        // finished, and also when no request is sent.
        frame.postDelayed(new Runnable() {
            @Override
            public void run() {
                store_house_ptr_frame.refreshComplete();
            }
        }, 1800);
        if (LoginHelper.getInstance().isLogin()) {
            getMsgData();
        }
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // Load-more is not supported: every trigger immediately reports finished with no more
        // data, so the footer shows its no-more text.
        load_more_list_view_container.loadMoreFinish(false, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tells the IM SDK that no chat session is in the foreground while this list is showing.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        if (LoginHelper.getInstance().isLogin()) {
            MsgReceiver.updataItemUn();
        }

        // The fetch runs even when logged out, so the placeholder row appears on every resume.
        getMsgData();
        UMEventUtils.um_msg(getActivity());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment reloads the list, but only for logged-in users.
        if (LoginHelper.getInstance().isLogin() && !hidden) {
            getMsgData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens in onCreate and is undone in onDestroy, so events can arrive while
        // the view is not yet created or has been destroyed.
        EventBus.getDefault().register(this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread; the value decides whether checkCanDoRefresh() can allow a
     * pull.
     */
    public void onEventMainThread(CanMessageScollEvent event){
        canScoll = event.isCanScoll();
    }

    /**
     * A footer for the load-more container that shows loading text and end-of-list text. It
     * inflates with the enclosing fragment's activity, so it must be created while the fragment is
     * attached.
     */
    class ISLoadMoreFooterView extends RelativeLayout implements LoadMoreUIHandler {

        private TextView mTextView;

        public ISLoadMoreFooterView(Context context) {
            super(context);
            setupViews();
        }

        private void setupViews() {
            // Inflates the footer layout directly into this RelativeLayout, because the root is
            // passed as the parent.
            LayoutInflater.from(getActivity()).inflate(R.layout.cube_views_load_more_default_footer, this);
            mTextView = findViewById(R.id.cube_views_load_more_default_footer_text_view);
            mTextView.setText("");
        }

        @Override
        public void onLoading(LoadMoreContainer frame) {
            setVisibility(View.VISIBLE);
            mTextView.setText("正在加载...");
            mTextView.setTextColor(0xff545454);
        }

        @Override
        public void onLoadFinish(LoadMoreContainer frame, boolean empty, boolean hasMore) {
            // Whatever the empty and hasMore values, the footer becomes visible. Only the
            // combination of empty true and hasMore false shows blank light-grey text; every other
            // combination shows the no-more message.
            if (!hasMore) {
                setVisibility(View.VISIBLE);
                if (empty) {
                    mTextView.setText("");
                    mTextView.setTextColor(0xffC0C0C0);
                } else {
                    mTextView.setText("没有更多了");
                    mTextView.setTextColor(0xffB6B6B6);
                }
            } else {
                setVisibility(View.VISIBLE);
                mTextView.setText("没有更多了");
                mTextView.setTextColor(0xffB6B6B6);
            }
        }

        @Override
        public void onWaitToLoadMore(LoadMoreContainer loadMoreContainer) {
            // Clears the label while the container waits for the next load-more trigger, without
            // changing visibility.
            mTextView.setText("");
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Resets the IM chatting account the same way as onResume(), so leaving this screen also
        // reports that no session is open.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }
}
