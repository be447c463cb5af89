/*
 * Holds integer constants for item types and loading states. Values are distinct within each
 * group, but the two groups share the values 1 and 2.
 */
package com.welreno.tests.home.config

interface ITestHomeConfig {
    companion object {
        const val TYPE_BANNER: Int = 1

        const val TYPE_RECOMMENDED: Int = 2

        const val TYPE_RECOMMENDED_FIRST: Int = 999

        const val STATUS_UP_LOAD: Int =1

        const val STATUS_LOADING: Int =2

        const val STATUS_SELECT_ALL: Int =3
    }
}
