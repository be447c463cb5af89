/*
 * Runs the image grid picker for a calling activity and hands the chosen images to a
 * PickerCallback. start launches this activity with the camera flag and keeps the callback in the
 * companion. initDataAndEvent then opens ImageGridActivity. onActivityResult reports to the
 * callback and finishes once result code 1004 arrives, and any restart also finishes the activity.
 */
package com.welreno.ydlcommon.imagepicker

import android.app.Activity
import android.content.Intent

import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity
import com.welreno.ydlcommon.base.BaseActivity
import com.welreno.ydlcommon.remind.ToastHelper

class ImagePickerActivity : BaseActivity() {

    companion object {
        private const val OPEN_CAMERA = "open_camera"
        private const val REQUEST_CODE = 0

        private var callback: PickerCallback? = null

        fun start(activity: Activity, openCamera: Boolean, callback: PickerCallback) {
            val intent = Intent(activity, ImagePickerActivity::class.java)
            intent.putExtra(OPEN_CAMERA, openCamera)
            activity.startActivityForResult(intent, REQUEST_CODE)
            // Kept in the companion, so only one callback is pending at a time; a later start
            // replaces it, and it is cleared when this activity finishes.
            ImagePickerActivity.callback = callback
        }
    }

    private var openCamera: Boolean = false

    override fun layoutResId(): Int = 0

    override fun initDataAndEvent() {
        openCamera = intent.getBooleanExtra(OPEN_CAMERA, false)

        val intent = Intent(this, ImageGridActivity::class.java)
        intent.putExtra("TAKE", openCamera)
        // Request code 0 equals REQUEST_CODE, which the result check below relies on.
        startActivityForResult(intent, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1004: image picker returned selected items
        if (resultCode == 1004) {
            // Null data or another request code falls to onFail plus a toast instead.
            if (data != null && requestCode == REQUEST_CODE) {
                val images = data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
                callback?.onSuccess(images)
            }
            else {
                callback?.onFail()
                ToastHelper.show("没有数据")
            }

            finish()
        }

    }

    override fun onRestart() {
        super.onRestart()

        finish()
    }

    override fun onDestroy() {
        // isFinishing is false on a configuration-change destroy, so the pending callback survives
        // for the recreated instance.
        if (isFinishing) {
            callback = null
        }
        super.onDestroy()
    }
}
