/*
 * Holds the shared extras key whose value is listItemFragmentType.
 */
package com.jalvitra.welreno_atk8.ui.listen.listenlist.config

interface IListenListConfig {
    companion object {
        const val EXTRAS_KEY = "listItemFragmentType"
    }
}
