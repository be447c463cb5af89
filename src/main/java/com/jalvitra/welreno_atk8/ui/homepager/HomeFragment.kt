/*
 * Runs the home screen: a pull-to-refresh list of home sections under a header that fades and
 * shrinks as the list scrolls. initDataAndEvent builds the event handler, resets the header, sets
 * up the adapter and scroll listener, asks the presenter for local data and wires the two header
 * buttons. The presenter reports back through homePagerResponseSuccess, which fills mCacheList and
 * the adapter, or through requestDataFail; either one stops the spinner. The play and pause
 * callbacks drive a shared floating player and rewrite the voiceIsPlay flags in mCacheList so that
 * at most one item shows as playing.
 */
package com.jalvitra.welreno_atk8.ui.homepager

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.jalvitra.welreno_atk8.IM.session.MyP2PMoreListener
import com.jalvitra.welreno_atk8.IM.session.SessionHelper
import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.activity.Login_hsActivity
import com.jalvitra.welreno_atk8.data.ResponseStruct
import com.jalvitra.welreno_atk8.fragment.ConfirmDialogFragment
import com.jalvitra.welreno_atk8.tool.LoginHelper
import com.jalvitra.welreno_atk8.tool.SharedPreferencesEditor
import com.jalvitra.welreno_atk8.ui.homepager.adapter.HomeAdapter
import com.jalvitra.welreno_atk8.ui.homepager.bean.HomePagerDataBean
import com.jalvitra.welreno_atk8.ui.homepager.config.IHomePagerConfig
import com.jalvitra.welreno_atk8.ui.homepager.contract.IHomePagerContract
import com.jalvitra.welreno_atk8.ui.homepager.event.HomeImpl
import com.jalvitra.welreno_atk8.ui.homepager.event.IHomeEvent
import com.jalvitra.welreno_atk8.ui.homepager.presenter.HomePagerPresenterImpl
import com.jalvitra.welreno_atk8.ui.homepager.utils.HomeUtils
import com.jalvitra.welreno_atk8.ui.search.expertservice.ExpertServiceSearchActivity
import com.example.base_module.ui.MovablePlayerView
import com.welreno.ydlcommon.mvp.MVPFragment
import com.welreno.ydlcommon.utils.tools.RxAppTool
import com.welreno.ydlcommon.utils.tools.RxImageTool
import com.welreno.ydlcommon.view.WrapContentLinearLayoutManager
import kotlinx.android.synthetic.main.home_fragment.*
import java.util.ArrayList

class HomeFragment : MVPFragment<IHomePagerContract.Presenter>(), IHomePagerContract.View, SwipeRefreshLayout.OnRefreshListener {
    private var mHomeAdapter: HomeAdapter? = null
    private var mHomeEvent: IHomeEvent? = null
    /**
     * Each value is converted from dp to pixels once. dp78 is the scroll distance over which the
     * header finishes changing. dp30 is both the starting top margin and the amount the background
     * height shrinks.
     */
    private val dp10 = RxImageTool.dip2px(10f)
    private val dp20 = RxImageTool.dip2px(20f)
    private val dp25 = RxImageTool.dip2px(25f)
    private val dp30 = RxImageTool.dip2px(30f)
    private val dp48 = RxImageTool.dip2px(48f)
    private val dp78 = RxImageTool.dip2px(78f)
    /**
     * Holds the same bean objects the adapter shows, so flag changes made here reach the adapter.
     * It stays null until the first successful response.
     */
    private var mCacheList: MutableList<HomePagerDataBean>? = null
    override fun getHomeContext(): Context {
        return context
    }


    override fun createPresenter(): IHomePagerContract.Presenter = HomePagerPresenterImpl(this)

    override fun initDataAndEvent() {
        // This must run before initAdapter, which force-unwraps mHomeEvent and would throw if it
        // were still null.
        mHomeEvent = HomeImpl(context, this)
        // With zero scroll the header is in its resting state: background and title transparent,
        // greeting fully visible, margin 30dp and height 78dp.
        setAlpha(0)
        initAdapter()
        presenter.localData()
        initClick()
    }

    private fun initClick() {
        // For both buttons a logged-out user is sent to the login screen instead of the requested
        // action.
        iv_search.setOnClickListener {
            if (!LoginHelper.getInstance().isLogin()) {
                activity.startActivity(Intent(activity, Login_hsActivity::class.java))
            } else {
                startActivity(Intent(activity, ExpertServiceSearchActivity::class.java))
            }
        }
        iv_call.setOnClickListener {
            if (!LoginHelper.getInstance().isLogin()) {
                activity.startActivity(Intent(activity, Login_hsActivity::class.java))
            } else {
                // The answer comes back through chatServiceSuccess.
                presenter.chatWithService()
            }
        }
    }

    override fun chatServiceSuccess(data: ResponseStruct.MsgHome) {
        // Opens a one-to-one chat with the uid from the response, passing its name and head to the
        // listener.
        SessionHelper.startP2PSession(context, -1, data.toUid, null, MyP2PMoreListener(data.toUid, data.toName, data.head))
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the greeting catches up with a login or logout done on
        // another screen.
        if (!LoginHelper.getInstance().isLogin()) {
            val nickName = "嗨,你好呀"
            tv_hi.text = nickName
        } else {
            val userInfoPreference =
                    SharedPreferencesEditor.readUserInfoPreference("nickName")
            val stringBuffer = StringBuffer()
            stringBuffer.append("嗨,").append(userInfoPreference)
            val nickName = stringBuffer.toString()
            tv_hi.text = nickName
        }
    }

    override fun initDataAndEventLazy() {
    }

    override fun layoutResId(): Int {
        return R.layout.home_fragment
    }

    /**
     *  设置适配器
     */
    private fun initAdapter() {
        // The adapter is created only once and reused if this runs again.
        if (mHomeAdapter == null) {
            mHomeAdapter = HomeAdapter(context, mHomeEvent!!, this)
        }
        // The spinner stays on until the presenter reports success or failure.
        swipe_refresh_layout.isRefreshing = true
        swipe_refresh_layout.setOnRefreshListener(this)
        swipe_refresh_layout.setColorSchemeColors(ContextCompat.getColor(context, R.color.haoshi_main_theme_color))
        val llm = WrapContentLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rv_list.layoutManager = llm
        rv_list.adapter = mHomeAdapter
        rv_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The absolute offset is read from the list on each event rather than added up
                // from dy, so it cannot drift.
                val scroll = HomeUtils.getScollYDistance(rv_list)
                setAlpha(scroll)
            }
        })
    }

    private fun setAlpha(y: Int) {
        // The ratio is not capped here, unlike in moveHead. For example, y = dp39 gives 0.5, so
        // the background and title are half opaque and the greeting is half faded. Past dp78 the
        // ratio goes above 1.
        val percent = y.toFloat() / dp78
        Log.i("testtest", y.toString())
        moveHead(y)
        v_bg.alpha = percent
        tv_hi.alpha = 1 - percent
        tv_title.alpha = percent
    }


    private fun moveHead(y: Int) {
        // At y = 0 the margin is 30dp and the height 78dp. At y = 78dp they reach 0 and 48dp, and
        // halfway they are 15dp and 63dp. Past 78dp both stay at 0 and 48dp.
        val fraction = (y.toFloat() / dp78).coerceAtMost(1f)
        val headMargin = dp30 - fraction * dp30
        val headHeight = dp78 - fraction * dp30
        // New LayoutParams replace the ones from the layout on every scroll event, and each
        // replacement asks for a new layout pass.
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headHeight.toInt())
        v_bg.layoutParams = layoutParams
        val headParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp48)
        headParams.setMargins(0, headMargin.toInt(), 0, 0)
        rl_head.layoutParams = headParams
        // These title params do not depend on y; rebuilding them keeps the title centred
        // horizontally in rl_head.
        val titleData = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        titleData.addRule(RelativeLayout.CENTER_HORIZONTAL)
        tv_title.layoutParams = titleData
    }

    override fun player(musicUrl: String?, imageUrl: String?, position: Int, type: Int) {
        // On API 23 and above, without overlay permission, only the dialog appears and the method
        // returns without playing or touching any flags, so the user has to tap play again after
        // granting it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(activity)) {
                val fragment = ConfirmDialogFragment.newInstance("播放音乐需要打开悬浮窗权限！", "取消", "去打开")
                fragment.setListener(object : ConfirmDialogFragment.SelectListener {
                    override fun select(select: Int) {
                        if (select == 1) {
                            // Opens the system overlay-permission page for this app's own package.
                            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + RxAppTool.getAppPackageName(activity)))
                            activity.startActivity(intent)
                        }
                    }
                })
                fragment.show(activity.fragmentManager, fragment.javaClass.name)
                return
            }
        }
        // The player is a singleton built on the application context, so it outlives this
        // fragment.
        val instance = MovablePlayerView.getInstance(activity.applicationContext)
        instance.setData(musicUrl, imageUrl)
        refreshPlayerStatusByPosition(position, type)
    }

    /**
     * Pause uses the same toggle as play. If item 2 of the FM section is playing, onPlayerPause(2,
     * TYPE_FM) flips it back to false and clears every other item.
     */
    override fun onPlayerPause(position: Int, type: Int) {
        val instance = MovablePlayerView.getInstance(activity.applicationContext)
        instance.onPause()
        refreshPlayerStatusByPosition(position, type)
    }

    private fun refreshPlayerStatusByPosition(position: Int, type: Int) {
        // Before the first successful load there is nothing to update, so the method returns
        // without refreshing the adapter.
        val dataList = mCacheList ?: return
        for (i in 0 until dataList.size) {
            val body = dataList[i]
            // A section with a null body is skipped and keeps its flags.
            val bodyList = body.body ?: continue
            val btype = body.type
            // Only the section whose type matches the request and is TYPE_CONFIDE or TYPE_FM toggles
            // the item at position, which is its index within that section's body. Every other item
            // in every section is switched off, so at most one item shows as playing.
            when {
                btype != null && type == btype && IHomePagerConfig.TYPE_CONFIDE == type -> {
                    for (j in 0 until bodyList.size) {
                        val itemBean = bodyList[j]
                        if (position == j) {
                            itemBean.voiceIsPlay = !itemBean.voiceIsPlay
                        } else {
                            itemBean.voiceIsPlay = false
                        }
                    }
                }
                btype != null && type == btype && IHomePagerConfig.TYPE_FM == type -> {
                    for (j in 0 until bodyList.size) {
                        val itemBean = bodyList[j]
                        if (position == j) {
                            itemBean.voiceIsPlay = !itemBean.voiceIsPlay
                        } else {
                            itemBean.voiceIsPlay = false
                        }
                    }

                }
                else -> {
                    for (j in 0 until bodyList.size) {
                        val itemBean = bodyList[j]
                        itemBean.voiceIsPlay = false
                    }
                }
            }
        }
        // The adapter gets the cached list and fully redraws, because any item in any section may
        // have changed.
        mHomeAdapter?.updataItems(dataList)
        mHomeAdapter?.notifyDataSetChanged()
    }

    /**
     * A pull-to-refresh ends in either homePagerResponseSuccess or requestDataFail, and both of
     * them clear the spinner.
     */
    override fun onRefresh() {
        presenter.requestHomePagerData()
    }

    override fun requestHomePagerData() {
    }

    override fun homePagerResponseSuccess(dataList: List<HomePagerDataBean>) {
        // The cache is created on the first success and then replaced completely. Playback flags
        // come from the new beans, so earlier toggles are not carried over.
        if (mCacheList == null) {
            mCacheList = ArrayList()
        }
        mCacheList?.clear()
        mCacheList?.addAll(dataList)
        // The adapter is given the incoming list, while mCacheList holds the same bean references
        // (addAll copies references), so later flag changes still show.
        mHomeAdapter?.updataItems(dataList)
        mHomeAdapter?.notifyDataSetChanged()
        swipe_refresh_layout.isRefreshing = false
    }

    override fun requestDataFail(msg: String) {
        // On failure the list shown and the cache both stay as they were.
        swipe_refresh_layout.isRefreshing = false
    }
}
