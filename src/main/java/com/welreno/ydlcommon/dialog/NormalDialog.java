package com.welreno.ydlcommon.dialog;

import android.content.Context;

/**
 * The app's confirm dialog (view.NormalDialog), under the name the common library's callers use.
 */
public class NormalDialog extends com.jalvitra.welreno_atk8.view.NormalDialog {
    public NormalDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder extends com.jalvitra.welreno_atk8.view.NormalDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
