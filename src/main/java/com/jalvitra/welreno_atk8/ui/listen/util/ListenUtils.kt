/*
 * Styles a two-tab header so that exactly one tab looks selected, with the selected background and
 * white text, while the other gets the normal background and tag text color.
 */
package com.jalvitra.welreno_atk8.ui.listen.util

import android.content.Context
import android.widget.TextView

import com.jalvitra.welreno_atk8.R

class ListenUtils {
    companion object {
        /**
         * When clible is true the left tab is selected; when false the right one is. Both views
         * are restyled on every call, so neither keeps an earlier look.
         */
        fun changeBgColor(context: Context, leftView: TextView, rightView: TextView, clible: Boolean) {
            if (clible) {
                leftView.setBackgroundResource(R.drawable.listen_tab_left_bg_sel)
                leftView.setTextColor(context.resources.getColor(R.color.white))
                rightView.setBackgroundResource(R.drawable.listen_tab_right_bg_nor)
                rightView.setTextColor(context.resources.getColor(R.color.tag_text))
            } else {
                leftView.setBackgroundResource(R.drawable.listen_tab_left_bg_nor)
                leftView.setTextColor(context.resources.getColor(R.color.tag_text))
                rightView.setBackgroundResource(R.drawable.listen_tab_right_bg_sel)
                rightView.setTextColor(context.resources.getColor(R.color.white))
            }
        }
    }
}
