/*
 * Shows a list of Test items as RecyclerView rows, followed by one footer row that shows either a
 * loading spinner or an end-of-list message. getItemCount adds the footer slot, getItemViewType
 * marks the position equal to the list size as the footer, and onCreateViewHolder inflates the
 * layout for that type. The caller sets hasMore, and the footer reads it when it is bound. Clicks
 * on normal rows pass the row's Test to onItemClickListener.
 */
package com.jalvitra.welreno_atk8.test.list.view.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.list.model.bean.Test
import com.jalvitra.welreno_atk8.test.base.MyBaseAdapter
import com.welreno.ydlcommon.GlideApp

class TestListRecyclerAdapter(private val context: Context, internal val testList: List<Test>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  companion object {
    /**
     * These view-type codes link getItemViewType and onCreateViewHolder, and any value other than
     * TYPE_NORMAL gets the footer layout.
     */
    private val TYPE_NORMAL = 0
    private var TYPE_FOOTER = 1
  }

  var onItemClickListener: MyBaseAdapter.OnItemClickListener<Test>? = null
  /**
   * Only the footer reads this flag, so a change shows up only when the footer row is bound again.
   */
  var hasMore = true

  // One extra row for the load-more footer when the list is not empty
  override fun getItemCount(): Int {
    return if (testList.isNotEmpty()) testList.size + 1 else 0
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
    if (holder is TestListRecyclerAdapter.NormalViewHolder) {
      var test = testList[position]
      // Loads the cover with full disk caching and no animation or transform, and shows
      // default_img until the image is ready.
      GlideApp.with(context).load(test.cover).dontAnimate().dontTransform().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.default_img).into(holder.ivCover)
      holder.tvTitle.text = test.name
      // The test_count string is the format pattern, and the test's count fills it in.
      holder.tvTestCount.text = String.format(context.getString(R.string.test_count), test.count)
    } else if (holder is TestListRecyclerAdapter.FootViewHolder) {
      if (hasMore) {
        holder.pbLoading.visibility = View.VISIBLE
        holder.tvContent.text = context.getString(R.string.loading)
      } else {
        holder.pbLoading.visibility = View.GONE
        holder.tvContent.text = context.getString(R.string.load_end)
      }
    }
  }


  override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
    val holder: RecyclerView.ViewHolder
    if (viewType == TYPE_NORMAL) {
      val view = LayoutInflater.from(parent?.context).inflate(R.layout.item_test, parent, false)
      holder = NormalViewHolder(view)
    } else {
      val view = LayoutInflater.from(parent?.context).inflate(R.layout.view_footview_loadmore, parent, false)
      holder = FootViewHolder(view)
    }
    return holder
  }

  override fun getItemViewType(position: Int): Int {

    // With 3 tests, positions 0 to 2 are normal rows and position 3 is the footer. An empty list
    // never gets here because the count is 0.
    return if (position == testList.size) {
      return TYPE_FOOTER
    } else {
      TYPE_NORMAL
    }
  }

  inner class NormalViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    var ivCover: ImageView = view.findViewById(R.id.ivCover)
    var tvTitle: TextView = view.findViewById(R.id.tvTitle)
    var tvTestCount: TextView = view.findViewById(R.id.tvTestCount)

    init {
      view.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View) {
          // A position of -1 means the holder has no valid position at the moment, so the click is
          // dropped instead of indexing testList.
          if (adapterPosition != -1 && onItemClickListener != null) {
            onItemClickListener!!.onItemClickListener(view, adapterPosition, testList[adapterPosition])
          }
        }
      })
    }
  }

  public inner class FootViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    var pbLoading: ProgressBar = view.findViewById(R.id.circle_progress)
    var tvContent: TextView = view.findViewById(R.id.tv_content)
  }
}
