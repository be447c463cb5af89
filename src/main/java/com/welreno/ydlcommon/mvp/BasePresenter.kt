/*
 * Holds the view it is given and builds its model lazily through createModel on first access.
 */
package com.welreno.ydlcommon.mvp

abstract class BasePresenter<out V : MVPView, out M : MVPModel> constructor(val view: V) :MVPPresenter<V,M>{


    override fun onViewDestroy() {
        //如果有需要在View销毁的时候回收的对象，在子类实现
    }

    protected val model: M by lazy {
        createModel()
    }
}
