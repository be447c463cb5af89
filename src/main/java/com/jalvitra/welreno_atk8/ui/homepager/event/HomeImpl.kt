/*
 * Turns home page taps into navigation. Each IHomeEvent method either forwards an audio play or
 * pause to the view with a module type, opens an activity directly, switches a MainActivity tab
 * through setTab, or passes a link string to link. Before navigating, every path except play and
 * pause checks LoginHelper and sends a logged-out user to Login_hsActivity instead of the target.
 * link sends web URLs to H5Activity through jumpH5 and routes other URIs by host plus path. Every
 * activity launch is skipped when mContext is null.
 */
package com.jalvitra.welreno_atk8.ui.homepager.event

import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.net.Uri
import android.text.TextUtils

import com.jalvitra.welreno_atk8.activity.Login_hsActivity
import com.jalvitra.welreno_atk8.activity.MainActivity
import com.jalvitra.welreno_atk8.activity.NewMessageActivity
import com.jalvitra.welreno_atk8.h5.H5Activity
import com.jalvitra.welreno_atk8.test.detail.TestDetailActivity
import com.jalvitra.welreno_atk8.test.home.TestHomeActivity
import com.jalvitra.welreno_atk8.test.list.view.TestListActivity
import com.jalvitra.welreno_atk8.tool.LoginHelper
import com.jalvitra.welreno_atk8.ui.fm.FMListActivity
import com.jalvitra.welreno_atk8.ui.homepager.config.IHomePagerConfig
import com.jalvitra.welreno_atk8.ui.homepager.contract.IHomePagerContract
import com.jalvitra.welreno_atk8.ui.listen.ListenActivity
import com.jalvitra.welreno_atk8.ui.trend.TrendHomeActivity

/**
 * Built with the context used for every startActivity call and the view that receives audio
 * callbacks; both are stored as nullable fields, so each use is null-guarded.
 */
class HomeImpl constructor(
        context: Context,
        homeView: IHomePagerContract.View) : IHomeEvent {
    private val mContext: Context? = context
    private val homeView: IHomePagerContract.View? = homeView

    /**
     * A logged-out user goes to the login screen; a logged-in user opens NewMessageActivity.
     */
    override fun chat() {
        when {
            !LoginHelper.getInstance().isLogin -> {
                if (mContext != null) {
                    mContext.startActivity(Intent(mContext, Login_hsActivity::class.java))
                }
            } else -> {
            mContext?.let {
                mContext.startActivity(Intent(mContext, NewMessageActivity::class.java))
            }
        }
        }
    }

    override fun bannerclick(linkUrl: String?) {
        link(linkUrl)
    }

    override fun categoryClick(linkUrl: String?) {
        link(linkUrl)
    }

    /**
     * Play and pause need no login check; they only tag the request with TYPE_CONFIDE so the view
     * can tell this module's positions apart from the FM module's.
     */
    override fun confidePlay(musicUrl: String?, imageUrl: String?, position: Int) {
        homeView?.player(musicUrl, imageUrl, position, IHomePagerConfig.TYPE_CONFIDE)
    }

    override fun confidePause(position: Int) {
        homeView?.onPlayerPause(position,IHomePagerConfig.TYPE_CONFIDE)
    }

    override fun fmPlay(musicUrl: String?, imageUrl: String?, position: Int) {
        homeView?.player(musicUrl, imageUrl, position, IHomePagerConfig.TYPE_FM)
    }

    override fun fmPause(position: Int) {
        homeView?.onPlayerPause(position,IHomePagerConfig.TYPE_FM)
    }

    override fun fmMoreClick() {
        when {
            !LoginHelper.getInstance().isLogin -> {
                if (mContext != null) {
                    mContext.startActivity(Intent(mContext, Login_hsActivity::class.java))
                }
            }
            else -> {
                if (mContext != null) {
                    mContext.startActivity(Intent(mContext, FMListActivity::class.java))
                }
            }
        }
    }

    override fun testClick(testId: String?) {
        when {
            !LoginHelper.getInstance().isLogin -> {
                if (mContext != null) {
                    mContext.startActivity(Intent(mContext, Login_hsActivity::class.java))
                }
            }
            else -> {
                // An empty or null testId does nothing. A non-empty testId must parse as an Int,
                // because toInt throws NumberFormatException and this method has no catch, unlike
                // link.
                if (mContext != null && !TextUtils.isEmpty(testId)) {
                    TestDetailActivity.start(mContext, testId!!.toInt())
                }
            }
        }
    }

    override fun testMoreClick() {
        when {
            !LoginHelper.getInstance().isLogin -> {
                if (mContext != null) {
                    mContext.startActivity(Intent(mContext, Login_hsActivity::class.java))
                }
            }
            else -> {
                if (mContext != null) {
                    mContext.startActivity(Intent(mContext, TestHomeActivity::class.java))
                }
            }
        }
    }

    override fun trendMoreClick() {
        when {
            !LoginHelper.getInstance().isLogin -> {
                if (mContext != null) {
                    mContext.startActivity(Intent(mContext, Login_hsActivity::class.java))
                }
            }
            else -> {
                if (mContext != null) {
                    mContext.startActivity(Intent(mContext, TrendHomeActivity::class.java))
                }
            }
        }
    }

    override fun confideClick(linkUrl: String?) {
        link(linkUrl)
    }

    override fun confideMoreClick() {
        when {
            !LoginHelper.getInstance().isLogin -> {
                if (mContext != null) {
                    mContext.startActivity(Intent(mContext, Login_hsActivity::class.java))
                }
            }
            else -> {
                if (mContext != null) {
                    mContext.startActivity(Intent(mContext, ListenActivity::class.java))
                }
            }
        }
    }

    override fun courseClick(linkUrl: String?) {
        link(linkUrl)
    }

    /**
     * There is no login check here because setTab does it; index 2 is the same tab that the
     * course/home link route selects.
     */
    override fun courseMoreClick() {
        setTab(2)
    }

    override fun expertClick(linkUrl: String?) {
        link(linkUrl)
    }

    /**
     * Login is checked here and again inside setTab; index 1 matches the consultative/home link
     * route.
     */
    override fun expertMoreClick() {
        when {
            !LoginHelper.getInstance().isLogin -> {
                if (mContext != null) {
                    mContext.startActivity(Intent(mContext, Login_hsActivity::class.java))
                }
            }
            else -> {
                setTab(1)
            }
        }
    }

    override fun articleClick(linkUrl: String?) {
        link(linkUrl)
    }

    /**
     * Reopens MainActivity with a selectTab extra. It is reached from the course and expert "more"
     * buttons and from the course/home and consultative/home routes, and it repeats the login
     * check so every caller gets it.
     */
    private fun setTab(tabIndex: Int) {
        when {
            !LoginHelper.getInstance().isLogin -> {
                if (mContext != null) {
                    mContext.startActivity(Intent(mContext, Login_hsActivity::class.java))
                }
            }
            else -> {
                val intent = Intent(mContext, MainActivity::class.java)
                // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing MainActivity in
                // the task, so the user returns to the main screen rather than stacking a second
                // one.
                intent.flags = FLAG_ACTIVITY_CLEAR_TOP
                intent.putExtra("selectTab", tabIndex)
                if (mContext != null) {
                    mContext.startActivity(intent)
                }
            }
        }
    }

    /**
     * Routes a link string in order: an empty link is ignored, a logged-out user is sent to login,
     * an http-prefixed link opens in H5Activity, and anything else is parsed as an app route.
     */
    private fun link(url: String?) {
        when {
            // The empty check runs before the login check, so a blank link never sends a
            // logged-out user to the login screen.
            TextUtils.isEmpty(url) -> {
            }
            !LoginHelper.getInstance().isLogin -> {
                if (mContext != null) {
                    mContext.startActivity(Intent(mContext, Login_hsActivity::class.java))
                }
            }
            else -> {
                // The catch below swallows any exception thrown while routing or launching, so a
                // malformed link or failed launch does nothing.
                try {
                    when {
                        url!!.startsWith("http") -> {
                            jumpH5(url)
                        }
                        else -> {
                            var uri = Uri.parse(url)
                            if (uri != null) {
                                // route by host + path, e.g. "course/home"
                                when (uri.host + uri.path) {
                                    "h5/h5" -> {
                                        // The target page comes from the url query parameter,
                                        // which shadows the outer url. A missing parameter gives
                                        // null, which jumpH5 ignores.
                                        val url = uri.getQueryParameter("url")
                                        jumpH5(url)
                                    }
                                    "article/home" -> {
                                    }
                                    "course/home" -> {
                                        setTab(2)
                                    }
                                    "consultative/home" -> {
                                        setTab(1)
                                    }
                                    "message/list" -> {
                                        if (mContext != null) {
                                            mContext.startActivity(Intent(mContext, NewMessageActivity::class.java))
                                        }
                                    }
                                    "confide/home", "qingshu/home" -> {
                                        // confide/home and qingshu/home both open ListenActivity,
                                        // the same screen that confideMoreClick opens.
                                        if (mContext != null) {
                                            mContext.startActivity(Intent(mContext, ListenActivity::class.java))
                                        }
                                    }
                                    "ceshi/home" -> {
                                        if (mContext != null) {
                                            mContext.startActivity(Intent(mContext, TestHomeActivity::class.java))
                                        }
                                    }
                                    "ceshi/list" -> {
                                        if (mContext != null) {
                                            mContext.startActivity(Intent(mContext, TestListActivity::class.java))
                                        }
                                    }
                                    "fm/list" -> {
                                        if (mContext != null) {
                                            mContext.startActivity(Intent(mContext, FMListActivity::class.java))
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Does nothing for a null or empty url. It has no login check of its own, so callers must do
     * that first, as link does.
     */
    private fun jumpH5(url: String?) {
        if (!TextUtils.isEmpty(url)) {
            val intent2 = Intent(mContext, H5Activity::class.java)
            intent2.putExtra("url", url)
            intent2.putExtra("title", "")
            if (mContext != null) {
                mContext.startActivity(intent2)
            }
        }
    }
}
