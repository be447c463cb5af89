/*
 * Holds an ExpertServiceItemBean list as a YDLBaseDataBean.
 */
package com.jalvitra.welreno_atk8.ui.search.expertservice.bean

import com.welreno.ydlcommon.data.YDLBaseDataBean

data class ExpertServiceDataBean(
        val list: java.util.ArrayList<ExpertServiceItemBean>
) : YDLBaseDataBean()
