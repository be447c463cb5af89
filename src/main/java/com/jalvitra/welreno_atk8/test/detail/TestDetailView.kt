/*
 * Callbacks that TestDetailPresenter drives while loading a test's detail; TestDetailActivity
 * implements them.
 */
package com.jalvitra.welreno_atk8.test.detail

import com.jalvitra.welreno_atk8.test.detail.model.bean.TestDetail
import com.hannesdorfmann.mosby3.mvp.MvpView

interface TestDetailView : MvpView {
    fun showLoading()
    fun hideLoading()
    fun onFailed(msg: String?)
    fun showTestDetail(testDetail: TestDetail?)
    fun onError(t: Throwable)
}
