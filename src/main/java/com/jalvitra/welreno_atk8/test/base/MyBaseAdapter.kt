package com.jalvitra.welreno_atk8.test.base

import android.view.View

/**
 * Row clicks of the test lists and the answer pages go through OnItemClickListener.
 */
abstract class MyBaseAdapter {
    interface OnItemClickListener<T> {
        fun onItemClickListener(v: View?, position: Int, data: T?)
    }
}
