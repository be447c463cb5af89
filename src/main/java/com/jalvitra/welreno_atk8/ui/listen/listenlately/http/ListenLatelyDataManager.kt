/*
 * Hands callers the shared ListenLatelyHttpImpl behind the IListenLatelyHttp interface.
 */
package com.jalvitra.welreno_atk8.ui.listen.listenlately.http

object ListenLatelyDataManager {
    fun getHttp(): IListenLatelyHttp {
        return ListenLatelyHttpImpl.instance
    }
}
