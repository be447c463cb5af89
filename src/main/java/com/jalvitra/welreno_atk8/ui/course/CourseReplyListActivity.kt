/*
 * Shows a paged list of replies for one course, whose id comes from the launching intent. Setup
 * builds a RecyclerView with a shared adapter and a load-more footer. Both the first load and the
 * adapter's load-more callback go through getListData. That method moves the page counter, fetches
 * on an IO thread and hands results back on the main thread to updateView. The page counter,
 * adapter and footer are shared across these calls, so initView must run before any fetch.
 */
package com.jalvitra.welreno_atk8.ui.course

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.bumptech.glide.Glide
import com.evbevia.lib.net.BaseResponse
import com.jalvitra.welreno.common.view.FootViewLoadMore
import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.course.model.CoursePlayBean
import com.jalvitra.welreno_atk8.retrofit.Command
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils
import com.jalvitra.welreno_atk8.view.CircleImageView
import com.jalvitra.welreno_atk8.view.TitleBar
import com.welreno.ydlcommon.adapter.CommonRecyclerAdapter
import com.welreno.ydlcommon.base.BaseActivity
import com.welreno.ydlcommon.utils.tools.LogUtil
import com.welreno.ydlcommon.utils.tools.ToastUtil
import com.welreno.ydlcommon.view.BaseViewHolder

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CourseReplyListActivity : BaseActivity(){
    var course_id : Int = 0
    /**
     * One-based page index. getListData resets it to 1 for a fresh load and steps it up by one for
     * each load-more.
     */
    var page : Int = 1
    var title_bar : TitleBar? = null
    var recycler_list : RecyclerView? = null
    override fun layoutResId(): Int {
        return R.layout.activity_course_reply_list
    }

    override fun initDataAndEvent() {
        // Defaults to 0 when the intent carries no course_id extra.
        course_id = intent.getIntExtra("course_id",0)
        initView()
        getListData(false)
    }

    fun initView(){
        title_bar = findViewById(com.netease.nim.uikit.R.id.title_bar)
        recycler_list = findViewById(R.id.recycler_list)
        recycler_list?.layoutManager = LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false)
        // Each row binds avatar, name, publish time and content from one comment. The load-more
        // listener requests the next page through the same fetch path as the first load.
        adapter = CommonRecyclerAdapter<CoursePlayBean.Comments>(recycler_list,R.layout.item_course_play_recylist)
                .setBindDataCallback(object : CommonRecyclerAdapter.BindDataCallback<CoursePlayBean.Comments>(){
                    override fun bindDatabindData(holder: BaseViewHolder, t: CoursePlayBean.Comments, position: Int) {
                        Glide.with(applicationContext).load(t.head).into(holder.getView(R.id.img_head) as CircleImageView)
                        holder.setText(R.id.text_name,t.name)
                        holder.setText(R.id.text_pubtime,t.create_time)
                        holder.setText(R.id.text_des,t.content)
                    }
                })!!.setOnLoadMoreListener(object : CommonRecyclerAdapter.OnLoadMoreLIstener{
                    override fun onLoadMore() {
                        getListData(true)
                        LogUtil.e("---------------------------------------")
                    }
                })
        // The footer is added before the adapter is attached to the list. It shows the loading,
        // error and finished states that getListData and updateView drive.
        footView = FootViewLoadMore(mContext)
        adapter?.addFootView(footView)
        recycler_list?.adapter = adapter
    }



    /**
     * The page moves before the request so the command carries the target page. For example, from
     * page 2 a load-more asks for 3; on a failed response or a thrown error it steps back to 2, so
     * the next scroll retries the same page.
     */
    fun getListData(isLoadMore : Boolean){
        if(isLoadMore){
            page++
        }else{
            page = 1
        }
        // A fresh load blocks with a progress dialog, while load-more only switches the footer.
        // The response handlers dismiss the dialog only in the fresh case, to match.
        if(isLoadMore)footView?.onLoading() else showProgressDialog(null)
        val cmd = Command.CourseReplyList(course_id,page)
        RetrofitUtils.courseReplyList(cmd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        object :  io.reactivex.functions.Consumer<BaseResponse<List<CoursePlayBean.Comments>>>{
                            override fun accept(resp: BaseResponse<List<CoursePlayBean.Comments>>) {
                                if(!isLoadMore)dismissProgressDialog()
                                if(resp.code == 0){
                                    updateView(isLoadMore,resp.data)
                                }else{
                                    if(isLoadMore)page--
                                    footView?.onError()
                                    ToastUtil.toastShort(mContext,resp.msg)
                                }
                            }
                        },
                        object : io.reactivex.functions.Consumer<Throwable>{
                            override fun accept(throwable: Throwable) {
                                if(isLoadMore)page--
                                footView?.onError()
                                if(!isLoadMore)dismissProgressDialog()
                                RetrofitUtils.handleError(mContext,throwable)
                            }
                        }
                )


    }

    /**
     * An empty page marks the footer finished without touching the adapter. Otherwise load-more
     * appends rows and a fresh load replaces the data.
     */
    fun updateView(isLoadMore : Boolean,list : List<CoursePlayBean.Comments>){
        if(list.size == 0)footView?.onFinish()
        else if(isLoadMore)adapter?.addDatas(list) else adapter?.update(list)
    }

    var adapter : CommonRecyclerAdapter<CoursePlayBean.Comments>? = null
    var footView : FootViewLoadMore? = null
}
