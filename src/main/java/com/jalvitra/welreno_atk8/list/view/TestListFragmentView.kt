/*
 * Callbacks the presenter drives: data with its page on code 0, the message on other codes, and
 * the throwable on stream errors.
 */
package com.jalvitra.welreno_atk8.list.view

import com.jalvitra.welreno_atk8.list.model.bean.TestListData
import com.hannesdorfmann.mosby3.mvp.MvpView

interface TestListFragmentView : MvpView {
    fun onFailed(msg: String?)
    fun onError(t: Throwable)
    fun onTestListFetched(testListData: TestListData, page: Int)
    fun dismissLoading()
}
