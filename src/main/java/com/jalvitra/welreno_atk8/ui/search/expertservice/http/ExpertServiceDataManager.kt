/*
 * Exposes the one shared ExpertServiceHttpImpl instance typed as IExpertServiceHttp.
 */
package com.jalvitra.welreno_atk8.ui.search.expertservice.http

object ExpertServiceDataManager {
    val http: IExpertServiceHttp
        get() = ExpertServiceHttpImpl.instance
}
