/*
 * Lists the user actions that the expert-service search page forwards. These are opening a private
 * chat or the detail page for one result item, and opening one of four popups for filter, theme,
 * area and sort. Each popup call takes the same five arguments: a top line view, a background
 * view, that tab's DrawableRightTextView, the header bean (which may be null), and an
 * ExpertServiceAllFiltersBean that all four popups receive.
 */
package com.jalvitra.welreno_atk8.ui.search.expertservice.event

import android.view.View

import com.jalvitra.welreno_atk8.ui.search.expertservice.bean.ExpertServiceAllFiltersBean
import com.jalvitra.welreno_atk8.ui.search.expertservice.bean.ExpertServiceHeadBean
import com.jalvitra.welreno_atk8.ui.search.expertservice.bean.ExpertServiceItemBean
import com.jalvitra.welreno_atk8.view.DrawableRightTextView

interface IExpertServiceEvent {

    fun privateChat(bean: ExpertServiceItemBean)

    fun toDetail(bean: ExpertServiceItemBean)

    fun showFilterPopupWindow(v_line_top: View, background: View,
                              tvFilter: DrawableRightTextView, headBean: ExpertServiceHeadBean?,
                              allFiltersBean: ExpertServiceAllFiltersBean)

    fun showThemePopupWindow(_line_top: View, background: View,
                             tvTheme: DrawableRightTextView, headBean: ExpertServiceHeadBean?,
                             allFiltersBean: ExpertServiceAllFiltersBean)

    fun showAreaPopupWindow(v_line_top: View, background: View,
                            tvArea: DrawableRightTextView, headBean: ExpertServiceHeadBean?,
                            allFiltersBean: ExpertServiceAllFiltersBean)

    fun showSortPopupWindow(v_line_top: View, background: View,
                            tvSort: DrawableRightTextView, headBean: ExpertServiceHeadBean?,
                            allFiltersBean: ExpertServiceAllFiltersBean)

}
