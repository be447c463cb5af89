/*
 * Builds a three-row dialog whose title, message and bottom rows can also act as buttons. The
 * Builder holds one text field per row, and each plain setter writes the same field as its
 * matching button setter. setTitle and setFirstButton share title, setMessage and setSecondButton
 * share message, and setbottom and setThridButton share confirm_btnText, so the last call for a
 * row decides its text. create() inflates the layout and shows each row whose text is non-null. It
 * attaches a click handler only where a listener was given, and it can swap the message area for a
 * caller's view.
 */
package com.welreno.ydlcommon.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welreno.ydlcommon.R;

/**
 * 三行标准化弹框
 */
public class ThreeLinesDialog extends Dialog {


    public ThreeLinesDialog(Context context, int theme) {
        super(context, theme);
    }

    public ThreeLinesDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private DialogInterface.OnClickListener first_btnClickListener;
        private String confirm_btnText;
        /**
         * Used only when no message text is set, as create() checks the message first.
         */
        private View contentView;
        private DialogInterface.OnClickListener send_btnClickListener;
        private DialogInterface.OnClickListener thirid_btnClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * The resource overloads resolve text at call time through the builder's context, so
         * changing the context afterwards does not change the text.
         */
        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
        /**
         * Labels the bottom row without a listener, so that row shows but does nothing on tap.
         */
        public Builder setbottom(int bottom) {
            this.confirm_btnText = (String) context.getText(bottom);
            return this;
        }

        public Builder setbottom(String bottom) {
            this.confirm_btnText = bottom;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * Writes the title field itself. For example, setFirstButton("Camera", l) followed by
         * setTitle("Album") shows "Album", yet tapping it still calls l, because setTitle does not
         * clear the listener.
         */
        public Builder setFirstButton(int confirm_btnText, DialogInterface.OnClickListener listener) {
            this.title = (String) context.getText(confirm_btnText);
            this.first_btnClickListener = listener;
            return this;
        }

        public Builder setFirstButton(String confirm_btnText, DialogInterface.OnClickListener listener) {
            this.title = confirm_btnText;
            this.first_btnClickListener = listener;
            return this;
        }
        /**
         * Writes the message field, so a later setMessage changes this row's text but keeps its
         * listener.
         */
        public Builder setSecondButton(int confirm_btnText, DialogInterface.OnClickListener listener) {
            this.message = (String) context.getText(confirm_btnText);
            this.send_btnClickListener = listener;
            return this;
        }

        public Builder setSecondButton(String confirm_btnText, DialogInterface.OnClickListener listener) {
            this.message = confirm_btnText;
            this.send_btnClickListener = listener;
            return this;
        }

        /**
         * Writes confirm_btnText, which setbottom also writes. Calling setbottom afterwards
         * relabels this button and keeps its listener.
         */
        public Builder setThridButton(int confirm_btnText, DialogInterface.OnClickListener listener) {
            this.confirm_btnText = (String) context.getText(confirm_btnText);
            this.thirid_btnClickListener = listener;
            return this;
        }

        public Builder setThridButton(String confirm_btnText, DialogInterface.OnClickListener listener) {
            this.confirm_btnText = confirm_btnText;
            this.thirid_btnClickListener = listener;
            return this;
        }
        public ThreeLinesDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Every dialog built here uses normaldialog_style, and each create() call builds a new
            // dialog and view tree.
            ThreeLinesDialog dialog = new ThreeLinesDialog(context, R.style.normaldialog_style);
            View layout1 = inflater.inflate(R.layout.dialog_trend_layout, null);
            dialog.addContentView(layout1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // A null title hides the top row with GONE. A listener set without text is then never
            // attached.
            if (title != null) {
                ((TextView) layout1.findViewById(R.id.title)).setText(title);

                if (first_btnClickListener != null) {
                    ((TextView) layout1.findViewById(R.id.title)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // All three rows report BUTTON_POSITIVE, so a listener shared between
                            // rows cannot tell them apart by the which argument. None of them
                            // dismiss the dialog.
                            first_btnClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);

                        }
                    });
                }
            } else {
                ((TextView) layout1.findViewById(R.id.title)).setVisibility(View.GONE);
            }

            // Without text the bottom row is hidden, whether or not a listener was given.
            if (confirm_btnText != null) {
                ((TextView) layout1.findViewById(R.id.confirm_btn)).setText(confirm_btnText);

                if (thirid_btnClickListener != null) {
                    ((TextView) layout1.findViewById(R.id.confirm_btn)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            thirid_btnClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);

                        }
                    });
                }
            } else {
                layout1.findViewById(R.id.confirm_btn).setVisibility(View.GONE);
            }

            // Message text wins over contentView. The custom view is used only when neither
            // setMessage nor setSecondButton gave text, and if neither is present the message row
            // is hidden.
            if (message != null) {
                ((TextView) layout1.findViewById(R.id.message)).setText(message);

                if (send_btnClickListener != null) {
                    ((TextView) layout1.findViewById(R.id.message)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            send_btnClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);

                        }
                    });
                }
            } else if (contentView != null) {
                // A view can have only one parent, and addView throws IllegalStateException
                // otherwise. Detaching first lets the same view be reused across create() calls.
                if (contentView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                ((RelativeLayout) layout1.findViewById(R.id.message_layout)).removeAllViews();
                ((RelativeLayout) layout1.findViewById(R.id.message_layout)).addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                ((TextView) layout1.findViewById(R.id.message)).setVisibility(View.GONE);
            }

            dialog.setContentView(layout1);
            // Touching outside cancels the dialog. This is the only built-in way it closes, since
            // the rows do not dismiss it.
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }

    }


}
