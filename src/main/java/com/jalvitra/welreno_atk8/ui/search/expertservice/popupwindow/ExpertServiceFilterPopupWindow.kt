/*
 * Shows a side popup of selectable filter chips in four groups: one show type, plus any number of
 * enquiry, age and "other" items. The constructor first fills newly built filterData and
 * tempFilter beans with the caller's entries, then builds the chip groups from them. Each init
 * method inflates one TextView per option into its FrameLayout, places it on a grid by margins,
 * and records it for reset. Each chip click updates both the view's selected and bold state and
 * the matching tempFilter field. Confirm hands tempFilter to onFilterConfirmListener and
 * dismisses; closing any other way never calls the listener.
 */
package com.jalvitra.welreno_atk8.ui.search.expertservice.popupwindow

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.ui.search.expertservice.bean.ExpertServiceAllFiltersBean
import com.jalvitra.welreno_atk8.ui.search.expertservice.bean.ExpertServiceHeadFiltersBean
import com.welreno.ydlcommon.utils.tools.RxDeviceTool
import com.welreno.ydlcommon.utils.tools.RxImageTool

/**
 * @description: 专家服务 条件 打开filter弹框
 */
class ExpertServiceFilterPopupWindow constructor(context: Context, filterData: ExpertServiceHeadFiltersBean, tempFilter: ExpertServiceAllFiltersBean) : PopupWindow(context) {
    /**
     * Chip views per group, in the same order as the options, so reset can unselect them all and
     * pick index 1 of the show types.
     */
    private val showTypeViews = arrayListOf<View>()
    private val enquiryViews = arrayListOf<View>()
    private val ageViews = arrayListOf<View>()
    private val otherViews = arrayListOf<View>()
    private val context = context
    val pad = RxImageTool.dp2px(15f)
    private var filterData: ExpertServiceHeadFiltersBean? = null
    private var tempFilter: ExpertServiceAllFiltersBean? = null
    /**
     * The popup takes 80% of the screen width, e.g. 864 px on a 1080 px screen; the column widths
     * below derive from it.
     */
    private val popWidth = (RxDeviceTool.getScreenWidth(context) * 0.8).toInt()
    var onFilterConfirmListener: OnFilterConfirmListener? = null
    /**
     * Chip geometry in pixels: chips are 36 dp tall, and grid rows are 46 dp apart, which leaves a
     * 10 dp gap between rows.
     */
    private var dp5 = RxImageTool.dip2px(5f)
    private var dp10 = RxImageTool.dip2px(10f)
    private var dp36 = RxImageTool.dip2px(36f)
    private var dp46 = RxImageTool.dip2px(46f)
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.expertservice_filter_popup, null)
        width = popWidth
        height = ViewGroup.LayoutParams.MATCH_PARENT
        contentView = view
        // View.setForegroundGravity exists only from API 23, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getContentView().foregroundGravity = Gravity.END
        }
        // Focusable, with a background drawable and outside touch enabled, lets a tap outside the
        // popup or the back key dismiss it.
        isFocusable = true
        setBackgroundDrawable(BitmapDrawable())
        isOutsideTouchable = true
        animationStyle = R.style.expert_service_popupwindow_filter_anim_style
        this.filterData = ExpertServiceHeadFiltersBean(arrayListOf(), arrayListOf(), arrayListOf(), arrayListOf())
        this.filterData!!.show_type!!.addAll(filterData.show_type!!)
        this.filterData!!.age!!.addAll(filterData.age!!)
        this.filterData!!.enquiry!!.addAll(filterData.enquiry!!)
        this.filterData!!.other!!.addAll(filterData.other!!)
        // Scalar fields are carried over as they are, while the four list fields start empty and
        // are refilled below, so chip clicks edit these lists.
        this.tempFilter = ExpertServiceAllFiltersBean(tempFilter.searchWord, arrayListOf(), tempFilter.reorder, tempFilter.region, tempFilter.sub, tempFilter.showType, arrayListOf(), arrayListOf(), arrayListOf())
        this.tempFilter!!.categories!!.addAll(tempFilter.categories!!)
        this.tempFilter!!.others!!.addAll(tempFilter.others!!)
        this.tempFilter!!.enquiries!!.addAll(tempFilter.enquiries!!)
        this.tempFilter!!.ages!!.addAll(tempFilter.ages!!)

        // These must run after tempFilter is filled, because each chip's initial selection is read
        // from it.
        initShowTypeViews(view)
        initEnquiryViews(view)
        initAgeViews(view)
        initOtherViews(view)

        view.findViewById<TextView>(R.id.btnReset).setOnClickListener {
            reset()
        }
        view.findViewById<TextView>(R.id.btnConfirm).setOnClickListener {
            // Only this path reports the edited filter; reset changes only tempFilter and the chip
            // views until Confirm is pressed.
            onFilterConfirmListener?.onFilterConfirmed(this.tempFilter!!)
            dismiss()
        }
    }

    private fun reset() {
        // the show type at index 1 is the default selection
        tempFilter?.showType = filterData?.show_type!![1]
        // Lists are emptied in place, or created if null, so the later add and remove calls in the
        // click handlers never hit a null list; searchWord, categories, region and the other
        // scalar fields are left as they are.
        if (tempFilter!!.ages == null) tempFilter!!.ages = arrayListOf() else (tempFilter!!.ages as ArrayList<ExpertServiceHeadFiltersBean.Companion.AgeItem>).clear()
        if (tempFilter!!.enquiries == null) tempFilter!!.enquiries = arrayListOf() else (tempFilter!!.enquiries as ArrayList<ExpertServiceHeadFiltersBean.Companion.EnquiryItem>).clear()
        if (tempFilter!!.others == null) tempFilter!!.others = arrayListOf() else (tempFilter!!.others as ArrayList<ExpertServiceHeadFiltersBean.Companion.OtherItem>).clear()
        // This and the view above need at least two show types, or indexing [1] throws.
        showTypeViews.forEach { v ->
            v.isSelected = false; (v as TextView).paint.isFakeBoldText = false
        }
        showTypeViews[1].isSelected = true; (showTypeViews[1] as TextView).paint.isFakeBoldText = true
        enquiryViews.forEach { v ->
            v.isSelected = false; (v as TextView).paint.isFakeBoldText = false
        }
        ageViews.forEach { v ->
            v.isSelected = false; (v as TextView).paint.isFakeBoldText = false
        }
        otherViews.forEach { v ->
            v.isSelected = false; (v as TextView).paint.isFakeBoldText = false
        }
    }

    private fun initOtherViews(view: View) {
        // Three columns: popWidth less 52 dp, split three ways. With popWidth 864 and density 3,
        // that is (864 − 156) / 3 = 236 px per chip.
        val mWidth = (popWidth - RxImageTool.dp2px(52f)) / 3
        filterData!!.other!!.forEachIndexed { index, other ->
            val textView = View.inflate(context, R.layout.expertservice_filter_item, null) as TextView
            val params = FrameLayout.LayoutParams(mWidth, dp36)
            // Column from index % 3 and row from index / 3: index 4 gives left = 15 + (30 + 236) ×
            // 1 = 281 and top = 138 × 1 = 138 at density 3.
            val left = dp5 + ((dp10 + mWidth) * (index % 3))
            val top = (RxImageTool.dp2px(46f)) * (index / 3)
            params.setMargins(left, top, dp5, 0)
            textView.layoutParams = params
            textView.text =  other.value
            otherViews.add(textView)
            // The chip starts selected when an equal item is already chosen, so the match depends
            // on the item type's equals.
            if (tempFilter!!.others!!.contains(other)) {
                textView.isSelected = true; textView.paint.isFakeBoldText = true
            }
            // A View's findViewById also checks the view's own id, so this reaches the chip itself
            // only if the inflated root carries tvFilterName; the label is then replaced by a
            // space-padded one.
            textView.findViewById<TextView>(R.id.tvFilterName).text = "   " + other.value + "   "
            // The click toggles membership, keeping the list and the chip's look in step; a
            // duplicate entry would need two removes before the chip would match it.
            textView.setOnClickListener {
                if (textView.isSelected) {
                    tempFilter!!.others!!.remove(other)
                    textView.isSelected = false; textView.paint.isFakeBoldText = false
                } else {
                    tempFilter!!.others!!.add(other)
                    textView.isSelected = true; textView.paint.isFakeBoldText = true
                }
            }
            view.findViewById<FrameLayout>(R.id.flOther).addView(textView)
        }
    }

    private fun initAgeViews(view: View) {
        val mWidth = (popWidth - RxImageTool.dp2px(52f)) / 3
        // Same three-column grid as the "other" group, but the chips go into flAge.
        filterData!!.age!!.forEachIndexed { index, age ->
            val textView = View.inflate(context, R.layout.expertservice_filter_item, null) as TextView
            val params = FrameLayout.LayoutParams(mWidth, RxImageTool.dp2px(36f))
            val left = RxImageTool.dp2px(5f) + ((dp10 + mWidth) * (index % 3))
            val top = (dp46) * (index / 3)
            params.setMargins(left, top, RxImageTool.dp2px(5f), 0)
            textView.layoutParams = params
            textView.text = age.value
            ageViews.add(textView)
            if (tempFilter!!.ages!!.contains(age)) {
                textView.isSelected = true; textView.paint.isFakeBoldText = true
            }
            // This overwrites the label set above with a version padded by four spaces on each
            // side.
            textView.text = "    " + age.value + "    "
            textView.setOnClickListener {
                if (textView.isSelected) {
                    tempFilter!!.ages!!.remove(age)
                    textView.isSelected = false; textView.paint.isFakeBoldText = false
                } else {
                    tempFilter!!.ages!!.add(age)
                    textView.isSelected = true; textView.paint.isFakeBoldText = true
                }
            }
            view.findViewById<FrameLayout>(R.id.flAge).addView(textView)
        }
    }

    private fun initEnquiryViews(view: View) {
        val mWidth = (popWidth - RxImageTool.dp2px(52f)) / 3
        // Same grid again, but without padding, so enquiry labels keep their raw value.
        filterData!!.enquiry!!.forEachIndexed { index, enquiry ->
            val textView = View.inflate(context, R.layout.expertservice_filter_item, null) as TextView
            val params = FrameLayout.LayoutParams(mWidth, RxImageTool.dp2px(36f))
            val left = RxImageTool.dp2px(5f) + ((RxImageTool.dp2px(10f) + mWidth) * (index % 3))
            val top = (RxImageTool.dp2px(46f)) * (index / 3)
            params.setMargins(left, top, RxImageTool.dp2px(5f), 0)
            textView.layoutParams = params
            textView.text = enquiry.value
            enquiryViews.add(textView)
            if (tempFilter!!.enquiries!!.contains(enquiry)) {
                textView.isSelected = true; textView.paint.isFakeBoldText = true
            }
            textView.setOnClickListener {
                if (textView.isSelected) {
                    tempFilter!!.enquiries!!.remove(enquiry)
                    textView.isSelected = false;  textView.paint.isFakeBoldText = false
                } else {
                    tempFilter!!.enquiries!!.add(enquiry)
                    textView.isSelected = true;  textView.paint.isFakeBoldText = true
                }
            }
            view.findViewById<FrameLayout>(R.id.flEnquiryType).addView(textView)
        }
    }

    private fun initShowTypeViews(view: View) {
        // Two columns: popWidth less 42 dp, halved.
        val mWidth = (popWidth - RxImageTool.dp2px(42f)) / 2
        filterData?.show_type!!.forEachIndexed { index, showType ->
            val textView = View.inflate(context, R.layout.expertservice_filter_item, null) as TextView
            val params = FrameLayout.LayoutParams(mWidth, dp36)
            // Every chip gets a top margin of 0, so all show types share the first row,
            // alternating between the left and right columns by index % 2.
            val textMarginLeft = dp5 + ((dp10 + mWidth) * (index % 2))
            Log.e("Tag", "----------left=" + textMarginLeft)
            params.setMargins(textMarginLeft, 0, dp5, dp5)
            textView.layoutParams = params
            textView.text = showType.value
            showTypeViews.add(textView)
            // Preselection compares each option to tempFilter.showType by equality; if none
            // matches, no show-type chip starts selected.
            if (showType == tempFilter!!.showType) {
                textView.isSelected = true;textView.paint.isFakeBoldText =true
            }
            textView.setOnClickListener {
                // A selected chip ignores clicks, so once any show type is chosen one always stays
                // selected, and picking another first clears every chip in the group.
                if (! textView.isSelected) {
                    showTypeViews.forEach { v ->
                        v.isSelected = false; (v as TextView).paint.isFakeBoldText = false
                    }
                    textView.isSelected = true; textView.paint.isFakeBoldText = true
                    tempFilter!!.showType = showType
                }
            }
            view.findViewById<FrameLayout>(R.id.flShowType).addView(textView)
        }
    }

    /**
     * Called with this popup's tempFilter bean when Confirm is pressed, just before the popup
     * dismisses.
     */
    interface OnFilterConfirmListener {
        fun onFilterConfirmed(tempFilter: ExpertServiceAllFiltersBean)
    }

}
