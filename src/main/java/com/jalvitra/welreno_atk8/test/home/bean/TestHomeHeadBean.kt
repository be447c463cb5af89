/*
 * Holds one nullable title and implements java.io.Serializable, unlike its sibling beans.
 */
package com.jalvitra.welreno_atk8.test.home.bean

import java.io.Serializable

data class TestHomeHeadBean(
        val title:String?
):Serializable
