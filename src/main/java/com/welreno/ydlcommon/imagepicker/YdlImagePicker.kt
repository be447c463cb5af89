/*
 * Single entry point that starts picking through the fragment-based flow, not the activity one.
 */
package com.welreno.ydlcommon.imagepicker

import android.support.v7.app.AppCompatActivity

object YdlImagePicker {

    fun startPicker(activity: AppCompatActivity, openCamera: Boolean, callback: PickerCallback) = ImagePickerFragment.start(activity, openCamera, callback)

}
