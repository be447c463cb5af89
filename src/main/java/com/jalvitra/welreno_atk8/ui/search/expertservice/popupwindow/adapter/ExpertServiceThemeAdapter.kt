/*
 * Shows a grid of categories with several choices allowed, where the first category acts as an
 * exclusive choice. The selection lives in selectedCategories, the list the caller passes in. Only
 * the click handler changes it, in place, so the caller sees every change in that same list. The
 * handler then redraws either one row or the whole grid, and onBindViewHolder marks a row as
 * chosen when it is in the list.
 */
package com.jalvitra.welreno_atk8.ui.search.expertservice.popupwindow.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.ui.search.expertservice.bean.ExpertServiceHeadBean.Companion.CateItem

class ExpertServiceThemeAdapter(private val context: Context, internal val categories: ArrayList<CateItem>, internal val selectedCategories: ArrayList<CateItem>) : RecyclerView.Adapter<ExpertServiceThemeAdapter.ViewHolder>() {
    private var isFrist:Boolean = false

    override fun onBindViewHolder(holder: ViewHolder?, position: Int) {
        holder?.let {
            val bean = categories.get(position)
            holder.tvSubjectName.text = categories.get(position).cate_name

            // Being in the list decides isSelected, and through it the background and the bold
            // text below.
            holder.tvSubjectName.isSelected = selectedCategories.contains(bean)

            if (holder.tvSubjectName.isSelected) {
                holder.tvSubjectName.setBackgroundResource(R.drawable.expertservice_bg_search_filter_sel_new)
                holder.tvSubjectName.paint.setFakeBoldText(true)
            } else {
                holder.tvSubjectName.setBackgroundResource(R.drawable.expertservice_bg_search_filter_nor_new)
                holder.tvSubjectName.paint.setFakeBoldText(false)
            }
            // If the list is empty, row 0 is still drawn as chosen, although its isSelected stays
            // false.
            if (selectedCategories.size == 0 && position == 0) {
                holder.tvSubjectName.setBackgroundResource(R.drawable.expertservice_bg_search_filter_sel_new)
                holder.tvSubjectName.paint.setFakeBoldText(true)
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val item = LayoutInflater.from(context).inflate(R.layout.expertservice_theme_item, parent, false)
        return ViewHolder(item)
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val tvSubjectName: TextView

        init {
            tvSubjectName = itemView.findViewById(R.id.tvSubjectName)
            itemView.setOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    val cate = categories.get(adapterPosition)
                    // The first category stands for "all" and excludes the others
                    if (adapterPosition == 0) {
                        selectedCategories.clear()
                        selectedCategories.add(cate)
                        notifyDataSetChanged()
                    } else {
                        if (selectedCategories.contains(cate)) {
                            selectedCategories.remove(cate)
                            // Removing the last specific choice falls back to the first category.
                            // The whole grid is redrawn because row 0 changes too.
                            if (selectedCategories.size == 0) {
                                selectedCategories.add(categories.get(0))
                                notifyDataSetChanged()
                            } else {
                                // Other rows are unaffected, so only this one is redrawn.
                                notifyItemChanged(adapterPosition)
                            }
                        } else {
                            // Choosing a specific category removes the first one. For example,
                            // with [first] selected, tapping row 2 gives [row 2], so rows 0 and 2
                            // both change and the whole grid is redrawn.
                            selectedCategories.add(cate)
                            if (selectedCategories.contains(categories.get(0))) {
                                selectedCategories.remove(categories.get(0))
                            }
                            notifyDataSetChanged()
                        }
                    }
                }
            }
        }


    }
}
