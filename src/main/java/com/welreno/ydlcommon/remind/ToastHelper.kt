/*
 * Shows short toasts through one reused Toast held by a lazily built singleton. A new message
 * replaces the text of the toast already shown instead of queueing another one. The companion's
 * show overloads forward to the private instance methods, and the toast is built with the
 * application from YdlCommonApp.
 */
package com.welreno.ydlcommon.remind

import android.support.annotation.StringRes
import android.text.TextUtils
import android.widget.Toast

import com.welreno.ydlcommon.app.YdlCommonApp

/**
 * 功能：toast辅助类
 */
class ToastHelper private constructor() {
    private var toast: Toast? = null

    private fun show(text: CharSequence) {//短toast为默认样式
        // Empty text returns without creating or showing anything. The string-resource overload
        // has no such check.
        if (!TextUtils.isEmpty(text)) {
            if (toast == null) {
                // Only the first call creates the toast; later calls just swap its text.
                toast = Toast.makeText(YdlCommonApp.getApp(), text, Toast.LENGTH_SHORT)
            } else {
                toast?.setText(text)
            }
            toast?.show()
        }
    }

    private fun show(@StringRes stringId: Int) {//短toast为默认样式
        if (toast == null) {
            toast = Toast.makeText(YdlCommonApp.getApp(), stringId, Toast.LENGTH_SHORT)
        } else {
            toast?.setText(stringId)
        }
        toast?.show()
    }

    companion object {

        fun show(text: String) {
            instance.show(text)
        }

        fun show(@StringRes stringId: Int) {
            instance.show(stringId)
        }

        private val instance: ToastHelper
            get() = ToastHelperHolder.instance
    }

    private object ToastHelperHolder {
        val instance = ToastHelper()
    }
}
