/*
 * Event bus over one shared PublishSubject. post pushes any object to the current subscribers, and
 * those subscribers only see events posted after they subscribed.
 */
package com.welreno.ydlcommon.rxbus

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * 功能：事件总线
 */
class RxBus private constructor() {


    private val mBus: Subject<Any>

    init {
        mBus = PublishSubject.create<Any>()
    }

    fun <T> toObservable(tClass: Class<T>): Observable<T> {
        // ofType filters by instance check, so subscribers also receive subclasses of tClass.
        return mBus.ofType(tClass)
    }

    fun post(any: Any) {
        mBus.onNext(any)
    }

    companion object {

        val instance: RxBus
            get() = Holder.instance
    }

    private object Holder {
        val instance = RxBus()
    }

}
