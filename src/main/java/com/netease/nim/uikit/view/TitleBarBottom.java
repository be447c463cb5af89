/*
 * A header bar with left text and icons, a centred title, a smaller bottom title beneath it, right
 * text and icons, a divider and an image at the far right. Construction inflates its own layout,
 * reads the same TitleBar attribute set as the plain bar, binds the children, applies the values
 * and wires the taps. The bottom title has no attributes and is set up only through its three
 * setters. Each side text toggles its own flag on every tap and hands it to that side's listener.
 */
package com.netease.nim.uikit.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;

/**
 * 标题
 */
public class TitleBarBottom extends RelativeLayout {
    /**
     * The inflated layout, added as the only child and filling this view; all child lookups search
     * it.
     */
    private View root;
    Drawable mLeftStartIcon;
    Drawable mLeftEndIcon;
    Drawable mRightStartIcon;
    Drawable mRightEndIcon;
    int mTextColor;
    int mSideTextColor;
    int mTitleBg;
    /**
     * The flags start false and flip before each listener call, so taps alternately report true
     * and false, beginning with true.
     */
    boolean mIsLeftIconActive = false;
    boolean mIsTitleIconActive = false;
    boolean mIsRightIconActive = false;
    String mLeftText;
    String mTitle;
    /**
     * Set only by setMinTitleText; construction never fills it.
     */
    String mMinTitle;
    String mRightText;

    /**
     * The listeners are read at tap time, so they can be set after construction; a null left
     * listener makes left taps close the Activity.
     */
    OnTitleBarTextClick mLeftTextClick;
    OnTitleBarTextClick mTitleTextClick;
    OnTitleBarTextClick mRightTextClick;

    ImageView iv_title_divide;
    TextView tv_left_text;
    TextView tv_center_title;
    TextView tv_right_text;
    TextView tv_bottom_title;
    ImageView image;

    public TitleBarBottom(Context context) {
        this(context, null);

    }

    public TitleBarBottom(Context context, AttributeSet attrs) {
        this(context, attrs, 0);


    }

    /**
     * The inflate and addView steps must come before initRoot, whose closing findView searches
     * root; without them every view field stays null.
     */
    public TitleBarBottom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //要TitleBar指定根布局，简单说就是固定类型，不再像普通类型那样自由组合子布局
        root = inflate(context, R.layout.nim_ui_title_bar_bottom, null);
        //root添加到自定义布局
        addView(root, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        initRoot(attrs, defStyleAttr);


    }

    /**
     * Any ID missing from the inflated layout yields a null field, and the setter for that child
     * would then throw.
     */
    private void findView() {

        tv_left_text = (TextView) root.findViewById(R.id.tv_left_text);
        tv_center_title = (TextView) root.findViewById(R.id.tv_center_title);
        tv_bottom_title = (TextView) root.findViewById(R.id.tv_bottom_title);
        tv_right_text = (TextView) root.findViewById(R.id.tv_right_text);

        iv_title_divide = (ImageView) root.findViewById(R.id.iv_title_divide);
        image = (ImageView) root.findViewById(R.id.image);
        setupView();
    }

    public void setOnLeftTextClick(OnTitleBarTextClick leftTextClick) {
        mLeftTextClick = leftTextClick;
    }

    public void setOnTitleTextClick(OnTitleBarTextClick titleTextClick) {
        mTitleTextClick = titleTextClick;
    }

    public void setOnRightTextClick(OnTitleBarTextClick rightTextClick) {
        mRightTextClick = rightTextClick;
    }

    public void setmLeftText(String mLeftText) {
        this.mLeftText = mLeftText;
        tv_left_text.setText(mLeftText);
    }

    /**
     * 监听器
     */
    public interface OnTitleBarTextClick {
        void onClick(View v, boolean isActive);
    }

    //设置显隐
    public void setLeftTextVisible(int state) {
        tv_left_text.setVisibility(state);
    }


    /**
     * Despite the setter style, true hides the divider (GONE) and false shows it (VISIBLE).
     */
    public void setDivideVisible(boolean hide) {
        if (hide) {
            iv_title_divide.setVisibility(GONE);
        } else {
            iv_title_divide.setVisibility(VISIBLE);

        }
    }

    public void setTitle(String title) {
        mTitle = title;
        tv_center_title.setText(title);
    }

    public void setMinTitleText(String content) {
        mMinTitle = content;
        tv_bottom_title.setText(content);
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE, passed through
     * unchanged.
     */
    public void setmMinTitleVisiable(int visiable) {
        tv_bottom_title.setVisibility(visiable);
    }

    public void setMinTitleColor(int color) {
        tv_bottom_title.setTextColor(color);
    }

    public void setmRightText(String mRightText) {
        this.mRightText = mRightText;
        tv_right_text.setText(mRightText);
    }

    public void setRightTextColor(int color) {
        tv_right_text.setTextColor(color);
    }

    public void setLeftTextColor(int color) {
        tv_left_text.setTextColor(color);
    }

    /**
     * Changes only the drawn background; mTitleBg keeps the value read from the attributes.
     */
    public void setBg(int color) {
        setBackgroundColor(color);
    }

    void initRoot(AttributeSet attrs, int defStyleAttr) {
        // Reads the TitleBar styleable, not a set of its own, so both bars accept the same XML
        // attributes. With null attrs the texts and drawables come back null, the colours default
        // to black and the background to theme_title_bar_color. Values are copied into fields
        // before recycle.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.TitleBar, defStyleAttr, 0);

        mLeftText = array.getString(R.styleable.TitleBar_left_text);

        mLeftStartIcon = array.getDrawable(R.styleable.TitleBar_left_start_icon);

        mLeftEndIcon = array.getDrawable(R.styleable.TitleBar_left_end_icon);

        mTitle = array.getString(R.styleable.TitleBar_title_text);
        mRightText = array.getString(R.styleable.TitleBar_right_text);


        mRightStartIcon = array.getDrawable(R.styleable.TitleBar_right_start_icon);

        mRightEndIcon = array.getDrawable(R.styleable.TitleBar_right_end_icon);

        mTextColor = array.getColor(R.styleable.TitleBar_title_bar_text_color, Color.BLACK);

        mSideTextColor = array.getColor(R.styleable.TitleBar_side_text_color, Color.BLACK);
        mTitleBg = array.getColor(R.styleable.TitleBar_title_bar_bg, getResources().getColor(R.color.theme_title_bar_color));

        array.recycle();


        setGravity(Gravity.CENTER_VERTICAL);

        findView();


    }

    /**
     * 设置 左上角ICon
     */
    public void setLeftIcon(Drawable left) {

        // Replaces the start drawable and reapplies mLeftEndIcon on the right, but mLeftStartIcon
        // itself is not updated.
        tv_left_text.setCompoundDrawablesWithIntrinsicBounds(left, null, mLeftEndIcon, null);

    }

    /**
     * tv_bottom_title is not touched here, so until its setters run its text, colour and
     * visibility are whatever the layout gives.
     */
    private void setupView() {
        tv_left_text.setText(mLeftText);
        tv_left_text.setTextColor(mSideTextColor);
        tv_left_text.setCompoundDrawablesWithIntrinsicBounds(mLeftStartIcon, null, mLeftEndIcon, null);


        tv_center_title.setText(mTitle);
        tv_center_title.setTextColor(mTextColor);

        tv_right_text.setText(mRightText);
        tv_right_text.setTextColor(mSideTextColor);
        tv_right_text.setCompoundDrawablesWithIntrinsicBounds(mRightStartIcon, null, mRightEndIcon, null);

        setBackgroundColor(mTitleBg);
        setupTextClick();
    }

    /**
     * 设置点击监听，左边无监听时关闭当前Activity
     */
    void setupTextClick() {
        tv_left_text.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mIsLeftIconActive = !mIsLeftIconActive;
                        if (mLeftTextClick != null)
                            mLeftTextClick.onClick(tv_left_text, mIsLeftIconActive);
                        else {
                            // Reached only when no left listener is set; if the Context is not an
                            // Activity, the tap has no effect beyond flipping the flag.
                            Context context = getContext();
                            if (context instanceof Activity) {
                                ((Activity) context).finish();
                            }
                        }
                    }
                }
        );

        tv_center_title.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mIsTitleIconActive = !mIsTitleIconActive;
                        if (mTitleTextClick != null)
                            mTitleTextClick.onClick(tv_center_title, mIsTitleIconActive);
                    }
                }
        );

        tv_right_text.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mIsRightIconActive = !mIsRightIconActive;
                        if (mRightTextClick != null)
                            mRightTextClick.onClick(tv_right_text, mIsRightIconActive);
                    }
                }
        );
    }

    /**
     * 设置右边起始图标
     */
    public void setRightIcon(Drawable rightIcon) {
        // Stores the start icon and reapplies the stored end icon, so both right-side drawables
        // stay in sync; null removes the start icon.
        mRightStartIcon = rightIcon;
        tv_right_text.setCompoundDrawablesWithIntrinsicBounds(mRightStartIcon, null, mRightEndIcon, null);
    }

    /**
     * 最右边图片
     */
    public void setImage(Drawable image_) {
        image.setImageDrawable(image_);
    }

    /**
     * 设置中间title右侧图标
     */
    public void setTitleRightDraw(Drawable right) {
        // Sets only the right drawable of the title and clears its other three compound drawables.
        tv_center_title.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
    }

    /**
     * 设置右边图片显示，传0时隐藏，其它值显示
     */
    public void setImageVis(int vis) {
        // 0 maps to GONE and every other value to VISIBLE. View.VISIBLE is itself 0, so passing it
        // hides the image, and View.GONE (8) shows it.
        switch (vis) {
            case 0:
                image.setVisibility(GONE);
                break;
            default:
                image.setVisibility(VISIBLE);
                break;
        }
    }

    public void setImageListener(OnClickListener listener) {
        image.setOnClickListener(listener);
    }

}
