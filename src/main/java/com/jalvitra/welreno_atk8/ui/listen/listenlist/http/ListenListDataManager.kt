/*
 * Hands callers the shared ListenListHttpImpl instance, typed as the interface.
 */
package com.jalvitra.welreno_atk8.ui.listen.listenlist.http

object ListenListDataManager
{
    val http: IListenListHttp
        get() = ListenListHttpImpl.Companion.instance
}
