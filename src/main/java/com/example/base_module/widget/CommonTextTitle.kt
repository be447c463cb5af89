/*
 * Provides a title bar view with a back button, a title and one right-hand button that shows
 * either text or an image. Both right-hand variants report to the same onRightBtnClick, so the
 * listener cannot tell which one was tapped. The setters return this so calls can be chained.
 * Every click is ignored until setListener supplies a listener.
 */
package com.example.base_module.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.example.base_module.R
import kotlinx.android.synthetic.main.base_module_common_title.view.*

//文本的标题栏
class CommonTextTitle : LinearLayout{
    interface CommonTitleBarListener{
        fun onBack()
        fun onRightBtnClick()
    }

    constructor(mContext: Context):super(mContext){
        initView(mContext)
    }

    constructor(mContext:Context, attrs: AttributeSet):super(mContext,attrs){
        initView(mContext)
    }

    private fun initView(mContext: Context){
        View.inflate(mContext,R.layout.base_module_common_title,this)

        base_module_common_left_back.setOnClickListener { mListener?.onBack() }
        base_module_common_title_text_btn.setOnClickListener { mListener?.onRightBtnClick() }
        base_module_common_title_image_btn.setOnClickListener{ mListener?.onRightBtnClick()}
    }

    fun setTitle(title : String) : CommonTextTitle{
        base_module_common_title_text.setText(title)
        return this
    }

    // The text and image buttons are kept mutually exclusive: showing one here hides the other,
    // and setRightImageBtn does the reverse.
    fun setRightTextBtn(txt:String) :CommonTextTitle{
        base_module_common_title_text_btn.visibility = View.VISIBLE
        base_module_common_title_image_btn.visibility = View.GONE
        base_module_common_title_text_btn.text = txt
       return this
    }

    fun setRightImageBtn(drawable: Drawable?):CommonTextTitle{
        base_module_common_title_text_btn.visibility = View.GONE
        base_module_common_title_image_btn.visibility = View.VISIBLE
        // A null drawable leaves both right-hand buttons hidden, because the text button was
        // already set to GONE above.
        if(drawable == null)base_module_common_title_image_btn.visibility = View.GONE
        base_module_common_title_image_btn.setImageDrawable(drawable)
        return this
    }

    fun hideBackBtn():CommonTextTitle{
        base_module_common_left_back.visibility = View.GONE
        return this
    }

    private var mListener : CommonTitleBarListener?=null
    fun setListener(listener: CommonTitleBarListener){
        mListener = listener
    }
}
