/*
 * Provides helpers for the home screen. They measure text width, map a line-status code to an icon
 * and a label, and turn the list's scroll position into an offset capped at 78dp.
 */
package com.jalvitra.welreno_atk8.ui.homepager.utils

import android.graphics.Rect
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.TextView

import com.jalvitra.welreno_atk8.R
import com.welreno.ydlcommon.utils.tools.RxImageTool

class HomeUtils {
    companion object {
        /**
         * Converted once, when the companion object loads, and used as the upper bound of the
         * scroll offset.
         */
        private val TotalHeight = RxImageTool.dip2px(78f)
        fun getTextContentWidth(textView: TextView, text: String): Int {
            val textPaint = textView.paint
            val rect = Rect()
            // getTextBounds returns the tight box around the drawn glyphs, so the width can differ
            // from the advance width.
            textPaint.getTextBounds(text, 0, text.length, rect)
            return rect.width()
        }

        /**
         * Code 2, null and any unknown code all share the offline icon.
         */
        fun getLineStatusDrawable(confideLine: Int?): Int {
            return when (confideLine) {
                1 -> R.drawable.home_icon_phone
                2 -> R.drawable.home_confide_status_2
                3 -> R.drawable.home_confide_status_3
                else -> R.drawable.home_confide_status_2
            }
        }

        /**
         * Code 1 gets an empty label, while 2, null and unknown codes read as offline.
         */
        fun getLineStatusText(confideLine: Int?): String {
            return when (confideLine) {
                1 -> ""
                2 -> "离线"
                3 -> "通话中"
                else -> "离线"
            }
        }


        private fun getTotalHeight() = TotalHeight
        fun getScollYDistance(recyclerview: RecyclerView): Int {
            // The cast requires a LinearLayoutManager and throws ClassCastException for any other
            // layout manager.
            val layoutManager = recyclerview.layoutManager as LinearLayoutManager
            val position = layoutManager.findFirstVisibleItemPosition()
            val firstVisiableChildView = layoutManager.findViewByPosition(position)
            // The offset changes only while item 0 is the first visible item. Once item 0 has
            // scrolled out, the full cap is returned. For example, a 200px item with top -20 gives
            // 5 × 0.1 = 0.5, which is about half the cap.
            if (position == 0) {
                val itemHeight = firstVisiableChildView.height
                return getYDistanceByPercent(5 * (-firstVisiableChildView.top.toFloat() / itemHeight))
            }
            return getTotalHeight()
        }

        private fun getYDistanceByPercent(percent: Float): Int {
            if (percent > 1f) return getTotalHeight()
            // Percent above 1 is clamped to the cap, and truncating the product makes the result
            // round up slightly. Once a fifth of the first item is hidden, percent reaches 1 and
            // the full cap is returned.
            return getTotalHeight() - (getTotalHeight() * (1f - percent)).toInt()
        }
    }
}
