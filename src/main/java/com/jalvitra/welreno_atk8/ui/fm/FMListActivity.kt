/*
 * Lists FM items page by page with pull-to-refresh and load-more, and plays the tapped item
 * through a music player helper. Setup wires the swipe layout and the RecyclerView, then triggers
 * a first refresh. Both refresh and the wrapper's load-more call loadCourseList, which tracks
 * nowPage and fills the shared fmList that the adapter reads. A tap fetches the item's play URL
 * and starts playback; on success it writes the returned hit count into fmList and redraws that
 * row. If playback cannot start, a dialog offers to open the system overlay permission screen, and
 * empty or failed first loads replace the list with a message view.
 */
package com.jalvitra.welreno_atk8.ui.fm

import android.content.Intent
import android.net.Uri
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.fragment.ConfirmDialogFragment
import com.jalvitra.welreno_atk8.ui.fm.adapter.FMListAdapter
import com.jalvitra.welreno_atk8.ui.fm.bean.fmListBean.FMRequestBean
import com.jalvitra.welreno_atk8.ui.fm.bean.fmListBean.FMResponseBean
import com.jalvitra.welreno_atk8.ui.fm.bean.fmUrlBean.FMUrlRequestBean
import com.jalvitra.welreno_atk8.ui.fm.bean.fmUrlBean.FMUrlResponseBean
import com.jalvitra.welreno_atk8.ui.fm.http.FMListApiUtils
import com.jalvitra.welreno_atk8.ui.fm.wrapper.FMListAdapterWrapper
import com.example.base_module.ui.MovablePlayerView
import com.example.base_module.utils.MusicPlayerUtils
import com.netease.nim.uikit.ToastUtil
import com.welreno.ydlcommon.base.BaseActivity
import com.welreno.ydlcommon.http.BaseResponse
import com.welreno.ydlcommon.http.ThrowableConsumer
import com.welreno.ydlcommon.utils.tools.RxAppTool

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fm_list_activity.*

@Route(path = "/fm/list")
class FMListActivity : BaseActivity(),
        FMListAdapter.OnItemClick {

    // Backs the adapter directly. loadCourseList changes it and then tells the wrapper how many
    // rows were added, so the list and the wrapper must be updated together.
    internal var fmList: ArrayList<FMResponseBean> = ArrayList()
    private lateinit var fmListAdapter: FMListAdapter
    internal var fmListAdapterWrapper: FMListAdapterWrapper? = null
    private var nowPage = 1
    private lateinit var movablePlayerView: MovablePlayerView

    override fun layoutResId(): Int {
        return R.layout.fm_list_activity
    }

    override fun initDataAndEvent() {
        initTitleBar()
        initSwipeRefreshLayout()
        initRecyclerView()
    }

    private fun initSwipeRefreshLayout() {
        fm_list_activity_swipe_refresh_layout.setOnRefreshListener { loadCourseList(true) }
    }

    private fun initRecyclerView(){
        // The null check makes setup run only once, which also keeps the initial
        // loadCourseList(true) from firing a second time.
        if(fmListAdapterWrapper == null) {
            fmListAdapter = FMListAdapter(this, fmList)
            fmListAdapter.setOnItemClickListener(this)
            fm_list_activity_recyclerview.layoutManager = LinearLayoutManager(this)
            fmListAdapterWrapper = FMListAdapterWrapper(this,fmListAdapter,20,fm_list_activity_recyclerview)
                    .setOnLoadMoreListener {
                        loadCourseList(false)
                    }
            fm_list_activity_recyclerview.adapter = fmListAdapterWrapper
            loadCourseList(true)
        }
    }

    // The position indexes fmList directly, so the list is expected to be unchanged between the
    // tap and this call. The id is held as text and parsed to Int for the request.
    override fun onItemClickEvent(position: Int) {
        var bean = FMUrlRequestBean()
        bean.id = fmList[position].id.toInt()
        FMListApiUtils.getFMUrl(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        object : Consumer<BaseResponse<FMUrlResponseBean>> {
                            override fun accept(resp: BaseResponse<FMUrlResponseBean>) {
                                if (resp.code == 0) {
                                    // A false result from playMusic leads to the
                                    // overlay-permission dialog. A true result counts as a play,
                                    // so the row is refreshed with the server's hit count.
                                    if(!MusicPlayerUtils.playMusic(this@FMListActivity,resp.data.fm_url,resp.data.image_url)){
                                        var confirmDialogFragment:ConfirmDialogFragment = ConfirmDialogFragment.newInstance("播放音乐需要打开悬浮窗权限！","取消","去打开")
                                        confirmDialogFragment.setListener(object :ConfirmDialogFragment.SelectListener{
                                            override fun select(select: Int) {
                                                // Only choice 1 acts: it opens the overlay
                                                // permission settings page for this app's own
                                                // package.
                                                if(select==1){
                                                    var intent:Intent = Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                                                            Uri.parse("package:"+RxAppTool.getAppPackageName(this@FMListActivity)))
                                                    startActivity(intent)
                                                }
                                            }

                                        })
                                        confirmDialogFragment.show(fragmentManager,confirmDialogFragment.javaClass.name)
                                    }else{
                                        fmList[position].hits = resp.data.hits.toString()
                                        fmListAdapterWrapper!!.notifyItemChanged(position)
                                    }
                                } else {
                                    ToastUtil.toastShort(mContext, resp.msg)
                                }
                            }
                        },
                        object : ThrowableConsumer() {
                            override fun accept(msg: String) {
                                ToastUtil.toastShort(mContext, "请检查你的网络设置")
                            }
                        })
    }

    private fun initTitleBar() {
        title_bar.setBackgroundResource(R.drawable.title_bar_back)
        title_bar.setLeftIcon(resources.getDrawable(R.drawable.common_back))
    }

    private fun loadCourseList(isRefresh: Boolean) {
        // A load-more is skipped while a refresh is showing, but a refresh always runs. For
        // example, after page 3 has loaded, a refresh sets nowPage back to 1, and the next
        // load-more then asks for page 2.
        if (!fm_list_activity_swipe_refresh_layout.isRefreshing || isRefresh) {
            if (isRefresh) {
                nowPage = 1
                fm_list_activity_swipe_refresh_layout.isRefreshing = true
            } else if (!isRefresh) {
                nowPage++
            }
            var bean = FMRequestBean()
            bean.page = nowPage
            FMListApiUtils.getFMListData(bean)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            object : Consumer<BaseResponse<List<FMResponseBean>>> {
                                override fun accept(resp: BaseResponse<List<FMResponseBean>>) {
                                    // With non-empty data, a refresh clears the old rows before
                                    // appending. Empty data on load-more tells the wrapper there
                                    // are no more pages, and empty data on refresh shows the
                                    // message view.
                                    if (resp.data.isNotEmpty()) {
                                        hideUnusualPage()
                                        if (isRefresh) {
                                            fmList.clear()
                                        }
                                        fmList.addAll(resp.data)
                                        fmListAdapterWrapper!!.insertData(resp.data.size)
                                    } else if (!isRefresh) {
                                        fmListAdapterWrapper!!.noMoreData()
                                    } else {
                                        showUnusualView("没有符合条件的内容")
                                    }
                                    // Cleared in every success branch so that the spinner stops
                                    // and the load-more guard above is released.
                                    fm_list_activity_swipe_refresh_layout.isRefreshing = false
                                }
                            },
                            object : ThrowableConsumer() {
                                // On an error, both refresh and load-more show the message view,
                                // which hides the list.
                                override fun accept(msg: String) {
                                    fm_list_activity_swipe_refresh_layout.isRefreshing = false
                                    showUnusualView("请检查你的网络设置")
                                }
                            }
                    )
        }
    }

    fun showUnusualView(desc: String) {
        // An empty or null description keeps whatever text the message view already had.
        if (!desc.isNullOrEmpty()) {
            activity_course_search_unusual_layout_desc.text = desc
        }
        activity_course_search_unusual_layout.visibility = View.VISIBLE
        fm_list_activity_recyclerview.visibility = View.GONE

    }

    // Reverses showUnusualView so the list is visible again once data arrives.
    fun hideUnusualPage() {
        activity_course_search_unusual_layout.visibility = View.GONE
        fm_list_activity_recyclerview.visibility = View.VISIBLE
    }
}
