/*
 * Lays out a question as one list. Position 0 is a header with the text and an optional image,
 * positions 1 to n are the answers, and position n+1 is a footer with a back button. Single choice
 * is kept by hand: each answer holder registers its RadioButton in buttonList. A tap unchecks all
 * of them, checks its own button and records checkedPosition, and binding uses that position to
 * restore the right check on recycled rows. For example, with 4 answers the count is 6, the footer
 * is at 5, and position 3 shows answer index 2.
 */
package com.jalvitra.welreno_atk8.test.answer

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import com.jalvitra.welreno_atk8.R
import com.jalvitra.welreno_atk8.test.base.MyBaseAdapter
import com.jalvitra.welreno_atk8.test.detail.model.bean.TestAnswerItem
import com.jalvitra.welreno_atk8.test.detail.model.bean.TestQuestionItem
import com.welreno.ydlcommon.GlideApp

/**
 * 类描述: 问题适配器
 */

class TestAnswerListAdapter(private val testQuestion: TestQuestionItem) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type ids. Header and footer wrap the answer rows.
     */
    private val TYPE_HEADER = 0
    private val TYPE_NORMAL = 1
    private val TYPE_FOOTER = 2
    /**
     * Holds every RadioButton from each answer holder ever created. Entries are only added, so the
     * list grows with holders, not with answers.
     */
    private val buttonList: MutableList<RadioButton> = mutableListOf()
    /**
     * Stores an adapter position (answer index plus 1), not an answer index. -1 means nothing is
     * chosen yet.
     */
    private var checkedPosition: Int = -1

    var onItemClickListener: MyBaseAdapter.OnItemClickListener<TestAnswerItem>? = null
    var onGoBackBtnClickListener: View.OnClickListener? = null
    var isFirst: Boolean = false

    /**
     * With a null answer list the size counts as 0, so the footer is at position 1 and no answer
     * rows exist.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            // 头部view
            0 -> TYPE_HEADER
            // 底部view
            (testQuestion.testAnswerList?.size ?: 0) + 1 -> TYPE_FOOTER
            // 普通view
            else -> TYPE_NORMAL
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        when (holder) {
            is NormalViewHolder -> {
                // Subtracts 1 for the header. The !! holds because answer rows only exist when the
                // list is non-null.
                val testAnswer = testQuestion.testAnswerList!![position - 1]
                // Set on every bind, since a recycled holder keeps the check state of the row it
                // last showed.
                holder.radioButton.isChecked = position == checkedPosition
                testAnswer?.let {
                    holder.tvAnswer.text = it.content
                    holder.tvNo.apply {
                        text = it.answerNo
                    }
                }
            }
            is HeaderViewHolder -> {
                holder.tvQuestion.text = testQuestion.content
                // The image is loaded with Glide only when the question has a non-empty image
                // value.
                if (!TextUtils.isEmpty(testQuestion.image)) {
                    holder.ivImage.visibility = View.VISIBLE
                    GlideApp.with(holder.ivImage.context).load(testQuestion.image)
                            .into(holder.ivImage)
                }
            }
            is FooterViewHolder -> {
                // Hides the back button so there is no way back from the first question.
                if (isFirst) {
                    holder.btnGoBefore.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Adds 2 for the header and footer. A null list still gives 2 rows.
     */
    override fun getItemCount(): Int = testQuestion.testAnswerList?.size?.plus(2) ?: 2

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Any view type other than normal or header gets a footer holder.
            TYPE_NORMAL -> NormalViewHolder(LayoutInflater.from(parent!!.context)
                    .inflate(R.layout.item_test_answer, parent, false))
            TYPE_HEADER -> HeaderViewHolder(LayoutInflater.from(parent!!.context)
                    .inflate(R.layout.item_test_answer_header, parent, false))
            else -> FooterViewHolder(LayoutInflater.from(parent!!.context)
                    .inflate(R.layout.item_test_answer_footer, parent, false))
        }
    }

    inner class NormalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvAnswer: TextView = itemView.findViewById(R.id.tvAnswer)
        val tvNo: TextView = itemView.findViewById(R.id.tvNo)
        val radioButton: RadioButton = itemView.findViewById(R.id.radioButton)

        init {
            // Registering the button lets a tap in any row clear every other row's button.
            buttonList.add(radioButton)
            itemView.setOnClickListener({ v ->
                //重置状态
                buttonList.forEach {
                    it.isChecked = false
                }
                radioButton.isChecked = true
                // adapterPosition is read when the tap happens, so it reflects the row's current
                // place in the list.
                checkedPosition = adapterPosition

                // Maps back to the answer with adapterPosition minus 1, matching onBindViewHolder.
                onItemClickListener?.onItemClickListener(itemView, adapterPosition, testQuestion.testAnswerList!![adapterPosition - 1])
            })
        }
    }


    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvQuestion: TextView = itemView.findViewById(R.id.tvQuestion)
        val ivImage: ImageView = itemView.findViewById(R.id.ivImage)
    }

    inner class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val btnGoBefore: Button = itemView.findViewById(R.id.btnGoBefore)

        init {
            // Forwards to the listener that the fragment set, which calls the host's
            // onBackBtnClicked.
            btnGoBefore.setOnClickListener({
                onGoBackBtnClickListener?.onClick(it)
            })
        }
    }
}
