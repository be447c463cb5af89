/*
 * Shows a paged list in a ListView with pull-to-refresh and scroll-to-load-more, and fetches each
 * page over the network with RxJava. init makes this fragment the handler for both the refresh
 * header and the load-more footer, sets the adapter and asks for the first page. onRefreshBegin
 * and onLoadMore both go through getData, which owns the shared paging state in page and hasMore.
 * A refresh resets to page 1 and replaces the adapter's rows, while load-more moves to the next
 * page and appends. Every request carries tagId and is tracked in one CompositeDisposable, which
 * is cleared when the view is destroyed.
 */
package com.jalvitra.welreno_atk8.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevia.lib.net.BaseResponse;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.adapter.NewPhoneCallAdapter;
import com.jalvitra.welreno_atk8.data.ResponseStruct;
import com.jalvitra.welreno_atk8.retrofit.Command;
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils;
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

public class PhoneCallListFragment extends Fragment implements PtrHandler, LoadMoreHandler {

    @BindView(R.id.lv_worry)
    ListView lv_worry;
    @BindView(R.id.store_house_ptr_frame)
    PtrFrameLayout store_house_ptr_frame;

    @BindView(R.id.load_more_list_view_container)
    LoadMoreListViewContainer load_more_list_view_container;

    NewPhoneCallAdapter adapter;

    /**
     * Puts tagId in the arguments Bundle, which the framework keeps when it re-creates the
     * fragment; onCreate reads it back under the same "tagId" key.
     */
    public static PhoneCallListFragment newInstance(int tagId) {
        Bundle args = new Bundle();
        args.putInt("tagId", tagId);
        PhoneCallListFragment fragment = new PhoneCallListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phone_call, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    LoadMoreFooterView loadMoreFooterView;


    boolean toTop = false;
    /**
     * Stays 0 until the first request; getData sets it to 1 for a refresh and raises it by one for
     * each load-more.
     */
    int page = 0;
    /**
     * Turns false once a response has no data or fewer than 10 entries; after that, load-more ends
     * at once with no request until a refresh sets it true again.
     */
    boolean hasMore = true;
    ResponseStruct.NewCallDoctor newCallDor;
    int tagId;
    private final CompositeDisposable disposables = new CompositeDisposable();

    void init() {
        MaterialHeader header = new MaterialHeader(getActivity());
        int[] colors = getResources().getIntArray(R.array.ydl_colors);
        header.setColorSchemeColors(colors);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = (int) getActivity().getResources().getDimension(R.dimen.default_dis_size);
        header.setPadding(0, padding, 0, padding);
        header.setPtrFrameLayout(store_house_ptr_frame);
        store_house_ptr_frame.setHeaderView(header);
        store_house_ptr_frame.setPtrHandler(this);
        store_house_ptr_frame.addPtrUIHandler(header);

        //load more container
        loadMoreFooterView = new LoadMoreFooterView(getActivity());
        load_more_list_view_container.setLoadMoreUIHandler(loadMoreFooterView);
        load_more_list_view_container.setLoadMoreView(loadMoreFooterView);
        load_more_list_view_container.setLoadMoreHandler(this);


        adapter = new NewPhoneCallAdapter(getActivity());
        lv_worry.setAdapter(adapter);
        // The first load runs as a refresh, so page becomes 1 and the adapter's data is replaced.
        getData(false);
    }


    private void getData(boolean loadMore) {

        // With no further pages, the container is told that loading finished with no more data, so
        // the footer stops, and no request is sent.
        if (loadMore && !hasMore) {
            load_more_list_view_container.loadMoreFinish(false, false);
            return;
        } else {
            if (loadMore) {
                // page moves forward before the request; the error handler moves it back, so a
                // failed load-more asks for the same page next time (page 3 fails, page drops back
                // to 2, and the next load-more asks for 3 again).
                page++;
            } else {
                page = 1;
                hasMore = true;
            }
            Command.NewCallList newCalllist = new Command.NewCallList(page, tagId);

            // The request runs on the io scheduler and the callbacks run on the main thread,
            // because they touch the adapter and the ListView.
            disposables.add(RetrofitUtils.newCallList(newCalllist).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseResponse<ResponseStruct.NewCallDoctor>>() {
                        @Override
                        public void accept(BaseResponse<ResponseStruct.NewCallDoctor> resp) throws Exception {
                            // A success first reports that more may follow; if hasMore drops
                            // below, the next onLoadMore ends the footer through the early return
                            // in getData.
                            load_more_list_view_container.loadMoreFinish(false, true);
                            newCallDor = resp.data;

                            // A page with fewer than 10 entries counts as the last one: 7 results
                            // set hasMore to false, while exactly 10 keep it true, so one more
                            // request follows and may return fewer.
                            if (newCallDor == null || newCallDor.listeners.size() < 10) {
                                hasMore = false;
                            }
                            // A refresh replaces the rows and a load-more appends them; a null
                            // data object leaves the adapter as it was.
                            if (!loadMore) {
                                if (newCallDor != null)
                                    adapter.setDataList(newCallDor.listeners);

                            } else {
                                if (newCallDor != null)
                                    adapter.addDataList(newCallDor.listeners);
                            }
                            // After a refresh, toTop scrolls the list back to row 0 and is then
                            // cleared, so the jump happens only once per set.
                            if (!loadMore && toTop) {
                                toTop = !toTop;
                                lv_worry.requestFocusFromTouch();
                                lv_worry.setSelection(0);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (loadMore) {
                                page--;
                            }
                            // The failure is reported with the current hasMore, so the footer can
                            // still try again when more pages are possible.
                            load_more_list_view_container.loadMoreFinish(false, hasMore);
                        }
                    }));
        }

    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pull-to-refresh may start only when lv_worry is scrolled to its top; lv_worry is checked
        // in place of the content view passed in.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, lv_worry, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The header closes after a fixed 1800 ms whether or not the request has finished; the
        // data request runs on its own.
        frame.postDelayed(new Runnable() {
            @Override
            public void run() {
                store_house_ptr_frame.refreshComplete();
            }
        }, 1800);
        getData(false);
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        getData(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the current rows each time the fragment resumes; the check skips this while init
        // has not yet created the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so tagId is set before init's first request; it stays
        // 0 when there are no arguments.
        if (getArguments() != null) {
            tagId = getArguments().getInt("tagId");
        }
    }

    @Override
    public void onDestroyView() {
        // Disposes pending requests so their callbacks do not touch views that are gone; clear,
        // unlike dispose, leaves the container usable if a new view is created.
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
