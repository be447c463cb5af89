/*
 * Callbacks the presenter calls on the main thread: the categories on success, the message on a
 * non-zero code, or the throwable.
 */
package com.jalvitra.welreno_atk8.test.list.view

import com.jalvitra.welreno_atk8.list.model.bean.TestCategory
import com.hannesdorfmann.mosby3.mvp.MvpView

/**
 * Description: TestListActivityView
 */
interface TestListActivityView : MvpView {
    fun onTestCategoryListFetched(testCategoryList: List<TestCategory>)
    fun onError(t: Throwable)
    fun onFailed(msg: String?)
}
