/*
 * A title bar with left text, a centre title, right text, a divider and two images, all inflated
 * from R.layout.ui_title_bar into this RelativeLayout. Each constructor inflates the layout, binds
 * the views through ButterKnife, and reads styled attributes into the m-fields in initRoot. Only
 * then does setupView apply those fields, so the bound views must exist before it runs. Public
 * setters change the views afterwards, and some also update the stored fields. A tap on any of the
 * three texts flips an active flag and goes to that text's listener; with no left listener, the
 * left text closes an open popup or else finishes the hosting Activity.
 */
package com.jalvitra.welreno_atk8.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitra.welreno_atk8.R;

public class TitleBar extends RelativeLayout {
    /**
     * Filled by ButterKnife.bind in the constructors; it stays non-private so TitleBar_ViewBinding
     * can assign it.
     */
    @BindView(R.id.tv_right_text)
    TextView tv_right_text;
    @BindView(R.id.tv_left_text)
    TextView tv_left_text;
    @BindView(R.id.tv_center_title)
    TextView tv_center_title;
    @BindView(R.id.iv_title_divide)
    ImageView iv_title_divide;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.image_right)
    ImageView image_right;

    /**
     * Used only by the left text's default action, which dismisses it while it is showing.
     */
    private PopupWindow popupWindow;

    /**
     * Each flag flips on every tap of its text, before that text's listener runs, and is passed to
     * it. All three start false, and no setter resets them.
     */
    boolean mIsLeftIconActive = false;
    boolean mIsTitleIconActive = false;
    boolean mIsRightIconActive = false;

    /**
     * Null until set. A null left listener switches the left tap to its default action.
     */
    OnTitleBarTextClick mLeftTextClick;
    OnTitleBarTextClick mRightTextClick;
    OnTitleBarTextClick mTitleTextClick;
    /**
     * Colour of the centre title; mSideTextColor colours both side texts.
     */
    int mTextColor;
    int mSideTextColor;
    String mLeftText;
    String mRightText;
    String mTitle;
    Drawable mLeftStartIcon;
    Drawable mRightStartIcon;
    Drawable mLeftEndIcon;
    Drawable mRightEndIcon;
    /**
     * Background colour from attributes, defaulting to the theme title bar colour resource.
     */
    int mTitleBg;

    public TitleBar(Context context) {
        super(context);
        // The layout is inflated into this view, so root is this same bar.
        View root = inflate(context, R.layout.ui_title_bar, this);
        ButterKnife.bind(this, root);
        // initRoot must run before setupView, which reads the fields it fills; null attributes
        // give all defaults.
        initRoot(null, 0);
        setupView();
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        View root = inflate(context, R.layout.ui_title_bar, this);
        ButterKnife.bind(this, root);
        initRoot(attrs, 0);
        setupView();
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View root = inflate(context, R.layout.ui_title_bar, this);
        ButterKnife.bind(this, root);
        initRoot(attrs, defStyleAttr);
        setupView();
    }

    public void setOnLeftTextClick(OnTitleBarTextClick leftTextClick) {
        this.mLeftTextClick = leftTextClick;
    }

    public void setOnTitleTextClick(OnTitleBarTextClick titleTextClick) {
        this.mTitleTextClick = titleTextClick;
    }

    public void setOnRightTextClick(OnTitleBarTextClick rightTextClick) {
        this.mRightTextClick = rightTextClick;
    }

    /**
     * Keeps mLeftText in step with the shown text.
     */
    public void setmLeftText(String mLeftText) {
        this.mLeftText = mLeftText;
        tv_left_text.setText(mLeftText);
    }

    /**
     * state takes View visibility constants such as VISIBLE or GONE.
     */
    public void setLeftTextVisible(int state) {
        tv_left_text.setVisibility(state);
    }

    public void setDivideBg(int color) {
        iv_title_divide.setBackgroundColor(color);
    }

    @SuppressLint("WrongConstant")
    public void setDivideVisible(boolean hide) {
        if (hide) {
            iv_title_divide.setVisibility(GONE);
        } else {
            iv_title_divide.setVisibility(VISIBLE);
        }
    }

    public void setTitle(String title) {
        this.mTitle = title;
        tv_center_title.setText(title);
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

    public void setBg(int color) {
        this.setBackgroundColor(color);
    }

    void initRoot(AttributeSet attrs, int defStyleAttr) {
        // Attributes are read by index in the TitleBar styleable order. Unset text and icons come
        // back null, and unset colours fall back to the defaults given.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.TitleBar, defStyleAttr, 0);
        mLeftText = ta.getString(0);
        mLeftStartIcon = ta.getDrawable(2);
        mLeftEndIcon = ta.getDrawable(3);
        mTitle = ta.getString(4);
        mRightText = ta.getString(1);
        mRightStartIcon = ta.getDrawable(5);
        mRightEndIcon = ta.getDrawable(6);
        //获取颜色
        mTextColor = ta.getColor(8, 0xff555555);
        mSideTextColor = ta.getColor(7, 0xff1bd75e);
        mTitleBg = ta.getColor(12, getResources().getColor(R.color.theme_title_bar_color));
        // Recycled once read; the array must not be used after this.
        ta.recycle();
        this.setGravity(Gravity.CENTER_VERTICAL);
    }

    void setupView() {
        tv_left_text.setText(mLeftText);
        tv_left_text.setTextColor(mSideTextColor);
        // Icons go at the start and end of each side text; the top and bottom slots stay empty.
        tv_left_text.setCompoundDrawablesWithIntrinsicBounds(mLeftStartIcon, null, mLeftEndIcon, null);
        tv_center_title.setText(mTitle);
        tv_center_title.setTextColor(mTextColor);
        tv_right_text.setText(mRightText);
        tv_right_text.setTextColor(mSideTextColor);
        tv_right_text.setCompoundDrawablesWithIntrinsicBounds(mRightStartIcon, null, mRightEndIcon, null);
        setBackgroundColor(mTitleBg);
        // Click listeners are attached last, once the texts hold their values.
        setupTextClick();
    }

    public void setTitleColor(int color) {
        this.tv_center_title.setTextColor(color);
    }

    /**
     * Replaces only the start icon. Unlike setRightIcon, it does not store the drawable, so
     * mLeftStartIcon keeps the attribute value.
     */
    public void setLeftIcon(Drawable left) {
        this.tv_left_text.setCompoundDrawablesWithIntrinsicBounds(left, null, mLeftEndIcon, null);
    }

    public void setDivideHidden(boolean hide) {
        if (hide) {
            iv_title_divide.setVisibility(GONE);
        } else {
            iv_title_divide.setVisibility(VISIBLE);
        }
    }

    void setupTextClick() {
        tv_left_text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag flips before the branch runs, so it changes even when the default
                // action is taken.
                mIsLeftIconActive = !mIsLeftIconActive;
                if (mLeftTextClick != null) {
                    mLeftTextClick.onClick(tv_left_text, mIsLeftIconActive);
                } else if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    Context context = getContext();
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            }
        });
        tv_center_title.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsTitleIconActive = !mIsTitleIconActive;
                if (mTitleTextClick != null) {
                    mTitleTextClick.onClick(tv_center_title, mIsTitleIconActive);
                }
            }
        });
        tv_right_text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsRightIconActive = !mIsRightIconActive;
                if (mRightTextClick!=null) {
                    mRightTextClick.onClick(tv_right_text, mIsRightIconActive);
                }
            }
        });
    }


    /**
     * Receives the tapped text view and its flag as toggled by that tap.
     */
    public interface OnTitleBarTextClick {
        void onClick(View view, boolean isActive);
    }

    public void setRightIcon(Drawable rightIcon) {
        this.mRightStartIcon = rightIcon;
        tv_right_text.setCompoundDrawablesWithIntrinsicBounds(mRightStartIcon, null, mRightEndIcon, null);
    }

    public void setImage(Drawable image_) {
        image.setImageDrawable(image_);
    }

    public void setImageVis(int vis) {
        switch (vis) {
            case VISIBLE:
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

    public void setImage_right(Drawable right) {
        image_right.setImageDrawable(right);
    }

    public void setRightImageListener(OnClickListener listener) {
        image_right.setOnClickListener(listener);
    }

    public void setRightImageIfNoSee() {
        // The params are RelativeLayout.LayoutParams, reached through this class, and the new
        // margin applies once passed back through setLayoutParams.
        LayoutParams params = (LayoutParams) image_right.getLayoutParams();
        params.rightMargin = 0;
        image_right.setLayoutParams(params);
    }

    public void setRightImageIfShouldSee() {
        LayoutParams params = (LayoutParams) image_right.getLayoutParams();
        // Sets only the left margin, to 30 px; any right margin set by setRightImageIfNoSee is
        // left as is.
        params.leftMargin = 30;
        image_right.setLayoutParams(params);
    }

    /**
     * Registers the popup that the left text closes when no left listener is set.
     */
    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }
}
