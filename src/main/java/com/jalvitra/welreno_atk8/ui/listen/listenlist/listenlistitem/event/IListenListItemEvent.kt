/*
 * Declares the row actions a list item forwards: play or pause audio, start a call, open details.
 */
package com.jalvitra.welreno_atk8.ui.listen.listenlist.listenlistitem.event

import com.jalvitra.welreno_atk8.ui.listen.listenlist.bean.ListenListItemBean

interface IListenListItemEvent {
    fun playVoice(index: Int, voiceUrl: String)
    fun pauceVoice()
    fun phoneCall(tellData: ListenListItemBean)
    fun toDetail(tellData: ListenListItemBean)
}
