/*
 * Image loader for the picker library. displayImage loads a local file path through Glide with a
 * placeholder, sized to the requested width and height and drawn center-inside. The cache-clearing
 * and preview hooks do nothing.
 */
package com.welreno.ydlcommon.imagepicker

import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lzy.imagepicker.loader.ImageLoader
import com.welreno.ydlcommon.R

import java.io.File

class YdlImageLoader : ImageLoader {
    override fun displayImage(activity: Activity?, path: String?, imageView: ImageView?, width: Int, height: Int) {
        // A null activity or view, or a null or empty path, skips loading.
        if (activity == null || imageView == null || TextUtils.isEmpty(path)) return

        val options = RequestOptions().placeholder(R.mipmap.nim_image_default).override(width, height)
                .centerInside()
        Glide.with(activity)
                .load(Uri.fromFile(File(path!!)))
                .apply(options)
                .into(imageView)
    }

    override fun clearMemoryCache() {}

    override fun displayImagePreview(activity: Activity?, path: String?, imageView: ImageView?, width: Int, height: Int) {}
}
