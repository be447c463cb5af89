/*
 * The same codes; the adapter and the helper compare states against these.
 */
package com.welreno.ydlcommon.view.swapelayout

interface IYDLSwipeConfig {
    companion object {
        const val STATUS_LOADING = 2
        const val STATUS_UP_LOAD = 1
        const val STATUS_UI = 3
    }
}
