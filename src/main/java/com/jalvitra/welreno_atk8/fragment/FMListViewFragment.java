/*
 * Shows a paged list of FM items for one tab: tag 0 requests the full list and tag 1 requests the
 * logged-in user's favorites. Pull-to-refresh and onResume both reload page 1. Scrolling to the
 * end loads the next page. The page, hasMore and the adapter are shared by the two request paths,
 * so only one set of paging rules covers both. Tapping a row opens the detail screen for that
 * item's id.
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
import com.evbevia.lib.util.LogUtil;
import com.jalvitra.welreno_atk8.R;
import com.jalvitra.welreno_atk8.activity.FMDetailActivity;
import com.jalvitra.welreno_atk8.adapter.FMListAdapter;
import com.jalvitra.welreno_atk8.data.ResponseStruct;
import com.jalvitra.welreno_atk8.retrofit.Command;
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils;
import com.jalvitra.welreno_atk8.tool.LoginHelper;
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

public class FMListViewFragment extends Fragment implements PtrHandler, LoadMoreHandler {
    /**
     * Starts at 0, but the first refresh sets it to 1, so the first request is page 1.
     */
    int page = 0;
    /**
     * Read from the arguments in onCreate. It picks the request in getData; a value other than 0
     * or 1 sends no request.
     */
    int tagId;
    /**
     * Cleared when a response brings back fewer than 20 items. Reset to true by every refresh.
     */
    boolean hasMore = true;

    @BindView(R.id.store_house_ptr_frame)
    PtrFrameLayout store_house_ptr_frame;
    @BindView(R.id.load_more_list_view_container)
    LoadMoreListViewContainer load_more_list_view_container;
    @BindView(R.id.lv_content)
    ListView lv_content;
    @BindView(R.id.ll_empty)
    View ll_empty;
    /**
     * Created with the fragment and shown from init. Both the success and error callbacks dismiss
     * it.
     */
    ProgressDialogFragment progressDialogFragment = ProgressDialogFragment.newInstance(null);

    FMListAdapter adapter;

    /**
     * Passes the tag through the arguments Bundle so onCreate can read it back; the key must match
     * the one read there.
     */
    public static FMListViewFragment newInstance(int tagId) {

        Bundle args = new Bundle();
        args.putInt("tagId", tagId);
        FMListViewFragment fragment = new FMListViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments()!=null){
            // Defaults to 0, the full-list tab, when the key is missing.
            tagId= getArguments().getInt("tagId",0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fm_list_view, container, false);
        ButterKnife.bind(this, view);
        // Runs after ButterKnife.bind, because init uses the bound views.
        init();

        return view;
    }


    /**
     * Wires this fragment in as both the pull-to-refresh handler and the load-more handler,
     * attaches the adapter and shows the progress dialog. No data is fetched here; the first
     * request comes from onResume.
     */
    void init() {
        MaterialHeader header = new MaterialHeader(getActivity());
        int[] colors = getResources().getIntArray(R.array.ydl_colors);
        header.setColorSchemeColors(colors);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int dis = (int) getActivity().getResources().getDimension(R.dimen.default_dis_size);
        header.setPadding(0, dis, 0, dis);
        // The header and the frame point at each other, and the header is also registered as a UI
        // handler, so it can animate while the user pulls.
        header.setPtrFrameLayout(store_house_ptr_frame);

        store_house_ptr_frame.setHeaderView(header);
        store_house_ptr_frame.setPtrHandler(this);
        store_house_ptr_frame.addPtrUIHandler(header);

        load_more_list_view_container.setLoadMoreHandler(this);

        adapter = new FMListAdapter(getActivity());
        lv_content.setAdapter(adapter);

        progressDialogFragment.show(getActivity().getFragmentManager(), progressDialogFragment.getClass().getName());

        // Only the favorites tab shows the empty view when there are no rows.
        if (tagId==1){
            lv_content.setEmptyView(ll_empty);
        }


    }

    /**
     * Refreshes reset paging and load-mores advance it. Example: after pages 1 and 2 have loaded,
     * a load-more asks for page 3, and a refresh goes back to page 1 with hasMore true.
     */
    void getData(final boolean loadMore) {

        // Once a short page has been seen, further load-mores end the footer's loading state and
        // send no request.
        if (loadMore&&!hasMore){
            load_more_list_view_container.loadMoreFinish(false, false);
            return;
        }

        if (loadMore) {
            page++;
        } else {
            page = 1;
            hasMore = true;
        }

        switch (tagId){
            case 0:
               allList(loadMore);
                break;

            case  1:
                collectList(loadMore);
                break;
        }
    }

    /**
     * Asks for one page of the current user's favorites. The request runs on the IO scheduler and
     * the result is delivered on the main thread, so the adapter and views are only touched on the
     * UI thread.
     */
    private void collectList(final boolean  loadMore) {

        Command.GetFavFMs cmd = new Command.GetFavFMs(page, LoginHelper.getInstance().getUid());
        RetrofitUtils.getFavFms(cmd).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<List<ResponseStruct.FM>>>() {
                    @Override
                    public void accept(BaseResponse<List<ResponseStruct.FM>> fmBaseResponse) throws Exception {
                        // Ends the footer's loading state before the data is read. A failure
                        // further down is logged and does not leave the footer spinning.
                        load_more_list_view_container.loadMoreFinish(false, true);
                        progressDialogFragment.dismiss();

                        try {
                            List<ResponseStruct.FM> datas = fmBaseResponse.data;
                            // 20 is treated as a full page. A null list or one shorter than that
                            // marks the last page.
                            if (datas == null || datas.size() < 20) {
                                hasMore = false;
                            }
                            if (!loadMore) {
                                // A refresh replaces the rows, even with null. A load-more appends
                                // only a non-null list.
                                adapter.setDataList(datas);
                            } else {
                                if (datas != null) {
                                    adapter.addDataList(datas);
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.D(e.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.toastLong(getActivity(), "网络出现异常!请检查网络状态");
                        progressDialogFragment.dismiss();
                        if (loadMore) {
                            // Rolls back the increment from getData, so the next load-more asks
                            // for the same page again. Example: if page 3 fails, page goes back to
                            // 2 and the retry asks for 3.
                            page--;
                        }
                        load_more_list_view_container.loadMoreFinish(false, true);
                    }
                });
    }

    /**
     * Same flow as collectList, but the command carries only the page number and no user id.
     */
    private void allList(final boolean loadMore) {
        Command.GetAllFMs cmd = new Command.GetAllFMs(page);
        RetrofitUtils.getAllFms(cmd).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<List<ResponseStruct.FM>>>() {
                    @Override
                    public void accept(BaseResponse<List<ResponseStruct.FM>> fmBaseResponse) throws Exception {
                        load_more_list_view_container.loadMoreFinish(false, true);
                        progressDialogFragment.dismiss();
                        try {

                            List<ResponseStruct.FM> datas = fmBaseResponse.data;

                            if (datas == null || datas.size() < 20) {
                                hasMore = false;
                            }

                            if (!loadMore) {
                                adapter.setDataList(datas);
                            } else {

                                if (datas != null) {
                                    adapter.addDataList(datas);
                                }
                            }
                        } catch (Exception e) {

                            LogUtil.D(e.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.toastLong(getActivity(), "网络出现异常!请检查网络状态");
                        progressDialogFragment.dismiss();
                        if (loadMore) {
                            page--;
                        }
                        load_more_list_view_container.loadMoreFinish(false, true);
                    }
                });
    }


    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Checks the list view rather than the content argument, so a pull starts a refresh only
        // when the list is scrolled to the top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, lv_content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The header is collapsed after a fixed 1800 ms, whether or not the request has finished.
        frame.postDelayed(new Runnable() {
            @Override
            public void run() {
                store_house_ptr_frame.refreshComplete();
            }
        }, 1800);

        getData(false);
    }

    @OnItemClick(R.id.lv_content)
    void itemClick(int position){
        Intent intent = new Intent(getActivity(), FMDetailActivity.class);
        // position indexes straight into the adapter's list. This holds because the list has no
        // header rows.
        intent.putExtra("id",adapter.mDataList.get(position).id);
        startActivity(intent);
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        getData(true);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on first display and on every return to this screen, so page 1 is fetched again
        // each time.
        getData(false);
    }
}
