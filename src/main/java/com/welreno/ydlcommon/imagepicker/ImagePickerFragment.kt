/*
 * Runs the same picking flow as ImagePickerActivity, but inside a fragment that is added to the
 * caller's activity with a tag and no container. start creates the fragment, sets the callback on
 * the instance and passes the camera flag through arguments. onCreate opens ImageGridActivity.
 * onActivityResult reports to the callback and then removes the fragment.
 */
package com.welreno.ydlcommon.imagepicker

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity
import com.welreno.ydlcommon.base.BaseFragment
import com.welreno.ydlcommon.remind.ToastHelper

class ImagePickerFragment : BaseFragment() {

    companion object {
        private const val OPEN_CAMERA = "open_camera"
        private const val REQUEST_CODE = 0

        private const val PICKER = "picker"

        fun start(activity: AppCompatActivity, openCamera: Boolean, callback: PickerCallback) {
            val fragment = ImagePickerFragment()
            // Held only on this instance, not in arguments, so a fragment recreated by the system
            // has a null callback and the ?. calls below do nothing.
            fragment.pickerCallback = callback

            val args = Bundle()
            args.putBoolean(OPEN_CAMERA, openCamera)
            fragment.arguments = args
            // commitAllowingStateLoss lets the add go through even if the activity has already
            // saved its state.
            activity.supportFragmentManager.beginTransaction().add(fragment, PICKER).commitAllowingStateLoss()
        }
    }

    private var openCamera: Boolean = false
    private var pickerCallback: PickerCallback? = null

    override fun layoutResId(): Int = 0

    override fun initDataAndEvent() {

    }

    override fun initDataAndEventLazy() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Arguments are always set by start; a fragment created any other way throws here.
        openCamera = arguments!!.getBoolean(OPEN_CAMERA, false)

        val intent = Intent(activity, ImageGridActivity::class.java)
        intent.putExtra("TAKE", openCamera)
        // The picker is launched only on first creation, not again when the fragment is recreated
        // from saved state.
        if (savedInstanceState == null) {
            startActivityForResult(intent, 0)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1004: image picker returned selected items
        if (resultCode == 1004) {
            if (data != null && requestCode == REQUEST_CODE) {
                val images = data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
                pickerCallback?.onSuccess(images)
            }
            else {
                pickerCallback?.onFail()
                ToastHelper.show("没有数据")
            }
        }
        // Removal depends on the request code alone, so a result without 1004, such as backing
        // out, still removes the fragment.
        if (requestCode == REQUEST_CODE) {
            fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
        }

    }
}
