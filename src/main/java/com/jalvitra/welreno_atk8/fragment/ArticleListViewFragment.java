/*
 * Shows a paged list of articles for one tag, with pull-to-refresh at the top and load-more at the
 * bottom. Both a refresh (from the pull header or from onResume) and a load-more go through
 * getData. It fetches 20 articles per page on an IO thread and applies the result to the adapter
 * on the main thread. The page counter and hasMore flag are shared by the two paths: a refresh
 * resets them, a load-more advances the page, and a short page stops further loading. Tapping a
 * row opens H5Activity with that article's link and share fields, and pending requests are dropped
 * in onDestroyView.
 */
package com.jalvitra.welreno_atk8.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.evbevia.lib.net.BaseResponse;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.adapter.ArticleListAdapter;
import com.jalvitra.welreno_atk8.data.ResponseStruct;
import com.jalvitra.welreno_atk8.h5.H5Activity;
import com.jalvitra.welreno_atk8.retrofit.Command;
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils;
import com.jalvitra.welreno_atk8.tool.LoginHelper;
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

public class ArticleListViewFragment extends Fragment implements PtrHandler, LoadMoreHandler {

    @BindView(R.id.store_house_ptr_frame)
    PtrFrameLayout store_house_ptr_frame;
    @BindView(R.id.load_more_list_view_container)
    LoadMoreListViewContainer load_more_list_view_container;
    @BindView(R.id.lv_content)
    ListView lv_content;

    /**
     * Tag sent with every article request; it is read from the tagId argument in onCreate and is 0
     * when that argument is absent.
     */
    int tagId;

    /**
     * Last page requested; it is 0 until the first refresh sets it to 1.
     */
    int page = 0;
    ArticleListAdapter adapter;
    /**
     * Turns false once a page returns fewer than 20 articles or no data; a refresh sets it back to
     * true.
     */
    boolean hasMore = true;
    LoadMoreFooterView loadMoreFooterView;
    /**
     * Collects every request subscription so that onDestroyView can cancel them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tagId = getArguments().getInt("tagId", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_article_list_view, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    /**
     * Wires up the pull header, the load-more footer and the adapter; it must run after
     * ButterKnife.bind because it uses the bound views.
     */
    void init() {
        final MaterialHeader header = new MaterialHeader(getActivity());
        int[] colors = getResources().getIntArray(R.array.ydl_colors);
        header.setColorSchemeColors(colors);
        // The header is full width and as tall as its content.
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = (int) getActivity().getResources().getDimension(R.dimen.default_dis_size);
        header.setPadding(0, padding, 0, padding);
        // The header is attached to the frame here and is also added as a UI handler below, so it
        // receives the frame's pull state changes.
        header.setPtrFrameLayout(store_house_ptr_frame);

        store_house_ptr_frame.setHeaderView(header);
        store_house_ptr_frame.setPtrHandler(this);
        store_house_ptr_frame.addPtrUIHandler(header);

        loadMoreFooterView = new LoadMoreFooterView(getActivity());
        // The same footer view both shows the load-more state and sits at the end of the list.
        load_more_list_view_container.setLoadMoreUIHandler(loadMoreFooterView);
        load_more_list_view_container.setLoadMoreView(loadMoreFooterView);
        // Reaching the end of the list calls onLoadMore, which asks for the next page.
        load_more_list_view_container.setLoadMoreHandler(this);

        adapter = new ArticleListAdapter(getActivity());
        lv_content.setAdapter(adapter);


    }

    void getData(final boolean loadMore) {
        // When no pages remain, the load-more ends at once without a request, so the page counter
        // does not advance.
        if (loadMore && !hasMore) {
            load_more_list_view_container.loadMoreFinish(false, false);
            return;
        }
        // A refresh resets page to 1 and opens load-more again. Each load-more adds one, so after
        // a refresh the pages run 2, 3 and so on.
        if (loadMore) {
            page++;
        } else {
            page = 1;
            hasMore = true;
        }
        // Asks for 20 articles for the current page and tag; that same 20 is the threshold below
        // which hasMore turns off.
        Command.GetArticleList cmd = new Command.GetArticleList(20, page, tagId);
        // The request runs on an IO thread and both callbacks run on the main thread, where the
        // adapter and views may be touched.
        disposables.add(RetrofitUtils.getArticleList(cmd).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseResponse<ResponseStruct.ArticlesData>>() {
            @Override
            public void accept(BaseResponse<ResponseStruct.ArticlesData> resp) throws Exception {
                // Every success ends the footer's loading state, for a refresh as well as for a
                // load-more.
                load_more_list_view_container.loadMoreFinish(false, true);
                ResponseStruct.ArticlesData articlesData = resp.data;
                // Example: a full page of 20 keeps hasMore true, while a page of 12 or a null data
                // object turns it off, so the next onLoadMore stops at the early return.
                if (articlesData==null||articlesData.articles.size() < 20) {
                    hasMore = false;
                }
                // A refresh replaces the whole list and a load-more appends to it; null data
                // leaves the adapter unchanged in both cases.
                if (!loadMore) {
                    if (articlesData != null) {
                        adapter.setDataList(articlesData.articles);
                    }
                } else if (articlesData!=null){
                    adapter.addDataList(articlesData.articles);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failed load-more undoes its page++ so the same page is asked for again; for
                // example, if page 3 fails, the counter drops back to 2 and the retry requests 3
                // again. A failed refresh leaves the page at 1.
                if (loadMore) {
                    page--;
                }
                load_more_list_view_container.loadMoreFinish(false, true);
            }
        }));
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pull-down starts only when lv_content can scroll no further up; the check uses
        // lv_content rather than the content view passed in.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, lv_content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The header closes after 1800 ms whether or not the request has finished, because neither
        // response callback calls refreshComplete.
        frame.postDelayed(new Runnable() {
            @Override
            public void run() {
                store_house_ptr_frame.refreshComplete();
            }
        }, 1800);
        getData(false);
    }

    @OnItemClick(R.id.lv_content)
    void itemClick(int position) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), H5Activity.class);
        String jump_url = adapter.mDataList.get(position).h_url;
        // Appends the login suffix to h_url and reduces a doubled "??" to one "?". For example, if
        // h_url is "a?" and the suffix is "?x=1", the joined "a??x=1" becomes "a?x=1".
        jump_url = (jump_url + LoginHelper.getInstance().getSuffixffrom()).replace("??", "?");
        intent.putExtra("url", jump_url);
        intent.putExtra("isShare", true);
        // The title is passed twice, once as the share title and once as the share text.
        intent.putExtra("share_head", adapter.mDataList.get(position).img_url);
        intent.putExtra("share_title", adapter.mDataList.get(position).title);
        intent.putExtra("share_url", adapter.mDataList.get(position).m_url);
        intent.putExtra("share_context", adapter.mDataList.get(position).title);
        startActivity(intent);
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        getData(true);
    }

    @Override
    public void onDestroyView() {
        // Cancels pending requests so that no callback touches views after they are gone; clear,
        // unlike dispose, leaves the container usable for the next onCreateView.
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including the first time the fragment is shown, reloads page 1 and
        // replaces the list; this is also the initial load.
        getData(false);
    }
}
