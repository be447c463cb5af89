/*
 * Shows a paged, filterable list of services, with pull-to-refresh and endless scrolling. A bar of
 * four tabs opens drop-down popups built from head data that the presenter fetches. Each choice in
 * a popup writes into one shared `filter` and calls `refreshServiceList`, which resets the page to
 * 1 and asks the presenter again. The presenter answers through `onHeadDataFetched` and
 * `onServiceListFetched`. The second of these replaces the list on page 1, appends on later pages,
 * and sets `isMore`, which decides whether scrolling loads another page. Tapping a row opens
 * `H5Activity` on a page for that product.
 */
package com.jalvitra.welreno_atk8.advice.view

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import com.evbevia.lib.base.BaseActivity
import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.adapter.MyBaseAdapter
import com.jalvitra.welreno_atk8.advice.adapter.ServiceRecyclerViewAdapter
import com.jalvitra.welreno_atk8.advice.model.ServiceBean
import com.jalvitra.welreno_atk8.advice.model.ServiceFilter
import com.jalvitra.welreno_atk8.advice.model.ServiceHeadBean
import com.jalvitra.welreno_atk8.advice.presenter.ServiceListPresenter
import com.jalvitra.welreno_atk8.advice.view.popup_window.ItemPopupWindow
import com.jalvitra.welreno_atk8.advice.view.popup_window.RegionPopupWindow
import com.jalvitra.welreno_atk8.h5.H5Activity
import com.welreno.ydlcommon.listener.EndlessRecyclerViewScrollListener
import com.jalvitra.welreno_atk8.tool.DisplayUtils
import com.jalvitra.welreno_atk8.tool.LoadingDialog
import com.jalvitra.welreno_atk8.tool.LoginHelper
import com.wefika.flowlayout.FlowLayout

import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import `in`.srain.cube.views.ptr.header.MaterialHeader

import kotlinx.android.synthetic.main.activity_service_list.*
import kotlinx.android.synthetic.main.item_consult_type.view.*
import kotlinx.android.synthetic.main.ui_filter_conditions.view.*

import kotlin.properties.Delegates

class ServiceListActivity : BaseActivity(), IServiceListView, View.OnClickListener, PtrHandler {
    /**
     * The 1-based page of the request in flight. `refreshServiceList` sets it to 1 and the scroll
     * listener increments it. `onServiceListFetched` reads it to choose between replacing and
     * appending, so it must match the page of the response being handled.
     */
    var curPage: Int = 1
    /**
     * One mutable filter shared by all four popups. Each popup writes only its own field, but the
     * whole object goes to the presenter, so region, enquiry, reorder and conditions combine in
     * every request.
     */
    val filter: ServiceFilter = ServiceFilter()

    /**
     * The adapter holds this same list. It is only changed in place, and each change is followed
     * by `notifyDataSetChanged`.
     */
    var mServiceList: ArrayList<ServiceBean> = ArrayList()
    /**
     * Null until the presenter delivers it. A popup opened before then gets an empty list of
     * options.
     */
    var headData: ServiceHeadBean? = null
    private var scrollListener: EndlessRecyclerViewScrollListener? = null

    /**
     * `Delegates.notNull` throws if read before assignment. `initData` sets it after `initView`,
     * which is safe because the scroll listener only reads it later, inside `onLoadMore`.
     */
    var presenter by Delegates.notNull<ServiceListPresenter>()
    var mAdapter by Delegates.notNull<ServiceRecyclerViewAdapter>()

    /**
     * A working copy of the chosen conditions while the filter popup is open. It reaches
     * `filter.conditions` only when Finish is pressed, so dismissing the popup any other way
     * discards the changes.
     */
    val tempConditionList = ArrayList<ServiceHeadBean.Condition>()

    companion object {
        // A response shorter than this marks the last page. With 10, a page of 7 items sets
        // `isMore` to false.
        var PAGE_SIZE = 10
        // Key of the int category extra read in `initData`.
        var EXTRA_CATEGORY = "extra_category"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_list)

        // `initView` runs first so the adapter and scroll listener exist before any fetch result
        // can arrive.
        initView()
        initData()
    }

    private fun initView() {
        //下拉刷新头部
        val header = MaterialHeader(this)
        val colors = this.resources.getIntArray(R.array.ydl_colors)
        header.setColorSchemeColors(colors)
        // The arguments are MATCH_PARENT width and WRAP_CONTENT height.
        header.layoutParams = PtrFrameLayout.LayoutParams(-1, -2)
        val padding = resources.getDimension(R.dimen.default_dis_size).toInt()
        header.setPadding(0, padding, 0, padding)
        header.setPtrFrameLayout(ptrFl)
        ptrFl.headerView = header
        ptrFl.setPtrHandler(this)
        // The header is both the header view and a UI handler, so it receives pull-progress
        // callbacks to animate.
        ptrFl.addPtrUIHandler(header)

        //区域
        tvArea.setOnClickListener(this)
        //咨询方式
        tvConsultType.setOnClickListener(this)
        //排序
        tvOrder.setOnClickListener(this)
        //筛选
        tvFilter.setOnClickListener(this)
        //列表
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvServiceList.layoutManager = linearLayoutManager
        rvServiceList.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        mAdapter = ServiceRecyclerViewAdapter(this, mServiceList)
        // `item!!` throws if the adapter reports a click with a null item. The URL is the product
        // id followed by the suffix from `LoginHelper`.
        mAdapter.onItemClickListener = (object : MyBaseAdapter.OnItemClickListener<ServiceBean> {
            override fun onItemClickListener(view: View?, pos: Int, item: ServiceBean?) {
                val intent = Intent(mContext, H5Activity::class.java)
                val url = "https://h2.example/experts/hs-product/${item!!.prod?.id}${LoginHelper.getInstance().suffixffrom}"
                intent.putExtra("url", url)
                intent.putExtra("showUrlTitle", false)
                intent.putExtra("title", "服务介绍")
                startActivity(intent)
            }
        })
        rvServiceList.adapter = mAdapter
        scrollListener = object : EndlessRecyclerViewScrollListener(linearLayoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
                // `isMore` comes from the last response, which stops requests past the final page.
                // `curPage` is raised before the request so the response is treated as an append.
                if (isMore) {
                    curPage++
                    presenter.fetchServiceList(filter, curPage)
                }
            }
        }
        rvServiceList.addOnScrollListener(scrollListener)
    }

    private fun initData() {
        // The category is 0 when the extra is absent.
        filter.category = intent.getIntExtra(EXTRA_CATEGORY, 0)
        presenter = ServiceListPresenter(this, this)
        // The head data and the first page are requested one after the other. This code does not
        // order their responses.
        presenter.fetchHeadData()

        refreshServiceList()
    }

    private fun refreshServiceList() {
        // Resetting before the fetch makes the response replace the list instead of appending to
        // it.
        curPage = 1
        presenter.fetchServiceList(filter, curPage)
        // The dialog appears on every refresh and is dismissed only in the page-1 branch of
        // `onServiceListFetched`.
        LoadingDialog.getInstance(this).setMessage("加载中...").show()
    }

    override fun onHeadDataFetched(headData: ServiceHeadBean) {
        this.headData = headData
    }

    private var isMore: Boolean = true
    override fun onServiceListFetched(serviceList: List<ServiceBean>) {
        // On a first page the old rows are dropped and the endless listener is reset so its own
        // paging state starts over. The empty hint follows the size of this page alone.
        if (curPage == 1) {
            mServiceList.clear()
            scrollListener?.resetState()
            if (serviceList.isEmpty()) {
                tvEmptyHint.visibility = View.VISIBLE
            } else {
                tvEmptyHint.visibility = View.GONE
            }
            LoadingDialog.getInstance(this).dismiss()
        }
        // Worked example: with PAGE_SIZE 10, a full page of 10 keeps loading enabled and 9
        // disables it. An empty later page also disables it.
        isMore = serviceList.size >= PAGE_SIZE
        mServiceList.addAll(serviceList)
        mAdapter.notifyDataSetChanged()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvArea -> showAreaPopupWindow()
            R.id.tvConsultType -> showConsultTypePopupWindow()
            R.id.tvOrder -> showOrderPopupWindow()
            R.id.tvFilter -> showConditionPopupWindow()
        }
    }


    /**
     * The popup receives the current region and sub so it can show them as selected.
     */
    private fun showAreaPopupWindow() {
        val regionPopupWindow = RegionPopupWindow(this, headData?.region ?: ArrayList(), filter.region, filter.sub)

        regionPopupWindow.showAsDropDown(tvArea, 0, DisplayUtils.dp2px(this, 1))
        viewDim.visibility = View.VISIBLE
        tvArea.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_up, 0)
        regionPopupWindow.setOnDismissListener {
            viewDim.visibility = View.INVISIBLE
            tvArea.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_down, 0)
        }
        regionPopupWindow.onRegionSelectedListener = (object : RegionPopupWindow.OnRegionSelectedListener {
            override fun onRegionSelected(region: ServiceHeadBean.Region, sub: ServiceHeadBean.Region.Sub) {
                regionPopupWindow.dismiss()
                filter.region = region
                filter.sub = sub
                // Both keys null means no area chosen, so the default label returns. A region with
                // no sub shows the region name, and any other case shows the sub name.
                if (region.key == null && sub.key == null) {
                    tvArea.text = "所在地"
                } else if (region.key != null && sub.key == null) {
                    tvArea.text = region.value
                } else {
                    tvArea.text = sub.value
                }
                refreshServiceList()
            }
        })
    }

    private fun showConditionPopupWindow() {
        // Seeded from the applied filter each time, so unsaved toggles from an earlier opening do
        // not carry over.
        tempConditionList.clear()
        tempConditionList.addAll(filter.conditions)
        val view = LayoutInflater.from(this).inflate(R.layout.ui_filter_conditions, null)
        // Chips are rebuilt from the head data on every opening. Preselection uses `contains`, so
        // it depends on how `Condition` defines equality.
        for (condition in headData?.condition ?: ArrayList()) {
            val tv = LayoutInflater.from(this).inflate(R.layout.item_tv_condition, view.flConditions, false) as TextView
            tv.text = condition.value
            tv.tag = condition
            view.flConditions.addView(tv)
            if (filter.conditions.contains(condition)) {
                tv.isSelected = true
            }
            // Each click flips the selected state and mirrors it in `tempConditionList`. The
            // condition comes back from the view tag.
            tv.setOnClickListener {
                if (it.isSelected) {
                    it.isSelected = false
                    tempConditionList.remove(it.tag as ServiceHeadBean.Condition)
                } else {
                    it.isSelected = true
                    tempConditionList.add(it.tag as ServiceHeadBean.Condition)
                }
            }
        }
        // The popup is focusable. It is given a transparent background so that touches outside it
        // can dismiss it.
        val conditionPopup = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        conditionPopup.setBackgroundDrawable(ColorDrawable(Color.argb(0, 0, 0, 0)))
        conditionPopup.isOutsideTouchable = true

        conditionPopup.showAsDropDown(tvFilter, 0, DisplayUtils.dp2px(this, 1))
        viewDim.visibility = View.VISIBLE
        tvFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_up, 0)
        conditionPopup.setOnDismissListener {
            viewDim.visibility = View.INVISIBLE
            tvFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_down, 0)
        }
        // Dismisses the popup first, then copies the working list into the filter and refetches
        // page 1.
        view.btnFinish.setOnClickListener {
            conditionPopup.dismiss()
            filter.conditions.clear()
            filter.conditions.addAll(tempConditionList)
            // A highlighted tab colour shows that at least one condition is applied.
            if (tempConditionList.size > 0) {
                tvFilter.setTextColor(ContextCompat.getColor(this, R.color.default_button_bg))
            } else {
                tvFilter.setTextColor(ContextCompat.getColor(this, R.color.default_text_color))
            }
            refreshServiceList()
        }
        // Reset clears only the chips and the working list. The applied filter stays unchanged
        // until Finish.
        view.btnReset.setOnClickListener {
            // When there are no chips the range is empty and the loop does nothing.
            for (i in 0..(view.flConditions.childCount - 1)) {
                val childAt = view.flConditions.getChildAt(i)
                childAt.isSelected = false
            }
            tempConditionList.clear()
        }
    }

    private fun showConsultTypePopupWindow() {
        // `filter.enquiry` is passed as the initially selected item, and rows are marked by
        // comparing keys with `selectedItem`.
        val consultPopup = object : ItemPopupWindow<ServiceHeadBean.Enquiry>(this, headData?.enquiry ?: ArrayList(), filter.enquiry) {
            override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
                val view = LayoutInflater.from(context).inflate(R.layout.item_consult_type, parent, false)
                return ViewHolder(view)
            }

            override fun onBindViewHolder(holder: ViewHolder?, position: Int) {
                val item = items[position]
                holder?.itemView?.tvConsultTypeName?.text = item.value
                if (item.key == selectedItem.key) {
                    holder?.itemView?.ivCheckCircle?.visibility = View.VISIBLE
                    holder?.itemView?.tvConsultTypeName?.setTextColor(ContextCompat.getColor(this@ServiceListActivity, R.color.default_button_bg))
                } else {
                    holder?.itemView?.ivCheckCircle?.visibility = View.INVISIBLE
                    holder?.itemView?.tvConsultTypeName?.setTextColor(ContextCompat.getColor(this@ServiceListActivity, R.color.color_black_333333))
                }
            }
        }
        consultPopup.showAsDropDown(tvConsultType, 0, DisplayUtils.dp2px(this, 1))
        viewDim.visibility = View.VISIBLE
        tvConsultType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_up, 0)
        consultPopup.setOnDismissListener {
            viewDim.visibility = View.INVISIBLE
            tvConsultType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_down, 0)
        }
        consultPopup.onItemClickListener = (object : MyBaseAdapter.OnItemClickListener<ServiceHeadBean.Enquiry> {
            override fun onItemClickListener(view: View?, pos: Int, data: ServiceHeadBean.Enquiry?) {
                // `data!!` throws on a null item. The filter and the popup selection are updated
                // before the popup is dismissed and the list refreshed.
                filter.enquiry = data!!
                consultPopup.selectedItem = data
                consultPopup.notifyDataSetChanged()
                consultPopup.dismiss()
                // Key 0 restores the default tab title. Any other key shows the chosen option's
                // value.
                if (data.key == 0) {
                    tvConsultType.text = "咨询方式"
                }else{
                    tvConsultType.text = data.value
                }
                refreshServiceList()
            }
        })
    }

    private fun showOrderPopupWindow() {
        // Built like the enquiry popup, but it edits `filter.reorder`.
        val orderPopup = object : ItemPopupWindow<ServiceHeadBean.Reorder>(this, headData?.reorder ?: ArrayList(), filter.reorder) {
            override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
                val view = LayoutInflater.from(context).inflate(R.layout.item_consult_type, parent, false)
                return ViewHolder(view)
            }

            override fun onBindViewHolder(holder: ViewHolder?, position: Int) {
                val item = items[position]
                holder?.itemView?.tvConsultTypeName?.text = item.value
                if (item.key == selectedItem.key) {
                    holder?.itemView?.ivCheckCircle?.visibility = View.VISIBLE
                    holder?.itemView?.tvConsultTypeName?.setTextColor(ContextCompat.getColor(this@ServiceListActivity, R.color.default_button_bg))
                } else {
                    holder?.itemView?.ivCheckCircle?.visibility = View.INVISIBLE
                    holder?.itemView?.tvConsultTypeName?.setTextColor(ContextCompat.getColor(this@ServiceListActivity, R.color.color_black_333333))
                }
            }
        }
        orderPopup.showAsDropDown(tvOrder, 0, DisplayUtils.dp2px(this, 1))
        viewDim.visibility = View.VISIBLE
        tvOrder.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_up, 0)
        orderPopup.setOnDismissListener {
            viewDim.visibility = View.INVISIBLE
            tvOrder.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_down, 0)
        }
        orderPopup.onItemClickListener = (object : MyBaseAdapter.OnItemClickListener<ServiceHeadBean.Reorder> {
            override fun onItemClickListener(view: View?, pos: Int, data: ServiceHeadBean.Reorder?) {
                filter.reorder = data!!
                orderPopup.selectedItem = data
                orderPopup.notifyDataSetChanged()
                orderPopup.dismiss()
                // Unlike the enquiry tab, this label always takes the chosen value and has no
                // default case.
                tvOrder.text = data.value
                refreshServiceList()
            }
        })
    }

    override fun onRefreshBegin(frame: PtrFrameLayout?) {
        // The header is closed after a fixed 1800 ms, whenever the data actually arrives. The
        // refresh also shows the loading dialog.
        frame?.postDelayed(Runnable { ptrFl.refreshComplete() }, 1800)
        refreshServiceList()
    }

    override fun checkCanDoRefresh(frame: PtrFrameLayout?, content: View?, header: View?): Boolean {
        // A pull starts a refresh only when the list cannot scroll further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, rvServiceList, header)
    }
}
