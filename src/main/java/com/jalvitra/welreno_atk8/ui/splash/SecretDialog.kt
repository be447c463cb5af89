/*
 * Shows a full-width, centred consent dialog with two text buttons. Agreeing stores the string
 * "true" under "hasAgreeSecret" through SharedPreferencesEditor and then calls the listener's
 * onSure. Declining ends the whole process with System.exit(0).
 */
package com.jalvitra.welreno_atk8.ui.splash

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.tool.SharedPreferencesEditor

class SecretDialog(context: Context, private val listener: OnSecretDialogListener?) : Dialog(context, R.style.platform_dialog_default_style) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_secret_dialog_layout)
        // The window attributes are changed after setContentView and written back, so the dialog
        // spans the screen width and wraps its height.
        val params = window.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.setGravity(Gravity.CENTER)
        window.attributes = params

        findViewById<TextView>(R.id.user_secret_dialog_agree).setOnClickListener { agreeAction() }
        findViewById<TextView>(R.id.user_secret_dialog_no_agree).setOnClickListener { System.exit(0) }
    }

    private fun agreeAction() {
        // The flag is saved before onSure runs, so the listener already sees the agreement stored;
        // with a null listener it is still saved.
        SharedPreferencesEditor.putString("hasAgreeSecret","true")
        listener?.onSure()
    }

    interface OnSecretDialogListener {
        fun onSure()
        fun onCancel()
    }
}
