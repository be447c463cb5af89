/*
 * Base activity that builds its presenter lazily on first use and calls the presenter's
 * onViewDestroy after the activity's own teardown.
 */
package com.welreno.ydlcommon.mvp

import com.welreno.ydlcommon.base.BaseActivity

abstract class MVPActivity<out P : MVPPresenter<*, *>> : BaseActivity(), MVPView {
    override fun onDestroy() {
        super.onDestroy()
        // If the presenter was never used, reading it here creates it first.
        presenter.onViewDestroy()
    }
    protected val presenter: P by lazy {
        createPresenter()
    }
    abstract protected fun createPresenter(): P
}
