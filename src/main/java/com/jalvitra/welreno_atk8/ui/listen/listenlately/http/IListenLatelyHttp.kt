/*
 * Declares the network call that sends a ListenLatelyParam and yields a BaseResponse-wrapped
 * ListenListBean stream.
 */
package com.jalvitra.welreno_atk8.ui.listen.listenlately.http

import com.jalvitra.welreno_atk8.ui.listen.listenlist.bean.ListenListBean
import com.welreno.ydlcommon.http.BaseResponse
import io.reactivex.Observable

interface IListenLatelyHttp {
    fun listenLatelyRequest(param: ListenLatelyParam):Observable<BaseResponse<ListenListBean>>
}
