/*
 * Shows dialog_input_text as a full-width dialog anchored to the bottom of the window. Cancel and
 * commit forward to the CallBack, and commit passes the current text. Neither button closes the
 * dialog, so the callback has to dismiss it. The setters return this for chaining.
 */
package com.welreno.ydlcommon.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.welreno.ydlcommon.R;

/**
 * A bottom dialog with one text box: "取消" and "提交" go to the CallBack, which closes the dialog itself.
 */
public class InputTextDialog extends Dialog {
    private final EditText editText;
    private CallBack callBack;

    public InputTextDialog(Context context) {
        super(context, R.style.normaldialog_style);
        View view = View.inflate(context, R.layout.dialog_input_text, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        editText = view.findViewById(R.id.input_text_edit);
        view.findViewById(R.id.input_text_cancel).setOnClickListener(v -> {
            if (callBack != null) {
                // With no callback set, both buttons do nothing and the dialog stays open.
                callBack.cancel(this);
            }
        });
        view.findViewById(R.id.input_text_commit).setOnClickListener(v -> {
            if (callBack != null) {
                // Passes the text as typed, which may be empty, with no trimming.
                callBack.commit(this, editText.getText().toString());
            }
        });
        // getWindow can return null, so the window changes are guarded.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public InputTextDialog setCallBackListener(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public InputTextDialog setHintText(String hint) {
        editText.setHint(hint);
        return this;
    }

    public interface CallBack {
        void cancel(Dialog dia);

        void commit(Dialog dia, String content);
    }
}
