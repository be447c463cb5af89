/*
 * Shows one test's details and sends the user on to answer it. init postpones the enter
 * transition, reads the test id from the nested "bundle" extra and asks the presenter to fetch the
 * detail. The presenter reports back through showLoading, hideLoading, showTestDetail, onFailed
 * and onError. showTestDetail fills in the text and loads the cover, then resumes the postponed
 * shared-element transition once the cover is drawn, fails to load or is absent. The companion
 * builds the launch intents that init reads.
 */
package com.jalvitra.welreno_atk8.test.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.ActivityOptionsCompat
import android.support.v4.util.Pair
import android.support.v4.view.ViewCompat
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.widget.PopupWindow

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.test.answer.TestAnswerActivity
import com.jalvitra.welreno_atk8.test.base.BaseMvpActivity
import com.jalvitra.welreno_atk8.test.detail.model.bean.TestDetail
import com.jalvitra.welreno_atk8.tool.PopUtils
import com.jalvitra.welreno_atk8.tool.ShareUtils
import com.jalvitra.welreno_atk8.view.TitleBar
import com.welreno.ydlcommon.GlideApp
import com.welreno.ydlcommon.base.PermissionCallback
import com.welreno.ydlcommon.http.YdlRetrofitUtils
import com.welreno.ydlcommon.log.LogHelper
import com.welreno.ydlcommon.utils.tools.ToastUtil

import kotlinx.android.synthetic.main.activity_test_detail.*

import kotlin.properties.Delegates

class TestDetailActivity : BaseMvpActivity<TestDetailView, TestDetailPresenter>(), TestDetailView, PermissionCallback {

    override fun onDenied() {
        ToastUtil.showShortToast(this,"请打开电话权限")
    }

    /**
     * Permission callback for requestCall: places the call with ACTION_CALL to the number stored
     * in tel, and does nothing if that number is null or empty.
     */
    override fun onGranted() {
        if (!TextUtils.isEmpty(tel)) {
            val phoneIntent = Intent(
                    "android.intent.action.CALL", Uri.parse("tel:" + tel))
            startActivity(phoneIntent)
        }
    }

    /**
     * Holds the number between requestCall and the asynchronous permission result.
     */
    private var tel: String? = null
    /**
     * Stores the number before asking for permission, because onGranted runs later and reads it
     * only from the field.
     */
    private fun requestCall(tel: String, action: String) {
        this.tel = tel
        requestPermissions(this, action)
    }

    override fun layoutResId() = R.layout.activity_test_detail

    override fun initDataAndEvent() {
        this.init()
    }

    /**
     * Resumes the postponed transition first, so a failed request does not leave the screen
     * waiting on it.
     */
    override fun onError(t: Throwable) {
        supportStartPostponedEnterTransition()
        YdlRetrofitUtils.handleError(mContext, t)
    }

    override fun showLoading() {
        flLoading.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        flLoading.visibility = View.GONE
    }

    override fun onFailed(msg: String?) {
        ToastUtil.toastShort(msg ?: "")
    }

    /**
     * Kept for the start button and the share action; null until a successful response arrives.
     */
    private var testDetail: TestDetail? = null
    override fun showTestDetail(testDetail: TestDetail?) {
        this.testDetail = testDetail
        // Nothing to show, so the transition is released at once.
        if (testDetail?.testItem == null) supportStartPostponedEnterTransition()
        testDetail?.testItem?.let {
            tvTitle.text = it.name
            tvDesc.text = it.desc
            // Counts the entries in the question list, or uses 0 when the list is null.
            tvQuestionNum.text = String.format(getString(R.string.questions), testDetail?.testQuestionList?.size ?: 0)
            tvTestCount.text = String.format(getString(R.string.test_count, it.testNum))
            // With no cover there is no image to wait for, so the transition resumes at once.
            if (TextUtils.isEmpty(it.cover)) {
                supportStartPostponedEnterTransition()
            } else {
                GlideApp.with(this)
                        .load(it.cover)
                        .dontTransform()
                        .dontAnimate()
                        .listener(object : RequestListener<Drawable> {
                            // Resumes the transition even when the image fails; returning false
                            // lets Glide go on with its default failure handling.
                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                                supportStartPostponedEnterTransition()
                                return false
                            }

                            // The drawable is ready but not yet drawn, so the transition resumes
                            // on ivCover's next pre-draw. The listener removes itself so it runs
                            // only once, and returning true lets that frame draw. Returning false
                            // here lets Glide still set the drawable into ivCover.
                            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                ivCover.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                                    override fun onPreDraw(): Boolean {
                                        ivCover.viewTreeObserver.removeOnPreDrawListener(this)
                                        supportStartPostponedEnterTransition()
                                        return true
                                    }
                                })
                                return false
                            }
                        })
                        .into(ivCover)
            }
        }
    }

    override fun createPresenter(): TestDetailPresenter = TestDetailPresenter()


    private var popupWindow: PopupWindow? = null
    private fun init() {
        // Must come before the fetch: each path through showTestDetail and onError later resumes
        // this transition.
        supportPostponeEnterTransition()
        var bundle = intent.getBundleExtra("bundle")
        // Reads the id from the nested bundle; it falls back to 0 when the key is absent.
        testId = bundle.getInt(TEST_ID, 0)
        // Must match the name the launching view was given in start(context, testId, ivCover); for
        // id 7 both are "cover7".
        ViewCompat.setTransitionName(ivCover, "cover" + testId)
        presenter.fetchTestDetail(testId)
        btnStartTest.setOnClickListener {
            LogHelper.getInstance().writeLogSync("点击立即测试")
            // testDetail is still null while the fetch is running or after it fails.
            if (testDetail != null)
                TestAnswerActivity.start(this, testDetail!!)
            else
                ToastUtil.showShortToast(this, "参数错误")
        }
        title_bar.setOnRightTextClick(object : TitleBar.OnTitleBarTextClick {
            override fun onClick(view: View, isRight: Boolean) {
                // Each share field is passed as null when the detail or its share data is missing.
                ShareUtils.getInstance().share(testDetail?.share?.title, testDetail?.share?.share_url, testDetail?.share?.desc, testDetail?.share?.cover, mContext)
            }
        })
        title_bar.setImage_right(resources.getDrawable(R.drawable.more_green))
        title_bar.setRightImageListener {
            // Keeps the popup so that onBackPressed can close it before leaving the screen.
            popupWindow = PopUtils.showMoreItem(this, title_bar.rootView, 0, 0)
        }
    }

    companion object {
        private var TEST_ID = "test_id"
        /**
         * Builds the same extras as start, for callers that launch the intent themselves.
         */
        fun newIntent(activity: Activity, testId: Int): Intent {
            val it = Intent(activity, TestDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putInt(TEST_ID, testId)
            it.putExtra("bundle", bundle)
            return it
        }

        fun start(context: Context, testId: Int) {
            val intent = Intent(context, TestDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putInt(TEST_ID, testId)
            intent.putExtra("bundle", bundle)
            context.startActivity(intent)
        }

        /**
         * Gives the source view the same "cover" + id transition name that init sets on ivCover,
         * so the cover animates between the two screens.
         */
        fun start(context: Activity, testId: Int, ivCover: View) {
            val intent = Intent(context, TestDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putInt(TEST_ID, testId)
            intent.putExtra("bundle", bundle)
            ViewCompat.setTransitionName(ivCover, "cover" + testId)
            val p1 = Pair.create(ivCover, "cover" + testId)
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(context, p1)
            context.startActivity(intent, options.toBundle())
        }
    }

    /**
     * Throws if read before init assigns it.
     */
    private var testId: Int by Delegates.notNull()
    /**
     * Back first dismisses an open popup; otherwise it finishes, running the return transition.
     */
    override fun onBackPressed() {
        if (popupWindow != null && popupWindow!!.isShowing) {
            popupWindow?.dismiss()
        } else {
            supportFinishAfterTransition()
        }
    }
}
