/*
 * Loads the service-list header and filtered, paged service lists through RetrofitUtils, running
 * each request on the IO scheduler and handing results to the IServiceListView on the Android main
 * thread. Header requests are not tracked, so overlapping calls each deliver. List requests are
 * tracked, so starting one disposes the previous one. Server errors on the header show the server
 * message as a toast, while list errors still reach the view as an empty list. Network failures
 * only toast.
 */
package com.jalvitra.welreno_atk8.advice.presenter

import android.content.Context

import com.evbevia.lib.util.LogUtil
import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.advice.model.ServiceFilter
import com.jalvitra.welreno_atk8.advice.view.IServiceListView
import com.jalvitra.welreno_atk8.retrofit.Command
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils
import com.netease.nim.uikit.ToastUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

class ServiceListPresenter(val context: Context, val callback: IServiceListView) {
    // The list request still pending; a newer one replaces it, so a late reply is never taken as
    // the newer page.
    private var listRequest: Disposable? = null

    /**
     * Only a response code of 0 counts as success and reaches onHeadDataFetched. Any other code
     * shows the server's own message instead.
     */
    fun fetchHeadData() {
        RetrofitUtils.getServiceListHeader(Command.GetServiceListHeader())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.code == 0) callback.onHeadDataFetched(it.data!!)
                    else ToastUtil.toastShort(context, it.msg)
                }, {
                    // Request failures are logged and shown as a toast; the view gets no header callback.
                    LogUtil.D(it.message)
                    ToastUtil.toastShort(context, context.getString(R.string.network_is_not_available))
                })
    }

    /**
     * The page number goes into the command's constructor. Every other query field is copied from
     * the filter's selections by key, and conditions are flattened into one formatted string.
     */
    fun fetchServiceList(filter: ServiceFilter, page: Int) {
        val cmd = Command.GetServiceList(page).apply {
            category = filter.category
            enquiry = filter.enquiry.key
            reorder = filter.reorder.key
            province = filter.region.key
            city = filter.sub.key
            condition = filter.getFormattedConditionString()
        }
        // Disposing first means that, of several rapid calls, only the last call's subscriber can
        // deliver to the view.
        listRequest?.dispose()
        listRequest = RetrofitUtils.getServiceList(cmd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A non-zero code still calls back, with an empty list, so the view always
                    // hears about a completed list request. A thrown error goes to the toast
                    // branch and never calls back.
                    if (it.code == 0) callback.onServiceListFetched(it.data!!)
                    else callback.onServiceListFetched(ArrayList())
                }, {
                    ToastUtil.toastShort(context, context.getString(R.string.network_is_not_available))
                })
    }

}
