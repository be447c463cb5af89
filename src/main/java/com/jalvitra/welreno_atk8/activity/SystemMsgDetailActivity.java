/*
 * Shows a paged list of messages of one type for the logged-in user, with pull-to-refresh at the
 * top and load-more at the bottom; tapping an item opens its link in H5Activity. getMsgData serves
 * both gestures: false restarts at page 1 and true asks for the next page. The fields page and
 * hasMore carry the paging state between calls. Responses are handled on the main thread, where
 * the adapter either replaces or extends its list. onCreate reads type and title from the intent
 * before init uses them.
 */
package com.jalvitra.welreno_atk8.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.evbevia.lib.base.BaseActivity;
import com.evbevia.lib.net.BaseResponse;
import com.evbevia.lib.util.LogUtil;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.adapter.SystemMsgAdapter;
import com.jalvitra.welreno_atk8.data.ResponseStruct;
import com.jalvitra.welreno_atk8.h5.H5Activity;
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

public class SystemMsgDetailActivity extends BaseActivity implements PtrHandler, LoadMoreHandler{


    @BindView(R.id.store_house_ptr_frame)
    PtrFrameLayout store_house_ptr_frame;
    @BindView(R.id.load_more_list_view_container)
    LoadMoreListViewContainer load_more_list_view_container;
    @BindView(R.id.lv_content)
    ListView lv_content;
    @BindView(R.id.ll_empty)
    View ll_empty;
    @BindView(com.netease.nim.uikit.R.id.title_bar)
    TitleBar titlebar;


    LoadMoreFooterView loadMoreFooterView;
    SystemMsgAdapter adapter;

    List<ResponseStruct.MsgData> msgDatas;
    /**
     * From the "type" extra, defaulting to 0; it is sent with every request.
     */
    int type;
    String title;
    /**
     * Page number of the latest request; it stays 0 until the first load sets it to 1.
     */
    int page =0;
    /**
     * Cleared when a page comes back null or short; only a refresh sets it to true again.
     */
    boolean hasMore=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_msg_detail);
        type = getIntent().getIntExtra("type",0);
        title =getIntent().getStringExtra("title");
        ButterKnife.bind(this);
        init();
    }


    void init(){
        titlebar.setTitle(title);
        titlebar.setImage(getResources().getDrawable(R.mipmap.backydl2x));
        titlebar.setImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // The header is both the frame's header view and one of its UI handlers, so it follows the
        // pull progress.
        final MaterialHeader header = new MaterialHeader(this);
        int[] colors = getResources().getIntArray(R.array.ydl_colors);
        header.setColorSchemeColors(colors);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int dis_size=(int)getResources().getDimension(R.dimen.default_dis_size);
        header.setPadding(0, dis_size, 0, dis_size);
        header.setPtrFrameLayout(store_house_ptr_frame);
        store_house_ptr_frame.setHeaderView(header);
        store_house_ptr_frame.setPtrHandler(this);
        store_house_ptr_frame.addPtrUIHandler(header);

        loadMoreFooterView = new LoadMoreFooterView(this);
        load_more_list_view_container.setLoadMoreUIHandler(loadMoreFooterView);
        load_more_list_view_container.setLoadMoreView(loadMoreFooterView);
        load_more_list_view_container.setLoadMoreHandler(this);
        adapter = new SystemMsgAdapter(this);
        lv_content.setAdapter(adapter);
        // The empty view shows whenever the adapter has no items.
        lv_content.setEmptyView(ll_empty);

        // The first load runs as a refresh.
        getMsgData(false);

    }

    private void getMsgData(final boolean loadMore){
        // Once hasMore is false, a load-more closes the footer as having no more data and sends no
        // request.
        if(loadMore&&!hasMore){
            load_more_list_view_container.loadMoreFinish(false,false);
        }else {
            if(loadMore){
                // Example: after pages 1 and 2 have loaded, this asks for page 3.
                page++;
            }else{
                page =1;
                hasMore=true;
            }
            Command.GetMsgList cmd = new Command.GetMsgList(
                    LoginHelper.getInstance().getUid()
                            + "", page+"", type);
            // The request runs on the IO scheduler and the callback on the main thread, so the
            // callback can touch views and the adapter.
            RetrofitUtils.getMsgList(cmd).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseResponse<List<ResponseStruct.MsgData>>>() {
                        @Override
                        public void accept(BaseResponse<List<ResponseStruct.MsgData>> ret) throws Exception {
                            // The footer is first closed as if more data followed; the success
                            // branch calls it again with the real hasMore.
                            load_more_list_view_container.loadMoreFinish(
                                    false, true);
                            try {
                                // Code 106 counts as a network failure: a toast is shown, and a
                                // failed load-more gives back its page so the next try asks for
                                // the same page again (page 2 becomes 3 and then returns to 2).
                                if (ret.code == 106) {
                                    ToastUtil.toastShort(
                                            SystemMsgDetailActivity.this, "网络不给力");
                                    if(loadMore){
                                        page--;
                                    }
                                } else {
                                    // The field keeps only the page from this response.
                                    msgDatas = ret.data;
                                    // a page shorter than 20 items is the last one
                                    if(msgDatas==null||msgDatas.size()<20){
                                        hasMore=false;
                                    }
                                    load_more_list_view_container.loadMoreFinish(false,hasMore);
                                    // A refresh replaces the adapter data, null included; a
                                    // load-more appends only a non-null page.
                                    if(!loadMore){
                                        adapter.setDataList(msgDatas);
                                    }else {
                                        if(msgDatas!=null){
                                            adapter.addDataList(msgDatas);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception thrown while the response is applied is only
                                // logged.
                                LogUtil.D(e.getMessage());
                            }
                        }
                    });
        }
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        getMsgData(true);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull may start only when the list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, lv_content,
                header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The refresh indicator closes after a fixed 1800 ms, not when the request finishes.
        frame.postDelayed(new Runnable() {
            @Override
            public void run() {
                store_house_ptr_frame.refreshComplete();
            }
        }, 1800);
        getMsgData(false);
    }

    @OnItemClick(R.id.lv_content)
    void itemclick(int position){
        // The adapter holds every page loaded; the field holds only the last one.
        List<ResponseStruct.MsgData> msgDatas = adapter.mDataList;
        // A trailing "?" is cut from the link and the shorter link is written back into the item,
        // so later taps see it too; that link is then sent as both url and share_url.
        if(msgDatas.get(position).link.endsWith("?")){
            msgDatas.get(position).link = msgDatas.get(position).link.substring(0,msgDatas.get(position).link.length()-1);
        }
        Intent intent = new Intent(this, H5Activity.class);
        intent.putExtra("url", msgDatas.get(position).link);
        // The content text serves as both the share title and the share text.
        intent.putExtra("share_title",msgDatas.get(position).content);
        intent.putExtra("share_context",msgDatas.get(position).content);
        intent.putExtra("share_head",msgDatas.get(position).image_url);
        intent.putExtra("share_url",msgDatas.get(position).link);
        intent.putExtra("showUrlTitle",true);
        startActivity(intent);
    }


}
