/*
 * Helpers for the expert-service search screen: three methods restyle a filter label's color, bold
 * state or drop-down arrow from a status value, and createParam turns the selected filters, search
 * word and page into an ExpertServiceParam through its Builder. The styling methods change only
 * the view passed in and keep no state. createParam adds a filter group only when it is set.
 */
package com.jalvitra.welreno_atk8.ui.search.expertservice.util

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatTextView
import android.text.TextUtils

import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.ui.search.expertservice.bean.ExpertServiceAllFiltersBean
import com.jalvitra.welreno_atk8.ui.search.expertservice.http.ExpertServiceParam

class ExpertServiceSearchUtils {
    companion object {
        /**
         * Status 0 gives the plain 242424 color without bold, and 1 or 2 give the theme color in
         * fake bold; any other value leaves the view unchanged.
         */
        fun updateFilterTextViewStatus(mContext: Context, tv: AppCompatTextView, status: Int) {
            when (status) {
                0 -> {
                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_242424))
                    tv.paint.isFakeBoldText = false
                }
                1, 2 -> {
                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.haoshi_main_theme_color))
                    tv.paint.isFakeBoldText = true
                }
            }
        }

        fun updateOthersTextViewStatus(mContext: Context, tv: AppCompatTextView, status: Int) {
            when (status) {
                0 -> {
                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_242424))
                    tv.paint.isFakeBoldText = false
                }
                1, 2 -> {
                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.haoshi_main_theme_color))
                    tv.paint.isFakeBoldText = true
                }
            }
        }

        /**
         * When z is true the label gets the theme color and the selected arrow, otherwise the
         * plain color and the normal arrow; the arrow sits in the right drawable slot.
         */
        fun updateAllStatus(mContext: Context, tv: AppCompatTextView, z: Boolean) {
            if (z) {
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.haoshi_main_theme_color))
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.expertservice_arrow_drop_down_sel_new_2, 0)
            } else {
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_242424))
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.expertservice_arrow_drop_down_nor_new_2, 0)
            }
        }


        /**
         * Builds the search request parameters from the selected filters; multi-select values are joined with "-".
         */
        fun createParam(page:Int,allFilter: ExpertServiceAllFiltersBean, searchWord: String): ExpertServiceParam {
            val param = ExpertServiceParam.Builder()
            param.searchWord = searchWord
            // Every filter field is dereferenced with !!, so a null group throws
            // NullPointerException; for example, categories with cate_id 3 and 7 become category
            // "3-7".
            if (allFilter.categories!!.isNotEmpty()) {
                param.category(allFilter.categories!!.map { it.cate_id }.joinToString("-"))
            }
            if (!TextUtils.isEmpty(allFilter.sub!!.key))
                // The key must be a numeric string, because toInt throws NumberFormatException
                // otherwise.
                param.city(allFilter.sub!!.key!!.toInt())
            if (!TextUtils.isEmpty(allFilter.region!!.key))
                param.province(allFilter.region!!.key!!.toInt())
            if (!TextUtils.isEmpty(allFilter.reorder!!.key))
                param.reorder(allFilter.reorder!!.key!!)
            if (allFilter.enquiries!!.isNotEmpty()) param.enquiry(allFilter.enquiries!!.map { it.key }.joinToString("-"))
            if (allFilter.ages!!.isNotEmpty()) param.age(allFilter.ages!!.map { it.key }.joinToString("-"))
            if (allFilter.others!!.isNotEmpty()) param.other(allFilter.others!!.map { it.key }.joinToString("-"))
            // This key is checked only for null, not for emptiness, so an empty key is still
            // passed.
            if (allFilter.showType!!.key != null) param.show_type(allFilter.showType!!.key!!)
            param.page = page
            return param.build()
        }
    }
}
