/*
 * Shows one finished test result, looked up by an id that arrives in a Bundle nested under
 * "bundle" in the launching Intent. Each onResume asks the presenter for that id, and the
 * activity, as the TestResultView, receives the loading state, errors and the loaded TestResult.
 * showResult stores the result in testResult, and the send-to-expert, retest and share handlers
 * read that field when tapped, so taps before the first load see null values. The result body is
 * either a striped score table or HTML text, depending on testPattern.
 */
package com.jalvitra.welreno_atk8.test.result

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Html
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView

import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.result.TestResultPresenter
import com.jalvitra.welreno_atk8.result.TestResultView
import com.jalvitra.welreno_atk8.result.model.TestResult
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils
import com.jalvitra.welreno_atk8.router.TestsIn
import com.jalvitra.welreno_atk8.test.SelectConversationActivity
import com.jalvitra.welreno_atk8.test.answer.TestAnswerActivity
import com.jalvitra.welreno_atk8.test.base.BaseMvpActivity
import com.jalvitra.welreno_atk8.test.detail.model.FetchTestDetailCommand
import com.jalvitra.welreno_atk8.test.detail.model.bean.TestDetail
import com.jalvitra.welreno_atk8.tool.PopUtils
import com.jalvitra.welreno_atk8.tool.ShareUtils
import com.jalvitra.welreno_atk8.view.TitleBar
import com.welreno.ydlcommon.app.YdlCommonApp
import com.welreno.ydlcommon.http.RxUtils
import com.welreno.ydlcommon.http.YdlRetrofitUtils
import com.welreno.ydlcommon.log.LogHelper
import com.welreno.ydlcommon.utils.tools.ToastUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_test_result.*
import kotlinx.android.synthetic.main.item_user_answer.view.*
import kotlinx.android.synthetic.main.item_weidu.view.*

class TestResultActivity : BaseMvpActivity<TestResultView, TestResultPresenter>(), TestResultView {

    // Read in initDataAndEvent and stays 0 when the bundle lacks the key; whatever value it holds
    // is passed to fetchResult on every resume.
    private var testResultId = 0
    // Set only when the title bar's right image opens the more-items popup, so that back can close
    // it first.
    private var popupWindow: PopupWindow? = null
    // Null until showResult runs; the click handlers read it null-safely, so a tap before loading
    // sends null texts and falls back to id 0 or item "0".
    var testResult:TestResult? = null

    companion object {
        /**
         * Key inside the nested Bundle, not a direct Intent extra: readers must call
         * getBundleExtra("bundle") and then getInt with this key.
         */
        private const val TEST_RESULT_ID = "test_result_id"

        /**
         * Builds the same extras layout as start but returns the Intent so the caller decides how
         * to launch it.
         */
        fun newIntent(activity: Activity,testResultId: Int):Intent{
            val intent = Intent(activity,TestResultActivity::class.java)
            val bundle = Bundle()
            bundle.putInt(TEST_RESULT_ID,testResultId)
            intent.putExtra("bundle",bundle)
            return intent
        }

        /**
         * Same extras layout as newIntent, started at once from the given Context.
         */
        fun start(context: Context, testResultId: Int) {
            val intent = Intent(context,TestResultActivity::class.java)
            val bundle = Bundle()
            bundle.putInt(TEST_RESULT_ID,testResultId)
            intent.putExtra("bundle",bundle)
            context.startActivity(intent)
        }
    }

    override fun layoutResId(): Int {
        return R.layout.activity_test_result
    }

    override fun initDataAndEvent() {
        // The id is taken here, before any listener is set, and is used later by onResume.
        val bundle = intent.getBundleExtra("bundle")
        testResultId = bundle.getInt(TEST_RESULT_ID,0)

        btnSendToExpert.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                LogHelper.getInstance().writeLogSync("发送给专家")
                val intent = Intent(this@TestResultActivity, SelectConversationActivity::class.java)
                intent.putExtra("flag", SelectConversationActivity.FLAG_SEND_TESTRESULT);
                intent.putExtra("title", testResult?.share?.title);
                intent.putExtra("head", testResult?.share?.cover);
                // Falls back to 0 when no result is loaded or it has no testItemsId.
                intent.putExtra("id", testResult?.testItemsId?.toInt() ?: 0);
                intent.putExtra("share_url", testResult?.share?.share_url);
                intent.putExtra("url", "https://h2.testapp.example/ceshi/result/" + testResult?.testResultId);
                startActivity(intent)
            }
        })
        btnTestAgain.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                LogHelper.getInstance().writeLogSync("重新测试")
                // Retest only runs for a logged-in user; otherwise the tap does nothing.
                if (TestsIn.isLogin()) {
                    val testItemsId = testResult?.testItemsId ?: "0"
                    // Loads the test's details on the io scheduler, unwraps the response with
                    // RxUtils.resultData, and delivers on the main thread so the activity can be
                    // started and this screen finished from the UI thread.
                    RetrofitUtils.fetchTestDetail(FetchTestDetailCommand(testItemsId))
                            .subscribeOn(Schedulers.io())
                            .compose(RxUtils.resultData<TestDetail>())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : Consumer<TestDetail> {
                                @Throws(Exception::class)
                                override fun accept(resp: TestDetail) {
                                    LogHelper.getInstance().writeLogSync("重新测试请求成功")
                                    TestAnswerActivity.start(this@TestResultActivity, resp)
                                    // Closes this result screen so that leaving the answer screen
                                    // does not return to the old result.
                                    finish()
                                }
                            }, object : Consumer<Throwable> {
                                @Throws(Exception::class)
                                override fun accept(throwable: Throwable) {
                                    // A failed request only reports the error and logs it; the
                                    // screen stays as it was.
                                    YdlRetrofitUtils.handleError(YdlCommonApp.getApp(), throwable)
                                    LogHelper.getInstance().writeLogSync("重新测试请求失败" + throwable.message)
                                }
                            })
                }
            }
        })
        titleBar.setOnRightTextClick(object : TitleBar.OnTitleBarTextClick {
            override fun onClick(view: View, isRight: Boolean) {
                // Shares the title, link, description and cover of the loaded result; all are null
                // before the first load.
                ShareUtils.getInstance().share(testResult?.share?.title, testResult?.share?.share_url,
                        testResult?.share?.desc, testResult?.share?.cover, mContext)
            }
        })
        titleBar.setRightImageListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Keeps the returned popup so onBackPressed can dismiss it.
                popupWindow = PopUtils.showMoreItem(mContext, titleBar.rootView, 0, 0)
            }
        })
    }

    override fun onError(t: Throwable) {
        // Errors from the presenter go to the shared handler with this screen's context.
        YdlRetrofitUtils.handleError(mContext,t)
    }

    override fun hideLoading() {
        // flLoading is the overlay shown while the result loads.
        flLoading.visibility = View.GONE
    }

    override fun showLoading() {
        flLoading.visibility = View.VISIBLE
    }

    override fun showError(msg: String) {
        ToastUtil.toastShort(this, msg)
    }

    @SuppressLint("SetTextI18n")
    override fun showResult(testResult: TestResult) {
        this.testResult = testResult
        // Each resume loads the result again, so the rows of the last load go first.
        llDesc.removeAllViews()
        llAnswers.removeAllViews()
        tvTitle.text = testResult.title
        // Pattern "2" hides the HTML text and fills llDesc with a table: one header row, then one
        // row per entry of testResult.testResult.
        if(testResult.testPattern == "2") {
            tvDesc.visibility = View.GONE
            llDesc.visibility = View.VISIBLE
            //添加标题
            val itemView = LayoutInflater.from(this).inflate(R.layout.item_weidu, llDesc,false)
            // The header uses the same item layout as the rows, restyled with a green background
            // and white 16sp text in all three columns.
            itemView.setBackgroundColor(ContextCompat.getColor(this, R.color.google_green))
            itemView.findViewById<TextView>(R.id.tvName).setTextColor(ContextCompat.getColor(this, R.color.white))
            itemView.findViewById<TextView>(R.id.tvAverage).setTextColor(ContextCompat.getColor(this, R.color.white))
            itemView.findViewById<TextView>(R.id.tvTotal).setTextColor(ContextCompat.getColor(this, R.color.white))
            itemView.findViewById<TextView>(R.id.tvName).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
            itemView.findViewById<TextView>(R.id.tvAverage).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
            itemView.findViewById<TextView>(R.id.tvTotal).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
            llDesc.addView(itemView)
            // A null list leaves only the header row.
            testResult.testResult?.let {
                it.forEachIndexed { index, item ->
                    val itemView = LayoutInflater.from(this).inflate(R.layout.item_weidu, llDesc,false)
                    // Stripes rows by position: index 0 white, 1 light grey, 2 white, and so on.
                    if(index % 2 == 1){
                        itemView.setBackgroundColor(Color.parseColor("#f3f3f3"))
                    }else{
                        itemView.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
                    }
                    itemView.tvName.text = item.name
                    itemView.tvAverage.text = item.averageScore
                    // score is turned into text with a template, while averageScore is assigned
                    // directly.
                    itemView.tvTotal.text = "${item.score}"
                    llDesc.addView(itemView)
                }
            }
        }else{
            // From API 24 the two-argument fromHtml with compact mode is used; older devices take
            // the single-argument form.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                tvDesc.text = Html.fromHtml(testResult.desc, Html.FROM_HTML_MODE_COMPACT)
            }else{
                tvDesc.text = Html.fromHtml(testResult.desc)
            }
            // Makes links in the HTML description tappable.
            tvDesc.movementMethod = LinkMovementMethod.getInstance()
            tvDesc.linksClickable = true
        }
        // Answers and their label are made visible only for a non-null, non-empty list; otherwise
        // they keep the visibility set in the layout.
        testResult.userAnswer?.let {
            if(it.isNotEmpty()){
                llAnswers.visibility = View.VISIBLE
                tvTestAnswer.visibility = View.VISIBLE
                it.forEach {
                    val itemView = LayoutInflater.from(this).inflate(R.layout.item_user_answer, llAnswers,false)
                    // Each row reads like "3、question text", with the answer on its own line.
                    itemView.tvContent.text = "${it.questionNo}、${it.content}"
                    itemView.tvAnswer.text = it.answer
                    llAnswers.addView(itemView)
                }
            }
        }
        // The analysis section is only shown when the text is non-empty and is not hidden again on
        // a later load.
        if(!TextUtils.isEmpty(testResult.resultAnalyse)){
            tvAnalyseLabel.visibility = View.VISIBLE
            tvAnalyse.visibility = View.VISIBLE
            tvAnalyse.text = testResult.resultAnalyse
        }
        // Only isTesterSelf equal to 1 shows send-to-expert and the test-again label; null or any
        // other value hides the button and uses the test_either label.
        if (testResult.isTesterSelf !=null && testResult.isTesterSelf==1) {
            btnSendToExpert.visibility = View.VISIBLE
            btnTestAgain.text = getString(R.string.test_again)
        } else {
            btnTestAgain.text = getString(R.string.test_either)
            btnSendToExpert.visibility = View.GONE
        }
    }

    override fun createPresenter(): TestResultPresenter {
        return TestResultPresenter()
    }

    override fun onResume() {
        super.onResume()
        // Fetching here reloads the result every time the screen returns to the foreground, which
        // is why showResult clears the old rows first.
        presenter.fetchResult(testResultId)
    }

    override fun onBackPressed() {
        // With the popup open, the first back only closes it; the next back leaves the screen.
        if (popupWindow != null && popupWindow!!.isShowing) {
            popupWindow!!.dismiss()
        } else {
            super.onBackPressed()
        }
    }
}
