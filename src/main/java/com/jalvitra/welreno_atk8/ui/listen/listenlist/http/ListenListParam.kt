/*
 * Page and type request parameters, both strings, extending BaseCommand.
 */
package com.jalvitra.welreno_atk8.ui.listen.listenlist.http

import com.evbevia.lib.net.BaseCommand

data class ListenListParam (
        val page: String,
        val type: String
): BaseCommand() {
}
