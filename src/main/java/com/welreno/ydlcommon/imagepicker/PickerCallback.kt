/*
 * Callback for one picker run: the chosen images, or a failure.
 */
package com.welreno.ydlcommon.imagepicker

import com.lzy.imagepicker.bean.ImageItem

/**
 * Result of YdlImagePicker.startPicker.
 */
interface PickerCallback {
    fun onSuccess(images: ArrayList<ImageItem>)

    fun onFail()
}
