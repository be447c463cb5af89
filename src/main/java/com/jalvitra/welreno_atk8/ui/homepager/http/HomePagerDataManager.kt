/*
 * Gives callers the single home-page HTTP implementation through one property.
 */
package com.jalvitra.welreno_atk8.ui.homepager.http

object HomePagerDataManager {
    val http: IHomePagerHttp
        get() = HomePagerHttpImpl.instance
}
