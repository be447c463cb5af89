/*
 * Gives callers one access point to the shared home HTTP implementation.
 */
package com.jalvitra.welreno_atk8.test.http

object TestHomeDataManager {
    val http: ITestHomeHttp
        get() = TestHomeHttpImpl.instance
}
