/*
 * A loading dialog kept as one shared instance per Context. getInstance reuses the cached dialog
 * while the same Context asks and builds a new one when a different Context does. The message line
 * stays hidden until setMessage receives non-empty text. show is skipped for a finishing Activity,
 * and dismiss is skipped while the dialog is hidden.
 */
package com.jalvitra.welreno_atk8.tool;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jalvitra.welreno_atk8.R;

/**
 * 加载中的对话框。每个页面(Context)共用一个实例：getInstance 传入另一个页面时换成新的实例。
 */
public class LoadingDialog extends Dialog {

    private static LoadingDialog instance;

    private final Context mContext;
    private TextView tv_message;

    public static LoadingDialog getInstance(Context context) {
        // Contexts are compared by identity, so returning to an earlier Activity after another one
        // asked creates a fresh dialog.
        if (instance == null || instance.mContext != context) {
            instance = new LoadingDialog(context);
        }
        return instance;
    }

    private LoadingDialog(Context context) {
        super(context);
        this.mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
        tv_message = (TextView) findViewById(R.id.tv_loading_message);
        tv_message.setVisibility(View.GONE);
    }

    public LoadingDialog setMessage(String message) {
        tv_message.setText(message);
        tv_message.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        return this;
    }

    @Override
    public void show() {
        // Showing a window for an Activity that is finishing can fail, so the call is dropped
        // instead.
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        // Only a dialog that is actually showing is dismissed; repeated dismiss calls do nothing.
        if (isShowing()) {
            super.dismiss();
        }
    }
}
