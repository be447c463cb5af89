/*
 * Turns test-home events into navigation: it opens the mine screen, a test detail or an H5 page,
 * and also logs banner clicks. The context is set once at construction, and every navigation path
 * dereferences it with !!. jumpSearch and selectAll do nothing.
 */
package com.welreno.tests.home.event

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.jalvitra.welreno_atk8.h5.H5Activity
import com.jalvitra.welreno_atk8.test.detail.TestDetailActivity
import com.jalvitra.welreno_atk8.test.utils.TestHomeUtils
import com.welreno.ydlcommon.tool.BuryPointUtils

class TestHomeEventImpl(mContext: Context) : ITestHomeEvent {

    var context: Context? = null

    init {
        context = mContext
    }

    override fun jumpMine() {
        TestHomeUtils.buildJumpMine(context!!)
    }

    override fun jumpSearch() {
    }

    override fun bannerClick(linkUrl: String?, position: Int, title: String?) {
        // Logs ceping_banner with the position and title before following the link, so the click
        // is recorded even when the link leads nowhere.
        BuryPointUtils.getInstance().createMap().put("position", position).put("title", title).burryPoint("ceping_banner")
        link(linkUrl)
    }

    override fun recommendedClick(testId: String?) {
        // testId must be a numeric string. A null value throws NullPointerException, and text such
        // as "abc" throws NumberFormatException.
        TestDetailActivity.start(context!!, Integer.parseInt(testId!!))
    }

    override fun selectAll() {
    }

    private fun link(linkUrl: String?) {
        if (linkUrl == null || "" == linkUrl || linkUrl.isEmpty()) {
            return
        }
        // Only haoshi links with host ceshi open a test detail, using the numeric id query
        // parameter. Other hosts, or a missing or non-numeric id, do nothing.
        if (linkUrl.startsWith("haoshi")) {
            val uri = Uri.parse(linkUrl)
            val host = uri.host
            if ("ceshi" == host) {
                val id = uri.getQueryParameter("id")?.toIntOrNull()
                if (id != null)
                    TestDetailActivity.start(context!!, id)
            }
        } else if (linkUrl.startsWith("http")) {
            val intent = Intent(context, H5Activity::class.java)
            intent.putExtra("url", linkUrl)
            context!!.startActivity(intent)
        }
    }

}
