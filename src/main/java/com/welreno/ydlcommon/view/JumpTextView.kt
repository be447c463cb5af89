/*
 * Builds a settings row with a left label, an optional left icon, a red dot and a right value text
 * that can carry a trailing arrow drawable. Each constructor inflates the layout first, then
 * initRootView reads the XML attributes into the fields, then setupViews copies those fields onto
 * the child views. The public setters change a field and then either rerun setupViews or update a
 * single child view directly. The fields therefore hold the state that each later setupViews call
 * reapplies.
 */
package com.welreno.ydlcommon.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.InputFilter
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

import com.welreno.ydlcommon.R
import kotlinx.android.synthetic.main.ui_jump_text_view.view.*

/**
 * Desc: 设置页面，标题内容页面类，左右都能设置文字，图片
 *
 */

class JumpTextView: FrameLayout {
    // Left label text; when it is null, setupViews assigns null and the label shows nothing.
    internal var mLeftTextContent: String? = null
    internal var mLeftTextColor: Int = 0
    // Text sizes are in pixels and are applied with COMPLEX_UNIT_PX, so they are not scaled again
    // as sp.
    internal var mLeftTextSize: Int = 0
    internal var mRightTextContent: String? = null
    internal var mRightTextColor: Int = 0
    internal var mRightTextSize: Int = 0
    // Optional left icon; when it is null, setupViews sets the icon view to GONE.
    internal var mIconDrawable: Drawable? = null
    // Icon width and height in pixels, where -1 means unset; the layout params are overridden only
    // when both values are set.
    internal var mLeftIconWidth: Int = 0
    internal var mLeftIconHeight: Int = 0
    // Maximum line count applied to both texts; -1 keeps the layout's own setting.
    internal var maxLine = -1
    internal var hideArrow: Boolean = false
    // Drawable resource shown at the end of the right text; 0 means no drawable, which is how the
    // arrow is hidden.
    internal var arrowRes = 0
    // Character limit for the right text, enforced by an added LengthFilter; -1 adds no filter.
    internal var rightMaxLength = -1
    internal var isClickEnable = true
    // A value of 1 aligns the right text to the left and any other value aligns it right, so the
    // XML default of 2 gives Gravity.RIGHT.
    internal var rightGravity = 1
    // Fixed pixel width for the left text; -1 keeps the layout width.
    internal var leftTextWidth = -1
    internal var isRedDotShow = false

    // Inflation must come before setupViews, because the synthetic child lookups such as
    // tv_right_text need the inflated children attached to this view.
    constructor(context: Context): super(context)  {
        View.inflate(context, R.layout.ui_jump_text_view, this)
        initRootView(null, 0)
        setupViews()
    }

    constructor(context: Context, attrs:AttributeSet): super(context, attrs) {
        View.inflate(context, R.layout.ui_jump_text_view, this)
        initRootView(attrs, 0)
        setupViews()
    }

    constructor(context: Context, attrs:AttributeSet, defStyle: Int): super(context, attrs, defStyle)  {
        View.inflate(context, R.layout.ui_jump_text_view, this)
        initRootView(attrs, defStyle)
        setupViews()
    }

    // Reads the styled attributes, falling back to resource values, and must run before
    // setupViews, which only copies fields to views; with null attrs every attribute takes its
    // default.
    internal fun initRootView(attrs: AttributeSet?, defStyle: Int) {
        val a = context.obtainStyledAttributes(
            attrs, R.styleable.JumpTextView, defStyle, 0
        )
        mLeftTextContent = a.getString(R.styleable.JumpTextView_jump_tv_left_text)
        mLeftTextColor = a.getColor(
            R.styleable.JumpTextView_jump_tv_left_color,
            resources.getColor(R.color.default_text_color)
        )
        mLeftTextSize = a.getDimensionPixelSize(
            R.styleable.JumpTextView_jump_tv_left_size,
            resources.getDimensionPixelSize(R.dimen.default_text_size)
        )
        mRightTextContent = a.getString(R.styleable.JumpTextView_jump_tv_right_text)
        mRightTextColor = a.getColor(
            R.styleable.JumpTextView_jump_tv_right_color,
            resources.getColor(R.color.default_text_color)
        )
        mRightTextSize = a.getDimensionPixelSize(
            R.styleable.JumpTextView_jump_tv_right_size,
            resources.getDimensionPixelSize(R.dimen.default_text_size)
        )
        mIconDrawable = a.getDrawable(R.styleable.JumpTextView_jump_tv_icon)
        mLeftIconWidth  = a.getDimensionPixelSize(R.styleable.JumpTextView_jump_tv_left_icon_width, -1)
        mLeftIconHeight = a.getDimensionPixelSize(R.styleable.JumpTextView_jump_tv_left_icon_hight, -1)
        maxLine = a.getInteger(R.styleable.JumpTextView_jump_tv_max_line, -1)
        hideArrow = a.getBoolean(R.styleable.JumpTextView_jump_tv_hide_arrow, false)
        // Clickability defaults to the opposite of hideArrow, so a row with a hidden arrow is not
        // clickable unless jump_tv_can_click says otherwise.
        isClickEnable = a.getBoolean(R.styleable.JumpTextView_jump_tv_can_click, !hideArrow)
        // Passing the field's current value as the default keeps -1, meaning no length limit, when
        // the attribute is absent.
        rightMaxLength = a.getInt(R.styleable.JumpTextView_jump_tv_right_max_length, rightMaxLength)
        leftTextWidth  = a.getDimensionPixelSize(R.styleable.JumpTextView_jump_tv_left_width, -1)
        rightGravity   = a.getInteger(R.styleable.JumpTextView_jump_tv_right_gravity, 2)
        isRedDotShow   = a.getBoolean(R.styleable.JumpTextView_jump_tv_left_red_dot, false)
        // The TypedArray must be recycled only after all reads, so any new attribute read belongs
        // above this line.
        a.recycle()
        minimumHeight = this.resources.getDimensionPixelSize(R.dimen.jump_text_view_min_height)
        //默认显示箭头，右侧内容右对齐
        if (hideArrow) {
            arrowRes = 0
        } else {
            arrowRes = R.drawable.mine_next
        }

        // A FrameLayout skips onDraw by default; this flag makes the view draw itself.
        setWillNotDraw(false)
    }

    // Public setters call this again after changing a field, so every view property set here is
    // reapplied from the current fields.
    internal fun setupViews() {
        if (rightMaxLength != -1) {
            // Copies the existing filters into an array one slot longer and puts the LengthFilter
            // in the last slot, so the layout's filters stay in place; for example, two existing
            // filters give a three-slot array with the limit at index 2.
            val orginFilters = tv_right_text!!.filters
            val addFilters = arrayOfNulls<InputFilter>(orginFilters.size + 1)
            System.arraycopy(orginFilters, 0, addFilters, 0, orginFilters.size)
            addFilters[orginFilters.size] = InputFilter.LengthFilter(rightMaxLength)
            tv_right_text!!.filters = addFilters
        }

        // The arrow goes in the end compound slot at its intrinsic size, and a resource of 0
        // clears that slot.
        tv_right_text!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, arrowRes, 0)
        if (mIconDrawable != null) {
            iv_icon!!.visibility = View.VISIBLE
            iv_icon!!.setImageDrawable(mIconDrawable)

            // Both dimensions must be set; a width or height alone leaves the layout's icon size.
            if (mLeftIconWidth != -1 && mLeftIconHeight != -1) {
                iv_icon!!.layoutParams.height = mLeftIconHeight
                iv_icon!!.layoutParams.width = mLeftIconWidth
            }
        } else {
            iv_icon!!.visibility = View.GONE
        }
        tv_left_text!!.text = mLeftTextContent
        tv_left_text!!.setTextColor(mLeftTextColor)
        tv_left_text!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLeftTextSize.toFloat())
        tv_right_text!!.text = mRightTextContent
        tv_right_text!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, mRightTextSize.toFloat())
        tv_right_text!!.setTextColor(mRightTextColor)
        if (maxLine != -1) {
            tv_left_text!!.maxLines = maxLine
            tv_right_text!!.maxLines = maxLine
        }
        if (leftTextWidth != -1) {
            tv_left_text!!.width = leftTextWidth
        }
        if(rightGravity == 1){
            tv_right_text!!.setGravity(Gravity.LEFT)
        } else {
            tv_right_text!!.setGravity(Gravity.RIGHT)
        }
        if(isRedDotShow) {
            img_reddot!!.visibility = View.VISIBLE
        } else {
            img_reddot!!.visibility = View.GONE
        }
    }

    // Changes only the colour and does not rerun setupViews.
    fun setRighttextColor(color :Int) {
        mRightTextColor = color
        tv_right_text!!.setTextColor(color)
    }

    //运行时可调用此方法动态设置右边的文字
    fun setRight(s: String) {
        // Stores the text and then reruns setupViews, so the new text is applied together with the
        // current settings.
        mRightTextContent = s
        setupViews()
    }

    fun setLeftText(leftTextContent: String?) {
        mLeftTextContent = leftTextContent
        setupViews()
    }

    fun getLeftText(): String? {
        return mLeftTextContent
    }

    fun getRightText(): String? {
        return mRightTextContent
    }

    // A null string is ignored and the previous right text stays; setLeftText, by contrast,
    // accepts null.
    fun setRightText(s: String?) {
        if (s != null) {
            mRightTextContent = s
            setupViews()
        }
    }

    // Takes a View visibility constant and applies it directly without updating isRedDotShow, so a
    // later setupViews call resets the dot from that field.
    fun setLeftRedDotVisibility(visibitity: Int) {
        img_reddot!!.visibility = visibitity
    }

    // Recomputes arrowRes the same way initRootView does and applies it straight to the right
    // text, without a full setupViews call.
    fun setArrow(isArrowShow: Boolean) {
        hideArrow = !isArrowShow
        if (hideArrow) {
            arrowRes = 0
        } else {
            arrowRes = R.drawable.mine_next
        }
        tv_right_text!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, arrowRes, 0)
    }

    fun setClickEnable(enable: Boolean) {
        isClickEnable = enable
    }
}
