/*
 * Base fragment that builds its presenter lazily through createPresenter on first access and, in
 * onDestroy, tells the presenter that its view is destroyed.
 */
package com.welreno.ydlcommon.mvp

import com.welreno.ydlcommon.base.BaseFragment

abstract class MVPFragment<out P : MVPPresenter<*, *>> : BaseFragment(), MVPView {

    protected val presenter: P by lazy {
        createPresenter()
    }
    override fun onDestroy() {
        super.onDestroy()
        presenter.onViewDestroy()
    }

    /**
     * 创建 presenter
     *
     * @return presenter
     */
    abstract protected fun createPresenter(): P

}
