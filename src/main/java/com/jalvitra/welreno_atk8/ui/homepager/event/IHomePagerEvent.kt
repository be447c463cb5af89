/*
 * Defines the click contract the home-page sections hand to their item views. The companion holds
 * the codes that viewMoreClick receives.
 */
package com.jalvitra.welreno_atk8.ui.homepager.event

interface IHomePagerEvent {
    fun bannerClick(linkUrl: String?, position: Int, title: String?)
    fun categoryClick(linkUrl: String?, position: Int, title: String?)
    fun emotionClick(linkUrl: String?)
    fun advertiseClick(linkUrl: String?)
    fun courseClick(linkUrl: String?)
    fun articleClick(linkUrl: String?)
    fun testClick(id: String?)
    fun expertClick(linkUrl: String?)
    fun viewMoreClick(type: Int)

    companion object {
        // These are vars, not constants, so reassigning one changes what HomePageEventImpl's when
        // branches match.
        var TYPE_MORE_TEST = 1024
        var TYPE_MORE_COURSE = 1025
        var TYPE_MORE_EXPERT = 1026
        var TYPE_MORE_ARTICLE = 1027
    }
}
