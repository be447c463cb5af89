/*
 * Gson-mapped payload for a list page: the test items from test_items, an int list_type and
 * non-null share data.
 */
package com.jalvitra.welreno_atk8.list.model.bean

import com.google.gson.annotations.SerializedName
import com.welreno.ydlcommon.data.ShareData

data class TestListData(
        @SerializedName("test_items")
        val testList: List<Test>?,
        @SerializedName("list_type")
        val listType: Int,
        val share: ShareData
)
