/*
 * Callbacks the presenter drives: loading on and off, the parsed result, a server message, or a
 * thrown failure.
 */
package com.jalvitra.welreno_atk8.result

import com.jalvitra.welreno_atk8.result.model.TestResult
import com.hannesdorfmann.mosby3.mvp.MvpView

interface TestResultView : MvpView {
    fun showResult(testResult: TestResult)
    fun showError(msg: String)
    fun onError(t: Throwable)
    fun showLoading()
    fun hideLoading()
}
