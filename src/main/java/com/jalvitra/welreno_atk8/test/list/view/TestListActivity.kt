/*
 * Shows test categories as ViewPager pages with a linked tab bar. On setup it reads optional
 * launch extras, asks the presenter for the categories and listens for page changes. When the list
 * arrives it builds the pager and jumps to a preselected tab. Each companion start overload sets
 * at most one of the two extras. The received list is kept so that page-change handling can look
 * up a category's name and tab by position.
 */
package com.jalvitra.welreno_atk8.test.list.view

import android.content.Context
import android.content.Intent
import android.widget.PopupWindow
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.list.model.bean.TestCategory
import com.jalvitra.welreno_atk8.router.TestsIn
import com.jalvitra.welreno_atk8.test.base.BaseMvpActivity
import com.jalvitra.welreno_atk8.test.list.presenter.TestListActivityPresenter
import com.jalvitra.welreno_atk8.test.list.view.adapter.TestListPagerAdapter
import com.welreno.ydlcommon.http.YdlRetrofitUtils
import com.welreno.ydlcommon.log.LogHelper
import com.welreno.ydlcommon.tool.BuryPointUtils
import com.welreno.ydlcommon.utils.tools.LogUtil
import com.welreno.ydlcommon.utils.tools.ToastUtil
import android.support.v4.view.ViewPager
import kotlinx.android.synthetic.main.activity_test_list.*

/**
 * Description: TestListActivity
 */
@Route(path = "/ceshi/list")
class TestListActivity : BaseMvpActivity<TestListActivityView, TestListActivityPresenter>(),
    TestListActivityView {
    // Set from EXTRA_IS_MINE. When true it wins over tabName in choosing the first page.
    private var isMine = false
    // Only read in onBackPressed, where a showing popup is dismissed instead of leaving the
    // screen.
    private var popupWindow: PopupWindow? = null

    // Tab key to open on, taken from EXTRA_TABNAME. Null or empty means no preselection.
    private var tabName: String? = null
    override fun layoutResId() = R.layout.activity_test_list

    override fun initDataAndEvent() {
        // The hasExtra checks keep the defaults when the screen is opened through the start
        // overload that passes no extras.
        if (null != intent && intent.hasExtra(EXTRA_IS_MINE)) {
            isMine = intent.getBooleanExtra(
                EXTRA_IS_MINE,
                false
            )
        }
        if (null != intent && intent.hasExtra(EXTRA_TABNAME)){
            tabName = intent.getStringExtra(EXTRA_TABNAME)
        }
        // Pages exist only after onTestCategoryListFetched sets the adapter, so the listener below
        // sees no selections until then.
        presenter.fetchTestTypeList()
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // The safe calls tolerate testCategorys being null. The category name is both
                // logged and sent as the test_type_click value of the Testtype_click point.
                LogUtil.d("page selected: ${testCategorys?.get(position)?.name}")
                BuryPointUtils.getInstance().createMap().put("test_type_click","${testCategorys?.get(position)?.name}")
                    .burryPoint("Testtype_click")
                // Landing on the "my" tab while logged out opens the login screen, and the pager
                // stays on that tab. This also runs when onTestCategoryListFetched changes
                // currentItem to a different page.
                if ("my" == testCategorys?.get(position)?.tab && !TestsIn.isLogin()) {
                    startActivity(
                        TestsIn.loginWayIntent(
                            this@TestListActivity
                        )
                    )
                }
            }
        })
    }

    // Network failures go to the shared handler together with the activity context.
    override fun onError(t: Throwable) {
        YdlRetrofitUtils.handleError(mContext, t)
    }

    // Its indices match the adapter, which is built from the same list, so a page position maps
    // straight back to its category.
    private var testCategorys: List<TestCategory>? = null
    override fun onTestCategoryListFetched(testCategoryList: List<TestCategory>) {
        testCategorys = testCategoryList
        viewPager.adapter =
            TestListPagerAdapter(
                supportFragmentManager,
                testCategoryList
            )
        // Linked only after the adapter is set, so the tabs are taken from the new pages.
        tabLayout.setupWithViewPager(viewPager)
        // Example: with tabs ["hot", "my", "new"] and isMine true, index 1 is selected. If no
        // entry is "my", myTab stays 0, the first page.
        if (isMine) {
            var myTab = 0
            for ((index, testCategory) in testCategoryList.withIndex()) {
                if (testCategory.tab == "my") {
                    myTab = index
                    break
                }
            }
            viewPager.currentItem = myTab
        }else {
            // Same search, matching by tabName. An unmatched name also falls back to page 0, while
            // a null or empty one leaves the pager where it is.
            if (!tabName.isNullOrEmpty()) {
                var myTab = 0
                for ((index, testCategory) in testCategoryList.withIndex()) {
                    if (testCategory.tab == tabName) {
                        myTab = index
                        break
                    }
                }
                viewPager.currentItem = myTab
            }
        }
    }

    override fun onFailed(msg: String?) {
        // A null server message shows an empty toast.
        ToastUtil.toastShort(msg ?: "")
    }

    override fun createPresenter() = TestListActivityPresenter()

    companion object {
        /**
         * 单纯从外面跳转
         * @param context 环境
         */
        fun start(context: Context) {
            LogHelper.getInstance().writeLogSync("跳转到测试题")
            // No extras are added, so isMine stays false and tabName stays null.
            context.startActivity(Intent(context, TestListActivity::class.java))
        }

        // Key read by initDataAndEvent and written by the Boolean overload.
        private val EXTRA_IS_MINE = "is_mine"

        /**
         * 从其他地方跳转到我的测试
         * @param context 环境
         */
        fun start(context: Context, isMine: Boolean) {
            LogHelper.getInstance().writeLogSync("跳转到测试题")
            val intent = Intent(context, TestListActivity::class.java)
            intent.putExtra(EXTRA_IS_MINE, isMine)
            context.startActivity(intent)
        }


        private val EXTRA_TABNAME = "tab"
        // A null tab still adds the extra, but tabName then ends up null and no tab is
        // preselected.
        fun start(context: Context, tab: String?) {
            LogHelper.getInstance().writeLogSync("跳转到测试题")
            val intent = Intent(context, TestListActivity::class.java)
            intent.putExtra(EXTRA_TABNAME, tab)
            context.startActivity(intent)
        }

    }

    override fun onBackPressed() {
        // A showing popup is closed and takes the back press. Otherwise normal back handling runs.
        popupWindow?.let {
            if (it.isShowing) {
                it.dismiss()
                return
            }
        }
        super.onBackPressed()
    }
}
