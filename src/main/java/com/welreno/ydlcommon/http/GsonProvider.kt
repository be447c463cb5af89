/*
 * One shared Gson instance, built lazily when gson is first read.
 */
package com.welreno.ydlcommon.http

import com.google.gson.Gson

object GsonProvider {
    val gson: Gson by lazy { Gson() }
}
