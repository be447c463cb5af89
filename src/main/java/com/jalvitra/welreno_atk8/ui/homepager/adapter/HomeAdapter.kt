/*
 * Feeds the home-page RecyclerView from a list of HomePagerDataBean, where each bean's type
 * decides which custom widget is built for its row. getItemViewType reads that type.
 * onCreateViewHolder turns it into a widget wrapped in a matching holder. onBindViewHolder hands
 * the bean at that position to the widget's initData. updataItems replaces the list contents but
 * sends no change notification, so the caller has to refresh the RecyclerView after calling it.
 * Every widget except the footer receives the shared homeEvent.
 */
package com.jalvitra.welreno_atk8.ui.homepager.adapter

import android.content.Context
import android.os.Build
import android.support.annotation.RequiresApi
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.ui.homepager.bean.HomePagerDataBean
import com.jalvitra.welreno_atk8.ui.homepager.config.IHomePagerConfig
import com.jalvitra.welreno_atk8.ui.homepager.contract.IHomePagerContract
import com.jalvitra.welreno_atk8.ui.homepager.event.IHomeEvent
import com.jalvitra.welreno_atk8.ui.homepager.widget.HomeArticleView
import com.jalvitra.welreno_atk8.ui.homepager.widget.HomeBannerView
import com.jalvitra.welreno_atk8.ui.homepager.widget.HomeCategoryView
import com.jalvitra.welreno_atk8.ui.homepager.widget.HomeConfideView
import com.jalvitra.welreno_atk8.ui.homepager.widget.HomeCourseView
import com.jalvitra.welreno_atk8.ui.homepager.widget.HomeExpertView
import com.jalvitra.welreno_atk8.ui.homepager.widget.HomeFmView
import com.jalvitra.welreno_atk8.ui.homepager.widget.HomeFooterView
import com.jalvitra.welreno_atk8.ui.homepager.widget.HomeTestView
import com.jalvitra.welreno_atk8.ui.homepager.widget.HomeTrendView

/**
 * desc   : 首页适配器
 */

class HomeAdapter(private val mContext: Context, private var homeEvent: IHomeEvent, private var homeView: IHomePagerContract.View?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for all rows; it is made non-null in init, and getItemCount and
     * onBindViewHolder rely on that through their !! operators.
     */
    private var mListData: ArrayList<HomePagerDataBean>? = null

    /**
     * Runs after the property initializer, so the list starts out empty rather than null.
     */
    init {
        if (mListData == null)
            mListData = ArrayList()
    }

    /**
     * The view type is the bean's own type value, so beans and widgets are matched only through
     * the IHomePagerConfig constants.
     */
    override fun getItemViewType(position: Int): Int {

        mListData?.let {
            // An empty list or a position at or past the end skips the lookup and yields 0, which
            // onCreateViewHolder treats like any other value.
            if (it.isNotEmpty() && position < it.size) {
                val type = it[position].type
                // A bean whose type is null throws a NullPointerException here instead of falling
                // back to 0.
                return type!!
            }
        }
        return 0

    }

    /**
     * Replaces rather than appends. For example, if 5 rows are held and a list of 3 is passed,
     * getItemCount becomes 3. A non-empty list is cleared and reused in place, while an empty one
     * is swapped for a new ArrayList.
     */
    fun updataItems(list: List<HomePagerDataBean>) {
        if (mListData != null && mListData!!.isNotEmpty())
            mListData!!.clear()
        else
            mListData = ArrayList()

        // addAll copies the element references, so adding to or removing from the caller's list
        // later does not change the adapter's rows.
        mListData!!.addAll(list)
    }

    /**
     * Each case builds a new widget in code with mContext; parent is not used, and nothing is
     * inflated except in the fallback case.
     */
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {

            IHomePagerConfig.TYPE_BANNER /* 轮播 */ -> {
                val homeBannerView = HomeBannerView(mContext, homeEvent)
                return BannerViewHolder(homeBannerView)
            }

            IHomePagerConfig.TYPE_CATEGORY /* 分类 */ -> {
                val homeCategoryView = HomeCategoryView(mContext, homeEvent)
                return CategoryViewHolder(homeCategoryView)
            }

            /* 首页应用分类测试编号 */
            IHomePagerConfig.TYPE_TEST -> {
                val homeTestView = HomeTestView(mContext, homeEvent)
                return TestViewHolder(homeTestView)
            }
            /* 首页FM */
            IHomePagerConfig.TYPE_FM -> {
                val homeFmView = HomeFmView(mContext, homeEvent)
                return FMViewHolder(homeFmView)
            }
            /* 首页课程 */
            IHomePagerConfig.TYPE_COURSE -> {
                val homeCourseView = HomeCourseView(mContext, homeEvent)
                return CourseViewHolder(homeCourseView)
            }
            /* 首页专家 -> 认证咨询师 */
            IHomePagerConfig.TYPE_EXPERT -> {
                val homeExpertView = HomeExpertView(mContext, homeEvent)
                return ExpertViewHolder(homeExpertView)
            }
            /* 首页文章 */
            IHomePagerConfig.TYPE_ARTICLE -> {
                val homeArticleView = HomeArticleView(mContext, homeEvent)
                return ArticleViewHolder(homeArticleView)
            }
            /* 首页心事树洞 */
            IHomePagerConfig.TYPE_TREND -> {
                val homeTrendView = HomeTrendView(mContext, homeEvent)
                return TrendViewHolder(homeTrendView)
            }
            /* 首页专家咨询会 */
            IHomePagerConfig.TYPE_CONFIDE -> {
                val homeConfideView = HomeConfideView(mContext, homeEvent)
                return ConfideViewHolder(homeConfideView)
            }
            /* 静态显示的底部view */
            IHomePagerConfig.TYPE_FOOTER -> {
                // The footer gets no event handler, and onBindViewHolder has no branch for it, so
                // its content never depends on its bean.
                val homeFooterView = HomeFooterView(mContext)
                return HomeFooterViewHolder(homeFooterView)
            }

            else -> {
                /* 占位 */
                val v = View.inflate(mContext, R.layout.home_empty, null)
                // Any type without its own case, including the 0 fallback from getItemViewType,
                // shows the placeholder layout. That layout is inflated without a parent and is
                // never bound.
                return EmptyViewHolder(v)
            }
        }
    }

    override fun getItemCount(): Int {
        // Counts rows straight from the backing list, so the count changes only through
        // updataItems.
        return mListData!!.size
    }

    /**
     * Lint treats this method as needing API 21 or higher, so code calling it directly is checked
     * against that level.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        // The position comes from RecyclerView and stays within getItemCount only while the list
        // is not changed without a notification.
        val dataBean = mListData!![position]
        // Dispatches on the holder class rather than the view type. Footer and placeholder holders
        // match no branch and are left unbound.
        if (holder is BannerViewHolder) {
            if (holder.homeBannerView != null) {
                holder.homeBannerView.initData(dataBean)
            }
        } else if (holder is CategoryViewHolder) {
            if (holder.homeCategoryView != null) {
                holder.homeCategoryView.initData(dataBean)
            }
        } /* 首页FM */
        else if (holder is FMViewHolder) {
            if (holder.homeFMView != null) {
                holder.homeFMView.initData(dataBean)
            }
        } else if (holder is TestViewHolder) {
            if (holder.homeTestView != null) {
                holder.homeTestView.initData(dataBean)
            }
        } else if (holder is TrendViewHolder) {
            if (holder.homeTrendView != null) {
                holder.homeTrendView.initData(dataBean)
            }
        } else if (holder is ConfideViewHolder) {
            if (holder.homeConfideView != null) {
                holder.homeConfideView.initData(dataBean)
            }
        }/* 首页课程 */
        else if (holder is CourseViewHolder) {
            if (holder.homeCourseView != null) {
                holder.homeCourseView.initData(dataBean)
            }
        }/* 首页专家 */
        else if (holder is ExpertViewHolder) {
            if (holder.homeExpertView != null) {
                holder.homeExpertView.initData(dataBean)
            }
        }/* 首页文章 */
        else if (holder is ArticleViewHolder) {
            if (holder.homeArticleView != null) {
                holder.homeArticleView.initData(dataBean)
            }
        }
    }

    /**
     * Each holder keeps a typed reference to the widget that is also its itemView, so binding can
     * call initData without a cast.
     */
    inner class BannerViewHolder(var homeBannerView: HomeBannerView) : RecyclerView.ViewHolder(homeBannerView)
    inner class CategoryViewHolder(var homeCategoryView: HomeCategoryView) : RecyclerView.ViewHolder(homeCategoryView)
    //首页FM
    inner class FMViewHolder(var homeFMView: HomeFmView) : RecyclerView.ViewHolder(homeFMView)

    inner class TestViewHolder(var homeTestView: HomeTestView) : RecyclerView.ViewHolder(homeTestView)

    inner class TrendViewHolder(var homeTrendView: HomeTrendView) : RecyclerView.ViewHolder(homeTrendView)

    inner class ConfideViewHolder(var homeConfideView: HomeConfideView) : RecyclerView.ViewHolder(homeConfideView)

    inner class CourseViewHolder(var homeCourseView: HomeCourseView) : RecyclerView.ViewHolder(homeCourseView)

    inner class ExpertViewHolder(var homeExpertView: HomeExpertView) : RecyclerView.ViewHolder(homeExpertView)

    inner class ArticleViewHolder(var homeArticleView: HomeArticleView) : RecyclerView.ViewHolder(homeArticleView)

    inner class HomeFooterViewHolder(var homeFooterView: HomeFooterView) : RecyclerView.ViewHolder(homeFooterView)

    inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Holds the same object as itemView.
         */
        var view: View? = itemView
    }
}
