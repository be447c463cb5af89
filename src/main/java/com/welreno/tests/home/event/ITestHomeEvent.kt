/*
 * Actions the test home screen triggers for navigation, banner and recommendation clicks, and
 * select-all.
 */
package com.welreno.tests.home.event

interface ITestHomeEvent {
    fun jumpMine()

    fun jumpSearch()

    fun bannerClick(linkUrl: String?, position: Int, title: String?)

    fun recommendedClick(testId: String?)

    fun selectAll()

}
