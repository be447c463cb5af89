/*
 * Shows a post's images, loading each URL with Glide. Tapping an image starts
 * BrowsePicturesActivity with the tapped index, a browse-type extra, the complete URL list and the
 * post id. The viewer therefore gets every image and knows which one to show first.
 */
package com.jalvitra.welreno_atk8.ui.trend.adapter

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.ui.trend.BrowsePicturesActivity
import com.welreno.ydlcommon.GlideApp

/**
 * 动态详情中的图片列表adapter
 */
class TrendDetailItemImageAdapter(var activity: Activity, var bigAttach: List<String>, var id: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(activity).inflate(R.layout.item_trend_imag, parent, false)
        return ImageViewHolder(view)
    }

    override fun getItemCount(): Int {
        return bigAttach.size
    }

    inner class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var imageView: ImageView? = view.findViewById(R.id.item_trend_img_iv)
    }

    /**
     * The cast on the next line smart-casts holder for the listener below, and it holds because
     * onCreateViewHolder only returns ImageViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        GlideApp.with(activity).load(bigAttach[position]).into((holder as ImageViewHolder).imageView)
        holder.imageView!!.setOnClickListener {
            val intent = Intent()
            intent.setClass(activity, BrowsePicturesActivity::class.java)
            // The position is captured at bind time and serves as the starting index into the full
            // list passed below.
            intent.putExtra("position", position)
            intent.putExtra("browse_type", "browse")

            // The extra needs a real ArrayList, so the list given to the constructor must be one
            // or this cast throws when the image is tapped.
            intent.putStringArrayListExtra("allTrendImages", bigAttach as ArrayList<String>)
            intent.putExtra("trend_id",id)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        }
    }
}
