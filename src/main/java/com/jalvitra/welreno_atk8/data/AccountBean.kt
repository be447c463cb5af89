/*
 * Holds one account record: its type, account and holder, bank details and an owning uid.
 */
package com.jalvitra.welreno_atk8.data

class AccountBean {
    var id: String? = null
    var uid: String? = null

    /**
     * 账号类型
     */
    var type: Int? = -1

    /**
     * 账号
     */
    var account: String? = null

    /**
     * 账号持有人
     */
    var cashName: String? = null
    /**
     * isDefault and status start at -1 until set.
     */
    var isDefault: Int = -1
    var status: Int = -1

    var bankRealName: String? = null
    var bankName: String? = null
    var bankAddress: String? = null
    var bankIcon: String? = null
    var remark: String? = null
}
