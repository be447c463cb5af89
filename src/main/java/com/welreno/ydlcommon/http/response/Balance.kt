/*
 * Response body holding an account balance, kept as a string.
 */
package com.welreno.ydlcommon.http.response

data class Balance(
        val balance: String
)
