/*
 * Modal dialog that shows a version's title and notes, starts the APK download through
 * ApkInstallTool when confirmed, and displays download progress. setData and setCancle must be
 * called before the dialog is shown, because onCreate and onStart read the stored values. The
 * progress listener moves each callback onto the main thread before updating views.
 */
package com.welreno.ydlcommon.utils

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.welreno.ydlcommon.R
import com.welreno.ydlcommon.data.VersionData

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class ApkUpdateDialog(activity: Activity?) : Dialog(activity) {
    private var updateData: VersionData? = null
    private var isCancleAble: Boolean = true
    private var listener: ApkInstallTool.UpdateProgressListener? = null
    private var apkIns: ApkInstallTool? = null

    private var activity: Activity? = null

    /**
     * A null activity leaves the field null, and ApkInstallTool.start then returns without
     * downloading.
     */
    init {
        activity?.let {
            this.activity = it
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_update_layout)
        findViewById<TextView>(R.id.tv_title).text = updateData?.title

        findViewById<TextView>(R.id.tv_update_content).text = updateData?.content
        listener = object : ApkInstallTool.UpdateProgressListener{
            override fun startLoad() {
                // Posting through Observable.just onto the main thread lets the callback come from
                // any thread; errors are dropped by the empty handler.
                Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                    findViewById<TextView>(R.id.tv_update_content).text = "正在下载中..."
                    findViewById<LinearLayout>(R.id.lin_progress).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_confirm).visibility = View.GONE
                    findViewById<TextView>(R.id.text_progress).text = "0%"
                },
                {

                })
            }

            override fun progress(progress: Int) {
                Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                    findViewById<ProgressBar>(R.id.progress_bar).progress = progress
                    findViewById<TextView>(R.id.text_progress).text = "$progress%"
                },{

                })
            }

        }
        // A new install tool is created each time onCreate runs; the cancel button works on this
        // same instance.
        apkIns = ApkInstallTool()

        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // Confirm does nothing while the install link is null.
            updateData?.installLink?.run {
                apkIns?.start(activity,updateData,listener)
            }
        }

        // A non-cancelable dialog hides its cancel button, and onStart also turns off back-key
        // cancelling.
        if (!isCancleAble) {
            findViewById<TextView>(R.id.tv_cancel).visibility = View.GONE
        }else {
            findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
                // Cancelling stops the download and its callbacks before closing the dialog.
                apkIns?.cancleDown()
                dismiss()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Width is the screen width minus a dimension margin; height wraps the content.
        window.setLayout(Utils.getScreenWidth(context) - context.resources.getDimensionPixelSize(R.dimen.default_dis_size_big), ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawableResource(R.color.transparent)
        setCancelable(isCancleAble)
        setCanceledOnTouchOutside(false)
    }

    /**
     * Returns this so the setters can be chained before show.
     */
    fun setData(data: VersionData?): ApkUpdateDialog {
        updateData = data
        return this
    }

    fun setCancle(cancleable: Boolean): ApkUpdateDialog {
        isCancleAble = cancleable
        return this
    }
}
