/*
 * A horizontal entry row: an optional left icon, a left label, and a right value text that can
 * carry an arrow drawable at its end. The constructors read styled attributes into fields through
 * initRootView, then inflate the child layout and bind the three children. setupViews then pushes
 * every field onto those children, and the text setters rerun it, so the fields are what the views
 * show. Drawing and touches also go to a DrawCircleShapeUtil built on this view, and touches are
 * refused while clicking is disabled.
 */
package com.jalvitra.welreno_atk8.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevia.lib.util.DrawCircleShapeUtil;
import com.jalvitra.welreno_atk8.R;

// 跳转的控件
public class JumpTextView extends LinearLayout {

    /**
     * Sizes are pixel values, applied later with COMPLEX_UNIT_PX so they are not scaled a second
     * time.
     */
    int mLeftTextSize,mRightTextSize;
    int mLeftTextColor,mRightTextColor;
    String mLeftTextContent,mRightTextContent;
    /**
     * A value of -1 in maxLine, rightMaxLength and leftTextWidth means unset, and setupViews skips
     * the matching call.
     */
    int maxLine = -1;
    boolean hideArrow = false;
    int rightMaxLength = -1;
    boolean isClickEnable = true;
    /**
     * A value of 1 aligns the right text to the left and any other value aligns it to the right.
     * initRootView overwrites this default with the attribute value, or with 2 when the attribute
     * is absent.
     */
    int rightGravity = 1;
    int leftTextWidth = -1;

    @BindView(R.id.iv_icon)
    ImageView iv_icon;
    @BindView(R.id.tv_left_text)
    TextView tv_left_text;
    @BindView(R.id.tv_right_text)
    TextView tv_right_text;

    Drawable mIconDrawable;
    int mLeftIconWidth;
    int mLeftIconHeight;

    /**
     * Drawable id placed at the end of the right text, or 0 for no arrow.
     */
    int arrowRes;

    DrawCircleShapeUtil shapeUtil;

    /**
     * initRootView only touches this view and its fields, so it can run before inflation.
     * setupViews needs the bound children, so it must come after ButterKnife.bind.
     */
    public JumpTextView(Context context) {
        super(context);
        initRootView(null,0);
        View view = inflate(context, R.layout.ui_jump_text_view,this);
        ButterKnife.bind(this,view);
        setupViews();
    }

    public JumpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRootView(attrs,0);
        View view = inflate(context, R.layout.ui_jump_text_view,this);
        ButterKnife.bind(this,view);
        setupViews();
    }

    public JumpTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRootView(attrs,defStyleAttr);
        View view = inflate(context, R.layout.ui_jump_text_view,this);
        ButterKnife.bind(this,view);
        setupViews();
    }

    public void setLeftText(String leftTextContent){
        mLeftTextContent = leftTextContent;
        setupViews();
    }

    public String getLeftText(){
        return  mLeftTextContent;
    }

    public void setRightText(String rightTextContent){
        mRightTextContent = rightTextContent;
        setupViews();
    }

    public String getRightText(){
        return  mRightTextContent;
    }

    /**
     * Keeps arrowRes in step, so a later setupViews run (for example from setLeftText) shows the
     * same arrow state.
     */
    public void setArrow(boolean isArrowShow) {
        hideArrow = !isArrowShow;
        if (hideArrow) {
            arrowRes = 0;
        }else{
            arrowRes = R.drawable.mine_next;
        }
        tv_right_text.setCompoundDrawablesWithIntrinsicBounds(0, 0, arrowRes, 0);
    }

    /**
     * Read only in onTouchEvent, so it takes effect from the next touch.
     */
    public void setClickEnable(boolean enable){
        isClickEnable = enable;
    }

    void initRootView(AttributeSet attrs, int defStyleAttr){
        // Attributes are read by index in the JumpTextView styleable array, falling back to the
        // default color and size resources.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,R.styleable.JumpTextView,defStyleAttr,0);
        mLeftTextContent = typedArray.getString(4);
        mLeftTextColor = typedArray.getColor(6,getResources().getColor(R.color.default_text_color));
        mLeftTextSize = typedArray.getDimensionPixelSize(5,getResources().getDimensionPixelSize(R.dimen.default_text_size));
        mRightTextContent = typedArray.getString(9);
        mRightTextColor = typedArray.getColor(11,getResources().getColor(R.color.default_text_color));
        mRightTextSize = typedArray.getDimensionPixelSize(10,getResources().getDimensionPixelSize(R.dimen.default_text_size));
        mIconDrawable = typedArray.getDrawable(1);
        mLeftIconWidth = typedArray.getDimensionPixelSize(15,-1);
        mLeftIconHeight = typedArray.getDimensionPixelSize(16,-1);
        maxLine = typedArray.getInteger(13, -1);
        hideArrow = typedArray.getBoolean(0,false);
        // Unless set explicitly, clicking defaults to off when the arrow is hidden and to on when
        // it is shown.
        isClickEnable = typedArray.getBoolean(14,hideArrow? false:true);
        rightMaxLength = typedArray.getInt(12, rightMaxLength);
        leftTextWidth = typedArray.getDimensionPixelSize(7,-1);
        rightGravity = typedArray.getInteger(8,2);
        // recycle returns the array to a shared pool, so every read has to come before it.
        typedArray.recycle();

        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.jump_text_view_min_height));
        int padding = getResources().getDimensionPixelSize(R.dimen.default_dis_size);
        // The left side gets the large spacing and the other three sides get the normal one.
        setPadding(getResources().getDimensionPixelSize(R.dimen.default_dis_size_large), padding, padding, padding);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        if (hideArrow) {
            arrowRes = 0;
        }else{
            arrowRes = R.drawable.mine_next;
        }

        shapeUtil = new DrawCircleShapeUtil(this);
        // LinearLayout skips onDraw by default; this makes onDraw run so shapeUtil can paint.
        setWillNotDraw(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event unconsumed, so neither the press handling in super nor
        // shapeUtil sees this gesture.
        if(!isClickEnable){
            return false;
        }
        // super still runs press and click handling, but whether the event counts as consumed is
        // decided by shapeUtil.
        super.onTouchEvent(event);
        return shapeUtil.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        shapeUtil.onDraw(canvas);
    }

    void setupViews(){
        // Copies the current filters into an array one slot longer and puts a LengthFilter in the
        // last slot, so filters already on the text view stay. For example, with no filters and
        // rightMaxLength 20, the result is one LengthFilter(20).
        if (rightMaxLength != -1) {
            InputFilter[] filters = tv_right_text.getFilters();
            InputFilter[] newFilters = new InputFilter[filters.length + 1];
            System.arraycopy(filters,0,newFilters,0,filters.length);
            newFilters[filters.length] = new InputFilter.LengthFilter(rightMaxLength);
            tv_right_text.setFilters(newFilters);
        }
        tv_right_text.setCompoundDrawablesWithIntrinsicBounds(0, 0, arrowRes, 0);
        if(mIconDrawable != null){
            iv_icon.setVisibility(View.VISIBLE);
            iv_icon.setImageDrawable(mIconDrawable);
            // Both sizes must be set for either to apply; otherwise the icon keeps the size from
            // the layout.
            if (mLeftIconWidth != -1 && mLeftIconHeight != -1) {
                iv_icon.getLayoutParams().height = mLeftIconHeight;
                iv_icon.getLayoutParams().width  = mLeftIconWidth;
            }
        }else{
            iv_icon.setVisibility(View.GONE);
        }
        tv_left_text.setText(mLeftTextContent);
        tv_left_text.setTextColor(mLeftTextColor);
        tv_left_text.setTextSize(TypedValue.COMPLEX_UNIT_PX,mLeftTextSize);
        tv_right_text.setText(mRightTextContent);
        tv_right_text.setTextSize(TypedValue.COMPLEX_UNIT_PX,mRightTextSize);
        tv_right_text.setTextColor(mRightTextColor);
        if(maxLine != -1){
            tv_left_text.setMaxLines(maxLine);
            tv_right_text.setMaxLines(maxLine);
        }
        if (leftTextWidth != -1) {
            tv_left_text.setWidth(leftTextWidth);
        }
        if (rightGravity == 1) {
            tv_right_text.setGravity(Gravity.LEFT);
        }else{
            tv_right_text.setGravity(Gravity.RIGHT);
        }
    }

    /**
     * Also stores the color, so a later setupViews run does not revert it.
     */
    public void setRighttextColor(int color){
        mRightTextColor = color;
        tv_right_text.setTextColor(color);
    }

}
