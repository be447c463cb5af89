/*
 * Lets the user search a paged list of phone-call entries and browse the results with
 * pull-to-refresh and load-more. Pressing the keyboard's search action or pulling down starts a
 * fresh query from page 1, and reaching the end of the list asks for the next page. The page
 * number and hasMore are shared between these calls, and each response either replaces or appends
 * the adapter's data. Requests are collected in one CompositeDisposable, which is cleared when the
 * activity is destroyed.
 */
package com.jalvitra.welreno_atk8.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evbevia.lib.base.BaseActivity;
import com.evbevia.lib.net.BaseResponse;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.adapter.NewPhoneCallAdapter;
import com.jalvitra.welreno_atk8.data.ResponseStruct;
import com.jalvitra.welreno_atk8.retrofit.Command;
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils;
import com.jalvitra.welreno_atk8.view.DeleteEditTextView;
import com.jalvitra.welreno_atk8.view.LoadMoreFooterView;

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

import java.util.ArrayList;
import java.util.List;

public class SearchPhoneCallActivity extends BaseActivity implements PtrHandler, LoadMoreHandler {
    @BindView(R.id.btn_cancel)
    TextView btn_cancel;
    @BindView(R.id.det_search)
    DeleteEditTextView det_search;
    @BindView(R.id.store_house_ptr_frame)
    PtrFrameLayout store_house_ptr_frame;
    @BindView(R.id.lv_content)
    ListView lv_content;
    @BindView(R.id.load_more_list_view_container)
    LoadMoreListViewContainer load_more_list_view_container;
    @BindView(R.id.lin_empty)
    View lin_empty;

    LoadMoreFooterView loadMoreFooterView;
    ResponseStruct.NewCallDoctor newCallDor;

    /**
     * Scroll-to-top request. It is consumed, and flipped back to false, when the next fresh search
     * result arrives.
     */
    boolean toTop=false;
    /**
     * Last page requested: 0 before any search and 1 after a fresh search. Each load-more raises
     * it by one, and a failed load-more lowers it again.
     */
    int page=0;
    /**
     * Cleared when a response has no data or fewer than 10 entries. While it is false, further
     * load-more requests are blocked until the next fresh search resets it.
     */
    boolean hasMore=true ;
    NewPhoneCallAdapter adapter;
    List<ResponseStruct.TellData> mlist= new ArrayList<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_phone_call);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Sets up the material pull header and hooks this activity in as both the refresh handler and
     * the load-more handler. The adapter and empty view are attached only once the user presses
     * search, so no empty placeholder shows before the first query.
     */
    void init(){
        MaterialHeader header = new MaterialHeader(this);
        int[] colors = getResources().getIntArray(R.array.ydl_colors);
        header.setColorSchemeColors(colors);
        // The header is full width and as tall as its content.
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int default_dis_size = (int) getResources().getDimension(R.dimen.default_dis_size);
        header.setPadding(0,default_dis_size,0,default_dis_size);
        header.setPtrFrameLayout(store_house_ptr_frame);
        store_house_ptr_frame.setHeaderView(header);
        store_house_ptr_frame.setPtrHandler(this);
        // The header is also registered as a UI handler so that it animates with the pull state.
        store_house_ptr_frame.addPtrUIHandler(header);
        loadMoreFooterView = new LoadMoreFooterView(this);
        load_more_list_view_container.setLoadMoreUIHandler(loadMoreFooterView);
        load_more_list_view_container.setLoadMoreView(loadMoreFooterView);
        load_more_list_view_container.setLoadMoreHandler(this);
        adapter=new NewPhoneCallAdapter(this);
        det_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    lv_content.setAdapter(adapter);
                    lv_content.setEmptyView(lin_empty);
                    SearchData(false);
                }
                // Returning false leaves the action unconsumed, so the editor's own handling still
                // runs.
                return false;
            }
        });
    }


    @OnClick({R.id.btn_cancel,R.id.rcb_next})
    void click(View view){
             switch (view.getId()){
                 case R.id.rcb_next:
                     finish();
                     break;
                 case R.id.btn_cancel:
                     finish();
                     break;
         }
    }

    /**
     * Fetches one page for the current search text; loadMore chooses between appending the next
     * page and restarting at page 1. For example, if a fresh search returns 7 entries, hasMore
     * becomes false, so the next onLoadMore skips the request and just closes loading.
     */
    private void SearchData(final boolean loadMore){
        /** 加载更多时并且hasMore为false时*/
        if(loadMore&&!hasMore) {
            /** 关闭上拉加载*/
            load_more_list_view_container.loadMoreFinish(false, false);
        }else {
            if(loadMore){
                page++;
            }else {
                page=1;
                hasMore=true;
            }
            Command.NewCallList cmd = new Command.NewCallList(page, 0, det_search.getText().toString());
            disposables.add(RetrofitUtils.newCallList(cmd)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseResponse<ResponseStruct.NewCallDoctor>>() {
                        @Override
                        public void accept(BaseResponse<ResponseStruct.NewCallDoctor> ydlResponse) throws Exception {
                            /** 加载完成*/
                            load_more_list_view_container.loadMoreFinish(false, true);
                            newCallDor = ydlResponse.data;
                            if (newCallDor==null|| newCallDor.listeners.size()<10) hasMore = false;
                            if (!loadMore) {
                                if (newCallDor != null) {
                                    adapter.setDataList(newCallDor.listeners);
                                }
                            } else {
                                if (newCallDor != null) {
                                    adapter.addDataList(newCallDor.listeners);
                                }
                            }

                            if (!loadMore&&toTop) {
                                toTop=!toTop;
                                lv_content.requestFocusFromTouch();
                                lv_content.setSelection(0);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Undoes the increment so that a retry asks for the same page again.
                            if (loadMore) page--;
                            load_more_list_view_container.loadMoreFinish(false, true);
                        }
                    }));
        }

    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        SearchData(true);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
        // Checks the ListView itself rather than the content view passed in, so a pull only starts
        // when the list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, lv_content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // The refresh indicator is closed after a fixed 1800 ms, regardless of when or whether the
        // search request finishes.
        ptrFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                store_house_ptr_frame.refreshComplete();
            }
        }, 1800);
        SearchData(false);
    }

    @Override
    protected void onDestroy() {
        // Clearing before super disposes pending requests, so their callbacks do not update the
        // views of a destroyed activity.
        disposables.clear();
        super.onDestroy();
    }
}
