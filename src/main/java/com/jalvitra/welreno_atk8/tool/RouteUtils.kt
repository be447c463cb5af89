/*
 * Turns a link string into navigation inside the app. Strings starting with "http" open in
 * H5Activity. "haoshi" links are parsed as URIs and dispatched by host and then path: to the test
 * screens, to a page switch on MainActivity, or to a dial confirmation dialog. Any other scheme,
 * host or path, including a known host with a wrong path, falls through and does nothing. The
 * class holds no state.
 */
package com.jalvitra.welreno_atk8.tool

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.jalvitra.welreno_atk8.activity.MainActivity
import com.jalvitra.welreno_atk8.h5.H5Activity
import com.jalvitra.welreno_atk8.test.detail.TestDetailActivity
import com.jalvitra.welreno_atk8.test.home.TestHomeActivity
import com.jalvitra.welreno_atk8.view.NormalDialog

class RouteUtils {
    companion object {
        fun routeUrl(linkUrl: String?, activity: Activity) {
            // Null or empty links are ignored.
            if (linkUrl == null || TextUtils.isEmpty(linkUrl)) {
                return
            }
            // The prefix check also matches "https" URLs.
            if (linkUrl.startsWith("http")) {
                //http://xxxxx
                H5Activity.start(activity, linkUrl, "")
            } else if (linkUrl.startsWith("haoshi")) {
                val uri = Uri.parse(linkUrl)
                if (TextUtils.equals("h5", uri.host)) {
                    val url = uri!!.getQueryParameter("url")
                    if (!TextUtils.isEmpty(url))
                    //haoshi://h5?url=http://xxxxx
                        H5Activity.start(activity, url, "")
                    return
                } else if (TextUtils.equals("ceshi", uri.host)) {
                    if (TextUtils.equals("/home", uri.path)) {
                        // haoshi://ceshi/home
                        TestHomeActivity.start(activity)
                        return
                    } else if (TextUtils.equals("/detail", uri.path)) {

                        // toIntOrNull maps "1213" to 1213. A non-numeric or missing id gives null,
                        // and nothing opens.
                        val id = uri!!.getQueryParameter("id")?.toIntOrNull()
                        if (id != null)
                        //haoshi://ceshi/detail?id=1213
                            TestDetailActivity.start(activity, id)
                        return
                    }
                } else if (TextUtils.equals("consultative", uri.host)) {
                    //haoshi://consultative/home
                    if (TextUtils.equals("/home", uri.path) && activity is MainActivity) {
                        activity.setPageNum(1)
                        return
                    }
                } else if (TextUtils.equals("qingshu", uri.host)) {
                    //haoshi://qingshu/home
                    if (TextUtils.equals("/home", uri.path) && activity is MainActivity) {
                        activity.setPageNum(2)
                        return
                    }
                } else if (TextUtils.equals("course", uri.host)) {
                    //haoshi://course/home
                    if (TextUtils.equals("/home", uri.path) && activity is MainActivity) {
                        //TODO 跳转到课程页面  待开发
                        return
                    }
                } else if (TextUtils.equals("tel", uri.host)) {
                    //haoshi://tel/tel?phone=xxxx&title=tttt&desc=dddd
                    if (TextUtils.equals("/tel", uri.path)) {
                        // A missing parameter comes back as null. String concatenation then writes
                        // the text "null" into the dialog message and the dial URI.
                        var phone = uri!!.getQueryParameter("phone")
                        var title = uri!!.getQueryParameter("title")
                        var desc = uri!!.getQueryParameter("desc")
                        var builder = NormalDialog.Builder(activity)
                        builder.setTitle(title)
                        builder.setMessage(phone + "\n" + desc)
                        builder.setLeft_color("#5195cb")
                        builder.setRight_color("#5195cb")
                        builder.setPositiveButton("拨打") { dialog, which ->
                            var intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone))
                            activity.startActivity(intent)
                            dialog.dismiss()
                        }
                        builder.setNegativeButton("取消") { dialog, which -> dialog.dismiss() }
                        builder.create().show()
                        return
                    }
                }
            }
        }
    }
}
