/*
 * Companion object holds shared string keys and a tab-change code.
 */
package com.welreno.ydlcommon.utils

class MainUtils {
    companion object {
        var ACTION_TAG = "IMainNewIntent.TAG"
        val MAIN_TAB_INDEX = "IMainNewIntent.MAIN_TAB_INDEX"
        var JUMP_MAIN_TAB_CHANGE = 1
    }
}
