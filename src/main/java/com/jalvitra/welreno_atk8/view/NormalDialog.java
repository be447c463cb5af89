/*
 * Builds a two-button dialog from stored settings. Each setter records a value and returns the
 * builder, and create inflates the layout, fills the title and message, and sets up the left
 * button from the negative settings and the right one from the positive settings. A button with no
 * text is hidden, and the divider is hidden unless both buttons have text. Tapping a button calls
 * its listener with the dialog and BUTTON_NEGATIVE or BUTTON_POSITIVE, or just dismisses the
 * dialog when no listener was set.
 */
package com.jalvitra.welreno_atk8.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalvitra.welreno_atk8.R;

/**
 * 标题、内容加左右两个按钮的对话框：左边是 setNegativeButton，右边是 setPositiveButton。
 */
public class NormalDialog extends Dialog {

    /**
     * theme is a style resource; create passes the dialog style.
     */
    public NormalDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String left_color;
        private String right_color;
        /**
         * A null button text means that button was never set, and create hides it.
         */
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * @param left_color 左边按钮的文字颜色，如 "#5195cb"
         */
        public Builder setLeft_color(String left_color) {
            this.left_color = left_color;
            return this;
        }

        public Builder setRight_color(String right_color) {
            this.right_color = right_color;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public NormalDialog create() {
            final NormalDialog dialog = new NormalDialog(context, R.style.normaldialog_style);
            dialog.setContentView(R.layout.dialog_normal);
            TextView tv_title = (TextView) dialog.findViewById(R.id.tv_normal_title);
            TextView tv_message = (TextView) dialog.findViewById(R.id.tv_normal_message);
            TextView tv_left = (TextView) dialog.findViewById(R.id.tv_normal_left);
            TextView tv_right = (TextView) dialog.findViewById(R.id.tv_normal_right);
            View divide = dialog.findViewById(R.id.v_normal_button_divide);

            tv_title.setText(title);
            // A null or empty title hides the title view. The message view's visibility is left as
            // the layout sets it.
            tv_title.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            tv_message.setText(message);
            setButton(dialog, tv_left, negativeText, left_color, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            setButton(dialog, tv_right, positiveText, right_color, positiveListener, DialogInterface.BUTTON_POSITIVE);
            // For example, calling only setPositiveButton gives a single right button with no
            // divider.
            if (negativeText == null || positiveText == null) {
                divide.setVisibility(View.GONE);
            }
            return dialog;
        }

        /**
         * which is handed back to the listener, so one listener can tell the two buttons apart.
         */
        private void setButton(final Dialog dialog, TextView button, String text, String color,
                               final DialogInterface.OnClickListener listener, final int which) {
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            if (color != null) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so colours should be given in a form such as #RRGGBB.
                button.setTextColor(Color.parseColor(color));
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a listener, the dialog stays open unless the listener dismisses it.
                    // Without one, the tap only dismisses it.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
