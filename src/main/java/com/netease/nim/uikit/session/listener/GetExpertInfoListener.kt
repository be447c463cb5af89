/*
 * Callback that receives one ExpertCountDataBean when the data is loaded.
 */
package com.netease.nim.uikit.session.listener

import com.netease.nim.uikit.session.bean.ExpertCountDataBean

interface GetExpertInfoListener {
    fun onDataBack(bean:ExpertCountDataBean)
}
