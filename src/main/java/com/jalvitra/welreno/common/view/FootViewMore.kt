/*
 * A footer whose body shows either a "more" label or an empty-state label, never both.
 * setnullLayout picks one and reveals the body, and hideLayout hides the whole body.
 */
package com.jalvitra.welreno.common.view

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.welreno.ydlcommon.R

class FootViewMore(context: Context) : RelativeLayout(context) {
    var lin_body: LinearLayout? = null
    var text_more: TextView? = null
    var text_null: TextView? = null

    init {
        View.inflate(context, R.layout.view_foot_view_more, this)
        initView()
    }

    fun initView() {
        lin_body = findViewById(R.id.lin_body) as LinearLayout?
        text_more = findViewById(R.id.text_more) as TextView?
        text_null = findViewById(R.id.text_null) as TextView?
    }

    /**
     * Only text_more gets the listener, so a tap on the empty-state label does nothing.
     */
    fun setMoreClickListener(lis: OnClickListener) {
        text_more?.setOnClickListener(lis)
    }

    /**
     * For example, true shows text_null and hides text_more. A later hideLayout hides both through
     * lin_body until this is called again.
     */
    fun setnullLayout(isEmpty: Boolean) {
        lin_body?.visibility = View.VISIBLE
        if (isEmpty) {
            text_null?.visibility = View.VISIBLE
            text_more?.visibility = View.GONE
        } else {
            text_null?.visibility = View.GONE
            text_more?.visibility = View.VISIBLE
        }
    }

    fun hideLayout() {
        lin_body?.visibility = View.GONE
    }

}
