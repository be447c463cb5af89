package com.jalvitra.welreno_atk8.test.base

import android.os.Bundle
import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import com.welreno.ydlcommon.base.BaseActivity

/**
 * The presenter is created and attached before BaseActivity.onCreate runs initDataAndEvent, which
 * already calls it; it is detached when the screen goes away.
 */
abstract class BaseMvpActivity<V : MvpView, P : MvpPresenter<V>> : BaseActivity(), MvpView {
    protected lateinit var presenter: P

    protected abstract fun createPresenter(): P

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        presenter = createPresenter()
        presenter.attachView(this as V)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView(false)
    }
}
