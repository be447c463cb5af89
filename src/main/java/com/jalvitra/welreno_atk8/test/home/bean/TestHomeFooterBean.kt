/*
 * Two-string footer record; unlike the other beans here, both fields are non-null.
 */
package com.jalvitra.welreno_atk8.test.home.bean

data class TestHomeFooterBean(val title:String,val linkUrl:String)
