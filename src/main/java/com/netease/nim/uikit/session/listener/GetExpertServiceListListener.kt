/*
 * Callback that receives one ExpertServiceListGlobalBean when the data is loaded.
 */
package com.netease.nim.uikit.session.listener

import com.netease.nim.uikit.session.bean.ExpertServiceListGlobalBean

interface GetExpertServiceListListener {
    fun onDataBack(bean: ExpertServiceListGlobalBean)
}
