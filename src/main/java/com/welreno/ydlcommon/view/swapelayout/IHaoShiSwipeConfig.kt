/*
 * Footer state codes: pull-up prompt, loading, no-more-data/custom UI.
 */
package com.welreno.ydlcommon.view.swapelayout

interface IHaoShiSwipeConfig {
    companion object {
        const val STATUS_LOADING = 2
        const val STATUS_UP_LOAD = 1
        const val STATUS_UI = 3
    }
}
