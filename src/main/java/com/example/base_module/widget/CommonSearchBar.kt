/*
 * Wraps an inflated search layout as a LinearLayout and forwards its events to one optional
 * CommonSearchBarListener. The back view calls onBack, while the text button and any keyboard
 * editor action call onSearch with the current text. Every edit calls onEditChanged. Each callback
 * goes through the nullable mListener, so all events are dropped until setListener is called.
 * setEditText fills the field from code and immediately runs a search with it.
 */
package com.example.base_module.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.example.base_module.R
import kotlinx.android.synthetic.main.base_module_common_search_bar.view.*

/**
 * 公共搜索框
 *
 * 样式：  [返回][搜索框][文本按钮]
 */
class CommonSearchBar : LinearLayout {

    constructor(mContext: Context):super(mContext){
        initView(mContext)
    }

    constructor(mContext: Context,attrs: AttributeSet):super(mContext,attrs){
        initView(mContext)
    }

    private fun initView(mContext: Context){
        View.inflate(mContext,R.layout.base_module_common_search_bar,this)
        base_module_common_search_left_back.setOnClickListener {
            mListener?.onBack()
        }

        base_module_common_search_text_btn.setOnClickListener {
            mListener?.onSearch(getEditText())
        }

        // Returning true consumes every editor action, whatever actionId is, so the keyboard does
        // not also apply its default handling after onSearch.
        base_module_common_title_edit_text.setOnEditorActionListener { v, actionId, event ->
            mListener?.onSearch(getEditText())
            true
        }

        base_module_common_title_edit_text.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    mListener?.onEditChanged(it.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    private fun getEditText():String{
        val text = this.base_module_common_title_edit_text
        return text.text.toString()
    }

    // Clearing and appending both go through the Editable, so the TextWatcher reports
    // onEditChanged for these changes before onSearch receives the new text.
    fun setEditText(text: String){
        this.base_module_common_title_edit_text.text.clear()
        this.base_module_common_title_edit_text.text.append(text)
        mListener?.onSearch(getEditText())
    }

    interface CommonSearchBarListener{
        fun onBack()
        fun onSearch(text: String)
        fun onEditChanged(text:String)
    }

    private var mListener : CommonSearchBarListener?=null

    fun setListener(listener: CommonSearchBarListener){
        mListener = listener
    }
}
