/*
 * Result callback for TestsIn's message send, with success, failure-code and exception paths.
 */
package com.jalvitra.welreno_atk8.test

interface IMRequestCallback<T> {
    fun onSuccess(t: T?)

    fun onFailed(i: Int)

    fun onException(throwable: Throwable?)
}
