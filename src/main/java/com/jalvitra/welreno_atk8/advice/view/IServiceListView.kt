/*
 * Receives header data and service-list pages from the presenter on the main thread.
 */
package com.jalvitra.welreno_atk8.advice.view

import com.jalvitra.welreno_atk8.advice.model.ServiceBean
import com.jalvitra.welreno_atk8.advice.model.ServiceHeadBean

interface IServiceListView {

    fun onHeadDataFetched(headData: ServiceHeadBean)

    fun onServiceListFetched(serviceList: List<ServiceBean>)

}
