/*
 * Walks the user through a test one question at a time, showing each question as a
 * TestAnswerFragment in flContainer. onAnswerSelected is the fragment callback: it records the
 * chosen answer id in answerList and the question's index in indexList. It then moves forward,
 * either in order or to the answer's jump target, or submits once the last question is answered.
 * Submitting needs a login; otherwise the login screen opens with request 999 and the saved
 * mTestAnswer is replayed when login succeeds. Going back pops the fragment back stack and both
 * lists together.
 */
package com.jalvitra.welreno_atk8.test.answer

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.PopupWindow
import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.activity.Login_hsActivity
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils
import com.jalvitra.welreno_atk8.test.TestRetrofitApi
import com.jalvitra.welreno_atk8.test.detail.model.bean.TestAnswerItem
import com.jalvitra.welreno_atk8.test.detail.model.bean.TestDetail
import com.jalvitra.welreno_atk8.test.detail.model.bean.TestQuestionItem
import com.jalvitra.welreno_atk8.test.result.TestResultActivity
import com.jalvitra.welreno_atk8.tool.LoginHelper
import com.jalvitra.welreno_atk8.tool.PopUtils
import com.jalvitra.welreno_atk8.tool.ShareUtils
import com.jalvitra.welreno_atk8.view.TitleBar
import com.welreno.ydlcommon.base.BaseActivity
import com.welreno.ydlcommon.http.YdlRetrofitUtils
import com.welreno.ydlcommon.utils.tools.ToastUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_test_answer.*
import kotlin.properties.Delegates

class TestAnswerActivity : BaseActivity(), TestAnswerFragment.OnAnswerSelectedListener {
    companion object {
        private var TEST_DETAIL = "test_detail"
        /**
         * Only this entry point supplies the TestDetail that init reads under TEST_DETAIL.
         */
        fun start(context: Context, testDetail: TestDetail) {
            val intent = Intent(context, TestAnswerActivity::class.java)
            intent.putExtra(TEST_DETAIL, testDetail)
            context.startActivity(intent)
        }

        fun newIntent(activity: Activity): Intent{
            return Intent(activity, TestAnswerActivity::class.java)
        }
    }

    /**
     * Zero-based index of the question on screen; the UI shows it plus one, so index 2 displays
     * "3".
     */
    private var curQuestionIndex = 0
    /**
     * Answer ids in the order chosen, joined with commas on upload, e.g. ["3","7"] becomes "3,7".
     */
    private val answerList: ArrayList<String?> = ArrayList()
    /**
     * Parallel to answerList: the question index each answer belonged to, used by goBack to
     * restore curQuestionIndex after a jump.
     */
    private val indexList: ArrayList<Int> = ArrayList()
    private lateinit var questionList: List<TestQuestionItem>
    private var testDetail: TestDetail by Delegates.notNull()
    /**
     * When true, the next question comes from the chosen answer's jumpAnsId instead of the next
     * index.
     */
    private var isJump = false
    /**
     * Last selected answer, kept so onActivityResult can replay it after login.
     */
    private var mTestAnswer: TestAnswerItem? = null
    private var popupWindow: PopupWindow? = null
    /**
     * Does nothing on the first question, whose fragment is not on the back stack.
     */
    override fun onBackBtnClicked(v: View?) {
        if (supportFragmentManager.backStackEntryCount > 0) {
            goBack()
        }
    }

    override fun layoutResId() = R.layout.activity_test_answer

    override fun initDataAndEvent() {
        init()
    }

    /**
     * The answer is recorded before any branch, so each path that abandons it must remove it
     * again.
     */
    @SuppressLint("SetTextI18n")
    override fun onAnswerSelected(testAnswer: TestAnswerItem) {
        mTestAnswer = testAnswer
        answerList.add(testAnswer.id)
        indexList.add(curQuestionIndex)
        // Reaching the last index submits even in jump mode.
        if (curQuestionIndex >= questionList.size - 1) {
//            目前设置答案必须登录
            if (LoginHelper.getInstance().isLogin) {
                uploadTestAnswer()
            } else {
                startActivityForResult(Intent(this, Login_hsActivity::class.java).putExtra("inflat_type", 1), 999)
            }
        } else {
            if (!isJump) {
                curQuestionIndex++

                nextQuestion()
            } else {
                try {
                    // jumpAnsId is one-based, so "4" moves to index 3; a non-numeric value ends
                    // the test and submits.
                    curQuestionIndex = Integer.parseInt(testAnswer.jumpAnsId) - 1
                    nextQuestion()
                } catch (e: NumberFormatException) {
                    //                    交卷
                    if (LoginHelper.getInstance().isLogin) {
                        uploadTestAnswer()
                        return
                    }
                    startActivityForResult(Intent(this, Login_hsActivity::class.java).putExtra("inflat_type", 1), 999)
                    return
                }
            }
            // Runs only after a move forward; the submit paths return or skip it.
            progressBar.progress = curQuestionIndex + 1
            tvCurrent.text = "" + (curQuestionIndex + 1)
        }
    }

    private fun uploadTestAnswer() {
        TestRetrofitApi.instance.handleResult(RetrofitUtils.getMaps(RetrofitUtils.getPostList(HandleResultCommand(testDetail.testItem?.id,
                answerList.joinToString(","))))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe {
            showProgressDialog()
        }.doAfterTerminate {
            dismissProgressDialog()
        }.subscribe( {
            // Code 0 opens the result screen with the server's result id and closes this screen.
            if (it.code == 0) {
                TestResultActivity.start(this, it.data.testResultId)
                finish()
            } else {
                // On failure the last answer is removed, so selecting again does not record it
                // twice.
                dropPendingAnswer()
                ToastUtil.toastShort(it.msg)
            }
        }, {t ->
            dropPendingAnswer()
            YdlRetrofitUtils.handleError(mContext, t)
        })
    }

    private fun dropPendingAnswer() {
        if (answerList.isNotEmpty() && indexList.isNotEmpty()) {
            answerList.removeAt(answerList.size - 1)
            indexList.removeAt(indexList.size - 1)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun init() {
        // testDetail is a notNull delegate, so reading it before this assignment throws.
        testDetail = intent.getParcelableExtra(TEST_DETAIL)
        progressBar.max = testDetail.testQuestionList?.size ?: 0
        progressBar.progress = curQuestionIndex + 1
        tvCurrent.text = "" + (curQuestionIndex + 1)
        tvTotal.text = "/" + (testDetail.testQuestionList?.size ?: 0)
        // Jump mode is on only when testItem.isJump equals "2".
        isJump = testDetail.testItem?.isJump == "2"

        titleBar.setTitle(testDetail.testItem?.name)
        titleBar.setOnRightTextClick { _, _ ->
            ShareUtils.getInstance().share(testDetail.share?.title, testDetail.share?.share_url, testDetail.share?.desc, testDetail.share?.cover, mContext)
        }
        titleBar.setRightImageListener {
            popupWindow = PopUtils.showMoreItem(mContext, titleBar.rootView, 0, 0)
        }

        // Without a question list the screen shows an error and closes.
        if (testDetail.testQuestionList != null) {
            val ft = supportFragmentManager.beginTransaction()
            questionList = testDetail.testQuestionList!!
            // The first fragment is replaced without addToBackStack, so back from it leaves the
            // activity.
            ft.replace(R.id.flContainer, TestAnswerFragment.newInstance(questionList[curQuestionIndex], true))
            ft.commit()
        } else {
            ToastUtil.toastShort(getString(R.string.wrong_args))
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The pending answer is dropped whatever the login gave; only a result code of 999 adds it
        // again and sends the answers.
        if (requestCode == 999 && answerList.isNotEmpty() && indexList.isNotEmpty()) {
            answerList.removeAt(answerList.size - 1)
            indexList.removeAt(indexList.size - 1)
        }
        if (resultCode == Login_hsActivity.RESULT_LOGIN) {
            onAnswerSelected(mTestAnswer!!)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun nextQuestion() {
        val ft = supportFragmentManager.beginTransaction()
        questionList = testDetail.testQuestionList!!
        ft.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right)
        // Each later question is pushed onto the back stack, one entry per answer given, so
        // popping it matches removing the last list entries.
        ft.replace(R.id.flContainer, TestAnswerFragment.newInstance(questionList[curQuestionIndex]))
        ft.addToBackStack("question$curQuestionIndex")
        ft.commit()
    }


    /**
     * A showing popup consumes the back press before any question navigation.
     */
    override fun onBackPressed() {
        if (popupWindow != null) {
            if (popupWindow!!.isShowing) {
                popupWindow!!.dismiss()
                return
            }
        }
        if (supportFragmentManager.backStackEntryCount > 0) {
            goBack()
        } else {
            super.onBackPressed()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun goBack() {
        supportFragmentManager.popBackStack()
        // The restored index comes from indexList, not curQuestionIndex - 1, so back after a jump
        // returns to the question actually answered.
        curQuestionIndex = indexList.last()
        if (indexList.size> indexList.lastIndex) {
            indexList.removeAt(indexList.lastIndex)
        }

        if (answerList.size > 0) {
            answerList.removeAt(answerList.size - 1)
        }
        progressBar.progress = curQuestionIndex + 1
        tvCurrent.text = "" + (curQuestionIndex + 1)
    }
}
