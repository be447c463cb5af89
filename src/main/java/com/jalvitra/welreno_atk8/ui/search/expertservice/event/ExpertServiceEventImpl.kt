/*
 * Handles the filter-bar and result-row actions of the expert service search screen. Each of the
 * four show*PopupWindow methods builds a dropdown from the options in ExpertServiceHeadBean, marks
 * its tab as open and shows a background view behind it. A selection is written into the
 * ExpertServiceAllFiltersBean that the caller passes in, the view is reset to page 1, and a new
 * search is built from that bean plus the current search word. On dismiss, each tab is restyled by
 * whether its filter still equals the default. When a popup's options are missing, a toast is
 * shown and view.listHeadRequest() reloads them, while row actions open an expert page or start a
 * chat.
 */
package com.jalvitra.welreno_atk8.ui.search.expertservice.event

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow

import com.evbevia.lib.net.BaseResponse
import com.jalvitra.welreno_atk8.IM.session.MyP2PMoreListener
import com.jalvitra.welreno_atk8.IM.session.SessionHelper
import com.jalvitra.welreno_atk8.activity.Login_hsActivity
import com.jalvitra.welreno_atk8.application.YDLApplication
import com.jalvitra.welreno_atk8.data.ResponseStruct
import com.jalvitra.welreno_atk8.h5.H5Activity
import com.jalvitra.welreno_atk8.retrofit.Command
import com.jalvitra.welreno_atk8.retrofit.RetrofitUtils
import com.jalvitra.welreno_atk8.tool.LoginHelper
import com.jalvitra.welreno_atk8.ui.search.expertservice.bean.ExpertServiceAllFiltersBean
import com.jalvitra.welreno_atk8.ui.search.expertservice.bean.ExpertServiceHeadBean
import com.jalvitra.welreno_atk8.ui.search.expertservice.bean.ExpertServiceItemBean
import com.jalvitra.welreno_atk8.ui.search.expertservice.contract.IExpertServiceSearchContract
import com.jalvitra.welreno_atk8.ui.search.expertservice.popupwindow.ExpertServiceAreaPopupWindow
import com.jalvitra.welreno_atk8.ui.search.expertservice.popupwindow.ExpertServiceFilterPopupWindow
import com.jalvitra.welreno_atk8.ui.search.expertservice.popupwindow.ExpertServiceSortPopupWindow
import com.jalvitra.welreno_atk8.ui.search.expertservice.popupwindow.ExpertServiceThemePopupWindow
import com.jalvitra.welreno_atk8.ui.search.expertservice.util.ExpertServiceBuryPointUtils
import com.jalvitra.welreno_atk8.ui.search.expertservice.util.ExpertServiceSearchUtils
import com.jalvitra.welreno_atk8.view.DrawableRightTextView
import com.netease.nim.uikit.ToastUtil
import com.jalvitra.welreno_atk8.tool.UMEventUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * Holds the screen Context, used for popups, toasts and starting activities, and the contract
 * View, through which it resets paging, runs searches and reloads head data.
 */
class ExpertServiceEventImpl(var mContext : Context,
                             var view : IExpertServiceSearchContract.View) : IExpertServiceEvent{


    override fun showAreaPopupWindow(v_line_top: View, background: View, tvArea: DrawableRightTextView, expertServiceHeadBean: ExpertServiceHeadBean?, expertServiceAllFiltersBean: ExpertServiceAllFiltersBean) {
        // The region list comes from the head bean, and the current region and sub selections are
        // passed in so the popup can preselect them.
        if (expertServiceHeadBean?.region != null) {
            val regionPopupWindow = ExpertServiceAreaPopupWindow(mContext!!,expertServiceHeadBean!!.region,expertServiceAllFiltersBean.region,expertServiceAllFiltersBean.sub)

            regionPopupWindow.showAsDropDown(v_line_top)
            // true marks the tab as opened, and the dismiss listener passes false to undo it.
            ExpertServiceSearchUtils.updateAllStatus(mContext, tvArea, true)
            background.visibility = View.VISIBLE

            regionPopupWindow.setOnDismissListener(object : PopupWindow.OnDismissListener {
                override fun onDismiss() {
                    ExpertServiceSearchUtils.updateAllStatus(mContext, tvArea, false)
                    background.visibility = View.INVISIBLE

                    // The hint holds the picked region name, so any hint other than the default
                    // area label means a non-default region is active and gives state 1; otherwise
                    // state 0.
                    if (tvArea.hint != "地区") {
                        ExpertServiceSearchUtils.updateOthersTextViewStatus(mContext, tvArea, 1)

                    } else {
                        ExpertServiceSearchUtils.updateOthersTextViewStatus(mContext, tvArea, 0)
                    }
                }
            })


            regionPopupWindow.onRegionSelectedListener = (object : ExpertServiceAreaPopupWindow.OnRegionSelectedListener {

                override fun onRegionSelected(region: ExpertServiceHeadBean.Companion.RegionItem, sub: ExpertServiceHeadBean.Companion.SubItem) {

                    // State 2 is applied on selection, and the dismiss listener then restyles the
                    // tab to 1 or 0.
                    ExpertServiceSearchUtils.updateOthersTextViewStatus(mContext, tvArea, 2)
                    expertServiceAllFiltersBean.region = region
                    expertServiceAllFiltersBean.sub = sub
                    // Three cases set the label. Both keys null is the all-regions entry, so the
                    // default hint is restored. A region key with a null sub key shows the region
                    // name. Otherwise the sub name is shown. For example, region key set and sub
                    // key null records and shows region.value.
                    if (region.key == null && sub.key == null) {
                        ExpertServiceBuryPointUtils.statistics(region.value!!)
                        tvArea.hint = "地区"
                    } else if (region.key != null && sub.key == null) {
                        ExpertServiceBuryPointUtils.statistics(region.value!!)
                        tvArea.hint = region.value
                    } else {
                        ExpertServiceBuryPointUtils.statistics(sub.value!!)
                        tvArea.hint = sub.value
                    }
                    // The hint is set above before dismiss, so the dismiss listener styles the tab
                    // from the new selection rather than the old one.
                    regionPopupWindow.dismiss()
                    // Page 1 is set both in the view and in the request, so results for the new
                    // filter start from the first page instead of being added to the old list.
                    view.setPage(1)

                    view.expertServiceSearch(ExpertServiceSearchUtils.createParam(1, expertServiceAllFiltersBean, view.eidtSearchWord))
                }
            })
        } else {
            ToastUtil.toastShort(mContext, "数据初始化失败，请重试")
            view.listHeadRequest()
        }

    }

    override fun showThemePopupWindow(v_line_top: View, background: View, tvTheme: DrawableRightTextView, expertServiceHeadBean: ExpertServiceHeadBean?, expertServiceAllFiltersBean: ExpertServiceAllFiltersBean) {
        // cates can be null even when the head bean exists, and both cases go to the reload
        // branch.
        val subjectItems = if (expertServiceHeadBean != null) expertServiceHeadBean.cates else null
        if(subjectItems != null){
            // The popup receives the filter bean's categories list, which must be non-null here or
            // the !! throws.
            val categoryPopup = ExpertServiceThemePopupWindow(mContext, subjectItems, expertServiceAllFiltersBean.categories!!)
            categoryPopup.setOnDismissListener(object : PopupWindow.OnDismissListener {
                override fun onDismiss() {
                    ExpertServiceSearchUtils.updateAllStatus(mContext, tvTheme, false)
                    background.visibility = View.INVISIBLE
                    // The tab shows as default when the single selected category equals the first
                    // head category, or when nothing is selected. Any other selection, for example
                    // two categories, gives state 1.
                    if (expertServiceAllFiltersBean.categories!!.size <= 1 && expertServiceAllFiltersBean.categories!!.size == 1 && expertServiceAllFiltersBean.categories!![0] == expertServiceHeadBean!!.cates!![0]) {
                        ExpertServiceSearchUtils.updateOthersTextViewStatus(mContext, tvTheme, 0)
                    } else if (expertServiceAllFiltersBean.categories!!.size < 1) {
                        ExpertServiceSearchUtils.updateOthersTextViewStatus(mContext, tvTheme, 0)
                    } else {
                        ExpertServiceSearchUtils.updateOthersTextViewStatus(mContext, tvTheme, 1)
                    }

                }
            })

            categoryPopup.onSubjectsSelectedListener = (object : ExpertServiceThemePopupWindow.OnCategoriesSelectedListener {
                override fun onCategoriesSelected(checked_categories: ArrayList<ExpertServiceHeadBean.Companion.CateItem>) {
                    ExpertServiceSearchUtils.updateOthersTextViewStatus(mContext, tvTheme, 2)
                    ExpertServiceBuryPointUtils.statistics(checked_categories.map { it.cate_name }.joinToString(","))
                    // Clearing and refilling keeps the same list object in the filter bean instead
                    // of storing the list passed by the popup.
                    expertServiceAllFiltersBean.categories!!.clear()
                    expertServiceAllFiltersBean.categories!!.addAll(checked_categories)
                    view.setPage(1)
                    view.expertServiceSearch(ExpertServiceSearchUtils.createParam(1, expertServiceAllFiltersBean, view.eidtSearchWord))
                    categoryPopup.dismiss()
                }
            })
            // Listeners are attached before the popup is shown, so a quick selection or dismiss is
            // never missed.
            ExpertServiceSearchUtils.updateAllStatus(mContext, tvTheme, true)
            categoryPopup.showAsDropDown(v_line_top)
            background!!.visibility = View.VISIBLE
        } else {
            ToastUtil.toastShort(mContext, "数据初始化失败，请重试")
            view.listHeadRequest()
        }

    }

    override fun showSortPopupWindow(v_line_top: View, background: View, tvSort: DrawableRightTextView, expertServiceHeadBean: ExpertServiceHeadBean?, expertServiceAllFiltersBean: ExpertServiceAllFiltersBean) {
        // Declared nullable outside the constructor call so the selection listener, built inside
        // that call, can refer back to the popup to dismiss it.
        var sortPopup: ExpertServiceSortPopupWindow? = null
        // When the head bean itself is null, this method neither shows a popup nor requests a
        // reload.
        if (expertServiceHeadBean != null) {
            if (expertServiceHeadBean.reorder != null) {
                sortPopup = ExpertServiceSortPopupWindow(mContext, expertServiceHeadBean!!.reorder!!, expertServiceAllFiltersBean.reorder!!, object : ExpertServiceSortPopupWindow.OnSortItemSelectedListener {
                    override fun onSortItemSelected(sortItem: ExpertServiceHeadBean.Companion.ReorderItem) {
                        ExpertServiceSearchUtils.updateOthersTextViewStatus(mContext, tvSort, 2)
                        expertServiceAllFiltersBean.reorder = sortItem
                        view.setPage(1)
                        view.expertServiceSearch(ExpertServiceSearchUtils.createParam(1, expertServiceAllFiltersBean, view.eidtSearchWord))
                        sortPopup!!.dismiss()
                    }
                })

                sortPopup!!.setOnDismissListener(object : PopupWindow.OnDismissListener {
                    override fun onDismiss() {
                        ExpertServiceSearchUtils.updateAllStatus(mContext, tvSort, false)
                        // The first reorder entry from head data is taken as the default sort, and
                        // != compares with ReorderItem's equals.
                        if (expertServiceAllFiltersBean.reorder != expertServiceHeadBean!!.reorder!![0]) {//不是默认排序项
                            ExpertServiceSearchUtils.updateOthersTextViewStatus(mContext, tvSort, 1)

                        } else {
                            ExpertServiceSearchUtils.updateOthersTextViewStatus(mContext, tvSort, 0)
                        }
                        background.visibility = View.GONE
                    }
                })
                // Syncs the popup's highlighted item with the current filter before showing, and
                // notifyDataSetChanged runs only when they differ.
                if (sortPopup!!.selectedSort != expertServiceAllFiltersBean.reorder) {
                    sortPopup!!.selectedSort = expertServiceAllFiltersBean.reorder!!
                    sortPopup!!.notifyDataSetChanged()
                }
                sortPopup!!.showAsDropDown(v_line_top)
                ExpertServiceSearchUtils.updateAllStatus(mContext, tvSort, true)
                background.visibility = View.VISIBLE
            } else {
                ToastUtil.toastShort(mContext, "数据初始化失败，请重试")
                view.listHeadRequest()
            }
        }
    }

    override fun showFilterPopupWindow(v_line_top: View, background: View, tvFilter: DrawableRightTextView, expertServiceHeadBean: ExpertServiceHeadBean?, expertServiceAllFiltersBean: ExpertServiceAllFiltersBean) {
        if (expertServiceHeadBean?.filters != null) {
            // The whole filter bean is handed to the popup, which reports the edited values as a
            // separate tempFilter in onFilterConfirmed.
            val filterPopupWindow = ExpertServiceFilterPopupWindow(mContext, expertServiceHeadBean?.filters!!, expertServiceAllFiltersBean)
            filterPopupWindow.setOnDismissListener(object : PopupWindow.OnDismissListener {
                override fun onDismiss() {
                    ExpertServiceSearchUtils.updateAllStatus(mContext, tvFilter, false)
                    background!!.visibility = View.INVISIBLE
                    // The tab counts as active when showType differs from the show_type entry at
                    // index 1, or when any of the age, enquiry or other lists is non-empty. All
                    // three lists must be non-null here.
                    if (expertServiceAllFiltersBean.showType != expertServiceHeadBean!!.filters!!.show_type!![1] || expertServiceAllFiltersBean.ages!!.size > 0 || expertServiceAllFiltersBean.enquiries!!.size > 0 || expertServiceAllFiltersBean.others!!.size > 0) {
                        ExpertServiceSearchUtils.updateFilterTextViewStatus(mContext, tvFilter, 1)

                    } else {
                        ExpertServiceSearchUtils.updateFilterTextViewStatus(mContext, tvFilter, 0)
                    }
                }
            })
            // With clipping disabled the popup may extend past the screen edges. v_line_top only
            // supplies the window, and Gravity.RIGHT places the popup at that window's right side.
            filterPopupWindow.isClippingEnabled = false
            filterPopupWindow.showAtLocation(v_line_top, Gravity.RIGHT, 0, 0)//添加到指定控件目标坐标，相对于（0，0）
            ExpertServiceSearchUtils.updateAllStatus(mContext, tvFilter, true)
            filterPopupWindow.onFilterConfirmListener = (object : ExpertServiceFilterPopupWindow.OnFilterConfirmListener {
                override fun onFilterConfirmed(tempFilter: ExpertServiceAllFiltersBean) {
                    // The filter tab uses updateFilterTextViewStatus instead of
                    // updateOthersTextViewStatus, with the same 2, 1 and 0 states.
                    ExpertServiceSearchUtils.updateFilterTextViewStatus(mContext, tvFilter, 2)
                    expertServiceAllFiltersBean.showType = tempFilter.showType

                    // Each list is created if null or else cleared, then filled from tempFilter,
                    // so the bean keeps its own list objects rather than sharing those of the
                    // temporary copy.
                    if (expertServiceAllFiltersBean.enquiries == null) {
                        expertServiceAllFiltersBean.enquiries = ArrayList()
                    } else {
                        expertServiceAllFiltersBean.enquiries!!.clear()
                    }
                    expertServiceAllFiltersBean.enquiries!!.addAll(tempFilter.enquiries!!)

                    if (expertServiceAllFiltersBean.ages == null) {
                        expertServiceAllFiltersBean.ages = ArrayList()
                    } else {
                        expertServiceAllFiltersBean.ages!!.clear()
                    }
                    expertServiceAllFiltersBean.ages!!.addAll(tempFilter.ages!!)

                    if (expertServiceAllFiltersBean.others == null) {
                        expertServiceAllFiltersBean.others = ArrayList()
                    } else {
                        expertServiceAllFiltersBean.others!!.clear()
                    }
                    expertServiceAllFiltersBean.others!!.addAll(tempFilter.others!!)
                    view.setPage(1)
                    view.expertServiceSearch(ExpertServiceSearchUtils.createParam(1, expertServiceAllFiltersBean, view.eidtSearchWord))
                    filterPopupWindow.dismiss()
                }
            })
            // The background is made visible only after the popup is shown and its listener is
            // set.
            background.visibility = View.VISIBLE
        } else {
            ToastUtil.toastShort(mContext, "数据初始化失败，请重试")
            view.listHeadRequest()
        }

    }

    /**
     * Builds the expert home page URL from a fixed base, the doctorId and LoginHelper's
     * suffixffrom string. It opens the page in H5Activity with sharing on, and the share extras
     * come from the same bean.
     */
    override fun toDetail(bean : ExpertServiceItemBean) {
        val teacher_url =  "https://h2.app.example/experts/hs-doctor-home/" + bean!!.doctorId +LoginHelper.getInstance().suffixffrom
        val intent = Intent(mContext, H5Activity::class.java)
        intent.putExtra("url", teacher_url)
        intent.putExtra("isShare", true)
        intent.putExtra("dot_flag", false)
        intent.putExtra("share_head", bean?.doctorHead)
        intent.putExtra("share_title", bean?.doctorName)
        intent.putExtra("share_context", bean?.profesBack)
        intent.putExtra("share_url", bean?.mUrl)
        mContext.startActivity(intent)
    }

    override fun privateChat(bean : ExpertServiceItemBean) {
        // Without a login, only the login screen is opened, and this call does not resume the chat
        // afterwards.
        if (!LoginHelper.getInstance().isLogin()) {
            val intent = Intent(mContext, Login_hsActivity::class.java)
            mContext!!.startActivity(intent)
        } else {
            // doctorUid is turned into a string and parsed as an Int. A value that does not parse
            // throws NumberFormatException here, before any request is sent.
            val cmd = Command.GetExpert(LoginHelper.getInstance().uid,
                    Integer.parseInt("" + bean.doctorUid), 0, LoginHelper.getInstance().accessToken)
            // The request runs on the io scheduler and its result is handled on the main thread,
            // because the handler shows toasts and starts a session. A failed request shows a long
            // network-error toast.
            RetrofitUtils.getExpert(cmd).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<BaseResponse<ResponseStruct.ExpertBuild>> { resp ->
                when (resp.code) {
                    // Code 0 means success. The chat event is logged and a P2P session opens with
                    // the expert's user_type and a more-listener built from the returned data. Any
                    // other code shows the server message through the application context.
                    0 -> {
                        UMEventUtils.um_chat(mContext)
                        val expertBuild = resp.data as ResponseStruct.ExpertBuild
                        SessionHelper.startP2PSession(mContext, expertBuild.shareData.user_type, bean.doctorUid.toString(), null,
                                MyP2PMoreListener(bean.doctorUid.toString(), expertBuild))

                    }
                    else -> ToastUtil.toastShort(YDLApplication.getInstance(), resp.msg)
                }
            }, Consumer { ToastUtil.toastLong(mContext, "网络出现异常!请检查网络状态") })

        }
    }
}
