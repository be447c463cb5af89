/*
 * Shows one test question and its answer choices in a list, and passes the user's pick or a back
 * press to the hosting activity. newInstance puts the question and the isFirst flag into the
 * arguments bundle. onCreate reads them back, and initViews hands them to TestAnswerListAdapter
 * once the view exists. onAttach requires the host to implement OnAnswerSelectedListener, and
 * onDetach clears it, so clicks that arrive after detaching are dropped.
 */
package com.jalvitra.welreno_atk8.test.answer

import android.content.Context
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.test.base.MyBaseAdapter
import com.jalvitra.welreno_atk8.test.detail.model.bean.TestAnswerItem
import com.jalvitra.welreno_atk8.test.detail.model.bean.TestQuestionItem
import com.welreno.ydlcommon.base.BaseFragment
import kotlin.properties.Delegates

/**
 * A simple [Fragment] subclass.
 * Use the [TestAnswerFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class TestAnswerFragment : BaseFragment(), MyBaseAdapter.OnItemClickListener<TestAnswerItem> {
    /**
     * The adapter calls this when an answer row is tapped. mListener is null after onDetach, and
     * in that case the tap is ignored.
     */
    override fun onItemClickListener(v: View?, position: Int, data: TestAnswerItem?) {
        mListener?.onAnswerSelected(data!!)
    }

    override fun initDataAndEventLazy() {
    }

    override fun layoutResId(): Int = R.layout.fragment_test_answer

    override fun initDataAndEvent() {
    }

    /**
     * Delegates.notNull throws if this is read before it is set. It is set only when arguments
     * exist, so a fragment created without newInstance fails in initViews.
     */
    private var testQuestion: TestQuestionItem by Delegates.notNull()
    /**
     * Stays false when there are no arguments. The adapter uses it to hide the footer's back
     * button on the first question.
     */
    private var isFirst: Boolean = false
    private var mListener: OnAnswerSelectedListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            testQuestion = arguments!!.getParcelable(ARG_TEST_QUESTION)
            isFirst = arguments!!.getBoolean(ARG_IS_FIRST)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_test_answer, container, false)
    }

    /**
     * The views are set up here rather than in onCreateView, so the RecyclerView has already been
     * inflated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
    }

    private fun initViews(view: View) {
        val rvAnswerList = view.findViewById<View>(R.id.rvAnswerList) as RecyclerView
        // The fragment acts as the row-click listener. It wraps the back button so that both
        // events go to the same host callback.
        val adapter = TestAnswerListAdapter(testQuestion).apply {
            onItemClickListener = this@TestAnswerFragment
            this.onGoBackBtnClickListener = object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mListener?.onBackBtnClicked(v)
                }
            }
            this.isFirst = this@TestAnswerFragment.isFirst
        }
        rvAnswerList.adapter = adapter
        // activity!! is non-null here because view creation happens between onAttach and onDetach.
        rvAnswerList.layoutManager = LinearLayoutManager(activity!!, LinearLayoutManager.VERTICAL, false)
        val dividerItemDecoration = TestDividerItemDecoration(activity!!, LinearLayoutManager.VERTICAL)
        // Draws the divider from R.drawable.divider on TestDividerItemDecoration.
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(activity!!, R.drawable.divider))
        rvAnswerList.addItemDecoration(dividerItemDecoration)
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // This enforces the host contract early. Any context that does not implement the listener
        // makes attaching fail with a RuntimeException.
        if (context is OnAnswerSelectedListener) {
            mListener = context
        } else {
            throw RuntimeException(context!!.toString() + " must implement OnAnswerSelectedListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    /**
     * Must be implemented by the hosting activity. It receives the chosen answer and back-button
     * presses.
     */
    interface OnAnswerSelectedListener {
        fun onAnswerSelected(testAnswer: TestAnswerItem)
        fun onBackBtnClicked(v: View?)
    }

    companion object {
        /**
         * These keys are private, so only newInstance writes the values that onCreate reads.
         */
        private const val ARG_TEST_QUESTION = "arg_test_question"
        private const val ARG_IS_FIRST = "arg_is_first"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param question Parameter 1.
         * @param isFirst
         * @return A new instance of fragment TestAnswerFragment.
         */
        fun newInstance(question: TestQuestionItem, isFirst: Boolean = false) =
                TestAnswerFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable(ARG_TEST_QUESTION, question)
                        putBoolean(ARG_IS_FIRST, isFirst)
                    }
                }
    }
}
