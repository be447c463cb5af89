/*
 * Extends the base presenter with one CompositeDisposable that collects subscriptions and clears
 * them all when the view is destroyed.
 */
package com.welreno.ydlcommon.mvp

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class RxPresenter<out V : MVPView, out M : MVPModel> constructor(view: V) : BasePresenter<V,M>(view) {

    private val compositeDisposable by lazy { CompositeDisposable() }

    override fun onViewDestroy() {
        super.onViewDestroy()
        clearDisposable()
    }

    fun addDisposable(d: Disposable) {
        compositeDisposable.add(d)
    }

    fun removeDisposable(d: Disposable) {
        // In RxJava 2, remove also disposes the subscription if it was in the container.
        compositeDisposable.remove(d)
    }

    private fun clearDisposable() {
        // clear disposes every subscription added so far but leaves the container usable for later
        // adds.
        compositeDisposable.clear()
    }
}
