/*
 * Flattens home-screen data for display, styles the count labels on home cards, and opens a tab of
 * the main screen. resetData copies most items through unchanged and hands each type 2 item to
 * resetRecommedData, which splits it into single-body items using a list shared in the companion
 * object. getHits and getNum build a label from a string resource plus a value, then split it at a
 * marker character into two styled ranges.
 */
package com.jalvitra.welreno_atk8.test.utils

import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.widget.TextView
import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.test.home.bean.TestHomeBodyBean
import com.jalvitra.welreno_atk8.test.home.bean.TestHomeDataBean
import com.welreno.ydlcommon.utils.MainUtils

class TestHomeUtils {
    companion object {
        /**
         * Cleared at the start of every resetRecommedData call, so its contents are valid only
         * until the next call; resetData copies them out with addAll first.
         */
        private var recommendListCache: MutableList<TestHomeDataBean>? = null
        fun resetData(list: List<TestHomeDataBean>): List<TestHomeDataBean> {
            var dataList = ArrayList<TestHomeDataBean>()
            list.forEach {

                // type 2 items are split into one item per body entry
                if (it.type == 2) {
                     dataList.addAll(resetRecommedData(it))
                } else {
                    dataList.add(it)
                }
            }
           return dataList
        }

        /**
         * body must be non-null or the !! throws; an empty body gives an empty list. A body of
         * three entries gives three items, each keeping type, head, footer and diviLine.
         */
        private fun resetRecommedData(databean: TestHomeDataBean):List<TestHomeDataBean>{
            if (recommendListCache == null) {
                recommendListCache = ArrayList<TestHomeDataBean>()
            } else {
                recommendListCache!!.clear()
            }
            databean.body!!.forEach {
                val body = ArrayList<TestHomeBodyBean>()
                body.add(it)
                var testHomeDataBean = TestHomeDataBean(databean.type, body, databean.head, databean.footer, databean.diviLine)
                this.recommendListCache!!.add(testHomeDataBean)
            }
            return recommendListCache!!
        }

        fun getHits(context: Context, textView: TextView, hits: String?) {
            val hitBuffer = StringBuffer()
            hitBuffer.append(context.resources.getString(R.string.testhome_hit))
                    .append(" ")
            hitBuffer.append(hits)

            hitBuffer.append(" · ")
            val content = hitBuffer.toString()
            val sp = SpannableString(content)
            // When the marker is missing, indexOf gives -1, so index is 0 and the whole label
            // takes the number style. With the marker at position 2, index is 3: characters 0 to 2
            // get the text style and the rest get the number style.
            val index = content.indexOf("气") + 1
            val indexEnd = content.length
            sp.setSpan(TextAppearanceSpan(context, R.style.style_expertinfo_text), 0, index,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            sp.setSpan(TextAppearanceSpan(context, R.style.style_expertinfo_num), index, indexEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            textView.setText(sp)
        }

        fun getNum(context: Context, textView: TextView, num: String?) {
            val numBuffer = StringBuffer()
            numBuffer.append(context.resources.getString(R.string.testhome_peopletest))
                    .append(" ")
            numBuffer.append(num)

            val content = numBuffer.toString()
            val sp = SpannableString(content)
            // This is the same split as getHits, but there is no trailing separator, so the number
            // range ends with the value.
            val index = content.indexOf("测") + 1
            val indexEnd = content.length
            sp.setSpan(TextAppearanceSpan(context, R.style.style_expertinfo_text), 0, index,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            sp.setSpan(TextAppearanceSpan(context, R.style.style_expertinfo_num), index, indexEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            textView.setText(sp)
        }
        fun buildJumpMine(context: Context){
            val intent = Intent()
            intent.putExtra(MainUtils.ACTION_TAG, MainUtils.JUMP_MAIN_TAB_CHANGE)
            intent.putExtra(MainUtils.MAIN_TAB_INDEX, 4)
            intent.setClassName(context, "com.jalvitra.welreno.MainActivity")
            // The extras are read back through the MainUtils keys, with 4 as the tab index.
            // FLAG_ACTIVITY_CLEAR_TOP finishes activities above an existing main screen instead of
            // stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
        }
    }

}
