/*
 * Builds a chainable message dialog from one layout. The one-argument constructor inflates it and
 * caches the title, message, image, two buttons and the divider line between them. Each setter
 * edits one of those views and returns the dialog so calls can be chained. The button setters wrap
 * the caller's listener so that a click dismisses the dialog before calling it. They also show the
 * divider only when both buttons are visible. The view setters need the one-argument constructor,
 * because the two-argument one leaves every view field null.
 */
package com.welreno.ydlcommon.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welreno.ydlcommon.R;

public class CommonDialog extends Dialog {
    private Context context;
    private TextView title_tv;
    private TextView message_tv;
    private Button left_btn;
    private Button right_btn;
    private View common_view_vertical_line;
    private ImageView imageCenter;

    public static CommonDialog create(Context context) {

        return new CommonDialog(context);
    }

    public CommonDialog(Context context) {
        super(context, R.style.normaldialog_style);
        this.context = context;
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_common_layout, null);
        title_tv = v.findViewById(R.id.title);
        imageCenter = v.findViewById(R.id.img_tip);
        message_tv = v.findViewById(R.id.message);
        left_btn = v.findViewById(R.id.cancel_btn);
        common_view_vertical_line = v.findViewById(R.id.common_view_vertical_line);

        right_btn = v.findViewById(R.id.confirm_btn);
        setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Inflates nothing, so all view fields stay null. Every setter below except
     * setCancleIsVisibility dereferences them.
     */
    public CommonDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE. It is the only setter that checks for a missing view.
     */
    public CommonDialog setCancleIsVisibility(int visibility) {
        if (left_btn != null) {
            left_btn.setVisibility(visibility);
        }
        return this;
    }

    public CommonDialog setMessage(String message) {
        // A null message leaves the existing text unchanged instead of clearing it.
        if (message != null) {
            message_tv.setText(message);
        }
        return this;
    }

    /**
     * 消息区域摇晃
     *
     * @param isShake
     * @return
     */
    public CommonDialog setMessageShake(boolean isShake) {

        // Passing false does nothing; it does not stop a shake that is already running.
        if (isShake)
            message_tv.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_smail));
        return this;
    }

    /**
     * 消息文字颜色
     *
     * @param resColor
     * @return
     */
    public CommonDialog setMessageColor(int resColor) {

        // The argument is a color resource id resolved through Resources.getColor, not a packed
        // ARGB value. The same holds for the other color setters below.
        message_tv.setTextColor(getContext().getResources().getColor(resColor));
        return this;
    }

    /**
     * 标题区域
     *
     * @param title
     * @return
     */
    public CommonDialog setTitle(String title) {
        // Null or empty hides the title with GONE, so it takes no space. Otherwise the title is
        // shown, with fake bold set on its paint.
        if (!"".equals(title) && title != null) {
            title_tv.setVisibility(View.VISIBLE);
            title_tv.setText(title);
            title_tv.getPaint().setFakeBoldText(true);
        } else {
            title_tv.setVisibility(View.GONE);
        }
        return this;
    }

    public CommonDialog setTitle_color(int res_color) {
        title_tv.setTextColor(getContext().getResources().getColor(res_color));
        return this;
    }

    public CommonDialog setContent_color(int content_color) {
        message_tv.setTextColor(getContext().getResources().getColor(content_color));
        return this;
    }

    public CommonDialog setLeftButton_color(int left_color) {
        left_btn.setTextColor(getContext().getResources().getColor(left_color));
        return this;
    }

    public CommonDialog setRightButton_color(int right_color) {
        right_btn.setTextColor(getContext().getResources().getColor(right_color));
        return this;
    }

    /**
     * Applies one flag both to cancelling with the back key and to cancelling by touching outside
     * the dialog.
     */
    public CommonDialog setCancelAble(boolean flag) {
        setCancelable(flag);
        setCanceledOnTouchOutside(flag);
        return this;
    }

    /**
     * The image view becomes visible only once a resource is set here.
     */
    public CommonDialog setImageCenter(int resId) {
        imageCenter.setImageResource(resId);
        imageCenter.setVisibility(View.VISIBLE);
        return this;
    }

    public CommonDialog setRightClick(String confirm_btnText, View.OnClickListener listener) {
        right_btn.setText(confirm_btnText);

        // The dialog dismisses first, even when listener is null, so a null listener gives a plain
        // close button.
        right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        right_btn.setVisibility(View.VISIBLE);
        // The divider's state is decided from the left button's visibility at the time of this
        // call. For example, if setCancleIsVisibility(View.GONE) is called after setRightClick
        // while the left button was visible, the divider stays shown; call it first.
        if (left_btn.getVisibility() == View.GONE) {
            common_view_vertical_line.setVisibility(View.GONE);
        } else {
            common_view_vertical_line.setVisibility(View.VISIBLE);
        }

        return this;
    }

    public CommonDialog setLeftOnclick(String cancel_btnText, View.OnClickListener listener) {
        left_btn.setText(cancel_btnText);
        left_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        left_btn.setVisibility(View.VISIBLE);
        // Mirrors setRightClick: the divider is shown only if the right button is visible at the
        // time of this call.
        if (right_btn.getVisibility() == View.GONE) {
            common_view_vertical_line.setVisibility(View.GONE);
        } else {
            common_view_vertical_line.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * 释放资源
     *
     * @param listener
     * @return
     */
    public CommonDialog setOnDismiss(OnDismissListener listener) {

        // Replaces any dismiss listener set earlier on this dialog.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Drops the held context on dismiss, then forwards the event. A null listener
                // throws here.
                context = null;
                listener.onDismiss(dialog);
            }
        });
        return this;
    }


}
