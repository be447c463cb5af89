/*
 * Presenter contract: it builds its model through createModel and is told when its view is
 * destroyed.
 */
package com.welreno.ydlcommon.mvp

interface MVPPresenter<out V : MVPView, out M : MVPModel> {
    fun onViewDestroy()

    fun createModel(): M
}
